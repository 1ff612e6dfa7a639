// Stand-in for KL Group JClass BWT jclass.bwt.JCActionListener: told when a JCButton is clicked.
package jclass.bwt;

import java.util.EventListener;

public interface JCActionListener extends EventListener {
	void actionPerformed(JCActionEvent e);
}
