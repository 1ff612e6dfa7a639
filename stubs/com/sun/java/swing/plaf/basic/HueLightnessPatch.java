// Stand-in for Swing 1.0 com.sun.java.swing.plaf.basic.HueLightnessPatch (compile-only: only what BasicHSVChooserPanel calls)
package com.sun.java.swing.plaf.basic;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class HueLightnessPatch extends java.awt.Component implements AdjustmentListener {
	public HueLightnessPatch(ColorPatch patch, Spinner hue, Spinner saturation, Spinner brightness) {}
	public void setColor(int rgb) {}
	public void adjustmentValueChanged(AdjustmentEvent e) {}
}
