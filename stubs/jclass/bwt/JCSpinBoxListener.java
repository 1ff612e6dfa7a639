// Stand-in for KL Group JClass BWT jclass.bwt.JCSpinBoxListener: told before and after a JCSpinBox steps its value.
package jclass.bwt;

import java.util.EventListener;

public interface JCSpinBoxListener extends EventListener {
	void spinBoxChangeBegin(JCSpinBoxEvent e);
	void spinBoxChangeEnd(JCSpinBoxEvent e);
}
