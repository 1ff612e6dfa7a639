// Stand-in for Swing 1.0 com.sun.java.swing.plaf.basic.AbstractTreeUI (compile-only: only what BasicLargeTreeModelNode and AbstractTreePath call)
package com.sun.java.swing.plaf.basic;

import javax.swing.tree.TreeModel;

public abstract class AbstractTreeUI {
	public TreeModel getModel() { return null; }
}
