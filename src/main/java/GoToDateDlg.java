/*
 * Lets the user pick a date with a month choice and day and year spin boxes, while a label shows
 * the chosen date with its weekday. Every control change goes through readDate, which copies the
 * controls into the working Date setDate and clamps the day to the month length. It then goes
 * through showDate, which formats setDate with names from the calendar database. changeDate and
 * setToday go the other way, loading a date into setDate and the controls. getDate hands back
 * setDate itself, and both OK and Cancel only hide the dialog.
 */
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCArrowButton;
import jclass.bwt.JCButton;
import jclass.bwt.JCLabel;
import jclass.bwt.JCSpinBox;
import jclass.bwt.JCSpinBoxEvent;
import jclass.bwt.JCSpinBoxListener;

import symantec.itools.awt.BorderPanel;

public class GoToDateDlg extends Dialog
{
	public GoToDateDlg(Frame parent, boolean modal, CalendarDataBase calDataBase)
	{	
		super(parent,modal);
		
		m_calDataBase = calDataBase;
		
		setDate = new Date();
		// Captured once, so Today always returns to the date on which the dialog was built.
		todaysDate = new Date();

		dateJCLabel = new JCLabel();
		dateJCLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		dateJCLabel.setForeground(new Color(16711680));
		add(dateJCLabel);
		okJCButton = new JCButton();
        okJCButton.addActionListener( btnListener );
		okJCButton.setFont(new Font("Dialog", Font.BOLD, 11));
		okJCButton.setText("OK");
		add(okJCButton);
		cancelJCButton = new JCButton();
        cancelJCButton.addActionListener( btnListener );
		cancelJCButton.setFont(new Font("Dialog", Font.BOLD, 11));
		cancelJCButton.setText("Cancel");
		add(cancelJCButton);
		todayJCButton = new JCButton();
        todayJCButton.addActionListener( btnListener );		
		todayJCButton.setFont(new Font("Dialog", Font.BOLD, 11));
		todayJCButton.setText("Today");
		add(todayJCButton);
		dateBorderPanel = new BorderPanel();
		dateBorderPanel.setLayout(null);
		add(dateBorderPanel);
		try {
            dateBorderPanel.setLabel("Selected Date:");
		} catch (java.beans.PropertyVetoException e) {
		}
		try {
            dateBorderPanel.setAlignStyle(0);		
		} catch (java.beans.PropertyVetoException e) {
		}
		try {
            dateBorderPanel.setBevelStyle(0);
		} catch (java.beans.PropertyVetoException e) {
		}	




	// Items are added in calendar order so the selected index is the 0-based month number that
	// Date.setMonth and numberOfDaysInMonth take.
	monthChoice = new Choice();
	monthChoice.addItem("January");
	monthChoice.addItem("February");
	monthChoice.addItem("March");
	monthChoice.addItem("April");
	monthChoice.addItem("May");
	monthChoice.addItem("June");
	monthChoice.addItem("July");
	monthChoice.addItem("August");
	monthChoice.addItem("September");
	monthChoice.addItem("October");
	monthChoice.addItem("November");
	monthChoice.addItem("December");
	try {
		monthChoice.select(0);
	} catch (IllegalArgumentException e) { }
	monthChoice.addItemListener(new MnthChoiceLsn());


	add(monthChoice);
	monthLabel = new Label("Month:");
	monthLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
	add(monthLabel);
	dayLabel = new Label("Day:");
	dayLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
	add(dayLabel);
	yearLabel = new Label("Year:");
	yearLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
	add(yearLabel);
	dayJCSpinBox = new JCSpinBox();	
	dayJCSpinBox.addSpinBoxListener(spinboxListener);
	add(dayJCSpinBox);
	yearJCSpinBox = new JCSpinBox();	
	yearJCSpinBox.addSpinBoxListener(spinboxListener);
	add(yearJCSpinBox);


		setTitle("Select Date");
		addWindowListener(new Window());
		setToday();
		dayJCSpinBox.setMinimum(1);
		dayJCSpinBox.setMaximum(31);		
		yearJCSpinBox.setMinimum(1);
		yearJCSpinBox.setMaximum(3000);
		// With text entry off, values change only through the arrows, which fire spinBoxChangeEnd
		// and so readDate.
		dayJCSpinBox.getTextField().setEditable(false);
		yearJCSpinBox.getTextField().setEditable(false);
	}



	JCLabel dateJCLabel;
	JCButton okJCButton;
	JCButton cancelJCButton;
	JCButton todayJCButton;
	BorderPanel dateBorderPanel;
	Label monthLabel;
	Label dayLabel;
	Label yearLabel;
	Choice monthChoice;
	JCSpinBox dayJCSpinBox;
	JCSpinBox yearJCSpinBox;
	/**
	 * Working date edited in place by every control change; getDate returns this same object.
	 */
	Date setDate;
	Date todaysDate;
	CalendarDataBase m_calDataBase;

public void addNotify()
    {
        super.addNotify();
		
		// Adjust components according to the insets

        setLayout(null);
        // Runs after the peer exists so insets are known; each position is computed from the
        // insets, not shifted, so a repeated addNotify gives the same layout.
        resize(insets().left + insets().right + 343, insets().top + insets().bottom + 117);
		setBackground(new Color(12632256));
		dateJCLabel.reshape(insets().left + 14,insets().top + 18,235,29);
		okJCButton.reshape(insets().left + 269,insets().top + 3,70,28);
		cancelJCButton.reshape(insets().left + 269,insets().top + 34,70,28);
		todayJCButton.reshape(insets().left + 269,insets().top + 81,70,28);
		dateBorderPanel.reshape(insets().left + 7,insets().top - 5,256,67);
		monthLabel.reshape(insets().left + 10,insets().top + 70,42,16);
		dayLabel.reshape(insets().left + 138,insets().top + 70,40,13);
		yearLabel.reshape(insets().left + 191,insets().top + 70,40,13);
		monthChoice.reshape(insets().left + 9,insets().top + 89,117,21);
		dayJCSpinBox.reshape(insets().left + 139,insets().top + 86,44,27);
		yearJCSpinBox.reshape(insets().left + 191,insets().top + 86,60,27);

        // Centers on the parent using the size just set: a parent at (0,0) sized 800 by 600 and a
        // dialog of 351 by 140 give (224,230).
        Rectangle bounds = getParent().bounds();
		Rectangle abounds = bounds();
		
		move(bounds.x + (bounds.width - abounds.width)/ 2,
			bounds.y + (bounds.height - abounds.height)/2);
		
    
	}


public GoToDateDlg(Frame parent, String title, boolean modal,CalendarDataBase calDataBase)
{
        this(parent, modal, calDataBase);
		this.setTitle(title);
}

public synchronized void show()
{		
	
	super.show();	
	setToday();	
}

public Date getDate()
{
	
	// Returns the live setDate, not a copy, so later edits in the dialog show through.
	return setDate;
}
	
public void changeDate(Date date)
{

	// Date.getYear counts from 1900 and getMonth from 0, so the year spin box gets 1900 plus yr
	// while the choice takes mo directly.
	int yr = date.getYear();
	int mo = date.getMonth();
	int da = date.getDate();

	// Day 1 first, so that setMonth cannot roll over into the next month
	setDate.setDate(1);
	setDate.setYear(yr);
	setDate.setMonth(mo);
	setDate.setDate(da);

	int maxDays = m_calDataBase.numberOfDaysInMonth(mo,1900+yr);
	// The day maximum is set before the day value so the new day falls inside the month's range.
	dayJCSpinBox.setMaximum(maxDays);
	yearJCSpinBox.setIntValue(1900+yr);
	monthChoice.select(mo);
	dayJCSpinBox.setIntValue(da);
	showDate();	
}

protected void setToday()
{	
	// Same steps as changeDate, fed from todaysDate.
	int yr = todaysDate.getYear();
	int mo = todaysDate.getMonth();
	int da = todaysDate.getDate();

	// Day 1 first, so that setMonth cannot roll over into the next month
	setDate.setDate(1);
	setDate.setYear(yr);
	setDate.setMonth(mo);
	setDate.setDate(da);
	
	int maxDays = m_calDataBase.numberOfDaysInMonth(mo,1900+yr);
	dayJCSpinBox.setMaximum(maxDays);
	yearJCSpinBox.setIntValue(1900+yr);
	monthChoice.select(mo);	
	dayJCSpinBox.setIntValue(da);
	showDate();
}

protected void showDate()
{
	String dayMonthStr = new String();	
	// getDay gives the weekday as 0 to 6 and getMonth gives 0 to 11, used as indexes into the
	// database's names; the label reads weekday, month day, year.
	String wkDayString = m_calDataBase.fullDayOfWeek(setDate.getDay());
	String monthStr = m_calDataBase.monthName(setDate.getMonth());
	String dateStr = new StringBuffer(String.valueOf(wkDayString)).append(", ").append(monthStr).toString();
	String dateStr2 = new StringBuffer(dateStr).append(" ").append(setDate.getDate()).append(", ").
		append(1900+setDate.getYear()).toString();	
	dateJCLabel.setText(dateStr2);
}

protected void readDate()
{

	int mo = monthChoice.getSelectedIndex();
	// The year spin box holds the full year, so it is passed as is, while setYear below needs 1900
	// subtracted.
	int maxDays = m_calDataBase.numberOfDaysInMonth(mo,yearJCSpinBox.getIntValue());
	int day = dayJCSpinBox.getIntValue();	
	
	dayJCSpinBox.setMaximum(maxDays);
	JCArrowButton upButton = dayJCSpinBox.getIncrementArrow();	
	// The up arrow is re-enabled first so a limit left by an earlier, shorter month is lifted; it
	// is disabled only when the day had to be clamped. Example: if numberOfDaysInMonth returns 30
	// while the day is 31, the day becomes 30 and the up arrow is turned off.
	upButton.enable();
	if (day>maxDays) { 
		dayJCSpinBox.setIntValue(maxDays);
		upButton.disable();
	}

	// Day 1 first, so that setMonth cannot roll over into the next month
	setDate.setDate(1);
	setDate.setYear(yearJCSpinBox.getIntValue()-1900);
	setDate.setMonth(mo);
	// Reads the day back from the spin box so the clamped value is what goes into setDate.
	setDate.setDate(dayJCSpinBox.getIntValue());

}

	void Dialog1_WindowClosing(WindowEvent e)
	{
		hide(); 
	}

	BtnListener btnListener = new BtnListener();
	SpinLsn spinboxListener = new SpinLsn();


	/**
	 * OK and Cancel both only hide, leaving setDate as last edited; Today reloads the date
	 * captured at construction.
	 */
	protected class BtnListener implements JCActionListener
{

	public void actionPerformed(JCActionEvent evt)
	{	
		Object source = evt.getSource();
		
		if (source == okJCButton) setVisible(false);
		if (source == cancelJCButton) setVisible(false); 
		if (source == todayJCButton) setToday(); 
	}
}

protected class MnthChoiceLsn implements ItemListener
{
	public void itemStateChanged(ItemEvent e)
    {
		// Re-reads all controls, so the day is clamped to the new month's length before the label
		// updates.
		readDate();
		showDate();	
    }
}

protected class SpinLsn implements JCSpinBoxListener
{
    /**
     * Only the end of a change is acted on; the begin event is ignored.
     */
    public void spinBoxChangeBegin(JCSpinBoxEvent evt) {
    }

  	public void spinBoxChangeEnd(JCSpinBoxEvent evt)
  	{
		readDate();
		showDate();
    }	
}

	class Window extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			// Forwards only this dialog's own closing events, which just hide it.
			if (object == GoToDateDlg.this)
				Dialog1_WindowClosing(event);
		}
	}
}
