/*
 * Dialog that shows 32 icon images from a CalendarDataBase as buttons in a 4 by 8 grid inside a
 * labelled border panel, with a Cancel button below. The constructor creates the buttons and sets
 * each icon button's action command to its index as a string. addNotify runs when the peer is
 * created; it sizes the dialog from its insets, places every component, centres the dialog over
 * its parent and attaches the close handler. A click on any button, icon or Cancel, hides and
 * disposes the dialog.
 */
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCButton;

import symantec.itools.awt.BorderPanel;

public class IconDlg extends Dialog
{
    /**
     * Index i here matches image i of db.iconImg and the action command String.valueOf(i).
     */
    JCButton[] iconJCBtn = new JCButton[32];
    BorderPanel borderPanel;
	JCButton cancelJCButton;
	int iconNumber;
	BtnLsn btnLsn = new BtnLsn();

	void Dialog1_WindowClosing(WindowEvent event)
	{
		hide();
	}

	public IconDlg(Frame parent, boolean modal, CalendarDataBase db)
	{
		super(parent, modal);

		for (int i=0;i<32;++i){
			// db.iconImg must hold at least 32 images, or this loop throws
			// ArrayIndexOutOfBoundsException.
			iconJCBtn[i] = new JCButton(db.iconImg[i]);
			iconJCBtn[i].addActionListener(btnLsn);
			iconJCBtn[i].setActionCommand(String.valueOf(i));
			iconJCBtn[i].setHighlightThickness(1);
			iconJCBtn[i].setShadowThickness(1);
			add(iconJCBtn[i]);
		}
		borderPanel  = new BorderPanel();
		borderPanel.setLayout(null);
		add(borderPanel);

		try { borderPanel.setLabel("Icons"); } catch (PropertyVetoException e) { }
		try { borderPanel.setAlignStyle(0); } catch (PropertyVetoException e) { } 
		try { borderPanel.setPaddingTop(1); } catch (PropertyVetoException e) { }
		try { borderPanel.setPaddingBottom(1); } catch (PropertyVetoException e) { }
		try { borderPanel.setPaddingLeft(1); } catch (PropertyVetoException e) { }
		try { borderPanel.setPaddingRight(1); } catch (PropertyVetoException e) { }
		try { borderPanel.setBevelStyle(0); } catch (PropertyVetoException e) { }

		cancelJCButton = new JCButton();
		cancelJCButton.addActionListener(btnLsn);
		cancelJCButton.setText("Cancel");
		add(cancelJCButton);
	}

	public void addNotify()
	{
		super.addNotify();
		setLayout(null);
		// The client area is fixed at 286x193; the insets are added so the window decorations do
		// not eat into it.
		resize(insets().left + insets().right + 286,insets().top + insets().bottom + 193);
		setBackground(new Color(12632256));
		borderPanel.reshape(insets().left + 6,insets().top + 3,279,155);
		int cnt=0;
		// Lay the icon buttons out in a 4 x 8 grid
		for (int i=0;i<4;++i){
			for (int j=0;j<8;++j){
				// Buttons are 35 px wide on a 34 px pitch, so neighbours overlap by one pixel.
				// Example: cnt 9 is row 1, column 1, placed at (left+43, top+52).
				iconJCBtn[cnt++].reshape(insets().left + 9 + (j*34),insets().top + 18 + (i*34),35,35);
			}
		}
		cancelJCButton.reshape(insets().left + 102,insets().top + 164,90,26);

		// add code to center dialog
		Rectangle parentBound = getParent().bounds();
		Rectangle thisBound = this.bounds();
		this.move(parentBound.x + ((parentBound.width - thisBound.width)/2),
				  parentBound.y + ((parentBound.height - thisBound.height)/2));

		setTitle("Select Icon");

		Window aWindow = new Window();
		this.addWindowListener(aWindow);
	}

	public IconDlg(Frame parent, String title, boolean modal, CalendarDataBase db)
	{
		this(parent, modal, db);
		setTitle(title);
	}

	public synchronized void show()
	{
		super.show();
	}

	/**
	 * Inside IconDlg the name Window refers to this adapter, not java.awt.Window.
	 */
	class Window extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == IconDlg.this)
				Dialog1_WindowClosing(event);
		}
	}

	class BtnLsn implements JCActionListener
	{
	    public void actionPerformed(JCActionEvent event)
		{
	        JCButton source = (JCButton) event.getSource();
	        
			if (source == cancelJCButton)
				{
				setVisible(false);
				dispose();
				return;
				}

			setVisible(false);
			dispose();
		}  
	}
}
