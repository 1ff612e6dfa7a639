// Stand-in for KL Group JClass BWT jclass.bwt.JCArrowButton: a small raised button with an up or down arrow that steps its JCSpinBox when pressed.
package jclass.bwt;

import java.awt.*;
import java.awt.event.MouseEvent;

public class JCArrowButton extends Canvas {
	JCSpinBox box;
	int step;	// +1 up, -1 down
	boolean armed;

	JCArrowButton(JCSpinBox box, int step) {
		this.box = box;
		this.step = step;
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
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
		return new Dimension(14, 10);
	}

	protected void processMouseEvent(MouseEvent e) {
		super.processMouseEvent(e);
		if (!isEnabled())
			return;
		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			armed = true;
			repaint();
			box.spin(step);
		} else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
			armed = false;
			repaint();
		}
	}

	public void paint(Graphics g) {
		Dimension d = size();
		g.setColor(getBackground());
		g.fill3DRect(0, 0, d.width, d.height, !armed);
		int cx = d.width / 2, cy = d.height / 2, s = Math.max(2, Math.min(d.width, d.height) / 3);
		g.setColor(isEnabled() ? Color.black : Color.gray);
		g.fillPolygon(new int[] {cx - s, cx + s, cx}, new int[] {cy + s * step / 2, cy + s * step / 2, cy - s * step / 2}, 3);
	}
}
