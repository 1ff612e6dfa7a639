// Stand-in for Symantec Visual Cafe symantec.itools.awt.shape.HorizontalLine: a two-pixel etched line across the middle, lowered (bevel 0) or raised (bevel 1)
package symantec.itools.awt.shape;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.beans.PropertyVetoException;

public class HorizontalLine extends Canvas {
	int bevel;

	public void setBevelStyle(int s) throws PropertyVetoException {
		bevel = s;
		repaint();
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		int y = d.height / 2 - 1;
		Color dark = getBackground().darker(), light = getBackground().brighter();
		g.setColor(bevel == 1 ? light : dark);
		g.drawLine(0, y, d.width, y);
		g.setColor(bevel == 1 ? dark : light);
		g.drawLine(0, y + 1, d.width, y + 1);
	}
}
