/*
 * Paints and maintains a tree node for a tree UI whose node objects stand for only some of the
 * model's children, each placed by its childIndex, while the model children between them are
 * painted straight from the TreeModel. paintAll starts a recursive walk in paint, which shares a
 * one-element relativeRow array as a running row counter, paints rows inside first..last through
 * paintNode, and draws the vertical legs. Expand and collapse handle icons are not drawn during
 * the walk but queued in a Hashtable keyed by Point and drawn afterwards by paintCachedGraphics.
 * Edits to the node first cancel editing, then repaint when the node's look may change.
 */
package com.sun.java.swing.plaf.basic;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Hashtable;

class BasicLargeTreeModelNode extends LargeTreeModelNode {

    public BasicLargeTreeModelNode(AbstractTreeUI treeUI,
                                   Object userObject,
                                   int childIndex) {
        super(treeUI, userObject, childIndex);
    }

    public void repaint() {
        ((BasicTreeUI)treeUI).repaintNode(this);
    }

    public void cancelEditing() {
        ((BasicTreeUI)treeUI).completeEditing(false, true, false);
    }

    public void modelChildCountChanged() {
        // Repaint is asked for only when getRow() gives a row other than -1.
        if(getRow() != -1)
            repaint();
    }

    public void insert(MutableTreeNode child, int index) {
        cancelEditing();
        super.insert(child, index);
        // Repaints only when this insert brought the child node count to one and the node has a
        // row.
        if(getChildCount() == 1 && getRow() != -1)
            repaint();
    }

    public void remove(int index) {
        cancelEditing();
        super.remove(index);
        // Checks the model's count, not the node list: once the model reports no children,
        // paintNode draws this node without a handle, so a shown row is repainted.
        if(treeUI.getModel().getChildCount(getUserObject()) == 0 &&
                        getRow() != -1)
            repaint();
    }

    public void collapse(boolean cancelEditing) {
        cancelEditing();
        super.collapse(cancelEditing);
        // Repaints only when cancelEditing is true and no child nodes remain afterwards.
        if(cancelEditing && (children == null || children.size() == 0))
            repaint();
    }

    public void expand(boolean cancelEditing) {
        cancelEditing();
        super.expand(cancelEditing);
        if(cancelEditing && (children == null || children.size() == 0))
            repaint();
    }


    protected void paintNode(Hashtable iconCache, BasicTreeUI.BasicTreeUIPaintInfo paintInfo,
                        int row, int depth, Object userObject, boolean isLeaf,
                        boolean isExpanded, LargeTreeModelNode node,
                        int myIndex, LargeTreeModelNode nodeMatch) {
        // Example: levelOffset 1, depth 2 and totalIndent 20 give relXOffset 60; with rChildIndent
        // 10 the handle goes at iconX 51, and iconY is the middle of the row.
        int                  relXOffset = ((paintInfo.levelOffset + depth) * paintInfo.totalIndent);
        int                  relYOffset = (row * paintInfo.rowHeight);
        int                  iconX = relXOffset - (paintInfo.rChildIndent - 1);
        int                  iconY = relYOffset + paintInfo.halfRowHeight;
        Color                hashColor = paintInfo.hashColor;
        Graphics             g = paintInfo.g;
        JTree                tree = paintInfo.tree;
        BasicTreeUI          ui = (BasicTreeUI)treeUI;
        TreeModel            treeModel = paintInfo.treeModel;

        Component component = paintInfo.renderer.getTreeCellRendererComponent
                      (tree, userObject, ui.isRowSelected(row),
                       isExpanded, isLeaf, row,
                       (row == paintInfo.leadIndex));

        if(hashColor != null) {
            g.setColor(hashColor);
            // The horizontal leg is drawn on every row except row 0, which gets one only when
            // levelOffset is 1.
            if(row != 0 || paintInfo.levelOffset == 1) {
                // Draw segment connecting to the parent node.
                ui.drawHorizontalPartOfLeg(g, paintInfo.tree, iconY,
                                           iconX, relXOffset);
            }
        }

        // Non-leaf values get a handle; when nodeMatch is set, as when a node paints itself, the
        // model must also report at least one child.
        if(!isLeaf && (nodeMatch == null || treeModel.getChildCount(
                                   userObject) > 0)) {
            // The handle is only queued here; paintCachedGraphics draws it after all rows, so
            // later rows cannot paint over it.
            if (isExpanded) {
                if (paintInfo.expandedIcon != null)
                    cacheIconPainting(iconCache, paintInfo.expandedIcon, iconX, iconY);
            }
            else {
                if (paintInfo.collapsedIcon != null)
                    cacheIconPainting(iconCache, paintInfo.collapsedIcon, iconX, iconY);
            }
        }

        // The renderer component is stamped at its preferred width and the full row height.
        ui.rendererPane.paintComponent(g, component, paintInfo.tree,
             relXOffset, relYOffset,
             component.getPreferredSize().width, paintInfo.rowHeight, true);
    }


    protected void cacheIconPainting(Hashtable iconCache, Icon icon, int icon_x, int icon_y) {
        // A second icon at the same Point replaces the first.
        iconCache.put(new Point(icon_x, icon_y), icon);
    }


    static public void paintCachedGraphics(Hashtable iconCache,
                                    Graphics g,
                                    JTree tree,
                                    BasicTreeUI ui) {

        Point k;
        Enumeration keys = iconCache.keys();
        while(keys.hasMoreElements()) {
            k = (Point)keys.nextElement();
            Icon drawable = (Icon)iconCache.get(k);
            ui.drawCentered(tree, g, drawable, k.x, k.y);
        }
    }


    protected void paintChildren(Hashtable iconCache, BasicTreeUI.BasicTreeUIPaintInfo paintInfo,
                          int parentRow, int myLastRow, int first,
                          int last, int depth, int child) {
        // Example: parentRow 10, myLastRow 14, first 12, last 20, child 3 give maxIndex 7, row 12
        // and currentIndex 5, so model children 5 to 7 are painted on rows 12 to 14 and rows above
        // first are skipped.
        int maxIndex = Math.min(last, myLastRow) - parentRow + child;
        int row = Math.max(first, parentRow);
        int currentIndex = row - parentRow + child;

        while(currentIndex <= maxIndex) {
            Object value = paintInfo.treeModel.getChild(getUserObject(), currentIndex);
            // Gap children have no node object, so they are painted as not expanded, with this
            // node as parent.
            paintNode(iconCache, paintInfo, row, depth, value,
                      paintInfo.treeModel.isLeaf(value), false, this,
                      currentIndex, null);
            row++;
            currentIndex++;
        }
    }

    protected boolean paint(Hashtable iconCache, BasicTreeUI.BasicTreeUIPaintInfo paintInfo,
                  int[] relativeRow, int first, int last, int depth) {
        // parentRow keeps this node's own row, the top of its vertical leg.
        int parentRow = relativeRow[0];

        if(relativeRow[0] >= first && relativeRow[0] <= last) {
            // Paint this node, it is in the visible range.
            paintNode(iconCache, paintInfo, relativeRow[0], depth, getUserObject(), false, isExpanded(),
                      (LargeTreeModelNode)getParent(), getChildIndex(), this);
        }
        relativeRow[0]++;
        // Returning true makes every caller up the recursion stop, since rows below last are out
        // of range.
        if(relativeRow[0] > last) {
            // I'm done.
            return true;
        }
        if(!isExpanded) {
            // Already complete.
            return false;
        }

        depth++;
        int lastIndex = 0;
        int lastLastRow = relativeRow[0];
        int maxIndex = paintInfo.treeModel.getChildCount(getUserObject()) - 1;
        // This marks the last item to draw a leg down to.
        int lastLegRow = -1;

        // Walks only the child node objects; the gap arithmetic needs them in ascending childIndex
        // order.
        for(int counter = 0, count = getChildCount(); counter < count;
                  counter++) {
            BasicLargeTreeModelNode child = (BasicLargeTreeModelNode)getChildAt(counter);
            int childIndex = child.childIndex;

            if(childIndex != lastIndex) {
                // Example: lastIndex 0, childIndex 3, lastLastRow 5 give lastRow 7, so model
                // children 0 to 2 fill rows 5 to 7 and relativeRow then moves by 3 to row 8, the
                // child's own row.
                int lastRow = childIndex - lastIndex + lastLastRow - 1;
                if(lastLastRow <= last &&
                   (lastRow >= first || lastRow <= last)) {
                    // Paint the range of nodes between children.
                    paintChildren(iconCache, paintInfo, lastLastRow, lastRow, first,
                                  last, depth, lastIndex);
                }
            }
            relativeRow[0] += (childIndex - lastIndex);
            if(relativeRow[0] > last) {
                // Past the visible range: draw the leg down to the last row and stop.
                ((BasicTreeUI)treeUI).drawVerticalPartOfLeg(paintInfo.g, paintInfo.tree,
                                                 depth - 1,
                                                 parentRow * paintInfo.rowHeight,
                                                 last * paintInfo.rowHeight,
                                                 paintInfo.rowHeight,
                                                 paintInfo.rowHeight);
                return true;
            }
            // When the model's last child has a node, the leg ends at that child's row rather than
            // below its expanded subtree.
            if(childIndex == maxIndex) {
                lastLegRow = relativeRow[0];
            }
            // The child advances relativeRow past itself and its own visible descendants.
            child.paint(iconCache, paintInfo, relativeRow, first, last, depth);
            lastLastRow = relativeRow[0];
            lastIndex = childIndex + 1;
        }

        // Paint the remaining children after the last expanded one.
        int endIndex = paintInfo.treeModel.getChildCount(getUserObject()) - 1;
            if(endIndex >= lastIndex) {
                // Example: endIndex 9, lastIndex 4, lastLastRow 20 give lastRow 25, so children 4
                // to 9 fill rows 20 to 25 and relativeRow grows by 6.
                int                  lastRow = endIndex - lastIndex + lastLastRow;

                if(lastLastRow <= last &&
                   (lastRow >= first || lastRow <= last)) {
                    // Paint the range of nodes between children.
                    paintChildren(iconCache, paintInfo, lastLastRow, lastRow, first,
                                  last, depth, lastIndex);
                }
                // relativeRow ends one past the last trailing child, so the leg uses
                // relativeRow[0] - 1 when no last-child row was recorded.
                relativeRow[0] += (endIndex - lastIndex + 1);
            }

            // Draw the leg.
            if(maxIndex >= 0) {
                ((BasicTreeUI)treeUI).drawVerticalPartOfLeg(paintInfo.g, paintInfo.tree,
                                                 depth - 1,
                                                 parentRow * paintInfo.rowHeight,
                                                 ((lastLegRow == -1) ?
                                                 relativeRow[0] - 1 :
                                                 lastLegRow) * paintInfo.rowHeight,
                                                 paintInfo.rowHeight,
                                                 paintInfo.rowHeight);
            }
        // False means the subtree ended inside the range and the caller goes on with its next
        // rows.
        return false;
    }

    public void paintAll(BasicTreeUI.BasicTreeUIPaintInfo paintInfo,
                          int[] relativeRow, int first, int last, int depth, BasicTreeUI ui) {
        // Icons are painted last, otherwise we will obliterate them with children or parents!
        Hashtable iconCache = new Hashtable();
        // paint advances relativeRow in place, so the caller's array holds the row after the walk.
        paint(iconCache, paintInfo, relativeRow, first, last, depth);
        paintCachedGraphics(iconCache, paintInfo.g, paintInfo.tree, ui);
    }

}
