// Stand-in for Symantec Visual Cafe symantec.itools.awt.ImagePanel: a panel drawing the image at its URL behind its children
package symantec.itools.awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.beans.PropertyVetoException;
import java.net.URL;

public class ImagePanel extends Panel {
	Image image;
	int style;	// 2 scales the image to fit, any other draws it at its own size top left

	public void setImageURL(URL u) throws PropertyVetoException {
		image = u == null ? null : Toolkit.getDefaultToolkit().getImage(u);
		repaint();
	}

	public void setStyle(int s) throws PropertyVetoException {
		style = s;
		repaint();
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		if (image != null && style == 2)
			g.drawImage(image, 0, 0, d.width, d.height, this);
		else if (image != null)
			g.drawImage(image, 0, 0, this);
		super.paint(g);
	}
}
