// Stand-in for Swing 1.0 com.sun.java.swing.plaf.basic.BasicTreeUI (compile-only: only what BasicLargeTreeModelNode calls)
package com.sun.java.swing.plaf.basic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;

public class BasicTreeUI extends AbstractTreeUI {
	protected CellRendererPane rendererPane;
	protected void repaintNode(LargeTreeModelNode node) {}
	protected void completeEditing(boolean messageStop, boolean messageCancel, boolean messageTree) {}
	/**
	 * Always false in this stub, whereas a tree UI reports whether the row is selected.
	 */
	public boolean isRowSelected(int row) { return false; }
	/**
	 * These draw nothing here, unlike the real UI, which paints the tree's lines and icons.
	 */
	protected void drawHorizontalPartOfLeg(Graphics g, JTree tree, int lineY, int leftX, int rightX) {}
	protected void drawVerticalPartOfLeg(Graphics g, JTree tree, int depth, int top, int bottom, int topPad, int bottomPad) {}
	protected void drawCentered(Component c, Graphics g, Icon icon, int x, int y) {}
	public class BasicTreeUIPaintInfo {
		public int levelOffset, totalIndent, rowHeight, rChildIndent, halfRowHeight, leadIndex;
		public Color hashColor;
		public Graphics g;
		public JTree tree;
		public TreeModel treeModel;
		public TreeCellRenderer renderer;
		public Icon expandedIcon, collapsedIcon;
	}
}
