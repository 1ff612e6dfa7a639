// Stand-in for Swing 1.0 com.sun.java.swing.tree.TreePath (compile-only: superclass of AbstractTreePath, which reads the field path)
package com.sun.java.swing.tree;

public class TreePath {
	protected Object[] path;
	public TreePath(Object[] path) {}
}
