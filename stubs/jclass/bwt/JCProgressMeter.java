// Stand-in for KL Group JClass BWT jclass.bwt.JCProgressMeter: a sunken bar filled in proportion to its value, with its label (or the percentage) at the left.
package jclass.bwt;

import java.awt.*;

public class JCProgressMeter extends Canvas {
	int value, min, max;
	String label = "";
	int labelPosition, labelWidth, barCount;
	boolean showLabel, autoLabel;
	Color barColor = Color.blue;

	public JCProgressMeter(int value, int min, int max) {
		this.value = value;
		this.min = min;
		this.max = max;
	}

	public void setValue(int v) {
		value = v;
		repaint();
	}

	public void setLabel(String s) {
		label = s;
		repaint();
	}

	public void setLabelPosition(int p) {
		labelPosition = p;
	}

	public void setLabelWidth(int w) {
		labelWidth = w;
	}

	public void setShowLabel(boolean b) {
		showLabel = b;
		repaint();
	}

	public void setAutoLabel(boolean b) {
		autoLabel = b;
		repaint();
	}

	/**
	 * Label position, label width and bar count are stored but never read by paint in this stub,
	 * whereas JClass's meter places its label by them and splits the bar into that many segments.
	 */
	public void setBarCount(int n) {
		barCount = n;
	}

	public void setBarColor(Color c) {
		barColor = c;
		repaint();
	}

	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		Dimension d = size();
		g.setColor(getBackground());
		g.fillRect(0, 0, d.width, d.height);
		int x = 4;
		if (showLabel || autoLabel) {
			String s = autoLabel ? (value - min) * 100 / (max - min) + "%" : label;
			FontMetrics fm = g.getFontMetrics();
			g.setColor(getForeground());
			g.drawString(s, x, (d.height + fm.getAscent() - fm.getDescent()) / 2);
			x += fm.stringWidth(s) + 8;
		}
		int w = d.width - x - 5, h = d.height - 9;
		g.setColor(getBackground());
		g.draw3DRect(x, 4, w, h, false);
		g.setColor(barColor);
		g.fillRect(x + 1, 5, (w - 1) * (value - min) / (max - min), h - 1);
	}
}
