// Stand-in for KL Group JClass BWT jclass.bwt.JCComboBox: what the in-tree combo box parts (ComboField, ComboList, ComboBoxConverter) use of their combo box.
package jclass.bwt;

import java.awt.Component;

public class JCComboBox extends Component {
	int style;	// 0 simple, 1 drop-down, 2 drop-down list
	boolean listShowing;

	// No applet parameters here.
	public Object getParam(String name) {
		return null;
	}

	public void setStyle(int s) {
		style = s;
	}

	public void hideList() {
		listShowing = false;
	}

	public void showListAction(Object arg) {
		listShowing = true;
	}
}
