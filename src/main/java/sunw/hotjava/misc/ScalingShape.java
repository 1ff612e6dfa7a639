/*
 * Presents another shape, scaled by a factor, as nothing more than its scaled bounding rectangle.
 * Every containment, intersection and path query is answered by the rectangle from getBounds, so
 * curves or holes in the target are lost.
 */
package sunw.hotjava.misc;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.*;

public class ScalingShape implements Shape {
    private double scaleFactor;
    private Shape target;

    public ScalingShape(Shape target, double scaleFactor) {
        this.target = target;
        this.scaleFactor = scaleFactor;
    }

    public Rectangle getBounds() {
        // Each edge value is rounded like ScalingGraphics coordinates: bounds (3, 4, 10, 7) at
        // factor 0.5 become (2, 2, 5, 4).
        Rectangle r = target.getBounds();
        return new Rectangle(scale(r.x), scale(r.y), scale(r.width), scale(r.height));
    }

    /**
     * The integer Rectangle doubles as the Rectangle2D result.
     */
    public Rectangle2D getBounds2D() { return getBounds(); }
    public boolean contains(double x, double y) { return getBounds().contains(x, y); }
    public boolean contains(Point2D p) { return getBounds().contains(p); }
    public boolean contains(double x, double y, double w, double h) { return getBounds().contains(x, y, w, h); }
    public boolean contains(Rectangle2D r) { return getBounds().contains(r); }
    public boolean intersects(double x, double y, double w, double h) { return getBounds().intersects(x, y, w, h); }
    public boolean intersects(Rectangle2D r) { return getBounds().intersects(r); }
    public PathIterator getPathIterator(AffineTransform at) { return getBounds().getPathIterator(at); }
    public PathIterator getPathIterator(AffineTransform at, double flatness) { return getBounds().getPathIterator(at, flatness); }

    private int scale(int which) {
        return (int) ((which * scaleFactor) + 0.5);
    }
}
