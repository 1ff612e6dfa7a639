// Stand-in for Swing 1.0 com.sun.java.swing.ColorChooserPanel, moved into plaf.basic because java.desktop owns package com.sun.java.swing (compile-only: superclass of BasicRGBChooserPanel and BasicHSVChooserPanel)
package com.sun.java.swing.plaf.basic;

import java.awt.Color;

public abstract class ColorChooserPanel extends javax.swing.JPanel {
	protected void fireColorPropertyChange(Color oldColor, Color newColor) {}
}
