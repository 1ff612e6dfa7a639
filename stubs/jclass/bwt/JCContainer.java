// Stand-in for KL Group JClass BWT jclass.bwt.JCContainer: a container whose shared converter turns parameter strings into enum values.
package jclass.bwt;

import java.awt.Container;
import jclass.util.JCUtilConverter;

public class JCContainer extends Container {
	public static JCUtilConverter conv = new JCUtilConverter();
}
