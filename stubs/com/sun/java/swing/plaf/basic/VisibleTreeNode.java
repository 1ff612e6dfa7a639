// Stand-in for Swing 1.0 com.sun.java.swing.plaf.basic.VisibleTreeNode (compile-only: only what AbstractTreePath reads)
package com.sun.java.swing.plaf.basic;

public abstract class VisibleTreeNode {
	protected AbstractTreeUI treeUI;
	protected boolean isValid;
}
