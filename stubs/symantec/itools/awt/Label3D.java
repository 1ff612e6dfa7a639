// Stand-in for Symantec Visual Cafe symantec.itools.awt.Label3D: a one-line label whose text is drawn engraved (bevel 0) or raised (bevel 1)
package symantec.itools.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.PropertyVetoException;

public class Label3D extends Canvas {
	String text = "";
	int bevel;

	public void setText(String s) throws PropertyVetoException {
		text = s == null ? "" : s;
		repaint();
	}

	public void setBevelStyle(int s) throws PropertyVetoException {
		bevel = s;
		repaint();
	}

	public void paint(Graphics g) {
		FontMetrics fm = g.getFontMetrics();
		int y = (getSize().height + fm.getAscent() - fm.getDescent()) / 2;
		if (bevel == 0 || bevel == 1) {
			g.setColor(bevel == 0 ? Color.white : Color.darkGray);
			g.drawString(text, 3, y + 1);
		}
		g.setColor(getForeground());
		g.drawString(text, 2, y);
	}
}
