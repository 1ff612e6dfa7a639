// Stand-in for KL Group JClass BWT jclass.bwt.JCItemEvent: the event a JCListBox sends when an item is selected.
package jclass.bwt;

import java.util.EventObject;

public class JCItemEvent extends EventObject {
	public JCItemEvent(Object source) {
		super(source);
	}
}
