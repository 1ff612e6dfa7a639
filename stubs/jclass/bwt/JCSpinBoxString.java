// Stand-in for KL Group JClass BWT jclass.bwt.JCSpinBoxString: a spin box whose arrows step through a list of strings.
package jclass.bwt;

public class JCSpinBoxString extends JCSpinBox {
	String[] list = new String[0];
	int position;

	public void setStringList(String[] l) {
		list = l;
		setPosition(0);
	}

	public void setPosition(int p) {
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
