/*
 * Shows a directory pane's files as a scrolling list. installUI gives the pane a BorderLayout,
 * builds a list that shares the pane's model and selection model, wraps it in a bevelled scroll
 * pane, and passes double-clicks on to the pane. uninstallUI removes that scroll pane, and only
 * for the pane it was installed on. A nested renderer labels each row with the file's name and an
 * icon, using icons from UIManager that are held in static fields shared by every renderer.
 */
package com.sun.java.swing.plaf.basic;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import com.sun.java.swing.plaf.DirectoryPaneUI;
import com.sun.java.swing.preview.FileType;
import com.sun.java.swing.preview.JDirectoryPane;
import com.sun.java.swing.preview.TypedFile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.IllegalComponentStateException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The file list displayed for JDirectoryPane.
 *
 * @see JDirectoryPane
 */
public class BasicDirectoryPaneUI extends DirectoryPaneUI {
    protected JScrollPane scroller;
    protected JList       list;
    protected JDirectoryPane directoryPane;    

    public static ComponentUI createUI(JComponent c) {
	return new BasicDirectoryPaneUI((JDirectoryPane)c);
    }

    /**
     * The argument is not kept; directoryPane stays null until installUI assigns it.
     */
    public BasicDirectoryPaneUI(JDirectoryPane c) {
    }

    /**
     * Install this UI delegate on the specified component.
     */
    public void installUI(JComponent c) {
	directoryPane = (JDirectoryPane)c;	

	/* Set the layout manager up.
	 */
	directoryPane.setLayout(new BorderLayout());

	/* Install the list of files.
	 */
	list = new JList();
	list.setCellRenderer(new LabelCellRenderer());
	list.setBackground(Color.white);
	list.setModel(directoryPane.getModel());
	list.addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		// Exactly two clicks fire the action, so a third rapid click, counted as 3, does not fire
		// it again.
		if (e.getClickCount() == 2) 
		    directoryPane.performDoubleClick();
	    }
	});
	scroller = new JScrollPane(list);
	scroller.setBorder(BorderFactory.createLoweredBevelBorder());
	directoryPane.add(scroller, BorderLayout.CENTER);
	// Sharing the pane's selection model means a selection made in the list is the one the pane
	// holds.
	list.setSelectionModel(directoryPane.getListSelectionModel());
    }

    public void uninstallUI(JComponent c) {
	// Identity comparison: only the component given to installUI may be uninstalled.
	if (c != directoryPane) 
	    throw new IllegalComponentStateException(this + " was asked to deinstall() " +
						     c + " when it only knows about " +
						     directoryPane + ".");

	directoryPane.remove(scroller);
    }

    static Icon directoryIcon = null;
    static Icon fileIcon = null;
    static Icon computerIcon = null;
    static Icon hardDriveIcon = null;
    static Icon floppyDriveIcon = null;

    /**
     * Cell renderer showing each file's name and icon.
     */
    static class LabelCellRenderer extends BasicListCellRenderer {
	LabelCellRenderer() {
	    // The check on directoryIcon alone guards all five lookups, so they repeat whenever that
	    // one lookup gave null.
	    if (directoryIcon == null) {
		directoryIcon   = UIManager.getIcon("DirectoryPane.directoryIcon");
		fileIcon        = UIManager.getIcon("DirectoryPane.fileIcon");
		computerIcon    = UIManager.getIcon("DirectoryPane.computerIcon");
		hardDriveIcon   = UIManager.getIcon("DirectoryPane.hardDriveIcon");
		floppyDriveIcon = UIManager.getIcon("DirectoryPane.floppyDriveIcon");
	    }
	}

	public Component getListCellRendererComponent(JList list, Object value,
                                                      int index, boolean isSelected,
                                                      boolean cellHasFocus) {
	    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

	    String label;
	    // The list model must hold TypedFile values, or this cast throws ClassCastException.
	    TypedFile file = (TypedFile) value;
	    label = file.getName();
	    // A file whose name is the empty string is shown by its path instead.
	    if (label.equals("")) {
		label = file.getPath();
	    }
	    setText(label);

	    // Use the file's own icon, else a default for its type.
	    Icon icon = file.getIcon();
	    // The type checks run in order and the first match wins; any type not matched, including
	    // null, gets the plain file icon.
	    if (icon == null) {
		FileType type = file.getType();
		if (type instanceof FileType.Computer)
		    icon = computerIcon;
		else if (type instanceof FileType.FloppyDrive)
		    icon = floppyDriveIcon;
		else if (type instanceof FileType.HardDrive)
		    icon = hardDriveIcon;
		else if (type instanceof FileType.Folder)
		    icon = directoryIcon;
		else 
		    icon = fileIcon;
	    }
	    setIcon(icon);
	    return this;
	}
    }	
}
