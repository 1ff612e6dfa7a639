/*
 * Lets the user pick a colour with three 0 to 255 sliders, one per RGB channel, beside a swatch
 * that shows the current colour. installChooserPanel builds the sliders from the stored colour and
 * only then registers this panel as their listener. Each slider change reaches stateChanged, which
 * rebuilds the colour, repaints the swatch and fires a colour property change. setColor works only
 * through the sliders, so installChooserPanel must have run first.
 */
package com.sun.java.swing.plaf.basic;

import com.sun.java.swing.plaf.basic.ColorChooserPanel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.Serializable;

public
class BasicRGBChooserPanel extends ColorChooserPanel
       implements ChangeListener, Serializable
{
  /**
   * Current colour: installChooserPanel reads it for the initial slider positions, and each slider
   * change replaces it.
   */
  protected Color color = Color.red;

  protected JSlider redSlider;
  protected JSlider greenSlider;
  protected JSlider blueSlider;

  protected JPanel resultColor;

  String redString = "Red";
  String greenString = "Green";
  String blueString = "Blue";

  public BasicRGBChooserPanel()
  {
    super();
  }

  /**
   * Only stores the colour; the sliders and swatch are not created until installChooserPanel.
   */
  public BasicRGBChooserPanel(Color color)
  {
    super();
    this.color = color;
  }

  /**
   * Does not assign color directly: each setValue that moves a slider fires stateChanged, which
   * updates color one channel at a time. Before installChooserPanel the sliders are null, so this
   * throws NullPointerException.
   */
  public void setColor(Color color)
  {
    redSlider.setValue(color.getRed());
    greenSlider.setValue(color.getGreen());
    blueSlider.setValue(color.getBlue());
  }

  public Color getColor()
  {
    return color;
  }

  public void installChooserPanel()
  {
    setLayout(new BorderLayout());

    resultColor = new JPanel() {
      public Dimension getPreferredSize()
      {
        return new Dimension(30, 45);
      }
    };
    JPanel panel = new JPanel();
    panel.add(resultColor);
    resultColor.setBackground(color);
    add(resultColor, BorderLayout.CENTER);

    panel = new JPanel();
    panel.setLayout(new ColumnLayout());
    add(panel, BorderLayout.WEST);

    redSlider = new JSlider(JSlider.HORIZONTAL, 0, 255, color.getRed());
    // Over 0..255, a major spacing of 85 gives labelled ticks at 0, 85, 170 and 255, and a minor
    // spacing of 17 splits the range into 15 steps.
    redSlider.setMajorTickSpacing(85);
    redSlider.setMinorTickSpacing(17);
    redSlider.setPaintTicks(true);
    redSlider.setPaintLabels(true);
    JPanel tmpPanel = new JPanel();
    JLabel redLabel = new JLabel("Red");
    tmpPanel.add(redLabel);
    tmpPanel.add(redSlider);
    panel.add(tmpPanel);

    greenSlider = new JSlider(JSlider.HORIZONTAL, 0, 255, color.getGreen());
    greenSlider.setMajorTickSpacing(85);
    greenSlider.setMinorTickSpacing(17);
    greenSlider.setPaintTicks(true);
    greenSlider.setPaintLabels(true);
    tmpPanel = new JPanel();
    JLabel greenLabel = new JLabel("Green");
    tmpPanel.add(greenLabel);
    tmpPanel.add(greenSlider);
    panel.add(tmpPanel);

    blueSlider = new JSlider(JSlider.HORIZONTAL, 0, 255, color.getBlue());
    blueSlider.setMajorTickSpacing(85);
    blueSlider.setMinorTickSpacing(17);
    blueSlider.setPaintTicks(true);
    blueSlider.setPaintLabels(true);
    tmpPanel = new JPanel();
    JLabel blueLabel = new JLabel("Blue");
    tmpPanel.add(blueLabel);
    tmpPanel.add(blueSlider);
    panel.add(tmpPanel);

    // Give all three labels the width of the widest one so the sliders line up
    int maxWidth = Math.max(
    Math.max(
    redLabel.getPreferredSize().width,
    greenLabel.getPreferredSize().width),
    blueLabel.getPreferredSize().width);
    redLabel.setPreferredSize(new Dimension(maxWidth, redLabel.getPreferredSize().height));
    greenLabel.setPreferredSize(new Dimension(maxWidth, greenLabel.getPreferredSize().height));
    blueLabel.setPreferredSize(new Dimension(maxWidth, blueLabel.getPreferredSize().height));

    // Adds the slider column and the swatch in both directions, so the swatch's 30 by 45 preferred
    // size is added on top of the column's size.
    setPreferredSize(new Dimension(panel.getPreferredSize().width + resultColor.getPreferredSize().width, panel.getPreferredSize().height + resultColor.getPreferredSize().height));

    // Listeners are attached last, so building the sliders with their initial values does not call
    // stateChanged; only later value changes reach it.
    redSlider.addChangeListener(this);
    greenSlider.addChangeListener(this);
    blueSlider.addChangeListener(this);
  }

  public void uninstallChooserPanel()
  {
    // After this, setColor cannot be used until installChooserPanel runs again.
    redSlider = null;
    greenSlider = null;
    blueSlider = null;
  }

  public void stateChanged(ChangeEvent e)
  {
    if (e.getSource() instanceof JSlider) {
      JSlider s = (JSlider) e.getSource();
      Color oldValue = color;

      // Only the moved slider's channel comes from that slider; the other two come from the
      // current colour, so every channel stays within the sliders' 0..255 bounds.
      if (s == redSlider) {
 color = new Color( redSlider.getValue(), color.getGreen(), color.getBlue());
      } else if (s == greenSlider) {
 color = new Color( color.getRed(), greenSlider.getValue(), color.getBlue());
      } else if (s == blueSlider) {
 color = new Color( color.getRed(), color.getGreen(), blueSlider.getValue());
      }

      resultColor.setBackground(color);
      resultColor.repaint();

      // Listeners receive both the previous colour and the new one.
      fireColorPropertyChange(oldValue, color);
    }
  }
}
