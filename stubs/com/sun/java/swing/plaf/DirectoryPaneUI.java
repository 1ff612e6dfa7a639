// Stand-in for Swing 1.0 com.sun.java.swing.plaf.DirectoryPaneUI (compile-only: superclass of BasicDirectoryPaneUI)
package com.sun.java.swing.plaf;

public abstract class DirectoryPaneUI extends javax.swing.plaf.ComponentUI {
}
