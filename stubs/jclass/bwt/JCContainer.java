// Stand-in for KL Group JClass BWT jclass.bwt.JCContainer (compile-only: the bundled ComboBoxConverter reads its field conv)
package jclass.bwt;

import java.awt.Container;
import jclass.util.JCUtilConverter;

public class JCContainer extends Container {
	public static JCUtilConverter conv;
}
