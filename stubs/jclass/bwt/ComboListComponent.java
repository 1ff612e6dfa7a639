// Stand-in for KL Group JClass BWT jclass.bwt.ComboListComponent (compile-only: only what the bundled ComboList calls)
package jclass.bwt;

import java.awt.Component;

public class ComboListComponent extends Component {
	public ComboListComponent(JCList list) {}
}
