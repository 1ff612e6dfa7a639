/*
 * Find dialog built from JClass buttons and checkboxes. It collects a search string, three source
 * toggles and an optional from/to date range, then runs a search on the parent window. The
 * constructor only creates and registers components. addNotify sets the size, places each
 * component relative to the insets and centres the dialog on its parent. When a date field loses
 * focus, its text is validated and parsed into fromDate or toDate. OK hides the dialog, resets the
 * database search, copies the checkbox states into its flags and calls searchDataBase with the
 * text and both dates.
 */
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;
import java.util.Date;

import jclass.bwt.JCButton;
import jclass.bwt.JCCheckbox;

import symantec.itools.awt.BorderPanel;
import symantec.itools.awt.FormattedTextField;

public class FindTextDlg extends Dialog
{
	Label               findLabel;
	JCButton            okJCButton;
	JCButton            cancelJCButton;
	TextField           findTextField;
	JCCheckbox          toDoJCCheckbox;
	JCCheckbox          addrsJCCheckbox;
	JCCheckbox          schedJCCheckbox;
	Label               fromLabel;
	Label               toLabel;
	FormattedTextField  fromFormattedTextField;
	FormattedTextField  toFormattedTextField;
	BorderPanel         borderPanel1;
	CalendarDataBase    m_calDataBase;
	Frame				m_parent;
	/**
	 * Range bounds kept between focus-loss checks, null when their field is empty, and sent to the
	 * parent on OK.
	 */
	Date				toDate;
	Date				fromDate;
	ErrorMsgDlg			errorMsgDlg;
	/**
	 * Both listeners are created at field initialisation, which runs before the constructor body,
	 * so they exist when the components register them.
	 */
	FormatedTextFieldListener      formattedTextFieldListener = new FormatedTextFieldListener ();
	FindButtonListener       findDlgBtnListener = new FindButtonListener ();

void Dialog1_WindowClosing(java.awt.event.WindowEvent event)
{
    setVisible(false);
}

/**
 * Components are added with no bounds; their size and position are set in addNotify, once the
 * insets are known.
 */
public FindTextDlg(Frame parent, boolean modal, CalendarDataBase calDataBase)
{
	super(parent, modal);
	m_calDataBase = calDataBase;
	m_parent = parent;
	findTextField = new TextField();
	add(findTextField);
	findLabel = new Label("Find:");
	findLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
	add(findLabel);
	okJCButton = new JCButton();
	okJCButton.addActionListener(findDlgBtnListener);
	okJCButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
	okJCButton.setText("OK");
	add(okJCButton);
	cancelJCButton = new JCButton();
	cancelJCButton.addActionListener(findDlgBtnListener);
	cancelJCButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
	cancelJCButton.setText("Cancel");
	add(cancelJCButton);
	toDoJCCheckbox = new JCCheckbox();
	toDoJCCheckbox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
	toDoJCCheckbox.setText("To Do List");
	// A state of 1 marks the checkbox as checked, so all three sources are searched by default.
	toDoJCCheckbox.setState(1);
	add(toDoJCCheckbox);
	addrsJCCheckbox = new JCCheckbox();
	addrsJCCheckbox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
	addrsJCCheckbox.setText("Address Book");
	addrsJCCheckbox.setState(1);
	add(addrsJCCheckbox);
	schedJCCheckbox = new JCCheckbox();
	schedJCCheckbox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
	schedJCCheckbox.setText("Scheduler");
	schedJCCheckbox.setState(1);
	add(schedJCCheckbox);
	fromLabel = new Label("From:",Label.RIGHT);
	add(fromLabel);
	toLabel = new Label("To:",Label.RIGHT);
	add(toLabel);
	fromFormattedTextField = new FormattedTextField();
	fromFormattedTextField.addFocusListener(formattedTextFieldListener);
	fromFormattedTextField.setMask("99//99//99");
	add(fromFormattedTextField);
	toFormattedTextField = new FormattedTextField();
	toFormattedTextField.addFocusListener(formattedTextFieldListener);
	toFormattedTextField.setMask("99//99//99");
	add(toFormattedTextField);
	borderPanel1 = new BorderPanel();
	borderPanel1.setLayout(null);
	add(borderPanel1);
	try	{
		borderPanel1.setBevelStyle(0);
	}
	catch (java.beans.PropertyVetoException e)
	{
	}

	setTitle("Find");
	addWindowListener(new Window());
}

/**
 * There is no once-only guard, so each call re-applies the fixed layout and re-centres the dialog.
 * For example, insets of 4,4,23,4 give a 333x175 window, and the Find label lands at (17,42).
 */
public void addNotify()
{
	super.addNotify();
	setLayout(null);
	resize(insets().left + insets().right + 325,insets().top + insets().bottom + 148);
	setBackground(new Color(12632256));
	findLabel.reshape(insets().left + 13,insets().top + 19,31,11);
	okJCButton.reshape(insets().left + 249,insets().top + 2,72,26);
	cancelJCButton.reshape(insets().left + 249,insets().top + 29,72,26);
	findTextField.reshape(insets().left + 47,insets().top + 16,186,22);
	toDoJCCheckbox.reshape(insets().left + 40,insets().top + 72,102,22);
	addrsJCCheckbox.reshape(insets().left + 40,insets().top + 92,102,22);
	schedJCCheckbox.reshape(insets().left + 40,insets().top + 112,102,22);
	fromLabel.reshape(insets().left + 174,insets().top + 89,40,11);
	toLabel.reshape(insets().left + 174,insets().top + 109,40,15);
	fromFormattedTextField.reshape(insets().left + 226,insets().top + 85,69,19);
	toFormattedTextField.reshape(insets().left + 226,insets().top + 109,69,19);
	borderPanel1.reshape(insets().left + 10,insets().top + 55,313,91);
	// The dialog is centred with integer division. A parent 800 wide at x=0 and a dialog 333 wide
	// give x = 467/2 = 233.
	Rectangle bounds = getParent().bounds();
	Rectangle abounds = bounds();
	move(bounds.x + (bounds.width - abounds.width)/ 2,	bounds.y + (bounds.height - abounds.height)/2);
}

public FindTextDlg(Frame parent, String name, boolean modal, CalendarDataBase calDataBase )
{
	this(parent,modal,calDataBase);
	setTitle(name);
}
class Window extends java.awt.event.WindowAdapter
{
	public void windowClosing(java.awt.event.WindowEvent event)
	{
		Object object = event.getSource();
		if (object == FindTextDlg.this)
			Dialog1_WindowClosing(event);
	}
}

/**
 * Each show clears the find text and gives it focus, so the earlier search string is not kept. The
 * date fields keep their contents.
 */
public synchronized void show()
{
	super.show();
	findTextField.setText("");
    findTextField.requestFocus();
}

/**
 * Same fixed-position check as the date validation above. It reads month 0–1, day 2–3 and year 4
 * onward from getText, treats an empty field as valid, and checks the day against the database's
 * day count for year 1900+year.
 */
protected boolean checkDate(FormattedTextField field)
{
	String date = field.getText(),
		  hold1;

	if(date.compareTo("") == 0)
		return(true);

	int month,
	    day,
	    year;

	try{
	    
	    hold1 = date.substring(0,2);
		month = Integer.parseInt(hold1);
		
	}catch(RuntimeException nfe)
	{
		return(false);
	}
	try{
		hold1 = date.substring(2,4);
		day = Integer.parseInt(hold1);
	}catch(RuntimeException nfe)
	{
		return(false);
	}
	try{
		hold1 = date.substring(4);
		year = Integer.parseInt(hold1);
	}catch(NumberFormatException nfe)
	{
		return(false);
	}
	if(month > 12 || month < 1)
		return(false);

	if(day < 1 || day > m_calDataBase.numberOfDaysInMonth(month-1,1900+year))
		return(false);

	Date newDate = new Date(year,month-1,day);

	return(true);
}

/**
 * Once the field passes checkDate, the date is built from getFormattedText, the slash-separated
 * form, and not from the raw text that was checked.
 */
protected void setToDate(FormattedTextField field)
{
	if(!checkDate(field))
	{
		errorMsgDlg = new ErrorMsgDlg(m_parent,true);
		errorMsgDlg.show();
		errorMsgDlg.hide();
		errorMsgDlg.dispose();
		errorMsgDlg = null;
		field.requestFocus();
		return;
	}
	if(field.getText().compareTo("") == 0)
	{
		toDate = null;
		return;
	}

	toDate = makeDate(field.getFormattedText());
}

/**
 * A failed check shows a modal error dialog, then returns focus to the field and leaves fromDate
 * unchanged. An empty field sets fromDate to null.
 */
protected void setFromDate(FormattedTextField field)
{
	if(!checkDate(field))
	{
		errorMsgDlg = new ErrorMsgDlg(m_parent,true);
		errorMsgDlg.show();
		errorMsgDlg.hide();
		errorMsgDlg.dispose();
		errorMsgDlg = null;
		field.requestFocus();
		return;
	}
	if(field.getText().compareTo("") == 0)
	{
		fromDate = null;
		return;
	}

	fromDate = makeDate(field.getFormattedText());
}
/**
 * Splits on the first two slashes. For "03/15/98", slash1=2 and slash2=5, giving month 3, day 15
 * and year 98, which becomes 15 March 1998 because Date counts years from 1900.
 */
protected Date makeDate(String dateStr)
{
	String hold1;

	int slash1 = dateStr.indexOf('/');
	int slash2 = dateStr.indexOf('/',(slash1+1));

	hold1 = dateStr.substring(0,slash1);
	int month = Integer.parseInt(hold1);
	hold1 = dateStr.substring(slash1+1,slash2);
	int day = Integer.parseInt(hold1);
	hold1 = dateStr.substring(slash2+1);
	int year = Integer.parseInt(hold1);

	return(new Date(year,month-1,day));
}

/**
 * Does nothing on focus gain. On focus loss it validates whichever date field lost focus.
 */
protected class FormatedTextFieldListener implements java.awt.event.FocusListener
{
	public void focusGained (java.awt.event.FocusEvent event)
	{
	}

	public void focusLost (java.awt.event.FocusEvent e)
	{
	    Object object = e.getSource();
	    if (object == toFormattedTextField)
	    {
	     	setToDate ((FormattedTextField) object);
		} else if (object == fromFormattedTextField)
		{
			setFromDate((FormattedTextField) object);
		}

	}

	FormatedTextFieldListener()
	{
	}
}
/**
 * Both buttons hide the dialog. Only OK then resets the search, copies the three checkbox states
 * and starts the search.
 */
protected class FindButtonListener implements jclass.bwt.JCActionListener
{
	public void actionPerformed (jclass.bwt.JCActionEvent e)
	{
		Object object = e.getSource();
		if (object == cancelJCButton)
		{
			FindTextDlg.this.setVisible (false);
		}
		else if (object == okJCButton)
		{
			FindTextDlg.this.setVisible (false);
			m_calDataBase.newSearch();
			m_calDataBase.searchToDo = toDoJCCheckbox.getState();
			m_calDataBase.searchAddrs = addrsJCCheckbox.getState();
			m_calDataBase.searchUser = schedJCCheckbox.getState();
			((CedcoCalendar)m_parent).searchDataBase(findTextField.getText(), fromDate, toDate, false);
		}
	}

	FindButtonListener()
	{
	}
}
}
