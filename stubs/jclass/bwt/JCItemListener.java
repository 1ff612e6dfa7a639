// Stand-in for KL Group JClass BWT jclass.bwt.JCItemListener: told when an item of a JCListBox is selected.
package jclass.bwt;

import java.util.EventListener;

public interface JCItemListener extends EventListener {
	void itemStateChanged(JCItemEvent e);
}
