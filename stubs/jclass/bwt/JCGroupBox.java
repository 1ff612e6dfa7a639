// Stand-in for KL Group JClass BWT jclass.bwt.JCGroupBox: a panel that draws an etched frame with a title at its top left.
package jclass.bwt;

import java.awt.*;

public class JCGroupBox extends Panel {
	Object title;
	Insets insets = new Insets(0, 0, 0, 0);

	public void setTitle(Object t) {
		title = t;
		repaint();
	}

	public void setInsets(Insets i) {
		insets = i;
		invalidate();
	}

	public Insets getInsets() {
		return insets;
	}

	public void paint(Graphics g) {
		Dimension d = size();
		FontMetrics fm = g.getFontMetrics();
		String s = title == null ? "" : title.toString();
		int y = s.length() > 0 ? fm.getAscent() / 2 : 0;
		g.setColor(getBackground());
		g.draw3DRect(0, y, d.width - 2, d.height - 2 - y, false);
		g.draw3DRect(1, y + 1, d.width - 2, d.height - 2 - y, true);
		if (s.length() > 0) {
			g.fillRect(6, 0, fm.stringWidth(s) + 4, fm.getHeight());
			g.setColor(getForeground());
			g.drawString(s, 8, fm.getAscent());
		}
	}
}
