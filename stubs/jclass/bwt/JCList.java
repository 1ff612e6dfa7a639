// Stand-in for KL Group JClass BWT jclass.bwt.JCList (compile-only: superclass of the bundled ComboList, with what it calls)
package jclass.bwt;

import java.awt.Component;

public class JCList extends Component {
	public void setList(ComboListComponent c) {}
	protected void enable11Events(long mask) {}
}
