/*
 * Edits calendar preferences in an AWT dialog: which holiday set to show, colored weekends in the
 * weekly and monthly views, the first weekday, arrow sounds, moon phases, and four user-defined
 * event slots, each an icon and a label. The constructor builds the controls and a separate icon
 * picker; addNotify fills the controls once from the database's stored Preferences, then positions
 * them by hand and centers the dialog. Pressing a slot's icon button records the slot in
 * curBtnIndex and shows the picker, whose buttons update that slot's working icon index. OK copies
 * every control into a new Preferences, stores it, closes, and redraws whichever calendar windows
 * are open; Cancel only closes.
 */
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.Vector;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCButton;

import symantec.itools.awt.BorderPanel;

public class PreferencesDlg extends Dialog {

	///////////////////////////////////////////////////////////////////////////
	// Instance variables
	///////////////////////////////////////////////////////////////////////////

	Label label1;
	/**
	 * Filled in addNotify with the text after "=" in each holiday entry; its selected index is
	 * saved as holidaySet.
	 */
	Choice holidaysChoice;
	Checkbox weeklyCheckBox;
	Checkbox monthlyCheckBox;
	/**
	 * Items are added Sunday first, so index 0 is Sunday and 6 is Saturday; that index is saved as
	 * weekStartsOn.
	 */
	Choice weekChoice;
	Label label2;
	Checkbox playSoundCheckBox;
	Checkbox moonCheckBox;
	JCButton oneJCButton;
	JCButton twoJCButton;
	JCButton threeJCButton;
	JCButton fourJCButton;
	Label label3;
	Label label5;
	Label label4;
	Label label6;
	TextField twoTextField;
	TextField fourTextField;
	TextField oneTextField;
	TextField threeTextField;
	BorderPanel borderPanel1;
	BorderPanel borderPanel2;
	BorderPanel borderPanel3;
	JCButton okJCButton;
	JCButton cancelJCButton;

	/**
	 * Source of the stored preferences and icon images, and the place OK writes the new
	 * preferences to.
	 */
	CalendarDataBase	m_calDataBase;
	/**
	 * Used only on OK to reach the daily, weekly and monthly windows and redraw them.
	 */
	CedcoCalendar		cedcal;

	Image	oneImg;
	Image	twoImg;
	Image	threeImg;
	Image	fourImg;

	/**
	 * btnLsn serves OK, Cancel and the four slot icon buttons; iconBtnLsn is attached to the 32
	 * picker buttons.
	 */
	BtnLsn btnLsn = new BtnLsn();
	IconBtnLsn iconBtnLsn = new IconBtnLsn();
	IconDlg	iconDlg;

	/**
	 * Guards the one-time filling of controls in addNotify.
	 */
	boolean initialized = false;
	int		iconIndex;
	/**
	 * Slot (1 to 4) the picker is currently choosing for; it starts at 0, which matches no switch
	 * case, so a picker click before any slot button changes nothing.
	 */
	int		curBtnIndex;

	/**
	 * Working icon indices for the four slots: seeded from stored preferences, changed by the
	 * picker, and written out only on OK.
	 */
	int		oneBtnIndex;
	int		twoBtnIndex;
	int		threeBtnIndex;
	int		fourBtnIndex;

	///////////////////////////////////////////////////////////////////////////
	// Constructors
	///////////////////////////////////////////////////////////////////////////

    public PreferencesDlg(Frame parent, boolean modal,
		                  CalendarDataBase pDataBase, CedcoCalendar cedCal) {
    //{{INIT_CONTROLS
	super(parent, modal);
	cedcal = cedCal;
	m_calDataBase = pDataBase;
	okJCButton = new JCButton();
	okJCButton.addActionListener(btnLsn);
	okJCButton.setText("OK");
	add(okJCButton);
	cancelJCButton = new JCButton();
	cancelJCButton.addActionListener(btnLsn);
	cancelJCButton.setText("Cancel");
	add(cancelJCButton);
	holidaysChoice = new Choice();
	add(holidaysChoice);
	weeklyCheckBox = new Checkbox("Weekends in Color");
	add(weeklyCheckBox);
	// These initial states are overwritten by the stored preferences in addNotify.
	weeklyCheckBox.setState(true);

	monthlyCheckBox = new Checkbox("Weekends in Color");
	add(monthlyCheckBox);
	monthlyCheckBox.setState(true);

	weekChoice = new Choice();
	weekChoice.addItem("Sunday");
	weekChoice.addItem("Monday");
	weekChoice.addItem("Tuesday");
	weekChoice.addItem("Wednesday");
	weekChoice.addItem("Thursday");
	weekChoice.addItem("Friday");
	weekChoice.addItem("Saturday");
	add(weekChoice);
	playSoundCheckBox = new Checkbox("Play sound when clicking on arrows");
	add(playSoundCheckBox);
	playSoundCheckBox.setState(true);

	moonCheckBox = new Checkbox("Include moon phases in views");
	add(moonCheckBox);
	moonCheckBox.setState(true);

	oneJCButton = new JCButton();
	oneJCButton.addActionListener(btnLsn);
	oneJCButton.setShadowThickness(1);
	add(oneJCButton);
	oneTextField = new TextField();
	add(oneTextField);
	twoJCButton = new JCButton();
  	twoJCButton.addActionListener(btnLsn);
	twoJCButton.setShadowThickness(1);
	add(twoJCButton);
	twoTextField = new TextField();
	add(twoTextField);
	threeJCButton = new JCButton();
  	threeJCButton.addActionListener(btnLsn);
	threeJCButton.setShadowThickness(1);
	add(threeJCButton);
	threeTextField = new TextField();
	add(threeTextField);
	fourJCButton = new JCButton();
	fourJCButton.addActionListener(btnLsn);
	fourJCButton.setShadowThickness(1);
	add(fourJCButton);
	fourTextField = new TextField();
	add(fourTextField);
	resize(insets().left + insets().right + 439,
		   insets().top + insets().bottom + 300);
	// With no layout manager, every control's bounds come from the reshape calls in addNotify.
	setLayout(null);
	setBackground(new Color(12632256));
	label1 = new Label("Holidays:");
	add(label1);
	label2 = new Label("Weeks Start On:");
	add(label2);
	// Alignment 2 is Label.RIGHT, so the slot numbers sit flush against their icon buttons.
	label3 = new Label("1.",2);
	add(label3);
	label5 = new Label("3.",2);
	add(label5);
	label4 = new Label("2.",2);
	add(label4);
	label6 = new Label("4.",2);
	add(label6);
	borderPanel1 = new BorderPanel();
	borderPanel1.setLayout(null);
	add(borderPanel1);
	// A vetoed property change is ignored and the panel keeps its default for that property.
	try { borderPanel1.setLabel("User Defined Events"); }
		catch (PropertyVetoException e) { }
	try { borderPanel1.setAlignStyle(0); }
	  	catch (PropertyVetoException e1) { }
	try { borderPanel1.setBevelStyle(0); }
	  	catch (PropertyVetoException e2) { }
	borderPanel2 = new BorderPanel();
	borderPanel2.setLayout(null);
	add(borderPanel2);
	try { borderPanel2.setLabel("Weekly View"); }
		catch (PropertyVetoException e3) { }
	try { borderPanel2.setAlignStyle(0); }
	  	catch (PropertyVetoException e4) { }
	try { borderPanel2.setBevelStyle(0); }
	  	catch (PropertyVetoException e5) { }
	borderPanel3 = new BorderPanel();
	borderPanel3.setLayout(null);
	add(borderPanel3);
	try { borderPanel3.setLabel("Monthly View"); }
		catch (PropertyVetoException e6) { }
	try { borderPanel3.setAlignStyle(0); }
	  	catch (PropertyVetoException e7) { }
	try { borderPanel3.setBevelStyle(0); }
	  	catch (PropertyVetoException e8) { }
	//}}

	iconDlg = new IconDlg(parent,false,m_calDataBase);
	// Lets the picker take input while a modal dialog blocks the rest of the application, which
	// this dialog does when built modal.
	iconDlg.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
	// Attaches the listener to the first 32 picker buttons, so iconJCBtn must hold at least 32.
	for( int i = 0 ; i < 32 ; i++ )
		iconDlg.iconJCBtn[i].addActionListener(iconBtnLsn);

	setTitle("Preferences");
	setResizable(false);
	addWindowListener(new Window());
    }

    /**
     * Runs when the native peer is created; it fills the controls on the first call, then sets
     * every bound and centers the dialog before the peer exists.
     */
    public void addNotify() {
    	if( !initialized ) {
	  	Vector pHolidays = m_calDataBase.getHolidays();
	  	for( int i = 0 ; i < pHolidays.size() ; i++ ) {
		    String str = (String) pHolidays.elementAt(i);
		    // For "key=Name" this keeps "Name"; with no "=", indexOf gives -1, so the substring
		    // starts at 0 and the whole entry is kept.
		    String newStr = str.substring(str.indexOf("=")+1,str.length());
		    holidaysChoice.add(newStr);
		    // Set inside the loop, so an empty holiday list leaves it false and the block runs
		    // again on the next addNotify.
		    initialized = true;
	  		}
  
    	Preferences pPref = m_calDataBase.getPreferences();
	    // Choice.select(int) throws IllegalArgumentException if the stored index is outside the
	    // list.
	    holidaysChoice.select(pPref.holidaySet);
	    weeklyCheckBox.setState(pPref.weekInColor);
	    monthlyCheckBox.setState(pPref.monthInColor);
	    weekChoice.select(pPref.weekStartsOn);
	    playSoundCheckBox.setState(pPref.playSound);
	    moonCheckBox.setState(pPref.includeMoonPhase);
	    // Stored icon numbers index straight into iconImg, so each must lie within that array.
	    oneJCButton.setLabel(m_calDataBase.iconImg[pPref.userOneIcon]);
	    twoJCButton.setLabel(m_calDataBase.iconImg[pPref.userTwoIcon]);
	    threeJCButton.setLabel(m_calDataBase.iconImg[pPref.userThreeIcon]);
	    fourJCButton.setLabel(m_calDataBase.iconImg[pPref.userFourIcon]);
	    oneTextField.setText(pPref.userOneString);
	    twoTextField.setText(pPref.userTwoString);
	    threeTextField.setText(pPref.userThreeString);
	    fourTextField.setText(pPref.userFourString);

	    // Seeding the working indices lets OK keep the stored icons for any slot the user never
	    // changed.
	    oneBtnIndex = pPref.userOneIcon;
	    twoBtnIndex = pPref.userTwoIcon;
	    threeBtnIndex = pPref.userThreeIcon;
	    fourBtnIndex = pPref.userFourIcon;
		}

	// Lay out controls and center dialog within parent window
	label1.reshape(insets().left + 8, insets().top + 13 + 23, 55, 12);
	holidaysChoice.reshape(insets().left + 66, insets().top + 10 + 23, 138, 21);
	weeklyCheckBox.reshape(insets().left + 43, insets().top + 65 + 23, 134, 17);
	monthlyCheckBox.reshape(insets().left + 251, insets().top + 18 + 23, 144, 19);
	weekChoice.reshape(insets().left + 249, insets().top + 62 + 23, 149, 21);
	label2.reshape(insets().left + 249, insets().top + 43 + 23, 130, 17);
	playSoundCheckBox.reshape(insets().left + 7, insets().top + 116 + 23, 221, 16);
	moonCheckBox.reshape(insets().left + 241, insets().top + 113 + 23, 190, 21);
	oneJCButton.reshape(insets().left + 34, insets().top + 155 + 23, 35, 35);
	twoJCButton.reshape(insets().left + 243, insets().top + 155 + 23, 35, 35);
	threeJCButton.reshape(insets().left + 34, insets().top + 189 + 23, 35, 35);
	fourJCButton.reshape(insets().left + 243, insets().top + 189 + 23, 35, 35);
	label3.reshape(insets().left + 19, insets().top + 162 + 23, 14, 16);
	label5.reshape(insets().left + 16, insets().top + 193 + 23, 17, 17);
	label4.reshape(insets().left + 224, insets().top + 161 + 23, 18, 21);
	label6.reshape(insets().left + 228, insets().top + 192 + 23, 14, 21);
	twoTextField.reshape(insets().left + 280, insets().top + 159 + 23, 145, 22);
	fourTextField.reshape(insets().left + 280, insets().top + 196 + 23, 145, 22);
	oneTextField.reshape(insets().left + 72, insets().top + 160 + 23, 145, 22);
	threeTextField.reshape(insets().left + 72, insets().top + 194 + 23, 145, 22);
	borderPanel1.reshape(insets().left + 4, insets().top + 134 + 23, 433, 105);
	borderPanel3.reshape(insets().left + 221, insets().top + -4 + 23, 211, 104);
	borderPanel2.reshape(insets().left + 3, insets().top + 32 + 23, 201, 68);
	okJCButton.reshape(insets().left + 110, insets().top + 240 + 23, 100, 28);
	cancelJCButton.reshape(insets().left + 230, insets().top + 240 + 23, 100, 28);
	Rectangle r1 = getParent().bounds();
	Rectangle r2 = bounds();
	// Centers on the parent: a parent at x 100 and width 800 with a dialog 447 wide gives 100 +
	// 353 / 2 = 276, integer division dropping the half.
	move(r1.x + (r1.width - r2.width) / 2, r1.y + (r1.height - r2.height) / 2);
	// Called last so the peer is created with the bounds already set.
	super.addNotify();
    }
    
    public PreferencesDlg(Frame parent, String title, boolean modal,
    			          CalendarDataBase pCalDataBase, CedcoCalendar pCedCal) {
		this(parent, modal, pCalDataBase, pCedCal);
		// Replaces the "Preferences" title set by the other constructor.
		setTitle(title);
    }
    
    public synchronized void show() {
		super.show();
    }
    
    /**
     * Builds a new Preferences from control state rather than editing the stored one; any field
     * not set here keeps the Preferences default.
     */
    protected void setPreferences()
    {
	  Preferences pPref = new Preferences();

	  // getSelectedIndex returns -1 when the choice has no items.
	  pPref.holidaySet = holidaysChoice.getSelectedIndex();
	  pPref.weekInColor = weeklyCheckBox.getState();
	  pPref.monthInColor = monthlyCheckBox.getState();
	  pPref.weekStartsOn = weekChoice.getSelectedIndex();
	  pPref.playSound = playSoundCheckBox.getState();
	  pPref.includeMoonPhase = moonCheckBox.getState();
	  pPref.userOneIcon = oneBtnIndex;
	  pPref.userTwoIcon = twoBtnIndex;
	  pPref.userThreeIcon = threeBtnIndex;
	  pPref.userFourIcon = fourBtnIndex;
	  pPref.userOneString = oneTextField.getText();
	  pPref.userTwoString = twoTextField.getText();
	  pPref.userThreeString = threeTextField.getText();
	  pPref.userFourString = fourTextField.getText();
	  m_calDataBase.setPreferences(pPref);
    }

	/**
	 * Closing from the window frame only hides the dialog; nothing is saved and it is not
	 * disposed.
	 */
	class Window extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == PreferencesDlg.this)
				Dialog1_WindowClosing(event);
		}
	}


    void Dialog1_WindowClosing(WindowEvent event) {
		hide();
    }

    //////////////////////////////////////////////////////////////////////////
	// inner classes
	//////////////////////////////////////////////////////////////////////////
	class IconBtnLsn implements JCActionListener {
   		/**
   		 * Each picker button's action command must be its icon number as decimal text, or parseInt
   		 * throws NumberFormatException.
   		 */
   		public void actionPerformed ( JCActionEvent ae ){
			JCButton btn = (JCButton)ae.getSource();
			int tmpIndex = Integer.parseInt(btn.getActionCommand());
			Preferences pPref = m_calDataBase.getPreferences();

			// Besides showing the new image, this writes the index into the object getPreferences
			// returns and into the working index that OK saves.
			switch( curBtnIndex ) {
				case 1:
	  				pPref.userOneIcon = tmpIndex;
	  				oneJCButton.setLabel(m_calDataBase.iconImg[pPref.userOneIcon]);
	  				oneBtnIndex = tmpIndex;
	  				break;
				case 2:
	  				pPref.userTwoIcon = tmpIndex;
	  				twoJCButton.setLabel(m_calDataBase.iconImg[pPref.userTwoIcon]);
                    twoBtnIndex = tmpIndex;					
	  				break;	
				case 3:
	  				pPref.userThreeIcon = tmpIndex;
	  				threeJCButton.setLabel(m_calDataBase.iconImg[pPref.userThreeIcon]);
                    threeBtnIndex = tmpIndex;
	  				break;
				case 4:
	  				pPref.userFourIcon = tmpIndex;
	  				fourJCButton.setLabel(m_calDataBase.iconImg[pPref.userFourIcon]);
					fourBtnIndex = tmpIndex;
	  				break;
			}
			repaint();
		}
	} 

	class BtnLsn implements JCActionListener {
   		/**
   		 * Slot buttons show the picker and record which slot it fills; because the picker is not
   		 * modal, setVisible returns at once and curBtnIndex is set before any picker click reaches
   		 * iconBtnLsn on the same event thread.
   		 */
   		public void actionPerformed ( JCActionEvent ae ){
			Object obj = ae.getSource();
			if( obj == oneJCButton ) {
				iconDlg.setVisible(true);
		 		curBtnIndex = 1;
			}
			else if( obj == twoJCButton ) {
				iconDlg.setVisible(true); 
                                curBtnIndex = 2;
			}
			else if( obj == threeJCButton ) {
				iconDlg.setVisible(true);
                 curBtnIndex = 3;
			}
			else if( obj == fourJCButton ) {
				iconDlg.setVisible(true);
                curBtnIndex = 4;
			}
			else if( obj == okJCButton ) {
				// Preferences are stored before disposal so the redraws below read the new values.
				setPreferences(); 
				setVisible(false);
				dispose();
	
	 			// Each view is redrawn only if it has been created and is visible; hidden views
	 			// are left as they are.
	 			if (cedcal.m_dailyCalendarWnd != null && 
                    cedcal.m_dailyCalendarWnd.isVisible())
	     			cedcal.m_dailyCalendarWnd.reshowDay();
	 			 	if (cedcal.m_weeklyCalendarWnd != null && 
                        cedcal.m_weeklyCalendarWnd.isVisible())
	     			cedcal.m_weeklyCalendarWnd.reshowWeek();
	 			if (cedcal.m_monthlyCalendarWnd != null && 
                    cedcal.m_monthlyCalendarWnd.isVisible())
	     			cedcal.m_monthlyCalendarWnd.reshowMonth();
	}
			else if( obj == cancelJCButton ) {
				// Discards the edits in the controls; nothing is passed to setPreferences.
				setVisible(false); dispose();
			}
		}	
	}
}
