/*
 * Edits a color chooser's color as hue, saturation and brightness. installChooserPanel creates
 * three spinners, a hue/lightness patch, a color wheel tied to the hue spinner, and a result
 * patch. It adds them in a fixed order that the inner layout relies on by index. setColor pushes a
 * color out to every part, while "color" changes reported by the result patch are re-fired as this
 * panel's color change. The parts exist only between installChooserPanel and
 * uninstallChooserPanel, so setColor and setSpinners need the panel installed.
 */
package com.sun.java.swing.plaf.basic;

import com.sun.java.swing.plaf.basic.ColorChooserPanel;
import javax.swing.UIManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

/**
 * Provides a HSV (Hue, Saturation, Value),JColorChooser panel
 *
 */
public class BasicHSVChooserPanel extends ColorChooserPanel implements PropertyChangeListener, Serializable {

    /**
     * Places children by their add order: index 0 is the hue/lightness patch, 1 the wheel, 2 the
     * result patch, and 3 onward the spinners. Reordering the add calls in installChooserPanel
     * changes what goes where.
     */
    class ColorChooserLayout implements LayoutManager, Serializable {
        public void addLayoutComponent(String name, Component comp) { }
        public void removeLayoutComponent(Component comp) { }

        /**
         * Returns the same shared Dimension for preferred and minimum size, whatever the container
         * holds.
         */
        public Dimension preferredLayoutSize(Container c) {
            return preferredSize;
        }

        public Dimension minimumLayoutSize(Container c) {
            return preferredLayoutSize(c);
        }

        public void layoutContainer(Container container) {
            final Component who[] = container.getComponents();
            final int     count = who.length;
            int    y,w,h;
            int    getw = 16;
            Rectangle r=container.getBounds();
            Insets ins = container.getInsets();

            int hh = r.height - ins.top - ins.bottom;
            int ww = r.width  - ins.left - ins.right;
            int orgx = ins.left;
            int orgy = ins.top;

            // The right column's width starts at 16 and grows to the widest spinner minimum width.
            for (int i=3 ; i<count ; i++) {
                Dimension d = who[i].getMinimumSize();
                if (d.width > getw) getw = d.width;
            }

            // The wheel is a square as tall as the area, unless that leaves no room for the column
            // beside it. Example: at 300x200 with no insets and spinners 80 wide, w stays 200 and
            // the column gets 300-200-2 = 98. The patch is (int)(200*0.5325) = 106 wide, offset 47
            // into the wheel's square.
            w = hh;
            if (ww - getw - butGap < w) w = ww - getw - butGap;
            h = ww - w - butGap;
            int patchSize = (int)(w*0.5325);
            who[0].setBounds(orgx+((w-patchSize)>>1),
                             orgy+((w-patchSize)>>1),
                             patchSize,
                             patchSize);
            who[1].setBounds(orgx, orgy + (hh-w)/2, w, w);
            y=0;
            for (int i=3 ; i<count ; i++) {
                Dimension d = who[i].getMinimumSize();
                // Spinners stack from the top at their minimum heights, with butGap between them.
                who[i].setBounds(orgx+ww-h, orgy+y, h, d.height);
                y += d.height+butGap;
            }
            // The result patch takes whatever height is left under the spinners.
            who[2].setBounds(orgx+ww-h, orgy+y, h, hh-y);
        }
    }

    static int
    preferredWidth = 300, preferredHeight = 200;
    /**
     * Static, so every panel shares this one instance.
     */
    static Dimension preferredSize = new Dimension(preferredWidth,preferredHeight);

    /**The gap between the RHS spinners*/
    static int         butGap=2;
    /** The spinner which selects hue*/
    protected Spinner           hue;
    /** The spinner which selects saturation*/
    protected Spinner    saturation;
    /** The spinner which selects brightness*/
    protected Spinner           brightness;
    /** A panel which displays the currently selected color*/
    protected ColorPatch        resultColor;
    /**
     * Listens to the saturation and brightness spinners; the wheel is built with it and the hue
     * spinner.
     */
    protected HueLightnessPatch hlp;
    protected ColorWheel        wheel;

    /** The current color*/
    Color color=Color.red;

    /** Constructs a BasicHSVChooserPanel with a default value of red.*/
    public BasicHSVChooserPanel() {  }

    /** Constructs a BasicHSVChooserPanel with the given initial colour.*/
    public BasicHSVChooserPanel(Color c) {
        color=c; }

    /**returns hue in degrees (0..360), saturation and brightness of the current color, each scaled to 0..100.*/
    public int []getHSBColor()
    {
        Color c = getColor();
        float []hsb=Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
        int []t=new int [3];
        // Example: pure red gives hue 0, saturation 100 and brightness 100. The +0.5 makes the int
        // cast round to nearest.
        t[0]=(int)(hsb[0]*360.0F+0.5);
        t[1]=(int)(hsb[1]*100.0F+0.5);
        t[2]=(int)(hsb[2]*100.0F+0.5);
        return t;
    }

    /** returns the currently selected color.*/

    public Color getColor() {
        return color;
    }

    public void setColor(Color c) {
        float[] f;
        int rgb;

        color=c;
        f = Color.RGBtoHSB( color.getRed(), color.getGreen(), color.getBlue(), null );
        // Round-tripping through HSB gives an opaque packed RGB int for both patches; the wheel
        // receives the hue in degrees.
        rgb = Color.HSBtoRGB( f[0], f[1], f[2] );
        hlp.setColor(rgb);
        setSpinners(f);
        wheel.setTheta( f[0]*360.0F+0.5);
        resultColor.setColor( rgb );
    }

    /**
     * Install the chooser for display.
     */
    public void installChooserPanel() {
        setLayout(new ColorChooserLayout());

        // The spinners start from the current color, so a color given to the constructor shows on
        // install.
        int[] t = getHSBColor();

        resultColor = new ColorPatch();
        resultColor.setBorder( UIManager.getBorder( "ColorChooser.selectedColorBorder" ) );

        hue = new Spinner(t[0],  "\u00b0 H");
        hue.setMinimum(0);
        hue.setMaximum(360);
        saturation = new Spinner(t[1],  "% S");
        saturation.setMinimum(0);
        saturation.setMaximum(100);
        brightness = new Spinner(t[2],  "% B" );
        brightness.setMinimum(0);
        brightness.setMaximum(100);


        hlp = new HueLightnessPatch( resultColor, hue, saturation, brightness );
        add(hlp);
        saturation.addAdjustmentListener(hlp);
        brightness.addAdjustmentListener(hlp);

        wheel = new ColorWheel( hlp, hue );
        hue.setWrap(true);
        add(wheel);
        add(resultColor);
        add(hue);
        add(saturation);
        add(brightness);

        // Color changes of the result patch are passed on as this panel's color changes.
        resultColor.addPropertyChangeListener(this);
    }

    public void uninstallChooserPanel() {
        // The listener comes off first. The fields are then nulled, so a setColor call after this
        // throws NullPointerException.
        resultColor.removePropertyChangeListener(this);

        setLayout(null);
        remove(hlp);
        remove(wheel);
        remove(resultColor);
        remove(hue);
        remove(saturation);
        remove(brightness);
        hlp = null;
        wheel = null;
        resultColor = null;
        brightness = null;
        saturation = null;
        hue = null;
    }

    public void propertyChange(PropertyChangeEvent e) {

        // Only "color" events from the result patch are forwarded, with the panel's color field as
        // the old value.
        if (e.getSource()==resultColor) {
            if (e.getPropertyName().equals("color")) {
                Color newC = (Color)e.getNewValue();
                fireColorPropertyChange(getColor(), newC);
            }
        }
    }

    /**
     * Each spinner gets its channel rounded as in getHSBColor: hue in degrees, saturation and
     * brightness in percent.
     */
    protected void setSpinners(float[] hsb) {
        float h = hue.getValue();
        float s = saturation.getValue();
        float b = brightness.getValue();

        if (h != hsb[0])
            hue.setValue((int)(hsb[0]*360.0F+0.5) );
        if (s != hsb[1])
            saturation.setValue((int)(hsb[1]*100.0F+0.5) );
        if (b != hsb[2])
            brightness.setValue((int)(hsb[2]*100.0F+0.5) );
    }
}
