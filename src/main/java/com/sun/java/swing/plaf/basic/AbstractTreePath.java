/*
 * A TreePath that also carries the VisibleTreeNode it was made for, and getUI returns that node's
 * treeUI. For paths from the same tree UI, equals treats the same node as equal and two different
 * nodes that are both valid as unequal. In every other case, including a null node, it falls back
 * to TreePath's comparison. hashCode simply delegates to TreePath.
 */
package com.sun.java.swing.plaf.basic;

import com.sun.java.swing.tree.TreePath;

class AbstractTreePath extends TreePath
{
    VisibleTreeNode node;

    public AbstractTreePath(Object[] path, VisibleTreeNode node) {
	super(path);
	this.node = node;
    }

    public AbstractTreeUI getUI() {
	return node.treeUI;
    }

    public boolean equals(Object o) {
	if(o instanceof AbstractTreePath)
	{
	    AbstractTreePath vtp = (AbstractTreePath)o;
	    if(node != null && vtp.node != null && vtp.node.treeUI == node.treeUI)
	    {
	        if (vtp.node == node)
		    return true;
		if (node.isValid && vtp.node.isValid)
		    return false;
	    }
	}
	return super.equals(o);
    }

    public int hashCode() {
	return super.hashCode();
    }

    public String toString()
    {
	StringBuffer sb = new StringBuffer();
	sb.append("AbstractTreePath: VN ");
	if(node != null)
	    sb.append(node.hashCode() + " {");
	else
	    sb.append("NULL {");
	if(path != null)
	{
	    for(int counter = 0; counter < path.length; counter++)
	    {
		if(counter > 0)
		    sb.append(", ");
		sb.append(path[counter].toString());
	    }
	}
	sb.append("}");
	return sb.toString();
    }
}
