// Stand-in for Symantec Visual Cafe symantec.itools.awt.shape.Rect: a transparent rectangle outline in the foreground colour
package symantec.itools.awt.shape;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.beans.PropertyVetoException;

public class Rect extends Component {
	// the rectangle is drawn as an outline only, so what lies under it stays visible;
	// a fill colour is accepted but not painted
	public void setFillColor(Color c) throws PropertyVetoException {
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		g.setColor(getForeground());
		g.drawRect(0, 0, d.width - 1, d.height - 1);
	}
}
