// Stand-in for Swing 1.0 com.sun.java.swing.plaf.basic.Spinner (compile-only: only what BasicHSVChooserPanel calls)
package com.sun.java.swing.plaf.basic;

import java.awt.event.AdjustmentListener;

public class Spinner extends java.awt.Component {
	public Spinner(int value, String label) {}
	public void setMinimum(int min) {}
	public void setMaximum(int max) {}
	/**
	 * setValue is ignored and getValue always gives 0 in this stub, unlike a real spinner.
	 */
	public void setValue(int value) {}
	public int getValue() { return 0; }
	public void setWrap(boolean wrap) {}
	public void addAdjustmentListener(AdjustmentListener l) {}
}
