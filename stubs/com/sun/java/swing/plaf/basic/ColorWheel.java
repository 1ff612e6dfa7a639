// Stand-in for Swing 1.0 com.sun.java.swing.plaf.basic.ColorWheel (compile-only: only what BasicHSVChooserPanel calls)
package com.sun.java.swing.plaf.basic;

public class ColorWheel extends java.awt.Component {
	public ColorWheel(HueLightnessPatch patch, Spinner hue) {}
	public void setTheta(double theta) {}
}
