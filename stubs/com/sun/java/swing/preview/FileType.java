// Stand-in for Swing 1.0 com.sun.java.swing.preview.FileType (compile-only: only what BasicDirectoryPaneUI and BasicFileChooserUI call)
package com.sun.java.swing.preview;

public interface FileType {
	String getPresentationName();
	boolean isContainer();
	interface Computer extends FileType {}
	interface FloppyDrive extends FileType {}
	interface HardDrive extends FileType {}
	interface Folder extends FileType {}
}
