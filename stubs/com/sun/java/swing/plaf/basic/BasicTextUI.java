// Stand-in for Swing 1.0 com.sun.java.swing.plaf.basic.BasicTextUI (compile-only: javax's BasicTextUI plus the loadDefaultKeymap BasicTextAreaUI calls)
package com.sun.java.swing.plaf.basic;

import javax.swing.text.Keymap;

public abstract class BasicTextUI extends javax.swing.plaf.basic.BasicTextUI {
	protected void loadDefaultKeymap(Keymap map) {}
}
