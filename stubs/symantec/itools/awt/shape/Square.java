// Stand-in for Symantec Visual Cafe symantec.itools.awt.shape.Square: a transparent square frame, lowered (bevel 0) or raised (bevel 1)
package symantec.itools.awt.shape;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;

public class Square extends Component {
	int bevel;

	public Square() {
		// only the frame is drawn: do not cut heavyweights below it out (AWT 1.1 showed them on top)
		setMixingCutoutShape(new Rectangle());
	}

	public void setBevelStyle(int s) throws PropertyVetoException {
		bevel = s;
		repaint();
	}

	public void paint(Graphics g) {
		int side = Math.min(getSize().width, getSize().height) - 1;
		g.setColor(getBackground());
		g.draw3DRect(0, 0, side, side, bevel == 1);
	}
}
