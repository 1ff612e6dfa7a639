import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCButton;
import jclass.bwt.JCSeparator;

import symantec.itools.awt.WrappingLabel;
import symantec.itools.multimedia.ImageViewer;

public class AboutDlg extends Dialog {
	
	/**
	 * True after addNotify has shifted all children by the insets; stops a later addNotify from
	 * shifting them again.
	 */
	boolean fComponentsAdjusted = false;
	ImageViewer imageViewer1;
	JCButton jCButton1;
	WrappingLabel label1;
	Label label2;
	Label label3;
	Label label4;
	Label label5;
	Label label6;
	JCSeparator jCSeparator1;
	WrappingLabel wrappingLabel1;
	JCSeparator jCSeparator2;
	Label label7;
	Label label7a;
	JCSeparator jCSeparator3;
	WrappingLabel wrappingLabel2;
	JCSeparator jCSeparator4;
	Label label8;
	ScrollPane scrollPane1;
	Panel namePanel;
	/**
	 * l3 and l6 are created only for one product name and stay null otherwise, while l1, l2, l4
	 * and l5 are always created.
	 */
	Label l1,l2,l3,l4,l5,l6;

	public AboutDlg(Frame parent, boolean modal, Theme theme) {
		super(parent, modal);
		setLayout(null);
		setVisible(false);
		setSize(361,451);
		setBackground(new Color(12632256));
	    imageViewer1 = new ImageViewer();
	    try {
	    	// A malformed URL or vetoed change is swallowed, leaving the viewer without the logo
	    	// while construction carries on.
	    	imageViewer1.setImageURL(symantec.itools.net.RelativeURL.getURL("images/Cedlogo.GIF"));
	    } catch (java.net.MalformedURLException e) {
	    } catch (java.beans.PropertyVetoException e) {
	    }
	    try {
	    	imageViewer1.setStyle(3);
	    } catch (java.beans.PropertyVetoException e) {
	    }
		imageViewer1.setBounds(-1,0,88,96);
		add(imageViewer1);
		jCButton1 = new JCButton();
		jCButton1.setLabel("OK");
		jCButton1.setInsets(new Insets(0, 5, 0, 5));
		jCButton1.setArmLabel("");
		jCButton1.setBounds(268,12,77,33);
		jCButton1.setFont(new Font("Dialog", Font.BOLD, 12));
		add(jCButton1);
		label1 = new WrappingLabel();
		label1.setBounds(102,16,156,18);
		label1.setFont(new Font("Dialog", Font.BOLD, 12));
		add(label1);
		label2 = new Label("Version 2.0");
		label2.setBounds(102,38,79,16);
		add(label2);
		label3 = new Label("Copyright " + new String(new char[] {(char)169}) + " 1998. All rights reserved. Brightleaf" + new String(new char[] {(char)174}) + " Publishing Company.");
		label3.setBounds(14,101,329,14);
		label3.setFont(new Font("Dialog", Font.PLAIN, 11));
		add(label3);
		label4 = new Label("Harbor Lane Holdings, Inc., Lakeside 00000.");
		label4.setBounds(64,119,228,14);
		label4.setFont(new Font("Dialog", Font.PLAIN, 11));
		add(label4);
		label5 = new Label("http://www.brightleaf.example");
		label5.setBounds(120,137,116,14);
		label5.setFont(new Font("Dialog", Font.PLAIN, 11));
		add(label5);
		label6 = new Label("", Label.CENTER);
		label6.setBounds(13,155,329,15);
		label6.setFont(new Font("Dialog", Font.PLAIN, 11));
		add(label6);
		jCSeparator1 = new JCSeparator();
		jCSeparator1.setInsets(new Insets(0, 0, 0, 0));
		jCSeparator1.setShadowThickness(1);
		jCSeparator1.setBounds(8,173,340,6);
		add(jCSeparator1);
		wrappingLabel1 = new WrappingLabel();
		try {
			wrappingLabel1.setText("No Part of this calendar may be reproduced in any form or by electronic or mechanical means, including information storage and retrieval systems, without permission in writing from the publisher, except by a reviewer who may quote brief passages in review.");
		} catch (java.beans.PropertyVetoException e) {
		}
		try {
			wrappingLabel1.setAlignStyle(1);
		} catch (java.beans.PropertyVetoException e) {
		}
		wrappingLabel1.setBounds(11,186,332,57);
		wrappingLabel1.setFont(new Font("Dialog", Font.PLAIN, 11));
		wrappingLabel1.setForeground(new Color(16711680));
		add(wrappingLabel1);
		jCSeparator2 = new JCSeparator();
		jCSeparator2.setInsets(new Insets(0, 0, 0, 0));
		jCSeparator2.setShadowThickness(1);
		jCSeparator2.setBounds(8,249,340,6);
		add(jCSeparator2);
		// label7 and label7a start empty and overlap by 11 pixels vertically; they get text, and
		// for one product new bounds, only in the product branches below.
		label7 = new Label("", Label.CENTER);
		label7.setBounds(13,260,330,21);
		label7.setFont(new Font("Dialog", Font.PLAIN, 14));
		add(label7);
		label7a = new Label("", Label.CENTER);
		label7a.setBounds(13,270,330,21);
		label7a.setFont(new Font("Dialog", Font.PLAIN, 14));
		add(label7a);
		jCSeparator3 = new JCSeparator();
		jCSeparator3.setInsets(new Insets(0, 0, 0, 0));
		jCSeparator3.setShadowThickness(1);
		jCSeparator3.setBounds(7,285,340,6);
		add(jCSeparator3);
		wrappingLabel2 = new WrappingLabel();
		try {
			wrappingLabel2.setText("Every effort has been made to ensure the accuracy of the information contained herein.  However, Brightleaf" + new String(new char[] {(char)174}) + " Publishing Company disclaims all liability in connection with the use of this information.");
		} catch (java.beans.PropertyVetoException e) {
		}
		try {
			wrappingLabel2.setAlignStyle(1);
		} catch (java.beans.PropertyVetoException e) {
		}
		wrappingLabel2.setBounds(6,293,343,46);
		wrappingLabel2.setFont(new Font("Dialog", Font.PLAIN, 11));
		wrappingLabel2.setForeground(new Color(16711680));
		add(wrappingLabel2);
		jCSeparator4 = new JCSeparator();
		jCSeparator4.setInsets(new Insets(0, 0, 0, 0));
		jCSeparator4.setShadowThickness(1);
		jCSeparator4.setBounds(8,341,340,6);
		add(jCSeparator4);
		label8 = new Label("Developed by:");
		label8.setBounds(5,348,82,16);
		add(label8);

		// Credit lines stack in 15-pixel steps from y 350, all centred across the same 330-pixel
		// width.
		l1 = new Label("- QUILLWORKS -", Label.CENTER);
		l1.setBounds(13,350,330,21);
		l1.setFont(new Font("Dialog", Font.BOLD, 12));
		add(l1);

		l2 = new Label("100 Example Way, Springfield 00000", Label.CENTER);
		l2.setBounds(13,365,330,21);
		l2.setFont(new Font("Dialog", Font.PLAIN, 12));
		add(l2);

		l4 = new Label("Voice 555.0100   Fax 555.0199", Label.CENTER);
		l4.setBounds(13,380,330,21);
		l4.setFont(new Font("Dialog", Font.PLAIN, 12));
		add(l4);

		l5 = new Label("http://www.quillworks.example", Label.CENTER);
		l5.setBounds(13,395,330,21);
		l5.setFont(new Font("Dialog", Font.PLAIN, 12));
		add(l5);
		
		// Two more credit lines continue the stack at 415 and 430 only for this product; the last
		// one's bottom edge reaches 451, the design height before insets are added.
		if (theme.productNameStr.equals("Varga Calendar")) {
			l3 = new Label("- BRIGHTLEAF -", Label.CENTER);
			l3.setBounds(13,415,330,21);
			l3.setFont(new Font("Dialog", Font.BOLD, 12));
			add(l3);
			
			l6 = new Label("- Alex Morgan -", Label.CENTER);
			l6.setBounds(13,430,330,21);
			l6.setFont(new Font("Dialog", Font.PLAIN, 12));
			add(l6);
		}

		setTitle("About");
		
		SymWindow aSymWindow = new SymWindow();
		addWindowListener(aSymWindow);
		SymJCAction lSymJCAction = new SymJCAction();
		jCButton1.addActionListener(lSymJCAction);
		
		label6.setText(theme.emailStr);
		
		// equals is called on productNameStr, so a null product name already throws at the first
		// check above; a name matching neither branch leaves label1 and both image-credit labels
		// without text.
		if (theme.productNameStr.equals("Riven")) {
			try {
				label1.setText("Riven Calendar");
			} catch (java.beans.PropertyVetoException e) {
			}
			
			// Only one credit line is needed, so label7a is hidden and label7 keeps its default
			// position.
			label7a.setVisible(false);
			label7.setText("All images (c) 1997 Cyan, Inc.  All rights reserved.");
		} else if (theme.productNameStr.equals("Varga Calendar")) {
			try {
				label1.setText("Varga Girl 1940s Pinups Calendar");
			} catch (java.beans.PropertyVetoException e) {
			}
			
			// The longer title takes two lines, so label1 doubles to 36 pixels high and label2
			// moves down 18 pixels to y 56 to stay clear of it.
			label1.setBounds(102,16,156,36);
			label2.setBounds(102,56,79,16);
			
			label7.setFont(new Font("Dialog", Font.PLAIN, 10));
			label7a.setFont(new Font("Dialog", Font.PLAIN, 10));
			
			// 10-point text lets both credit lines fit in 15-pixel rows at 255 and 270, ending at
			// 285 where jCSeparator3 starts.
			label7.setBounds(13,255,330,15);
			label7a.setBounds(13,270,330,15);
			
			label7.setText("All images (c) 1940, 1941, 1942, 1943, 1944, 1945, 1947,");
			label7a.setText("1999 Hearst Communications, Inc.  All rights reserved.");
		}
	}
	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();
		
		super.addNotify();
		
		// Insets are known only after the parent's addNotify has made the peer, hence the size
		// read before it.
		if (fComponentsAdjusted)
			return;
		// Adjust components according to the insets
		setSize(insets().left + insets().right + d.width, insets().top + insets().bottom + d.height);
		// The window has grown by the insets so the 361 by 451 design area stays whole; each child
		// now moves right and down by the left and top inset to match.
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets().left, insets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}
	
	public AboutDlg(Frame parent, String title, boolean modal, Theme theme) {
		this(parent, modal, theme);
		setTitle(title);
	}
	
	public synchronized void show() {
		// Centres on the parent using the current size; a parent at 100,50 sized 800 by 600 and a
		// 361 by 451 dialog give 319,124, since 149/2 truncates to 74.
		Rectangle rectParent = getParent().bounds();
		Rectangle rect = bounds();
		move(rectParent.x + ((rectParent.width - rect.width) / 2), rectParent.y + ((rectParent.height - rect.height) / 2));
		
		super.show();
	}
	
	void jCButton1_actionPerformed(JCActionEvent event) {
		setVisible(false);
	}
	
	void Dialog1_WindowClosing(WindowEvent event) {
		hide();
	}
	
	class SymWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == AboutDlg.this)
				Dialog1_WindowClosing(event);
		}
	}
	
	
	class SymJCAction implements jclass.bwt.JCActionListener {
		public void actionPerformed(JCActionEvent event) {
			Object object = event.getSource();
			if (object == jCButton1)
				jCButton1_actionPerformed(event);
		}
	}
}
