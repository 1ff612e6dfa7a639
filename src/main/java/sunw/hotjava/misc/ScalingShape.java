package sunw.hotjava.misc;

import java.awt.Rectangle;
import java.awt.Shape;

public class ScalingShape implements Shape {
    private double scaleFactor;
    private Shape target;

    public ScalingShape(Shape target, double scaleFactor) {
        this.target = target;
        this.scaleFactor = scaleFactor;
    }

    public Rectangle getBounds() {
        Rectangle r = target.getBounds();
        return new Rectangle(scale(r.x), scale(r.y), scale(r.width), scale(r.height));
    }

    private int scale(int which) {
        return (int) ((which * scaleFactor) + 0.5);
    }
}
