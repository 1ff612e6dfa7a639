// Stand-in for KL Group JClass BWT jclass.bwt.JCLabel: a canvas that draws one or more lines of text (or an image), placed by its alignment, inside a shadow border.
package jclass.bwt;

import java.awt.*;

public class JCLabel extends Canvas {
	Object label = new String[0];	// String[] of lines, or an Image
	int alignment = 4;	// row * 3 + column; rows top, middle, bottom; columns left, centre, right
	int shadowType;	// 0 etched in, 1 etched out, 2 in, 3 out, 4 plain
	int shadowThickness;
	Insets insets = new Insets(2, 2, 2, 2);

	public void setText(String s) {
		label = new String[] {s};
		repaint();
	}

	public void setAlignment(int a) {
		alignment = a;
		repaint();
	}

	public void setShadowType(int t) {
		shadowType = t;
		repaint();
	}

	public void setShadowThickness(int t) {
		shadowThickness = t;
		repaint();
	}

	public void enable() {
		super.enable();
		repaint();
	}

	public void disable() {
		super.disable();
		repaint();
	}

	public Dimension getPreferredSize() {
		Dimension d = labelSize(label, getFontMetrics(getFont()));
		int t = 2 * shadowThickness;
		return new Dimension(d.width + t + insets.left + insets.right, d.height + t + insets.top + insets.bottom);
	}

	Dimension labelSize(Object label, FontMetrics fm) {
		if (label instanceof Image)
			return new Dimension(((Image)label).getWidth(this), ((Image)label).getHeight(this));
		String[] lines = (String[])label;
		int w = 0;
		for (int i = 0; i < lines.length; i++)
			w = Math.max(w, fm.stringWidth(lines[i]));
		return new Dimension(w, lines.length * fm.getHeight());
	}

	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		paint(g, label, shadowType);
	}

	void paint(Graphics g, Object label, int type) {
		Dimension d = size();
		g.setColor(getBackground());
		g.fillRect(0, 0, d.width, d.height);
		int t = shadowThickness, half = (t + 1) / 2;
		g.setColor(type == 4 ? getForeground() : getBackground());
		for (int i = 0; i < t; i++)
			g.draw3DRect(i, i, d.width - 1 - 2 * i, d.height - 1 - 2 * i,
				type == 3 || type == 1 && i < half || type == 0 && i >= half);
		FontMetrics fm = g.getFontMetrics();
		Dimension s = labelSize(label, fm);
		int col = alignment % 3, row = alignment / 3;
		int x = t + insets.left + (d.width - 2 * t - insets.left - insets.right - s.width) * col / 2;
		int y = t + insets.top + (d.height - 2 * t - insets.top - insets.bottom - s.height) * row / 2;
		if (label instanceof Image) {
			g.drawImage((Image)label, x, y, this);
			return;
		}
		String[] lines = (String[])label;
		g.setColor(isEnabled() ? getForeground() : Color.gray);
		for (int i = 0; i < lines.length; i++)
			g.drawString(lines[i], x + (s.width - fm.stringWidth(lines[i])) * col / 2, y + fm.getAscent() + i * fm.getHeight());
	}
}
