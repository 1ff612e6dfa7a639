/*
 * An AWT dialog titled "Movie" that holds only an OK button at fixed bounds. Pressing OK or the
 * window close box hides the dialog without disposing it. Once the native peer exists, addNotify
 * enlarges the dialog by its insets and shifts the children inward. Each time the dialog is shown,
 * setVisible centers it over its parent.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class MovieDlg extends Dialog {
	/**
	 * Set after the first inset adjustment so that a repeated addNotify does not grow the dialog
	 * or shift its components a second time.
	 */
	boolean fComponentsAdjusted = false;

	public MovieDlg(Frame parent, boolean modal) {
		super(parent, modal);
		setLayout(null);
		setSize(329,292);
		setBackground(new Color(12632256));
		okButton = new Button();
		okButton.setLabel("OK");
		okButton.setBounds(124,253,81,34);
		okButton.setBackground(new Color(12632256));
		add(okButton);
		setTitle("Movie");
		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
	}

	/* Make all components appear on notification */
	public void addNotify() {
		// The size is read before super.addNotify because the insets are only real once the peer
		// exists.
		Dimension size = getSize();
		super.addNotify();
		if (fComponentsAdjusted) return;

		// Adjust components according to the insets and offset
		setSize(insets().left + insets().right + size.width, 
			insets().top + insets().bottom + size.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets().left, insets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	public MovieDlg(Frame parent, String title, boolean modal) {
		this(parent, modal);
		setTitle(title);
	}
	public void setVisible(boolean b) {
		if (b) {
			// Parent at x=100 and 400 wide with the 329-wide dialog gives x = 100 + 71/2 = 135
			// (integer division); y is derived the same way.
			Rectangle bounds = getParent().getBounds();
			Rectangle abounds = getBounds();
			setLocation(bounds.x + (bounds.width - abounds.width) / 2,
				bounds.y + (bounds.height - abounds.height) / 2);
		}
		super.setVisible(b);
	}

	class SymWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == MovieDlg.this)
				Dialog1_WindowClosing(event);
		}
	}

	/**
	 * Reached only through SymWindow when the source is this dialog; hiding keeps the instance
	 * reusable.
	 */
	void Dialog1_WindowClosing(WindowEvent event) {
		 setVisible(false);	// hide the Dialog
	}

	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == okButton)
				okButton_ActionPerformed(event);
		}
	}

	void okButton_ActionPerformed(java.awt.event.ActionEvent event) {
		setVisible(false);	// hide the Dialog
	}

	Button okButton;
}
