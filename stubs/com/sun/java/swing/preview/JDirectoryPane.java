// Stand-in for Swing 1.0 com.sun.java.swing.preview.JDirectoryPane (compile-only: only what BasicDirectoryPaneUI and BasicFileChooserUI call)
package com.sun.java.swing.preview;

import javax.swing.Action;
import javax.swing.ListSelectionModel;

public class JDirectoryPane extends javax.swing.JComponent {
	public DirectoryModel getModel() { return null; }
	public ListSelectionModel getListSelectionModel() { return null; }
	public Action getGoUpAction() { return null; }
	public TypedFile getSelectedFile() { return null; }
	public void performDoubleClick() {}
}
