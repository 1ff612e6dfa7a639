/*
 * Implements the basic look of a table column header: it paints each column's header cell through
 * a renderer pane, sizes the header to the table's width and the tallest header cell, and turns
 * mouse gestures into column resizing, reordering and selection. One instance listens to its own
 * header component, so the gesture state in its fields is shared by the listener methods. A press
 * decides whether the gesture is a resize, a possible reorder or a plain click. Drags then change
 * the column width or call move to swap columns. The release resets the state and repaints the
 * header and the table.
 */
package com.sun.java.swing.plaf.basic;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.TableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.Enumeration;

/**
 * The UI object is its own mouse, motion and focus listener, so the listener methods read and
 * write the fields below instead of a separate handler.
 */
public class BasicTableHeaderUI extends TableHeaderUI implements MouseListener, MouseMotionListener, FocusListener,
        Serializable {
    /**
     * Set by installUI and cleared by uninstallUI; every listener method and move read it.
     */
    protected JTableHeader header;

    /**
     * Parent for renderer components during painting; it is added to the header at install time
     * and removed at uninstall.
     */
    protected CellRendererPane rendererPane = new CellRendererPane();

    /**
     * Model index of the column under the press, or -1 when the press missed every column; move
     * updates it each time it swaps the column with a neighbour.
     */
    protected transient int hitColumnIndex;
    /**
     * Non-null only while a resize is in progress; the reorder path leaves it null.
     */
    protected transient TableColumn hitColumn;
    protected transient boolean isResizing;
    /**
     * Width at the start of a resize; each drag sets the width to this value plus widthDelta.
     */
    protected transient int originalWidth;
    protected transient int widthDelta;
    protected transient int lastMouseX;
    /**
     * Offset of the dragged column from its current slot, not clamped at the header edges.
     */
    protected transient int realDraggedDistance;
    protected transient boolean isReordering;
    /**
     * Set on press when reordering is allowed, the press is inside the header cell, there is more
     * than one column and Control is not held; the first drag then turns it into isReordering.
     */
    protected transient boolean okToReorder;
    /**
     * True from the press until a drag or a Control-press; the release only clears it.
     */
    protected transient boolean fireAction;
    /**
     * Guards against a second press arriving before the matching release.
     */
    protected transient boolean hasPress = false;

    // a UI factory method
    public static ComponentUI createUI(JComponent c) {
        return new BasicTableHeaderUI();
    }

    /**
     * Casts to JTableHeader, so only a table header may be passed; the renderer pane becomes a
     * child of the header so renderer components can be painted.
     */
    public void installUI(JComponent c) {
        header = (JTableHeader) c;
        header.add(rendererPane);
        c.addMouseListener(this);
        c.addMouseMotionListener(this);
        c.addFocusListener(this);
        LookAndFeel.installColorsAndFont(header, "TableHeader.background", "TableHeader.foreground",
                "TableHeader.font");
    }

    /**
     * Reverses installUI; after this the listener methods must not run, since they use header.
     */
    public void uninstallUI(JComponent c) {
        header.remove(rendererPane);
        header = null;
        c.removeMouseListener(this);
        c.removeMouseMotionListener(this);
        c.removeFocusListener(this);
    }

    //Focus listening: focus changes are ignored by the header.
    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
    }

    //Mouse listening
    static final Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    /**
     * East-resize cursor shown while the pointer is over a column border.
     */
    static final Cursor resizeCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);

    public void mouseMoved(MouseEvent e) {
        // Uses the same 6-pixel border zone as mousePressed, so the cursor changes exactly where a
        // press would start a resize.
        if (getResizingColumn(e.getPoint()) != -1) {
            if (header.getCursor() != resizeCursor)
                header.setCursor(resizeCursor);
        } else {
            if (header.getCursor() != defaultCursor)
                header.setCursor(defaultCursor);
        }
    }

    public void mouseDragged(MouseEvent e) {
        // Any drag, even a resize, cancels the click action.
        fireAction = false;
        int mouseX = e.getX();
        // Vertical-only motion is ignored and lastMouseX is kept.
        if (mouseX == lastMouseX)
            return;
        if (isResizing) {
            // The width is computed from the width at the press plus the summed motion. Example:
            // original width 100, press at x=200, drags to 210 then 215 give delta 15 and width
            // 115.
            widthDelta += (mouseX - lastMouseX);
            int newWidth = originalWidth + widthDelta;
            hitColumn.setWidth(newWidth);
            header.revalidate();
            header.repaint();
            // The table body is updated on every drag step only when the header asks for real-time
            // updates.
            if (header.getUpdateTableInRealTime() && header.getTable() != null) {
                JTable table = header.getTable();
                table.revalidate();
                table.repaint();
            }
        } else if (okToReorder || isReordering) {
            // The first drag after an eligible press commits to reordering; later drags keep
            // reordering even if okToReorder is reset.
            isReordering = true;
            move(e);
        }
        // Stored after the resize or move work, because move reads the old value to compute this
        // step's motion.
        lastMouseX = mouseX;
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        // Protect against getting multiple mousePressed before a mouseReleased
        if (hasPress)
            return;
        hasPress = true;
        // Every flag is reset before deciding which gesture this press starts.
        TableColumnModel columnModel = header.getColumnModel();
        int index = 0;
        isReordering = false;
        isResizing = false;
        fireAction = true;   // simulate labelbutton pressed
        hitColumnIndex = -1;
        hitColumn = null;
        Point p = e.getPoint();
        if ((index = columnModel.getColumnIndexAtX(p.x)) != -1) {
            Rectangle r = header.getHeaderRect(index);
            // The border test wins over reordering and selection, so a press near a column's right
            // edge never selects that column.
            int resizingColumn = getResizingColumn(p);
            if (header.getResizingAllowed() && resizingColumn != -1) {
                hitColumn = columnModel.getColumn(resizingColumn);
                if (hitColumn.getResizable()) {
                    isResizing = true;
                    fireAction = false;
                    hitColumnIndex = resizingColumn;
                    originalWidth = hitColumn.getWidth();
                    widthDelta = 0;
                    header.setResizingColumn(hitColumn);
                    lastMouseX = p.x;
                    hitColumn.disableResizedPosting();
                    return;
                }
                // A press on the border of a non-resizable column does nothing at all.
                hitColumn = null;
                return;
            }
            boolean control = e.isControlDown();
            if (header.getReorderingAllowed() && r.contains(p)) {
                // A single column has nowhere to move, so reordering is not armed.
                okToReorder = columnModel.getColumnCount() > 1;
                if (control) {
                    // Set to false because we won't be dragging on anything
                    okToReorder = false;
                    fireAction = false;
                }
            }
            JTable table = header.getTable();
            if (columnModel.getColumnSelectionAllowed() && r.contains(p) && table != null) {
                // Control toggles the column in the table's column selection; a plain press
                // replaces the selection with this one column.
                if (control) {
                    if (table.isColumnSelected(index)) {
                        table.removeColumnSelectionInterval(index, index);
                    } else {
                        table.addColumnSelectionInterval(index, index);
                    }
                } else {
                    table.setColumnSelectionInterval(index, index);
                }
            }
            hitColumnIndex = index;
            // hitColumn is null on this path, so no column is marked as dragged until move sets it
            // on the first drag.
            header.setDraggedColumn(hitColumn);
            header.setDraggedDistance(0);
            lastMouseX = p.x;
            realDraggedDistance = 0;
        }
    }

    public void mouseReleased(MouseEvent e) {
        hasPress = false;
        // Only one of the three branches runs, matching the gesture chosen at press time.
        if (isResizing) {
            isResizing = false;
            header.setResizingColumn(null);

            // Re-enable resize posting, then set the width again so that
            // listeners get notified.
            int w = hitColumn.getWidth();
            // Posting was disabled at press, so the width is put back to its starting value and
            // then set to the final width once posting is enabled again.
            hitColumn.setWidth(originalWidth);
            hitColumn.enableResizedPosting();
            hitColumn.setWidth(w);
            originalWidth = 0;

        } else if (isReordering) {
            isReordering = false;
            widthDelta = 0;
            originalWidth = 0;
            realDraggedDistance = 0;
        } else if (fireAction) {
            fireAction = false;
        }
        // These steps run for every release, so the dragged-column offset is cleared and the
        // header and table are repainted even after a plain click.
        header.setDraggedColumn(null);
        header.setDraggedDistance(0);
        header.repaint();
        Component table = header.getTable();
        if (table != null) {
            table.repaint();
        }
        // Clearing the hit column here makes the next press start from a clean state.
        okToReorder = false;
        hitColumnIndex = -1;
        hitColumn = null;
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    // Listeners end

    public void paint(Graphics g, JComponent c) {
        // Uses the header passed in, not the installed field.
        JTableHeader header = (JTableHeader) c;
        Rectangle clipBounds = g.getClipBounds();
        Dimension size = header.getSize();
        Object totalColumn = null;

        // With no column model there is nothing to lay out, so not even the background is filled.
        if (header.getColumnModel() == null)
            return;

        Color bg = header.getBackground();
        if (bg != null) {
            g.setColor(bg);
            g.fillRect(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);
        }

        Rectangle cellRect = new Rectangle(0, 0, size.width, size.height);
        int columnMargin;
        int column = 0;
        boolean cellRectIsValid = false;
        Rectangle draggedCellRect = null;

        TableColumn draggedColumn = null;

        columnMargin = header.getColumnModel().getColumnMargin();
        for (Enumeration columns = header.getColumnModel().getColumns(); columns.hasMoreElements();) {
            TableColumn aColumn = (TableColumn) columns.nextElement();
            // Each cell spans the column width plus the model's margin; cellRect.x is the sum of
            // all earlier cells.
            cellRect.width = aColumn.getWidth() + columnMargin;

            // Columns outside the clip are skipped. Once a visible column has been painted, the
            // first invisible one ends the loop, because all later cells lie further right.
            if (cellRect.intersects(clipBounds)) {
                cellRectIsValid = true;
                // The dragged column's slot is filled with the parent's background and its bounds
                // are saved, so it can be painted last and on top of its neighbours.
                if (aColumn != header.getDraggedColumn()) {
                    TableCellRenderer renderer = aColumn.getHeaderRenderer();
                    Component c1 = renderer.getTableCellRendererComponent(header.getTable(),
                            aColumn.getHeaderValue(), false, false, -1, column);
                    rendererPane.add(c1);
                    rendererPane.paintComponent(g, c1, header, cellRect.x, cellRect.y, cellRect.width, cellRect.height,
                            true);
                } else {
                    // Force this column to be painted later.
                    g.setColor(header.getParent().getBackground());
                    g.fillRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
                    draggedCellRect = new Rectangle(cellRect);
                }
            } else {
                if (cellRectIsValid)
                    break;
            }
            cellRect.x += cellRect.width;
            column++;
        }
        // Paint the dragged column on top, shifted by the dragged distance.
        draggedColumn = header.getDraggedColumn();

        // Both must be set: a dragged column that was clipped out leaves draggedCellRect null and
        // is not painted.
        if (draggedColumn != null && draggedCellRect != null) {
            TableCellRenderer renderer = draggedColumn.getHeaderRenderer();
            Component c1 = renderer.getTableCellRendererComponent(header.getTable(), draggedColumn.getHeaderValue(),
                    false, false, -1, column);
            // Shifted by the clamped distance from move, so the cell follows the mouse without
            // leaving the header at either end.
            draggedCellRect.x += header.getDraggedDistance();
            SwingUtilities.paintComponent(g, c1, header, draggedCellRect);
        }

    }

    public Dimension getMinimumSize(JComponent c) {
        // Minimum, preferred and maximum size are all the same, so layout managers cannot stretch
        // or shrink the header.
        return getPreferredSize(c);
    }

    public Dimension getPreferredSize(JComponent c) {
        JTableHeader header = (JTableHeader) c;
        // The width follows the table's preferred width; without a table it is the sum of the
        // column widths.
        Dimension size = (header.getTable() != null) ? header.getTable().getPreferredSize() : new Dimension(header.getColumnModel().getTotalColumnWidth(), 0);
        Dimension answer = new Dimension();
        answer.width = size.width;
        int row = 0;

        // The height is the tallest header renderer's preferred height; with no columns it stays
        // 0.
        for (Enumeration columns = header.getColumnModel().getColumns(); columns.hasMoreElements(); row++) {
            TableColumn aColumn = (TableColumn) columns.nextElement();
            TableCellRenderer renderer = aColumn.getHeaderRenderer();
            Component comp = renderer.getTableCellRendererComponent(header.getTable(), aColumn.getHeaderValue(),
                    false, false, -1, row);
            answer.height = Math.max(answer.height, comp.getPreferredSize().height);
        }

        return answer;
    }

    public Dimension getMaximumSize(JComponent c) {
        return getPreferredSize(c);
    }

    // Move a dragged column between its neighbors to the left or the right.
    private void move(MouseEvent e) {
        // Swaps the dragged column with a neighbour once it has moved past half of that
        // neighbour's cell. The header then repaints only the strip covering the old and new drawn
        // positions.
        TableColumnModel cm = header.getColumnModel();
        int lastColumnIndex = cm.getColumnCount() - 1;
        // Update the draggedDistance and the rectangle that needs repainting.
        Rectangle rect = header.getHeaderRect(hitColumnIndex);
        // rect is where the column was drawn last time, using the clamped distance already stored
        // in the header.
        rect.x += header.getDraggedDistance();

        int mouseX = e.getX();
        int dragD = mouseX - lastMouseX;
        realDraggedDistance += dragD;

        // rect2 is where it should be drawn now, using the unclamped distance; their union is the
        // area to repaint.
        Rectangle rect2 = header.getHeaderRect(hitColumnIndex);
        rect2.x += realDraggedDistance;
        Rectangle totalRect = rect.union(rect2);

        // Swap with a neighbour once the drag passes half of its width.
        if (realDraggedDistance < 0 && hitColumnIndex != 0) {
            // Dragged to the left and not in column 0
            int offset = cm.getColumnMargin() + cm.getColumn(hitColumnIndex - 1).getWidth();
            // Example: left neighbour width 80, margin 1, so offset is 81 and half is 40. At a
            // distance of -45, 45 > 40, so the columns swap and the distance becomes 81 - 45 = 36:
            // the column now sits 36 pixels right of its new slot, under the mouse.
            if (-realDraggedDistance > offset / 2) {
                cm.moveColumn(hitColumnIndex, hitColumnIndex - 1);
                realDraggedDistance = offset + realDraggedDistance;
                hitColumnIndex--;
            }
        } else if (realDraggedDistance > 0 && hitColumnIndex != lastColumnIndex) {
            // Dragged to the right and not in the lastColumn
            int offset = cm.getColumnMargin() + cm.getColumn(hitColumnIndex + 1).getWidth();
            // Mirror of the left case: offset 81 and distance 45 swap the columns and leave a
            // distance of -(81 - 45) = -36.
            if (realDraggedDistance > offset / 2) {
                cm.moveColumn(hitColumnIndex, hitColumnIndex + 1);
                realDraggedDistance = -(offset - realDraggedDistance);
                hitColumnIndex++;
            }
        }
        // Keep the dragged header from leaving the header at the left and right edges.
        int dragDistance = realDraggedDistance;
        // Only the drawn distance is clamped; realDraggedDistance keeps the full offset, so
        // dragging back in from beyond the edge stays in step with the mouse.
        if (hitColumnIndex == 0) {
            if (dragDistance < 0)
                dragDistance = 0;
        } else if (hitColumnIndex == lastColumnIndex) {
            if (dragDistance > 0)
                dragDistance = 0;
        }

        header.setDraggedColumn(cm.getColumn(hitColumnIndex));
        header.setDraggedDistance(dragDistance);
        header.repaint(totalRect.x, 0, totalRect.width, totalRect.height);

        if (header.getUpdateTableInRealTime()) {
            JTable table = header.getTable();
            // The repaint height covers every row, each taking the row height plus the vertical
            // intercell spacing.
            if (table != null)
                table.repaint(totalRect.x, 0, totalRect.width, (table.getRowHeight() + table.getIntercellSpacing().height)
                        * table.getRowCount());
        }
    }

    /**
     * Returns the model index of the column whose right border lies within 3 pixels of p, or -1
     * when there is none.
     */
    private int getResizingColumn(Point p) {
        int index = 0;
        // A 6-pixel zone, starting 3 pixels left of x=0, that the loop moves to each column's
        // right border in turn.
        Rectangle r = new Rectangle(-3, 0, 6, header.getSize().height);
        int columnMargin = header.getColumnModel().getColumnMargin();

        for (Enumeration columns = header.getColumnModel().getColumns(); columns.hasMoreElements();) {
            TableColumn aColumn = (TableColumn) columns.nextElement();
            // Example: widths 100 and 50 with margin 1 put the first zone at x 98 to 103 and the
            // second at 149 to 154; a point at x=100 returns 0.
            r.x += aColumn.getWidth() + columnMargin;
            // The zones only move right, so once a zone starts past p no later border can contain
            // it.
            if (r.x > p.x)
                break;
            if (r.contains(p))
                return index;
            index++;
        }

        return -1;
    }
}
