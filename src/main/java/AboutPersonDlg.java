/*
 * Shows an about page for the given theme as HTML in a browser component, with an OK button below
 * it, sized to 80 percent of the screen and centred. The constructor builds both components and
 * loads about/<fileStr>.html through setHTML; addNotify then sizes the window once and
 * resizeComponents lays out both children from the window bounds, while setVisible(true)
 * recomputes the same size to centre the window. Pressing OK, pressing Enter on it or closing the
 * window all go through setVisible(false), which only hides.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import sunw.hotjava.bean.HotJavaBrowserBean;

public class AboutPersonDlg extends Dialog {
	private Theme theme = null;
	boolean fComponentsAdjusted = false;
	Button btnOK;
	HotJavaBrowserBean textDisplay;
	
	public AboutPersonDlg(Frame parent, boolean modal, Theme theme) {
		super(parent, modal);
		this.theme = theme;
		setLayout(null);
		setVisible(false);
		setSize(570,433);
		btnOK = new Button();
		btnOK.setLabel("OK");
		btnOK.setBounds(240,408,100,40);
		btnOK.setBackground(new Color(12632256));
		add(btnOK);
		textDisplay = new HotJavaBrowserBean();
		textDisplay.setBounds(12,12,540,372);
		add(textDisplay);
		
		setTitle("About");
		
		SymWindow aSymWindow = new SymWindow();
		addWindowListener(aSymWindow);
		SymKey aSymKey = new SymKey();
		btnOK.addKeyListener(aSymKey);
		SymAction lSymAction = new SymAction();
		btnOK.addActionListener(lSymAction);
		
		setHTML(theme);
		
		btnOK.requestFocus();
	}
	
	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();
		
		super.addNotify();
		
		if (fComponentsAdjusted)
			return;
		// Size the dialog to 80% of the screen
		Dimension l_screenDim = getToolkit().getScreenSize();
		// The 20 percent part is truncated to an int: a 1024 by 768 screen gives 1024-204=820 by
		// 768-153=615.
		setSize(l_screenDim.width-(int)(l_screenDim.width*0.2), l_screenDim.height-(int)(l_screenDim.height*0.2));
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets().left, insets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
		// resizeComponents sets both children's bounds outright, replacing the shift the loop just
		// applied.
		resizeComponents();
	}
	
	public AboutPersonDlg(Frame parent, String title, boolean modal, Theme theme) {
		this(parent, modal, theme);
		setTitle(title);
	}
	
	public void setVisible(boolean b) {
		if (b) {
			Dimension l_screenDim = getToolkit().getScreenSize();
			int dialogWidth = l_screenDim.width-(int)(l_screenDim.width*0.2);
			int dialogHeight = l_screenDim.height-(int)(l_screenDim.height*0.2);
			// Uses the same size formula as addNotify so the centring matches; 820 by 615 on a
			// 1024 by 768 screen puts the window at 102,77.
			setLocation(l_screenDim.width/2-(dialogWidth/2),l_screenDim.height/2-(dialogHeight/2));
		}
		super.setVisible(b);
	}
	
	public void setHTML(Theme theme) {
		String resourcePath = "about/" + theme.fileStr + ".html";
		
		try {
			// On a malformed URL the exception is dropped and no document is set.
			textDisplay.setDocumentURL(symantec.itools.net.RelativeURL.getURL(resourcePath));
		} catch (java.net.MalformedURLException ex) {}
	}
	
	void Dialog1_WindowClosing(WindowEvent event) {
		setVisible(false);
	}
	
	public void resizeComponents() {
		Dimension dimensions = this.getSize();
		Rectangle rect = this.getBounds();
		
		// Positions use the full window bounds, insets included; at 820 by 615 the text area is
		// 780 by 500 at 20,39 and the 100 by 40 button sits at 360,565.
		int textLeft = 20;
		int textTop = 39;
		int textWidth = rect.width-40;
		int textHeight = rect.height-115;
		
		textDisplay.reshape(textLeft,textTop,textWidth,textHeight);
		
		int buttonLeft = (rect.width/2)-50;
		int buttonTop = rect.height-50;
		
		btnOK.reshape(buttonLeft,buttonTop,100,40);
	}
	
	
	class SymWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == AboutPersonDlg.this)
				Dialog1_WindowClosing(event);
		}
	}
	
	void btnOK_MouseClicked(MouseEvent event) {
		setVisible(false);
	}
	
	void btnOK_KeyPressed(KeyEvent event) {
		setVisible(false);
	}
	
	void btnOK_ActionPerformed(ActionEvent event) {
		setVisible(false);
	}
	
	class SymKey extends KeyAdapter {
		public void keyPressed(KeyEvent event) {
			Object object = event.getSource();
			// Only the Enter key character closes the dialog; other keys on the button are ignored
			// here.
			if (object == btnOK && event.getKeyChar()=='\n')
				btnOK_KeyPressed(event);
		}
	}
	
	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnOK)
				btnOK_ActionPerformed(event);
		}
	}
}
