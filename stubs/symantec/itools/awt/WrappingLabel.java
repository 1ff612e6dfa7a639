// Stand-in for Symantec Visual Cafe symantec.itools.awt.WrappingLabel: a label that breaks its text into lines at word boundaries to fit its width
package symantec.itools.awt;

import java.awt.Canvas;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.PropertyVetoException;
import java.util.StringTokenizer;

public class WrappingLabel extends Canvas {
	String text = "";
	int align;	// 0 left, 1 centre, 2 right

	public void setText(String s) throws PropertyVetoException {
		text = s == null ? "" : s;
		repaint();
	}

	public void setAlignStyle(int s) throws PropertyVetoException {
		align = s;
		repaint();
	}

	public void paint(Graphics g) {
		FontMetrics fm = g.getFontMetrics();
		int w = getSize().width, y = fm.getAscent();
		String line = "";
		StringTokenizer st = new StringTokenizer(text, " \n", true);
		while (st.hasMoreTokens()) {
			String t = st.nextToken();
			if (t.equals("\n")) {
				y = drawLine(g, fm, line, y);
				line = "";
			} else if (line.length() > 0 && !t.equals(" ") && fm.stringWidth(line + t) > w) {
				y = drawLine(g, fm, line, y);
				line = t;
			} else if (line.length() > 0 || !t.equals(" "))
				line += t;
		}
		drawLine(g, fm, line, y);
	}

	int drawLine(Graphics g, FontMetrics fm, String s, int y) {
		s = s.trim();
		int free = getSize().width - fm.stringWidth(s);
		g.drawString(s, align == 1 ? free / 2 : align == 2 ? free : 0, y);
		return y + fm.getHeight();
	}
}
