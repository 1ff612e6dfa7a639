// Stand-in for Swing 1.0 com.sun.java.swing.preview.JFileChooser (compile-only: only what BasicFileChooserUI calls)
package com.sun.java.swing.preview;

import java.awt.Component;
import java.util.Vector;

public class JFileChooser extends javax.swing.JComponent {
	public JDirectoryPane getDirectoryPane() { return null; }
	public Component getAccessory() { return null; }
	public Vector getChoosableFileTypes() { return null; }
	public void performOkay() {}
	public void performCancel() {}
}
