// Stand-in for KL Group JClass BWT jclass.bwt.JCListBox: a list (an AWT List) that also tells JCItemListeners when an item is selected.
package jclass.bwt;

import java.awt.*;
import java.awt.event.ItemEvent;
import java.util.Vector;

public class JCListBox extends List {
	Vector listeners = new Vector();

	public void addItemListener(JCItemListener l) {
		listeners.addElement(l);
		enableEvents(AWTEvent.ITEM_EVENT_MASK);
	}

	protected void processItemEvent(ItemEvent e) {
		super.processItemEvent(e);
		if (e.getStateChange() == ItemEvent.SELECTED)
			for (int i = 0; i < listeners.size(); i++)
				((JCItemListener)listeners.elementAt(i)).itemStateChanged(new JCItemEvent(this));
	}
}
