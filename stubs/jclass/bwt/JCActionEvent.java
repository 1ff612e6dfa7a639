// Stand-in for KL Group JClass BWT jclass.bwt.JCActionEvent: the event a JCButton sends when it is clicked.
package jclass.bwt;

import java.util.EventObject;

public class JCActionEvent extends EventObject {
	public JCActionEvent(Object source) {
		super(source);
	}
}
