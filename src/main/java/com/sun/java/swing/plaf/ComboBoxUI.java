/*
 * Abstract contract for a combo box look-and-feel delegate: showing, hiding and querying its
 * popup, reacting to row-count, enabled and editable changes, reporting focus traversability and
 * exposing its list.
 */
package com.sun.java.swing.plaf;

import javax.swing.JList;
import javax.swing.plaf.ComponentUI;

public abstract class ComboBoxUI extends ComponentUI
{
    public abstract void showPopup();

    public abstract void hidePopup();

    public abstract boolean popupIsVisible();

    public abstract void maximumRowCountChanged();

    public abstract void enablePropertyChanged();

    public abstract void editablePropertyChanged();

    public abstract boolean isFocusTraversable();

    public abstract JList getList();
}
