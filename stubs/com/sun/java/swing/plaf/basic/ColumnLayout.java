// Stand-in for Swing 1.0 com.sun.java.swing.plaf.basic.ColumnLayout (compile-only: BasicRGBChooserPanel only constructs it as a LayoutManager)
package com.sun.java.swing.plaf.basic;

public class ColumnLayout extends java.awt.FlowLayout {
}
