// Stand-in for Symantec Visual Cafe symantec.itools.awt.BorderPanel: a panel drawing a bevelled frame with an optional label; children go into the area inside frame and paddings
package symantec.itools.awt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.beans.PropertyVetoException;

public class BorderPanel extends Panel {
	// bevel 0 lowered, 1 raised, other a plain line; align 0 left, 1 centre, 2 right
	int bevel, align, ipadTop, ipadBottom, ipadSides, padTop, padBottom, padLeft, padRight;
	String label;
	Panel inner;

	public BorderPanel() {
		super(null);
		Panel p = new Panel(null);
		add(p);
		inner = p;
	}

	public void setBevelStyle(int s) throws PropertyVetoException { bevel = s; changed(); }
	public void setAlignStyle(int s) throws PropertyVetoException { align = s; changed(); }
	public void setLabel(String s) throws PropertyVetoException { label = s; changed(); }
	public void setIPadTop(int n) throws PropertyVetoException { ipadTop = n; changed(); }
	public void setIPadBottom(int n) throws PropertyVetoException { ipadBottom = n; changed(); }
	public void setIPadSides(int n) throws PropertyVetoException { ipadSides = n; changed(); }
	public void setPaddingTop(int n) throws PropertyVetoException { padTop = n; changed(); }
	public void setPaddingBottom(int n) throws PropertyVetoException { padBottom = n; changed(); }
	public void setPaddingLeft(int n) throws PropertyVetoException { padLeft = n; changed(); }
	public void setPaddingRight(int n) throws PropertyVetoException { padRight = n; changed(); }

	void changed() {
		doLayout();
		repaint();
	}

	// children and layout belong to the inner panel
	protected void addImpl(Component c, Object constraints, int index) {
		if (inner == null)
			super.addImpl(c, constraints, index);
		else
			inner.add(c, constraints, index);
	}

	public void setLayout(LayoutManager m) {
		if (inner == null)
			super.setLayout(m);
		else
			inner.setLayout(m);
	}

	FontMetrics metrics() {
		Font f = getFont();
		return getFontMetrics(f != null ? f : new Font("Dialog", Font.PLAIN, 12));
	}

	public Insets getInsets() {
		int top = label == null ? 2 : Math.max(2, metrics().getHeight());
		return new Insets(padTop + top + ipadTop, padLeft + 2 + ipadSides, padBottom + 2 + ipadBottom, padRight + 2 + ipadSides);
	}

	public void doLayout() {
		if (inner == null)
			return;
		Insets i = getInsets();
		Dimension d = getSize();
		inner.setBounds(i.left, i.top, d.width - i.left - i.right, d.height - i.top - i.bottom);
	}

	public void reshape(int x, int y, int w, int h) {
		super.reshape(x, y, w, h);
		doLayout();
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		FontMetrics fm = metrics();
		int top = padTop + (label == null ? 0 : Math.max(0, fm.getHeight() / 2 - 1));
		int w = d.width - padLeft - padRight, h = d.height - top - padBottom;
		if (bevel == 0 || bevel == 1) {
			g.setColor(getBackground());
			g.draw3DRect(padLeft, top, w - 1, h - 1, bevel == 1);
			g.draw3DRect(padLeft + 1, top + 1, w - 3, h - 3, bevel == 1);
		} else {
			g.setColor(getForeground());
			g.drawRect(padLeft, top, w - 1, h - 1);
		}
		if (label != null) {
			int lw = fm.stringWidth(label) + 6;
			int x = align == 1 ? padLeft + (w - lw) / 2 : align == 2 ? padLeft + w - lw - 8 : padLeft + 8;
			g.setColor(getBackground());
			g.fillRect(x, padTop, lw, fm.getHeight());
			g.setColor(getForeground());
			g.setFont(fm.getFont());
			g.drawString(label, x + 3, padTop + fm.getAscent());
		}
		super.paint(g);
	}
}
