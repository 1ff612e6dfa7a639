// Stand-in for KL Group JClass BWT jclass.bwt.JCSeparator: an etched horizontal line across the middle of its area.
package jclass.bwt;

import java.awt.*;

public class JCSeparator extends Canvas {
	Insets insets = new Insets(0, 0, 0, 0);
	int thickness = 2;

	public void setInsets(Insets i) {
		insets = i;
		repaint();
	}

	public void setShadowThickness(int t) {
		thickness = t;
		repaint();
	}

	public void paint(Graphics g) {
		Dimension d = size();
		int y = insets.top + (d.height - insets.top - insets.bottom) / 2 - thickness;
		g.setColor(getBackground());
		g.draw3DRect(insets.left, y, d.width - 1 - insets.left - insets.right, 2 * thickness - 1, false);
	}
}
