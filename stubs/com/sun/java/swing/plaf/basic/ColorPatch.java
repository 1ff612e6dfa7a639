// Stand-in for Swing 1.0 com.sun.java.swing.plaf.basic.ColorPatch (compile-only: only what BasicHSVChooserPanel calls)
package com.sun.java.swing.plaf.basic;

public class ColorPatch extends javax.swing.JComponent {
	public void setColor(int rgb) {}
}
