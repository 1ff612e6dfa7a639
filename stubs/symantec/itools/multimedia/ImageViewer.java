// Stand-in for Symantec Visual Cafe symantec.itools.multimedia.ImageViewer: a transparent component drawing an Image, or the image at a URL
package symantec.itools.multimedia;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.beans.PropertyVetoException;
import java.net.URL;

public class ImageViewer extends Component {
	Image image;
	int style;	// 2 scales the image to fit, any other draws it at its own size top left

	public void setImage(Image i) throws PropertyVetoException {
		image = i;
		repaint();
	}

	public void setImageURL(URL u) throws PropertyVetoException {
		setImage(u == null ? null : Toolkit.getDefaultToolkit().getImage(u));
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
	}
}
