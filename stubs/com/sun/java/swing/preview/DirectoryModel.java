// Stand-in for Swing 1.0 com.sun.java.swing.preview.DirectoryModel (compile-only: only what BasicFileChooserUI calls)
package com.sun.java.swing.preview;

import java.io.File;

public abstract class DirectoryModel extends javax.swing.AbstractListModel {
	public void setShownType(FileType type) {}
	public FileType getShownType() { return null; }
	public void setCurrentDirectory(File dir) {}
	public File getCurrentDirectory() { return null; }
}
