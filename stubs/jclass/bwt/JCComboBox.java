// Stand-in for KL Group JClass BWT jclass.bwt.JCComboBox (compile-only: only what the bundled ComboField, ComboList and ComboBoxConverter use)
package jclass.bwt;

import java.awt.Component;

public class JCComboBox extends Component {
	int style;
	public Object getParam(String name) { return null; }
	public void setStyle(int s) {}
	public void hideList() {}
	public void showListAction(Object arg) {}
}
