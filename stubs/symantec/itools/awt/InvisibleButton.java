// Stand-in for Symantec Visual Cafe symantec.itools.awt.InvisibleButton: a transparent area that fires an ActionEvent when clicked
package symantec.itools.awt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.VetoableChangeListener;

public class InvisibleButton extends Component {
	ActionListener listeners;

	public InvisibleButton() {
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	public void addActionListener(ActionListener l) {
		listeners = AWTEventMulticaster.add(listeners, l);
	}

	public void removeActionListener(ActionListener l) {
		listeners = AWTEventMulticaster.remove(listeners, l);
	}

	// no constrained properties of its own; subclasses add theirs
	public void addVetoableChangeListener(VetoableChangeListener l) {
	}

	public void removeVetoableChangeListener(VetoableChangeListener l) {
	}

	protected void processMouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_CLICKED && listeners != null)
			listeners.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
		super.processMouseEvent(e);
	}
}
