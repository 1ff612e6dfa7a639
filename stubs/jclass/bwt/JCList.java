// Stand-in for KL Group JClass BWT jclass.bwt.JCList: the base of the in-tree ComboList, holding the component that shows its items.
package jclass.bwt;

import java.awt.Component;

public class JCList extends Component {
	ComboListComponent list;

	public void setList(ComboListComponent c) {
		list = c;
	}

	protected void enable11Events(long mask) {
		enableEvents(mask);
	}
}
