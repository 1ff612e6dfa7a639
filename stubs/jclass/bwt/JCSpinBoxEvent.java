// Stand-in for KL Group JClass BWT jclass.bwt.JCSpinBoxEvent: the event a JCSpinBox sends when its arrows step it.
package jclass.bwt;

import java.util.EventObject;

public class JCSpinBoxEvent extends EventObject {
	public JCSpinBoxEvent(Object source) {
		super(source);
	}
}
