// Stand-in for KL Group JClass BWT jclass.bwt.JCSpinBox: a text field holding an int kept between minimum and maximum, with up and down arrows that step it and tell the JCSpinBoxListeners.
package jclass.bwt;

import java.awt.*;
import java.util.Vector;

public class JCSpinBox extends Panel {
	JCTextField text = new JCTextField();
	JCArrowButton up = new JCArrowButton(this, 1), down = new JCArrowButton(this, -1);
	int min = 0, max = Integer.MAX_VALUE, value;
	Vector listeners = new Vector();

	public JCSpinBox() {
		setLayout(new BorderLayout());
		Panel arrows = new Panel(new GridLayout(2, 1));
		arrows.add(up);
		arrows.add(down);
		add("Center", text);
		add("East", arrows);
	}

	public void setMinimum(int m) {
		min = m;
		getIntValue();
	}

	public void setMaximum(int m) {
		max = m;
		getIntValue();
	}

	public void setIntValue(int v) {
		value = Math.max(min, Math.min(max, v));
		text.setText(String.valueOf(value));
	}

	// Takes what was typed into the field, kept within minimum and maximum.
	public int getIntValue() {
		try {
			value = Integer.parseInt(text.getText().trim());
		} catch (NumberFormatException e) {
		}
		setIntValue(value);
		return value;
	}

	public void addSpinBoxListener(JCSpinBoxListener l) {
		listeners.addElement(l);
	}

	public JCTextField getTextField() {
		return text;
	}

	public JCArrowButton getIncrementArrow() {
		return up;
	}

	void step(int step) {
		setIntValue(getIntValue() + step);
	}

	void spin(int step) {
		JCSpinBoxEvent e = new JCSpinBoxEvent(this);
		for (int i = 0; i < listeners.size(); i++)
			((JCSpinBoxListener)listeners.elementAt(i)).spinBoxChangeBegin(e);
		step(step);
		for (int i = 0; i < listeners.size(); i++)
			((JCSpinBoxListener)listeners.elementAt(i)).spinBoxChangeEnd(e);
	}
}
