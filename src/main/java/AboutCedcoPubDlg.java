/*
 * Displays one image filling a dialog, with an invisible button over it that hides the dialog when
 * clicked. The constructor lays out fixed bounds, addNotify widens the window by its insets once,
 * and show stretches the window to almost the whole screen and refits the image panel before
 * displaying. Closing the window or clicking the button only hides it, so the same instance can be
 * shown again.
 */
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import symantec.itools.awt.ImagePanel;
import symantec.itools.awt.InvisibleButton;

public class AboutCedcoPubDlg extends Dialog {
	
	/**
	 * Guards addNotify so the inset shift is applied only once.
	 */
	boolean fComponentsAdjusted = false;
	ImagePanel imagePanel;
	InvisibleButton invisibleButton;

	public AboutCedcoPubDlg(Frame parent, boolean modal) {
		super(parent, modal);
		setLayout(null);
		setVisible(false);
		setSize(1016,712);
	    imagePanel = new ImagePanel();
	    try {
	    	imagePanel.setImageURL(symantec.itools.net.RelativeURL.getURL("About.GIF"));
	    } catch (java.net.MalformedURLException e) {
	    } catch (java.beans.PropertyVetoException e) {
	    }
	    try {
	    	imagePanel.setStyle(2);
	    } catch (java.beans.PropertyVetoException e) {
	    }
		imagePanel.setLayout(null);
		imagePanel.setBounds(0,0,1014,710);
		add(imagePanel);
		invisibleButton = new InvisibleButton();
		invisibleButton.setBounds(866,608,149,101);
		// The button belongs to the image panel, so its coordinates are panel-relative and the
		// shift in addNotify never moves it.
		imagePanel.add(invisibleButton);
		setTitle("About Brightleaf Publishing");
		
		SymWindow aSymWindow = new SymWindow();
		addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		invisibleButton.addActionListener(lSymAction);
	}
	 
	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.	 
		Dimension d = getSize();	 
		// Insets exist only once the peer is made here, which is why the size was read before this
		// call.
		super.addNotify();	 
		if (fComponentsAdjusted)		
			return;
		// Adjust components according to the insets	 
		setSize(insets().left + insets().right + d.width, 
			insets().top + insets().bottom + d.height);
		// Example: insets of 4, 23, 4, 4 (left, top, right, bottom) turn the 1016 by 712 design
		// into 1024 by 739 and move the image panel from 0,0 to 4,23.
		Component components[] = getComponents();	 
		for (int i = 0; i < components.length; i++) {		
			Point p = components[i].getLocation();		
			p.translate(insets().left, insets().top);
			components[i].setLocation(p);	 
		}
		fComponentsAdjusted = true;
	}
	
	public AboutCedcoPubDlg(Frame parent, String title, boolean modal) {
		this(parent, modal);
		setTitle(title);
	}
	
	public synchronized void show() {
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension l_screenDim = toolkit.getScreenSize();
		// The button goes one button size in from the screen's bottom-right corner; a 1024 by 768
		// screen puts the 149 by 101 button at 875,667.
		invisibleButton.setLocation(l_screenDim.width - invisibleButton.getSize().width, l_screenDim.height - invisibleButton.getSize().height);
		setSize(l_screenDim.width-7,l_screenDim.height-20);
		setLocation(0,0);
		// Resize components to fit in frame
		Insets l_insets = getInsets();
		Dimension l_size = getSize();
		// The panel must be refit here because the window size just changed.
		imagePanel.setBounds(l_insets.left,l_insets.top,l_size.width-l_insets.left-l_insets.right,l_size.height-l_insets.top-l_insets.bottom);
		super.show();
	}
	
	void Dialog1_WindowClosing(WindowEvent event) {
		hide();
	}
	class SymWindow extends WindowAdapter 	{
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			// Only closing events whose source is this dialog reach the handler.
			if (object == AboutCedcoPubDlg.this)
				Dialog1_WindowClosing(event);
		}
	}
	
	void invisibleButton_actionPerformed(ActionEvent event) {
		setVisible(false);
	}
	
	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == invisibleButton)
				invisibleButton_actionPerformed(event);
		}
	}	
	 
}
