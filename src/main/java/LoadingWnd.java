import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Window;

/**
 * Loading window displayed upon startup,
 * showing a "please wait" message
 */
public class LoadingWnd extends Window {

	/**
	 * Guards addNotify so the insets are added only once, even if the peer is created again.
	 */
	boolean fComponentsAdjusted = false;

	public LoadingWnd(Frame parent) {
		super(parent);
		setLayout(null);
		setSize(311,61);
		setBackground(new Color(8421504));
		label1 = new Label( "Please Wait. . . Loading", Label.CENTER);
		label1.setBounds(1,1,309,59);
		label1.setFont(new Font("Dialog", Font.BOLD, 14));
		label1.setBackground(new Color(12632256));
		add(label1);
	}

	/* Make all components appear on notification */
	public void addNotify() {
		// The size is read before the peer exists, so it is the client-area size that the insets
		// are then added to.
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

	/** Overridden so the window is centered on the screen when shown */
	public void setVisible(boolean b) {
		if (b) {
			Dimension screen_size = getToolkit().getScreenSize();
			// 155 and 30 are half of the 311 by 61 construction size, rounded down, so both must
			// change if setSize does.
			setLocation(screen_size.width / 2 - 155,
				screen_size.height / 2 - 30);
		}
		super.setVisible(b);
	}
	// label showing the loading message
	Label label1;
}
