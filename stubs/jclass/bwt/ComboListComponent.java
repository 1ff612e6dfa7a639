// Stand-in for KL Group JClass BWT jclass.bwt.ComboListComponent: the part of a combo box's list that shows the items, tied to its list.
package jclass.bwt;

import java.awt.Component;

public class ComboListComponent extends Component {
	JCList list;

	public ComboListComponent(JCList list) {
		this.list = list;
	}
}
