// Stand-in for KL Group JClass BWT jclass.bwt.JCButton: a push button that draws its text or image inside a raised shadow, looks pressed while the mouse is held on it, and sends a JCActionEvent to its JCActionListeners when clicked.
package jclass.bwt;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class JCButton extends JCLabel {
	Vector listeners = new Vector();
	Object armLabel;	// lines shown while pressed, or null for the usual label
	String command;
	int highlightThickness;
	boolean armed;

	public JCButton() {
		shadowType = 3;
		shadowThickness = 2;
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	public JCButton(Image image) {
		this();
		setLabel(image);
	}

	public void addActionListener(JCActionListener l) {
		listeners.addElement(l);
	}

	// A String or an Image.
	public void setLabel(Object o) {
		label = o instanceof Image ? o : new String[] {String.valueOf(o)};
		repaint();
	}

	public void setTextList(String[] lines) {
		label = lines;
		repaint();
	}

	public void setArmLabel(String s) {
		armLabel = s.length() > 0 ? new String[] {s} : null;
	}

	public void setInsets(Insets i) {
		insets = i;
		repaint();
	}

	public void setHighlightThickness(int t) {
		highlightThickness = t;
	}

	public void setActionCommand(String s) {
		command = s;
	}

	public String getActionCommand() {
		return command;
	}

	public void paint(Graphics g) {
		if (armed)
			paint(g, armLabel != null ? armLabel : label, shadowType == 3 ? 2 : shadowType);
		else
			super.paint(g);
	}

	protected void processMouseEvent(MouseEvent e) {
		super.processMouseEvent(e);
		if (!isEnabled())
			return;
		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			armed = true;
			repaint();
		} else if (e.getID() == MouseEvent.MOUSE_RELEASED && armed) {
			armed = false;
			repaint();
			if (contains(e.getX(), e.getY())) {
				JCActionEvent a = new JCActionEvent(this);
				for (int i = 0; i < listeners.size(); i++)
					((JCActionListener)listeners.elementAt(i)).actionPerformed(a);
			}
		}
	}
}
