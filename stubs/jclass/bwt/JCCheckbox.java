// Stand-in for KL Group JClass BWT jclass.bwt.JCCheckbox: a check box (an AWT Checkbox) whose state is set as an int, 0 for off.
package jclass.bwt;

import java.awt.Checkbox;

public class JCCheckbox extends Checkbox {
	public void setText(String s) {
		setLabel(s);
	}

	public void setState(int state) {
		setState(state != 0);
	}
}
