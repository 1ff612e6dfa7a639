/*
 * Renders a list item with one reused JLabel, setting colors, font, text or icon from the list and
 * the item on each call, and a focus border from UIManager.
 */
package com.sun.java.swing.plaf.basic;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import java.awt.Component;
import java.io.Serializable;

/**
 * Renders an item in a list.
 *
 * @see     ListCellRenderer
 *
 */
public class BasicListCellRenderer extends JLabel implements ListCellRenderer, Serializable
{
    protected static Border noFocusBorder;

    public BasicListCellRenderer() {
        super();
	// noFocusBorder is static, so each new renderer replaces the border all instances share.
	noFocusBorder = new EmptyBorder(1, 1, 1, 1);
        setOpaque(true);
        setBorder(noFocusBorder);
    }

    public Component getListCellRendererComponent(
        JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus)
	{
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        }
        else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

	// An Icon value is shown alone with empty text; null becomes empty text and any other value
	// its toString().
	if (value instanceof Icon) {
		setIcon((Icon)value);
		setText("");
	} else {
		setIcon(null);
	        setText((value == null) ? "" : value.toString());
	}

	setFont(list.getFont());

	setBorder((cellHasFocus) ? 
		UIManager.getBorder("List.focusCellHighlightBorder") : 
		noFocusBorder);

        // The same label comes back on every call, so each property is set anew to avoid carrying
        // over from the previous cell.
        return this;
    }

    /**
     * Adds only the UIResource marker to the renderer.
     */
    public static class UIResource extends BasicListCellRenderer
                                   implements javax.swing.plaf.UIResource
    {
    }
}
