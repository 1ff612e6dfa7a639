/*
 * Runs a dialog for choosing how addresses are sorted: by first name, last name or organization.
 * show loads the current sort type from the CalendarDataBase and checks the matching radio box.
 * The item listener copies the user's pick into sortType, and OK passes that value back through
 * setSort before hiding. Cancel and the window's close box hide the dialog without calling
 * setSort. Components are positioned in addNotify, where insets are known, and the dialog is
 * centered over its parent.
 */
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyVetoException;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCButton;

import symantec.itools.awt.BorderPanel;

public class SortDlg extends Dialog {
	JCButton cancelJCButton;
	JCButton okJCButton;
	Checkbox firstBtn;
	CheckboxGroup SortGroup;
	Checkbox lastBtn;
	Checkbox orgBtn;
	CheckboxGroup Group1;
	BorderPanel borderPanel1;

	/**
	 * One listener instance serves all three radio boxes and one serves both buttons; each handler
	 * tells its sources apart by checkbox state or event source.
	 */
	RadioBtnListener radioBtnListener = new RadioBtnListener();
	BtnListener btnListener = new BtnListener();
	CalendarDataBase m_calDataBase;
	/**
	 * The pending choice, one of the CalendarDataBase sort constants; it reaches the database only
	 * when OK is pressed.
	 */
	int sortType;
	
	/**
	 * Closing the window behaves like Cancel: it hides the dialog and does not store the pending
	 * choice.
	 */
	void Dialog1_WindowClosing (WindowEvent event) {
		hide ();
	}
	
	public SortDlg(Frame parent, boolean modal, CalendarDataBase cdb) {
		super(parent, modal);
		 
		m_calDataBase = cdb;
		
		// Positioning is absolute, and every bound is set later in addNotify.
		setLayout (null);
		setBackground (new Color (12632256));
		cancelJCButton = new JCButton ();
		cancelJCButton.addActionListener (btnListener);
		add (cancelJCButton);
		cancelJCButton.setTextList (new String[] {new String ("Cancel")});
		okJCButton = new JCButton ();
		okJCButton.addActionListener (btnListener);
		add (okJCButton);
		okJCButton.setTextList (new String[] {new String ("OK")});
		SortGroup = new CheckboxGroup ();
		firstBtn = new Checkbox ("First Name", SortGroup, false);
		firstBtn.addItemListener (radioBtnListener);
		add (firstBtn);
		lastBtn = new Checkbox ("Last Name", SortGroup, false);
		lastBtn.addItemListener (radioBtnListener);
		add (lastBtn);
		orgBtn = new Checkbox ("Organization", SortGroup, false);
		orgBtn.addItemListener (radioBtnListener);
		add (orgBtn);
		borderPanel1 = new BorderPanel();
		borderPanel1.setLayout(null);
		add(borderPanel1);
		try {
			borderPanel1.setLabel("Sort Addresses By");
		}
		catch (PropertyVetoException e) {}
		try {
			borderPanel1.setBevelStyle(0);
		}
		catch (PropertyVetoException e) {}
		setTitle("Sort Addresses");
		setResizable(false);

		//{{REGISTER_LISTENERS
        WindowListener lWindow = new Window ();
		addWindowListener (lWindow);
		//}}
	}
	
	public void addNotify() {
		super.addNotify ();
		
		// Insets are valid only after the peer exists, so the client area of 219 by 79 pixels is
		// padded by them here rather than in the constructor.
		resize (insets().left + insets ().right + 219, insets ().top + insets ().bottom + 79);
		
		//{{PRE_SET_INSETS
		cancelJCButton.reshape (insets ().left + 134, insets ().top + 37, 83, 30);
		okJCButton.reshape (insets ().left + 134, insets ().top + 4, 83, 30);
		SortGroup = new CheckboxGroup ();
		firstBtn.reshape (insets ().left + 21, insets ().top + 15, 91, 15);
		lastBtn.reshape (insets ().left + 21, insets ().top + 34, 91, 15);
		orgBtn.reshape (insets ().left + 21, insets ().top + 53, 91, 15);
		borderPanel1.reshape(insets().left + 1, insets().top - 6, 131, 85);
		Rectangle mb = getParent().bounds();   
		//}}

        //{{POST_SET_INSETS
        Rectangle frmB = bounds();
        // Centers over the parent. With the parent at x 100 and 600 wide and the dialog 230 wide,
        // x becomes 100 + (600 - 230) / 2 = 285.
        move (mb.x + (mb.width - frmB.width)/2,   
			  mb.y + (mb.height - frmB.height)/2);
		//}}

	}
	
	public SortDlg(Frame parent, String title, boolean modal, CalendarDataBase cdb) {
		this(parent, modal, cdb);
		setTitle(title);
	}
	
	/**
	 * Reloads the stored sort type on every show, so a choice left over from a cancelled visit is
	 * overwritten. Any value other than the three constants checks Last Name.
	 */
	public synchronized void show() {
		sortType = m_calDataBase.getSortType();
		switch (sortType) {
		case CalendarDataBase.SORTFIRST:
			firstBtn.setState(true);
			break;
		case CalendarDataBase.SORTLAST:
			lastBtn.setState(true);
			break;
		case CalendarDataBase.SORTORG:
			orgBtn.setState(true);
			break;
		default:
			lastBtn.setState(true);
			break;
		}
		okJCButton.requestFocus ();
		super.show();
	}
	
	class Window extends WindowAdapter {
		public void windowClosing (WindowEvent event) {
			Object object = event.getSource();
			if (object == SortDlg.this)
				Dialog1_WindowClosing (event);
		}
	}
	
	class RadioBtnListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
            // Reads all three boxes instead of the event item. Because they share SortGroup, at
            // most one is on, and the first one found on wins. If none is on, sortType keeps its
            // previous value.
            if(firstBtn.getState())
            	sortType = CalendarDataBase.SORTFIRST;
            else
	            if (lastBtn.getState())
    	        	sortType = CalendarDataBase.SORTLAST;
            	else
                	if (orgBtn.getState())
            			sortType = CalendarDataBase.SORTORG;
	    }
	}
	
	class BtnListener implements JCActionListener
	{
        public void actionPerformed(JCActionEvent e)
        {
            Object obj = e.getSource();
            // OK commits the pending value before hiding; the Cancel test below only hides.
            if (obj == okJCButton)
            {
				m_calDataBase.setSort(sortType);                
            	hide();
            }
            if (obj == cancelJCButton)
            	hide();
        }
	}

}
