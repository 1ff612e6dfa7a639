// Stand-in for Swing 1.0 com.sun.java.swing.preview.TypedFile (compile-only: only what BasicDirectoryPaneUI and BasicFileChooserUI call)
package com.sun.java.swing.preview;

import javax.swing.Icon;

public class TypedFile extends java.io.File {
	public TypedFile(String path) { super(path); }
	public Icon getIcon() { return null; }
	public FileType getType() { return null; }
}
