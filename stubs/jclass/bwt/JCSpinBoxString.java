// Stand-in for KL Group JClass BWT jclass.bwt.JCSpinBoxString: a spin box whose arrows step through a list of strings.
package jclass.bwt;

public class JCSpinBoxString extends JCSpinBox {
	String[] list = new String[0];
	int position;

	public void setStringList(String[] l) {
		list = l;
		setPosition(position < l.length ? position : 0);	// the position is kept where the new list has it
	}

	public void setPosition(int p) {
		if (p < 0 || p >= list.length)
			return;	// a position outside the list is ignored
		position = p;
		text.setText(list[p]);
	}

	public String getText() {
		return text.getText();
	}

	public void setText(String s) {
		text.setText(s);
	}

	void step(int step) {
		if (position + step >= 0 && position + step < list.length)
			setPosition(position + step);
	}
}
