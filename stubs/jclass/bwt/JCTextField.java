// Stand-in for KL Group JClass BWT jclass.bwt.JCTextField: a one-line text field (an AWT TextField) that keeps its editable flag and focus highlight colour where subclasses can see them.
package jclass.bwt;

import java.awt.*;

public class JCTextField extends TextField {
	protected Color highlight_color = Color.black;
	protected boolean editable = true;

	public void setEditable(boolean b) {
		editable = b;
		super.setEditable(b);
	}

	// Frames the field in highlight_color when it has the focus.
	protected void drawHighlight(Graphics g, boolean has_focus) {
		if (has_focus) {
			Dimension d = size();
			g.setColor(highlight_color);
			g.drawRect(0, 0, d.width - 1, d.height - 1);
		}
	}
}
