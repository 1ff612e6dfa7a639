/*
 * Shows a borderless splash window whose 500 by 283 image panel displays Logo.jpg, with the URL
 * resolved through RelativeURL. show centers the window on the screen. addNotify enlarges the
 * window by its insets once and shifts every child by the top-left inset.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.beans.PropertyVetoException;
import java.net.MalformedURLException;

import symantec.itools.awt.ImagePanel;
import symantec.itools.net.RelativeURL;

public class SplashWnd extends java.awt.Window {
	boolean fComponentsAdjusted = false;

	ImagePanel imagePanel;

	public SplashWnd(Frame parent) {
		super(parent);
		setLayout(null);
		setVisible(false);
		setSize(500, 283);
		imagePanel = new ImagePanel();
		// A malformed URL or a vetoed property is ignored; the window still shows, just without
		// the image.
		try {
			imagePanel.setImageURL(RelativeURL.getURL("Logo.jpg"));
		} catch( MalformedURLException e) {
		} catch( PropertyVetoException e) {};
		try {
			imagePanel.setStyle(3);
		} catch( PropertyVetoException e) {};
		imagePanel.setLayout(null);
		imagePanel.setBounds(0,0,500,283);
		add(imagePanel);
	}
	
	public void show(){
		super.show();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		resize(imagePanel.getSize().width, imagePanel.getSize().height);
		// Example: on a 1024 by 768 screen, the 500 by 283 panel lands at (262, 242).
		move(( screen.width - imagePanel.getSize().width)/2, ( screen.height - 
			imagePanel.getSize().height)/2);
	}

	public void addNotify(){
		Dimension size = getSize();
		super.addNotify();
		// The flag stops a second addNotify from growing the window and shifting the children
		// again.
		if( fComponentsAdjusted)
			return;
		setSize(insets().left+insets().right+size.width,insets().top+insets() .bottom+size.height);
		Component[] components = this.getComponents();
		for( int i = 0; i < components.length; ++i ){
			Point p = components[i].getLocation();
			p.translate(insets().left,insets().top);
			components[i].setLocation(p);
		}
    	fComponentsAdjusted = true;
	}
}
