// Stand-in for Swing 1.0 com.sun.java.swing.plaf.basic.LargeTreeModelNode (compile-only: superclass of BasicLargeTreeModelNode)
package com.sun.java.swing.plaf.basic;

public abstract class LargeTreeModelNode extends javax.swing.tree.DefaultMutableTreeNode {
	protected AbstractTreeUI treeUI;
	protected int childIndex;
	protected boolean isExpanded;
	/**
	 * This stub keeps none of its arguments, unlike Swing, which stores them.
	 */
	public LargeTreeModelNode(AbstractTreeUI treeUI, Object userObject, int childIndex) {}
	public boolean isExpanded() { return false; }
	public int getRow() { return 0; }
	public int getChildIndex() { return 0; }
	public void collapse(boolean cancelEditing) {}
	public void expand(boolean cancelEditing) {}
}
