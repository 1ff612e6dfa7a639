/*
 * Modal-capable Find dialog that gathers a search string, three source checkboxes and an optional
 * from/to date range, then starts a search on the parent calendar window. Each date field is
 * checked when it loses focus. A valid entry is stored in m_fromDate or m_toDate, an empty one
 * clears it, and a bad one opens an error dialog and puts focus back on the field. Pressing OK
 * hides the dialog, resets the search state in the shared CalendarDataBase and copies the checkbox
 * states into its search flags. It then passes the text and both stored dates to the parent's
 * searchDataBase. Cancel and the window close box only hide the dialog.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.util.Date;

import symantec.itools.awt.BorderPanel;
import symantec.itools.awt.FormattedTextField;

public class FindDlg extends Dialog
{
	/**
	 * Range bounds set only by focus-loss validation, null while the matching field is empty, and
	 * read as they stand when OK is pressed.
	 */
	Date				m_toDate;
	Date				m_fromDate;
	/**
	 * Holds an error dialog only while a failed date check is being reported; it is reset to null
	 * right after.
	 */
	ErrorMsgDlg			m_errorMsgDlg;
	CalendarDataBase	m_calDataBase;
	CedcoCalendar		m_parent;
	/**
	 * Guards addNotify so the inset adjustment is applied once even if the peer is created again.
	 */
	boolean             fComponentsAdjusted = false;
	Button              okButton;
	Button              cancelButton;
	TextField           txtFind;
	BorderPanel         borderPanel1;
	Checkbox            chkToDo;
	Checkbox            chkAddress;
	Checkbox            chkScheduler;
	Label               lblFrom;
	Label               lblTo;
	FormattedTextField  ftfFrom;
	FormattedTextField  ftfTo;
	Label               lblFind;

/**
 * Uses a null layout with absolute bounds measured from the window's top-left corner; addNotify
 * later shifts everything by the frame insets.
 */
public FindDlg(CedcoCalendar parent, boolean modal, CalendarDataBase calDataBase)
{
	super(parent, modal);
	m_calDataBase = calDataBase;
	m_parent = parent;
	setLayout(null);
	setVisible(false);
	setSize(395,189);
	setBackground(new Color(12632256));
	okButton = new Button();
	okButton.setLabel("OK");
	okButton.setBounds(324,6,61,32);
	okButton.setBackground(new Color(12632256));
	add(okButton);
	cancelButton = new Button();
	cancelButton.setLabel("Cancel");
	cancelButton.setBounds(324,48,61,32);
	cancelButton.setBackground(new Color(12632256));
	add(cancelButton);
	txtFind = new TextField();
	txtFind.setBounds(48,30,263,25);
	add(txtFind);
	borderPanel1 = new BorderPanel();
	// Each BorderPanel setter can throw PropertyVetoException; a veto is ignored and that property
	// keeps its previous value.
	try	{
		borderPanel1.setBevelStyle(0);
	}
	catch (java.beans.PropertyVetoException e)
	{
	}
	try	{
		borderPanel1.setIPadBottom(2);
	}
	catch (java.beans.PropertyVetoException e)
	{
	}
	try	{
		borderPanel1.setIPadSides(2);
	}
	catch (java.beans.PropertyVetoException e)
	{
	}
	try	{
		borderPanel1.setPaddingRight(4);
	}
	catch (java.beans.PropertyVetoException e)
	{
	}
	try	{
		borderPanel1.setPaddingBottom(4);
	}
	catch (java.beans.PropertyVetoException e)
	{
	}
	try	{
		borderPanel1.setPaddingTop(4);
	}
	catch (java.beans.PropertyVetoException e)
	{
	}
	try	{
		borderPanel1.setPaddingLeft(4);
	}
	catch (java.beans.PropertyVetoException e)
	{
	}
	borderPanel1.setLayout(null);
	borderPanel1.setBounds(6,84,384,101);
	add(borderPanel1);
	// These children take coordinates inside borderPanel1, not the dialog. All three start
	// checked, so a new dialog searches every source.
	chkToDo = new Checkbox("To Do List");
	chkToDo.setBounds(24,6,138,18);
	borderPanel1.add(chkToDo);
	chkToDo.setState(true);
	chkAddress = new Checkbox("Address Book");
	chkAddress.setBounds(24,30,144,18);
	borderPanel1.add(chkAddress);
	chkAddress.setState(true);
	chkScheduler = new Checkbox("Scheduler");
	chkScheduler.setBounds(24,54,120,20);
	borderPanel1.add(chkScheduler);
	chkScheduler.setState(true);
	lblFrom = new Label("From:",Label.RIGHT);
	lblFrom.setBounds(174,24,40,16);
	borderPanel1.add(lblFrom);
	lblTo = new Label("To:",Label.RIGHT);
	lblTo.setBounds(174,54,41,17);
	borderPanel1.add(lblTo);
	ftfFrom = new FormattedTextField();
	ftfFrom.setText("  /  /  ");
	ftfFrom.setMask("99//99//99");
	ftfFrom.setBounds(222,18,138,23);
	ftfFrom.setBackground(new Color(16777215));
	borderPanel1.add(ftfFrom);
	ftfFrom.setCursor(new Cursor(Cursor.TEXT_CURSOR));
	ftfTo = new FormattedTextField();
	ftfTo.setText("  /  /  ");
	ftfTo.setMask("99//99//99");
	ftfTo.setBounds(222,54,139,22);
	ftfTo.setBackground(new Color(16777215));
	borderPanel1.add(ftfTo);
	ftfTo.setCursor(new Cursor(Cursor.TEXT_CURSOR));
	lblFind = new Label("Find:",Label.RIGHT);
	lblFind.setBounds(6,30,35,19);
	add(lblFind);
	setTitle("Find");

	// Window closing hides the dialog, button clicks are routed by source, and focus loss on
	// either date field triggers validation.
	SymWindow aSymWindow = new SymWindow();
	this.addWindowListener(aSymWindow);
	SymAction lSymAction = new SymAction();
	okButton.addActionListener(lSymAction);
	cancelButton.addActionListener(lSymAction);
	SymFocus aSymFocus = new SymFocus();
	ftfFrom.addFocusListener(aSymFocus);
	ftfTo.addFocusListener(aSymFocus);

	ftfFrom.setMask("99//99//99");
	ftfTo.setMask("99//99//99");
}

/**
 * Insets are only known once the native peer exists, so the size is read first and the layout is
 * corrected after super.addNotify.
 */
public void addNotify()
{
   // Record the size of the window prior to calling parents addNotify.
   Dimension d = getSize();

	super.addNotify();

   if (fComponentsAdjusted)
      return;

   // Adjust components according to the insets
   setSize(insets().left + insets().right + d.width, insets().top + insets().bottom + d.height);
   Component components[] = getComponents();
   for (int i = 0; i < components.length; i++)
   {
      Point p = components[i].getLocation();
      p.translate(insets().left, insets().top);
      components[i].setLocation(p);
   }
   fComponentsAdjusted = true;
}

public FindDlg(Frame parent, String name, boolean modal, CalendarDataBase calDataBase)
{
	// The Frame must be a CedcoCalendar, or the cast throws ClassCastException before any
	// component is built.
	this((CedcoCalendar)parent,modal,calDataBase);
	setTitle(name);
}

/**
 * Each time the dialog is shown it is centred over its parent. A parent at x=100 and 800 wide with
 * a 403-wide dialog gives x = 100 + 397/2 = 298 (integer division).
 */
public void setVisible(boolean b)
{
	if(b)
	{
		Rectangle bounds = getParent().getBounds();
		Rectangle abounds = getBounds();

		setLocation(bounds.x + (bounds.width - abounds.width)/ 2,
					bounds.y + (bounds.height - abounds.height)/2);
	}

	super.setVisible(b);
}

/**
 * Accepts an empty field. Otherwise it reads the month from characters 0–1, the day from 2–3 and
 * the year from 4 onward. A parse or index failure returns false. The month must be 1–12, and the
 * day must lie between 1 and the day count the database gives for that zero-based month in year
 * 1900+year.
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

	// Worked case: text "022999" gives month 2, day 29 and year 99. The day is compared with
	// numberOfDaysInMonth(1, 1999).
	if(day < 1 || day > m_calDataBase.numberOfDaysInMonth(month-1,1900+year))
		return(false);

	Date newDate = new Date(year,month-1,day);

	return(true);
}

/**
 * Uses the same fixed positions as checkDate, so it must only get text that checkDate has
 * accepted. The deprecated Date constructor counts years from 1900, so "98" means 1998.
 */
protected Date makeDate(String dateStr)
{
	String hold1;

	hold1 = dateStr.substring(0,2);
	int month = Integer.parseInt(hold1);

	hold1 = dateStr.substring(2,4);
	int day = Integer.parseInt(hold1);

	hold1 = dateStr.substring(4);
	int year = Integer.parseInt(hold1);

	return(new Date(year,month-1,day));
}

/**
 * Validation comes first. On failure the modal error dialog blocks in show() until it is closed,
 * then it is released and focus returns to the field. m_fromDate keeps its earlier value in that
 * case.
 */
protected void setFromDate(FormattedTextField field)
{
	if(!checkDate(field))
	{
		m_errorMsgDlg = new ErrorMsgDlg(m_parent,true);
		m_errorMsgDlg.show();
		m_errorMsgDlg.hide();
		m_errorMsgDlg.dispose();
		m_errorMsgDlg = null;
		field.requestFocus();
	   return;
	}
	// An empty field clears the lower bound, so the search is not limited from below.
	if(field.getText().compareTo("") == 0)
	{
		m_fromDate = null;
		return;
	}

	m_fromDate = makeDate(field.getText());
}
/**
 * Same steps as setFromDate, applied to the upper bound m_toDate.
 */
protected void setToDate(FormattedTextField field)
{
	if(!checkDate(field))
	{
		m_errorMsgDlg = new ErrorMsgDlg(m_parent,true);
		m_errorMsgDlg.show();
		m_errorMsgDlg.hide();
		m_errorMsgDlg.dispose();
		m_errorMsgDlg = null;
		field.requestFocus();
	    return;
	}
	if(field.getText().compareTo("") == 0)
	{
		m_toDate = null;
		return;
	}

	m_toDate = makeDate(field.getText());
}

/**
 * Reacts only to close events from this dialog. The dialog is hidden, not disposed, so it can be
 * shown again with its entries intact.
 */
class SymWindow extends java.awt.event.WindowAdapter
{
	public void windowClosing(java.awt.event.WindowEvent event)
	{
		Object object = event.getSource();
		if (object == FindDlg.this)
			Dialog1_WindowClosing(event);
	}
}

void Dialog1_WindowClosing(java.awt.event.WindowEvent event)
{
	setVisible(false);
}

class SymAction implements java.awt.event.ActionListener
{
	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		Object object = event.getSource();
		if (object == okButton)
			okButton_ActionPerformed(event);
		else if (object == cancelButton)
			cancelButton_ActionPerformed(event);
	}
}

/**
 * The dialog is hidden before the search runs. newSearch is called before the three flags are
 * written so that the new flags apply to a fresh search.
 */
void okButton_ActionPerformed(java.awt.event.ActionEvent event)
{
	setVisible(false);

	m_calDataBase.newSearch();
	m_parent.m_editMenu.getItem(1).enable();
	m_calDataBase.searchToDo = chkToDo.getState();
	m_calDataBase.searchAddrs = chkAddress.getState();
	m_calDataBase.searchUser = chkScheduler.getState();

	// The dates are those stored by the last focus-loss check. A value typed into a field that
	// never lost focus is not included.
	m_parent.searchDataBase(txtFind.getText(),m_fromDate,m_toDate,false);
}

void cancelButton_ActionPerformed(java.awt.event.ActionEvent event)
{
	setVisible(false);
}

/**
 * Validates a date field as soon as focus leaves it, so the stored dates follow what was last
 * entered.
 */
class SymFocus extends java.awt.event.FocusAdapter
{
	public void focusLost(java.awt.event.FocusEvent event)
	{
		Object object = event.getSource();
		if (object == ftfFrom)
			ftfFrom_focusLost(event);
		else if (object == ftfTo)
			ftfTo_focusLost(event);
	}
}

void ftfFrom_focusLost(java.awt.event.FocusEvent event)
{
	setFromDate((FormattedTextField)event.getSource());
}

void ftfTo_focusLost(java.awt.event.FocusEvent event)
{
	setToDate((FormattedTextField)event.getSource());
}
}
