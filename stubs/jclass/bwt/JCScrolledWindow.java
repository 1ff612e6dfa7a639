// Stand-in for KL Group JClass BWT jclass.bwt.JCScrolledWindow: a panel that shows its one child, at least as large as the window, and scrolls it with scrollbars when it is larger.
package jclass.bwt;

import java.awt.*;
import java.awt.event.*;

public class JCScrolledWindow extends Panel {
	Insets insets = new Insets(0, 0, 0, 0);
	int display;	// 2: never show scrollbars; otherwise show them when needed
	Scrollbar hbar = new Scrollbar(Scrollbar.HORIZONTAL), vbar = new Scrollbar(Scrollbar.VERTICAL);

	public JCScrolledWindow() {
		AdjustmentListener l = new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				doLayout();
			}
		};
		hbar.addAdjustmentListener(l);
		vbar.addAdjustmentListener(l);
		add(hbar);
		add(vbar);
	}

	public void setInsets(Insets i) {
		insets = i;
		invalidate();
	}

	public void setScrollbarDisplay(int d) {
		display = d;
		invalidate();
	}

	// Works whatever layout manager the caller sets.
	public void doLayout() {
		if (getComponentCount() < 3)
			return;
		Component c = getComponent(2);
		Dimension d = size(), p = c.getPreferredSize();
		int w = d.width - insets.left - insets.right, h = d.height - insets.top - insets.bottom;
		boolean hs = display != 2 && p.width > w, vs = display != 2 && p.height > h;
		if (vs)
			w -= 16;
		if (hs)
			h -= 16;
		hbar.setValues(hbar.getValue(), w, 0, p.width);
		vbar.setValues(vbar.getValue(), h, 0, p.height);
		hbar.setBounds(insets.left, insets.top + h, w, 16);
		vbar.setBounds(insets.left + w, insets.top, 16, h);
		hbar.setVisible(hs);
		vbar.setVisible(vs);
		c.setBounds(insets.left - (hs ? hbar.getValue() : 0), insets.top - (vs ? vbar.getValue() : 0),
			Math.max(w, p.width), Math.max(h, p.height));
	}
}
