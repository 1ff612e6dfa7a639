/*
 * Dialog for adding, editing or removing one calendar event, with an optional alarm. addMode or
 * updateMode resets the controls and sets calEvent, the event being worked on; setDate can then
 * preset the date and hour. The button listener saves through addEvent, updateEvent or removeEvent
 * on the calendar database and then calls setAlarm, which reads the same controls. Date and time
 * go from controls to Date objects through initEvent, setTime and timeFiveEarly. Shared fields
 * carry state between these steps: recur, updateID, and defTime and defAmPm, which later
 * clearSettings calls use as defaults.
 */
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.Date;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCButton;
import jclass.bwt.JCSpinBox;
import jclass.bwt.JCSpinBoxEvent;
import jclass.bwt.JCSpinBoxListener;
import jclass.bwt.JCSpinBoxString;

import symantec.itools.awt.BorderPanel;

public class ScheduleEventDlg extends Dialog {

	CalendarDataBase calDataBase;
	/**
	 * Event being added or edited. addMode creates a fresh one and updateMode takes the caller's.
	 * setDate writes its date, so it must be non-null before setDate runs.
	 */
	CalendarEvent calEvent;
	RecurringDlg recurDlg;
	BAL btnActionListener = new BAL();
	UCL untimedCheckboxListener = new UCL();
	DTFL descTextFieldListener = new DTFL();
	MCL monthChoiceListener = new MCL();
	Frame parent;
	ScheduleEventDlg schedDlg;
	/**
	 * Recurrence code read by the switch statements in updateMode and setAlarm, where 0 to 6 have
	 * labels and any other value reads as "Not Recurring". clearSettings resets it to 0 and
	 * updateMode loads it from the event.
	 */
	int recur;
	String [] eventString;
	/**
	 * ID of the edited event's existing alarm, looked up by updateMode. Update and Remove delete
	 * an alarm only when this is 0 or more, so the starting -1 deletes nothing.
	 */
	int updateID = -1;
	/**
	 * Time label and half of day chosen by setDate(Date, int). While they are null, clearSettings
	 * falls back to list position 14 and AM.
	 */
	String defTime;
	String defAmPm;

	/**
	 * Creates every control and registers the listeners. Positions and sizes are set later in
	 * addNotify, once the dialog has a peer.
	 */
	public ScheduleEventDlg(Frame parent, boolean modal, CalendarDataBase calDataBaseX) {
		super(parent, modal);
		this.calDataBase = calDataBaseX;
		this.parent = parent;
		schedDlg = this;
		descTextField = new TextField();
		add(descTextField);
		descTextField.addTextListener(descTextFieldListener);
		eventTypeComboBox = new Choice();
		eventTypeComboBox.add("(None)");
		eventTypeComboBox.add("Anniversary");
		eventTypeComboBox.add("Appointment");
		eventTypeComboBox.add("Birthday");
		eventTypeComboBox.add("Class");
		eventTypeComboBox.add("Dentist");
		eventTypeComboBox.add("Doctor");
		eventTypeComboBox.add("Due Date");
		eventTypeComboBox.add("Graduation");
		eventTypeComboBox.add("Holiday");
		eventTypeComboBox.add("Idea");
		eventTypeComboBox.add("Meeting");
		eventTypeComboBox.add("Party");
		eventTypeComboBox.add("Phone");
		eventTypeComboBox.add("Trip");
		eventTypeComboBox.add("Vacation");
		eventTypeComboBox.add("Vote");
		eventTypeComboBox.add("Wedding");
		add(eventTypeComboBox);
		notesTextArea = new TextArea("", 20, 40, TextArea.SCROLLBARS_NONE);
		notesTextArea.setRows(5);
		add(notesTextArea);
		alarmGroup = new CheckboxGroup();
		onRadioButton = new Checkbox("On", alarmGroup, false);
		add(onRadioButton);
		offRadioButton = new Checkbox("Off", alarmGroup, true);
		add(offRadioButton);
		earlyCheckbox = new Checkbox("5 mins Early");
		add(earlyCheckbox);
		redLetterDayCheckbox = new Checkbox("Red Letter Day");
		add(redLetterDayCheckbox);
		monthComboBox = new Choice();
		monthComboBox.setBackground(new Color(16777215));
		monthComboBox.add("January");
		monthComboBox.add("February");
		monthComboBox.add("March");
		monthComboBox.add("April");
		monthComboBox.add("May");
		monthComboBox.add("June");
		monthComboBox.add("July");
		monthComboBox.add("August");
		monthComboBox.add("September");
		monthComboBox.add("October");
		monthComboBox.add("November");
		monthComboBox.add("December");
		monthComboBox.select("January");
		// The same listener is also attached to the year spin box below, so the day's maximum is
		// recomputed whenever either the month or the year changes.
		monthComboBox.addItemListener(monthChoiceListener);
		add(monthComboBox);
		daySpinBox = new JCSpinBox();
		daySpinBox.setBackground(new Color(16777215));
		add(daySpinBox);
		daySpinBox.setMinimum(1);
		daySpinBox.setMaximum(31);
		daySpinBox.setIntValue(1);
		// The day and year text can't be typed in, so both values change only by spinning.
		daySpinBox.getTextField().setEditable(false);
		yearSpinBox = new JCSpinBox();
		yearSpinBox.setBackground(new Color(16777215));
		add(yearSpinBox);
		yearSpinBox.setMinimum(1);
		yearSpinBox.setMaximum(2999);
		yearSpinBox.setIntValue(1997);
		yearSpinBox.getTextField().setEditable(false);
		yearSpinBox.addSpinBoxListener(monthChoiceListener);
		timeSpinBoxString = new JCSpinBoxString();
		add(timeSpinBoxString);
		timeGroup = new CheckboxGroup();
		amRadioButton = new Checkbox("am", timeGroup, true);
		add(amRadioButton);
		pmRadioButton = new Checkbox("pm", timeGroup, false);
		add(pmRadioButton);
		recurButton = new JCButton();
		add(recurButton);
		String [] recurLabels = new String[1];
		recurLabels[0] = "Recurring...";
		recurButton.setTextList(recurLabels);
		recurButton.addActionListener(btnActionListener);
		untimedCheckbox = new Checkbox("Untimed Event");
		add(untimedCheckbox);
		untimedCheckbox.addItemListener(untimedCheckboxListener);
		addButton = new JCButton();
		add(addButton);
		String [] addLabels = new String[1];
		addLabels[0] = "Add";
		addButton.setTextList(addLabels);
		addButton.addActionListener(btnActionListener);
		// Add and Add Another start disabled until the description listener sees non-empty text.
		// Update starts hidden and only updateMode shows it.
		addButton.disable();
		updateButton = new JCButton();
		add(updateButton);
		String [] updateLabels = new String[1];
		updateLabels[0] = new String("Update");
		updateButton.setTextList(updateLabels);
		updateButton.hide();
		updateButton.addActionListener(btnActionListener);
		cancelButton = new JCButton();
		add(cancelButton);
		String [] cancelLabels = new String[1];
		cancelLabels[0] = new String("Cancel");
		cancelButton.setTextList(cancelLabels);
		cancelButton.addActionListener(btnActionListener);
		addAnotherButton = new JCButton();
		add(addAnotherButton);
		String [] addAnotherLabels = new String[1];
		addAnotherLabels[0] = new String(" Add Another");
		addAnotherButton.setTextList(addAnotherLabels);
		addAnotherButton.addActionListener(btnActionListener);
		addAnotherButton.disable();
		removeButton = new JCButton();
		add(removeButton);
		String [] removeLabels = new String[1];
		removeLabels[0] = new String("Remove");
		removeButton.setTextList(removeLabels);
		removeButton.addActionListener(btnActionListener);
		addWindowListener(new Window());
		
		// One key listener serves both the notes area and the description field; it tells them
		// apart by the event source.
		SymKey symKey = new SymKey();
		
		notesTextArea.addKeyListener(symKey);
		descTextField.addKeyListener(symKey);
		descTextField.requestFocus();
	}

	void Dialog1_WindowClosing(WindowEvent event) {
		hide();
		dispose();
	}

	/**
	 * Uses a null layout with fixed pixel boxes, each offset by the insets so controls sit inside
	 * the window border. The insets are only known once super.addNotify has created the peer, so
	 * that call must come first.
	 */
	public void addNotify() {
		super.addNotify();
//{{INIT_CONTROLS
		setLayout(null);
		resize(insets().left + insets().right + 388,insets().top + insets().bottom + 333);
		setBackground(new Color(12632256));
		cancelButton.reshape(insets().left + 256,insets().top + 46,116,32);
		descTextField.reshape(insets().left + 12,insets().top + 148,212,24);
		monthComboBox.reshape(insets().left + 12,insets().top + 24,100,28);
		daySpinBox.reshape(insets().left + 120,insets().top + 24,48,28);
		yearSpinBox.reshape(insets().left + 176,insets().top + 24,60,28);
		timeSpinBoxString.reshape(insets().left + 12,insets().top + 72,58,28);
		amRadioButton.reshape(insets().left + 76,insets().top + 68,44,16);
		pmRadioButton.reshape(insets().left + 76,insets().top + 88,44,16);
		untimedCheckbox.reshape(insets().left + 128,insets().top + 96,108,18);
		recurButton.reshape(insets().left + 128,insets().top + 60,108,28);
		label1 = new Label("Month:");
		label1.reshape(insets().left + 12,insets().top + 8,44,16);
		add(label1);
		label2 = new Label("Day:");
		label2.reshape(insets().left + 120,insets().top + 8,40,16);
		add(label2);
		label3 = new Label("Year:");
		label3.reshape(insets().left + 180,insets().top + 8,40,16);
		add(label3);
		borderPanel1 = new BorderPanel();
		borderPanel1.setLayout(null);
		borderPanel1.reshape(insets().left,insets().top + -8,252,132);
		add(borderPanel1);
		try {
			borderPanel1.setBevelStyle(0);
		} catch (PropertyVetoException e) { }
		addButton.reshape(insets().left + 256,insets().top + 8,116,32);
		updateButton.reshape(insets().left + 256,insets().top + 8,116,32);
		addAnotherButton.reshape(insets().left + 256,insets().top + 84,116,32);
		removeButton.reshape(insets().left + 256,insets().top + 84,116,32);
		label4 = new Label("Description:");
		label4.reshape(insets().left + 16,insets().top + 132,76,16);
		add(label4);
		notesTextArea.reshape(insets().left + 8,insets().top + 192,209,128);
		label5 = new Label("Type:");
		label5.reshape(insets().left + 232,insets().top + 132,44,16);
		add(label5);
		eventTypeComboBox.reshape(insets().left + 232,insets().top + 148,144,24);
		label6 = new Label("Notes:");
		label6.reshape(insets().left + 20,insets().top + 176,52,16);
		add(label6);
		offRadioButton.reshape(insets().left + 232,insets().top + 240,44,16);
		onRadioButton.reshape(insets().left + 232,insets().top + 216,44,16);
		redLetterDayCheckbox.reshape(insets().left + 232,insets().top + 268,108,20);
		earlyCheckbox.reshape(insets().left + 280,insets().top + 216,92,16);
		borderPanel2 = new BorderPanel();
		borderPanel2.setLayout(null);
		borderPanel2.reshape(insets().left,insets().top + 116,392,219);
		add(borderPanel2);
		try {
			borderPanel2.setBevelStyle(0);
		} catch (PropertyVetoException e) { }
		label7 = new Label("Alarm:");
		label7.reshape(216,48,40,16);
		borderPanel2.add(label7);
		borderPanel3 = new BorderPanel();
		borderPanel3.setLayout(null);
		borderPanel3.reshape(212,64,160,124);
		borderPanel2.add(borderPanel3);
		try {
			borderPanel3.setBevelStyle(0);
		} catch (PropertyVetoException e) { }
//}}
		
		/** Set the location of the dialog */
		Rectangle parentRect = (getParent()).bounds();
		Rectangle frameRect = bounds();
		// Centres the dialog on its parent. For example, with the parent at x 100 and 800 wide,
		// and the dialog 400 wide, x is 100 + (800 - 400) / 2 = 300; y is found the same way.
		move(parentRect.x + (parentRect.width - frameRect.width) / 2 , parentRect.y + (parentRect.height - frameRect.height) /2);
	}

	public ScheduleEventDlg(Frame parent, String title, boolean modal, CalendarDataBase calDataBaseX) {
		this(parent, modal, calDataBaseX);
		setTitle(title);
	}

	public synchronized void show() {
		super.show();
	}

	/**
	 * Stores the date as given and shows it in the controls. The day's maximum is set to that
	 * month's length before the day value, so the day is placed against the right range.
	 */
	public void setDate(Date date) {
		calEvent.date = date;

		int month = date.getMonth();
		int day = date.getDate();
		int year = date.getYear() + 1900;

		monthComboBox.select(month);
		int max = calDataBase.numberOfDaysInMonth(month, year);
		daySpinBox.setMaximum(max);
		daySpinBox.setIntValue(day);
		yearSpinBox.setIntValue(year);
	}

	/**
	 * Like setDate(Date) but boxNum is an hour from 0 to 23. A copy of the date gets that hour and
	 * zero minutes, and the hour is also shown in the 12-hour controls and remembered as the
	 * default time.
	 */
	public void setDate(Date date, int boxNum) {
		calEvent.date = new Date(date.getTime());		//the caller's date keeps its hours
		calEvent.date.setHours(boxNum);
		calEvent.date.setMinutes(0);

		int month = date.getMonth();
		int day = date.getDate();
		int year = date.getYear() + 1900;

		monthComboBox.select(month);
		int max = calDataBase.numberOfDaysInMonth(month, year);
		daySpinBox.setMaximum(max);
		daySpinBox.setIntValue(day);
		yearSpinBox.setIntValue(year);

		// Hours below 12 are AM, 12 is noon (PM), and 13 to 23 become 1 to 11 PM. For example, 15
		// becomes 3 with PM.
		if (boxNum < 12) {
			amRadioButton.setState(true);
			defAmPm = "AM";
		} else
			if (boxNum == 12) {			//12pm
				pmRadioButton.setState(true);
				defAmPm = "PM";
			} else
				if (boxNum > 12) {		//1pm - 11 pm
					pmRadioButton.setState(true);
					boxNum -= 12;
					defAmPm = "PM";
				}
		// In the timed list, position 2h - 2 holds "h:00". For example, hour 8 gives position 14,
		// "8:00", and noon gives 22, "12:00". The label read back becomes defTime for later
		// resets.
		timeSpinBoxString.setPosition(boxNum*2 - 2);
		defTime = timeSpinBoxString.getText();
	}

	/**
	 * Fills the given event from the controls. The month index doubles as the Date month because
	 * January is item 0. Year minus 1900 fits the deprecated Date constructor, and setTime then
	 * adds the hour and minutes from the time controls.
	 */
	protected void initEvent(CalendarEvent calEventX) {
		int month = monthComboBox.getSelectedIndex();
		int day = daySpinBox.getIntValue();
		int year = yearSpinBox.getIntValue();
		Date date = new Date(year - 1900, month, day);
		setTime(date);
		calEventX.date = date;
		calEventX.eventStr = descTextField.getText();
		calEventX.untimed = untimedCheckbox.getState();
		calEventX.userEventIndex = eventTypeComboBox.getSelectedIndex();
		calEventX.notes = notesTextArea.getText();
		calEventX.redLetterDay = redLetterDayCheckbox.getState();
		calEventX.alarm = onRadioButton.getState();
		calEventX.fiveMinEarly = earlyCheckbox.getState();
		calEventX.recur = recur;
	}

	protected void addMode() {	//add an item to calendar
		clearSettings();
		untimedCheckbox.setState(false);
		calEvent = new CalendarEvent();
		initEvent(calEvent);
		createTimeList();
		// Position 14 is "8:00" in the timed list. It is set after initEvent, so the event's
		// stored time comes from the state clearSettings left; addEvent reads the time again when
		// saving.
		timeSpinBoxString.setPosition(14);		//8:00

		addButton.show();
		addAnotherButton.show();
		updateButton.hide();
		removeButton.hide();
		setTitle("Add Schedule Event");
		eventTypeComboBox.select(0);
		descTextField.requestFocus();
	}

	/**
	 * Loads an existing event into the controls, switches to Update and Remove, and looks up the
	 * alarm that matches the event's current values. A null event returns right after the controls
	 * are cleared.
	 */
	protected void updateMode(CalendarEvent calEventX) {		//edit an item on the calendar
		clearSettings();

		calEvent = calEventX;
		if (calEvent == null)
			return;

		setTitle("Edit Schedule Event");
		addButton.hide();
		addAnotherButton.hide();

		updateButton.show();
		removeButton.show();

		int month = calEvent.date.getMonth();
		int day = calEvent.date.getDate();
		// getYear counts from 1900, so 1900 is added for the controls but not for the Date
		// constructor further down, which expects that offset.
		int year = calEvent.date.getYear();
		int hour = calEvent.date.getHours();
		int minutes = calEvent.date.getMinutes();

		monthComboBox.select(month);
		int max = calDataBase.numberOfDaysInMonth(month, year + 1900);
		daySpinBox.setMaximum(max);
		daySpinBox.setIntValue(day);
		yearSpinBox.setIntValue(year + 1900);
		descTextField.setText(calEvent.eventStr);
		notesTextArea.setText(calEvent.notes);
		untimedCheckbox.setState(calEvent.untimed);
		createTimeList();
		eventTypeComboBox.select(calEvent.userEventIndex);
		onRadioButton.setState(calEvent.alarm);
		redLetterDayCheckbox.setState(calEvent.redLetterDay);
		earlyCheckbox.setState(calEvent.fiveMinEarly);

		recur = calEvent.recur;

		// Converts the 24-hour value to the 12-hour controls. For example, 0 becomes 12 AM, 12
		// stays 12 PM, and 19 becomes 7 PM.
		if (!calEvent.untimed) {		//get the time
			if (hour < 12 && hour > 0)
				amRadioButton.setState(true);
			else
				if (hour == 0) {			//12:00 AM
					hour = 12;
					amRadioButton.setState(true);
				} else
					if (hour == 12)			//12:00 PM
						pmRadioButton.setState(true);
					else
						if (hour > 12) {	//1PM - 11PM
							pmRadioButton.setState(true);
							hour -= 12;
						}

			// Whole hours use position 2h - 2, and any other minutes use 2h - 1. For example, 7:15
			// picks position 13 ("7:30") and then overwrites the text with "7:15", so the exact
			// minutes survive. Single-digit minutes get a leading zero, so 5 becomes "05".
			if (minutes == 0) {		//no minutes
				timeSpinBoxString.setPosition((hour)*2 - 2);
				timeSpinBoxString.setText(hour + ":" + "00");					//"7:00"
			} else {							//minutes
				timeSpinBoxString.setPosition((hour)*2 - 1);
				String minuteString;
				if (minutes < 10)		//< 10 - append a 0 to the beginning
					minuteString = "0" + Integer.toString(minutes);
				else
					minuteString = Integer.toString(minutes);
				timeSpinBoxString.setText(hour + ":" + minuteString);		//"7:30"
			}
		}

		String morning;
		if (amRadioButton.getState())
			morning = "AM";
		else
			morning = "PM";

		String recurString;
		switch (recur) {
			case 0: recurString = "Not Recurring"; break;
			case 1: recurString = "Every Day"; break;
			case 2: recurString = "Every Week"; break;
			case 3: recurString = "Every Two Weeks"; break;
			case 4: recurString = "Every Month on Date"; break;
			case 5: recurString = "Every Month on Day"; break;
			case 6: recurString = "Yearly"; break;
			default: recurString = "Not Recurring"; break;
		}

		// Computes the alarm time the same way setAlarm did, shifted back five minutes when the
		// early box is checked. This lets the lookup below match the stored alarm.
		int alarmHour = timeFiveEarly(hour, minutes, morning, "hour");
		int alarmMinutes = timeFiveEarly(hour, minutes, morning, "minutes");

		String amPm;
		if ((timeFiveEarly(hour, minutes, morning, "AmPm")) == 1)
			amPm = "AM";
		else
			amPm = "PM";

		// The day offset is -1 only when the shift crosses midnight. Date rolls a day of 0 back
		// into the previous month, so an event at 12:02 AM on March 1 gives an alarm on the last
		// day of February.
		Date alarmDate = new Date(year, month, day + timeFiveEarly(hour, minutes, morning, "day"));
		// Months are passed 1-based here, so the alarm date's 0-based month gets 1 added.
		updateID = Alarms.getID(alarmDate.getMonth() + 1, alarmDate.getDate(), alarmDate.getYear() + 1900,
			alarmHour, alarmMinutes, amPm , eventTypeComboBox.getSelectedItem(),
			recurString, descTextField.getText(), notesTextArea.getText());
		
		descTextField.requestFocus();
	}

	/**
	 * Rebuilds the time list for the untimed box. Untimed events get a single "_:__" entry, and
	 * the alarm is forced Off with the alarm, AM/PM and early controls disabled. Timed events get
	 * 24 half-hour labels and the controls are enabled again.
	 */
	protected void createTimeList() {			//change the time list to untimed event
		if (untimedCheckbox.getState()) {
			String [] untimedLabels = new String[1];
			untimedLabels[0] = "_:__";
			timeSpinBoxString.setStringList(untimedLabels);
			timeSpinBoxString.setPosition(0);
			offRadioButton.setState(true);
			offRadioButton.disable();
			onRadioButton.disable();
			amRadioButton.disable();
			pmRadioButton.disable();
			earlyCheckbox.disable();
		} else {															//once again a timed event
			// Position p holds hour p / 2 + 1, with ":30" when p is odd. For example, 14 is "8:00"
			// and 23 is "12:30". AM or PM comes from the radio buttons, not from the list.
			String [] timeLabels = new String[24];
			timeLabels[0] = new String("1:00");
			timeLabels[1] = new String("1:30");
			timeLabels[2] = new String("2:00");
			timeLabels[3] = new String("2:30");
			timeLabels[4] = new String("3:00");
			timeLabels[5] = new String("3:30");
			timeLabels[6] = new String("4:00");
			timeLabels[7] = new String("4:30");
			timeLabels[8] = new String("5:00");
			timeLabels[9] = new String("5:30");
			timeLabels[10] = new String("6:00");
			timeLabels[11] = new String("6:30");
			timeLabels[12] = new String("7:00");
			timeLabels[13] = new String("7:30");
			timeLabels[14] = new String("8:00");
			timeLabels[15] = new String("8:30");
			timeLabels[16] = new String("9:00");
			timeLabels[17] = new String("9:30");
			timeLabels[18] = new String("10:00");
			timeLabels[19] = new String("10:30");
			timeLabels[20] = new String("11:00");
			timeLabels[21] = new String("11:30");
			timeLabels[22] = new String("12:00");
			timeLabels[23] = new String("12:30");
			timeSpinBoxString.setStringList(timeLabels);
			offRadioButton.enable();
			onRadioButton.enable();
			amRadioButton.enable();
			pmRadioButton.enable();
			earlyCheckbox.enable();
		}
	}

	/**
	 * Copies every control into calEvent, the same object the mode methods set up, and hands it to
	 * the database. The icon comes from the event type index through getIconNumber.
	 */
	public void addEvent() {
		int month = monthComboBox.getSelectedIndex();
		int day = daySpinBox.getIntValue();
		int year = yearSpinBox.getIntValue();

		Date date = new Date(year - 1900, month, day);
		setTime(date);

		calEvent.date = date;
		calEvent.eventStr = descTextField.getText();
		calEvent.untimed = untimedCheckbox.getState();
		calEvent.userEventIndex = eventTypeComboBox.getSelectedIndex();
		calEvent.icon = getIconNumber(calEvent.userEventIndex);
		calEvent.notes = notesTextArea.getText();
		calEvent.redLetterDay = redLetterDayCheckbox.getState();
		calEvent.alarm = onRadioButton.getState();
		calEvent.fiveMinEarly = earlyCheckbox.getState();
		calEvent.recur = recur;

		calDataBase.addUserEvent(calEvent);
	}

	/**
	 * Builds the new values in a separate event and passes both the old event and the new one to
	 * the database. calEvent itself is left as it was loaded.
	 */
	public void updateEvent() {
		CalendarEvent tempEvent = new CalendarEvent();
		int month = monthComboBox.getSelectedIndex();
		int day = daySpinBox.getIntValue();
		int year = yearSpinBox.getIntValue();

		Date date = new Date(year - 1900, month, day);
		setTime(date);

		tempEvent.date = date;
		tempEvent.eventStr = descTextField.getText();
		tempEvent.untimed = untimedCheckbox.getState();
		tempEvent.userEventIndex = eventTypeComboBox.getSelectedIndex();
		tempEvent.icon = getIconNumber(tempEvent.userEventIndex);
		tempEvent.notes = notesTextArea.getText();
		tempEvent.redLetterDay = redLetterDayCheckbox.getState();
		tempEvent.alarm = onRadioButton.getState();
		tempEvent.fiveMinEarly = earlyCheckbox.getState();
		tempEvent.recur = recur;

		calDataBase.editUserEvent(calEvent, tempEvent);
	}

	protected void removeEvent() {
		calDataBase.removeUserEvent(calEvent);
	}

	/**
	 * Registers an alarm only when On is selected. The time is taken from the spin box text and
	 * the day, month and year from the other controls, then everything is shifted back five
	 * minutes if the early box is checked.
	 */
	protected void setAlarm() {
		String morning;
		
		if (onRadioButton.getState()) {
			if (amRadioButton.getState())
				morning = "AM";
			else
				morning = "PM";
			
			String timeStr = timeSpinBoxString.getText();
			// The text is split at its colon, so "7:05" gives hour "7" and minutes "05". An
			// untimed label never reaches here, because createTimeList forces the alarm Off for
			// untimed events.
			int colonIndex = timeStr.indexOf(":");
			String hour = timeStr.substring(0, colonIndex);
			String minutes = timeStr.substring(colonIndex + 1, timeStr.length());
			// Adding the day offset to the day and letting Date normalise it moves the alarm to
			// the previous day across month and year ends. For example, January 1 at 12:03 AM,
			// shifted early, becomes December 31 of the year before.
			Date alarmDate = new Date(yearSpinBox.getIntValue() - 1900, monthComboBox.getSelectedIndex(), daySpinBox.getIntValue() +
				timeFiveEarly(Integer.parseInt(hour), Integer.parseInt(minutes), morning, "day"));
			// The month name is taken from the normalised alarm date rather than the month combo
			// box, so a roll back into the previous month is reflected.
			String month = monthComboBox.getItem(alarmDate.getMonth());
			String dayOfMonth =
				String.valueOf(alarmDate.getDate());
			String year =
				String.valueOf(alarmDate.getYear() + 1900);
			String time = hour + ":" + minutes;
			String date = month + " " + dayOfMonth + ", " + year;
			String recurString;

			switch (recur) {
				case 0: recurString = "Not Recurring"; break;
				case 1: recurString = "Every Day"; break;
				case 2: recurString = "Every Week"; break;
				case 3: recurString = "Every Two Weeks"; break;
				case 4: recurString = "Every Month on Date"; break;
				case 5: recurString = "Every Month on Day"; break;
				case 6: recurString = "Yearly"; break;
				default: recurString = "Not Recurring"; break;
			}

			int alarmHour = timeFiveEarly(Integer.parseInt(hour), Integer.parseInt(minutes), morning, "hour");
			int alarmMinutes = timeFiveEarly(Integer.parseInt(hour), Integer.parseInt(minutes), morning, "minutes");

			String amPm;
			if ((timeFiveEarly(Integer.parseInt(hour), Integer.parseInt(minutes), morning, "AmPm")) == 1)
				amPm = "AM";
			else
				amPm = "PM";

			Alarms.addAlarm(month, Integer.parseInt(dayOfMonth),
				Integer.parseInt(year), alarmHour, alarmMinutes, amPm ,
				eventTypeComboBox.getSelectedItem(), recurString,
				descTextField.getText(), notesTextArea.getText(), calDataBase,
				calEvent);
		}
	}

	/**
	 * Returns one part of the time moved five minutes earlier, or unchanged when the early box is
	 * clear, with the day offset then 0. retVal chooses the part: "hour", "minutes", "day" (0 or
	 * -1), "AmPm" (1 for AM, 2 for PM), and any other key gives -1. Callers make one call per
	 * part, with the same inputs each time.
	 */
	protected int timeFiveEarly (int hour, int minutes, String morning, String retVal) {
		int day = 0;
		if (earlyCheckbox.getState()) {
			// Worked cases: 8:30 becomes 8:25; 8:03 becomes 7:58; 1:02 PM becomes 12:57 PM; 12:02
			// PM becomes 11:57 AM; 12:02 AM becomes 11:57 PM with day -1.
			if (minutes < 5) {				//subtract five and go down an hour
				minutes = 60 + minutes - 5;
				if (hour == 12) {
					hour = 11;
					if (morning.equals("AM")) {
						morning = "PM";
						day = -1;				//12 AM goes back to 11 PM of the day before
					} else
						morning = "AM";
				} else
					hour = (hour == 1) ? 12 : hour - 1;	//1 goes back to 12 of the same half of the day
			} else							//else just subtract the 5 minutes
				minutes = minutes - 5;
		}

		if (retVal.equals("hour"))
			return hour;
		else if (retVal.equals("minutes"))
			return minutes;
		else if (retVal.equals("day"))
			return day;
		else if (retVal.equals("AmPm")) {
			if (morning.equals("AM"))
				return 1;
			else
				return 2;
		} else
			return -1;
	}

	/**
	 * Writes the chosen time into the given Date in place, in 24-hour form. Untimed events are set
	 * to midnight.
	 */
	protected void setTime(Date date) {
		if ((untimedCheckbox.getState())==false) {		//getting the time
			String timeStr = timeSpinBoxString.getText();
			int colonIndex = timeStr.indexOf(":");
			int hours = Integer.parseInt(timeStr.substring(0, colonIndex));
			int minutes = Integer.parseInt(timeStr.substring(colonIndex + 1, timeStr.length()));

			// 12 AM becomes hour 0, 12 PM stays 12, and other PM hours get 12 added. For example,
			// 3:30 PM becomes 15:30.
			if (hours == 12) {
				if (pmRadioButton.getState()) {
					hours = 12;		//12PM
				} else {
					hours = 0;			//12AM military time
				}
			} else
				if (pmRadioButton.getState()) {
					hours += 12;
				}

			date.setHours(hours);
			date.setMinutes(minutes);
		} else {					//untimed events
			date.setHours(0);
			date.setMinutes(0);
		}
	}

	/**
	 * Resets the controls for a new entry and disables the Add buttons until a description is
	 * typed. The type list is rebuilt on each call so that renamed user types from the preferences
	 * appear.
	 */
	public void clearSettings() {	//clear all the U.I. controls and set up defaults
		addButton.disable();
		addAnotherButton.disable();

		Preferences preferences;
		preferences = calDataBase.getPreferences();

		eventTypeComboBox.setVisible(false);
		eventTypeComboBox.removeAll();
		eventTypeComboBox.add("(None)");
		eventTypeComboBox.add("Anniversary");
		eventTypeComboBox.add("Appointment");
		eventTypeComboBox.add("Birthday");
		eventTypeComboBox.add("Class");
		eventTypeComboBox.add("Dentist");
		eventTypeComboBox.add("Doctor");
		eventTypeComboBox.add("Due Date");
		eventTypeComboBox.add("Graduation");
		eventTypeComboBox.add("Holiday");
		eventTypeComboBox.add("Idea");
		eventTypeComboBox.add("Meeting");
		eventTypeComboBox.add("Party");
		eventTypeComboBox.add("Phone");
		eventTypeComboBox.add("Trip");
		eventTypeComboBox.add("Vacation");
		eventTypeComboBox.add("Vote");
		eventTypeComboBox.add("Wedding");

		// The four user slots become items 18 to 21, matching cases 18 to 21 in getIconNumber. An
		// empty name in the preferences shows a numbered placeholder instead.
		if (preferences.userOneString.compareTo ("") == 0)
			eventTypeComboBox.add("1. User Event");
		else
			eventTypeComboBox.add(preferences.userOneString);

		if (preferences.userTwoString.compareTo ("") == 0)
			eventTypeComboBox.add("2. User Event");
		else
			eventTypeComboBox.add(preferences.userTwoString);

		if (preferences.userThreeString.compareTo ("") == 0)
			eventTypeComboBox.add("3. User Event");
		else
			eventTypeComboBox.add(preferences.userThreeString);

		if (preferences.userFourString.compareTo ("") == 0)
			eventTypeComboBox.add("4. User Event");
		else
			eventTypeComboBox.add(preferences.userFourString);
		eventTypeComboBox.setVisible(true);
		eventTypeComboBox.select(0);
		descTextField.setText("");
		notesTextArea.setText("");

		// Defaults come from the last setDate(Date, int) call. Until that has happened, the
		// defaults are AM and position 14.
		if (defAmPm != null) {
			if (defAmPm.equals("AM"))
				amRadioButton.setState(true);
			else
				pmRadioButton.setState(true);
		} else
			amRadioButton.setState(true);
		untimedCheckbox.setState(false);

		if (defTime != null)
			timeSpinBoxString.setText(defTime);
		else
			timeSpinBoxString.setPosition(14);

		// 0 means not recurring, so each new entry starts without recurrence.
		recur = 0;
		eventTypeComboBox.select(0);
		offRadioButton.setState(true);
		redLetterDayCheckbox.setState(false);
		earlyCheckbox.setState(false);
		createTimeList();
	}

	/**
	 * Maps an event type index to the icon number stored in the event. Fixed types use the
	 * constants below. The user slots take the icon chosen in the preferences plus one. Any other
	 * index gives 0.
	 */
	protected int getIconNumber(int comboBoxIndex) {	//maps an event type index to its icon number
		int icon;
		Preferences preferences;
		preferences = calDataBase.getPreferences();
		switch (comboBoxIndex) {
			case 0: icon = 0; break;		//(None)
			case 1: icon = 21; break;		//Anniversary
			case 2: icon = 2; break;		//Appointment
			case 3: icon = 3; break;		//Birthday
			case 4: icon = 22; break;		//Class
			case 5: icon = 23; break;		//Dentist
			case 6: icon = 24; break;		//Doctor
			case 7: icon = 5; break;		//Due Date
			case 8: icon = 26; break;		//Graduation
			case 9: icon = 6; break;		//Holiday
			case 10: icon = 27; break;		//Idea
			case 11: icon = 1; break;		//Meeting
			case 12: icon = 4; break;		//Party
			case 13: icon = 28; break;		//Phone
			case 14: icon = 29; break;		//Trip
			case 15: icon = 19; break;		//Vacation
			case 16: icon = 13; break;		//Vote
			case 17: icon = 20; break;		//Wedding
			case 18: icon = preferences.userOneIcon + 1; break;	//user 1
			case 19: icon = preferences.userTwoIcon + 1; break;	//user 2
			case 20: icon = preferences.userThreeIcon + 1; break;	//user 3
			case 21: icon = preferences.userFourIcon + 1; break;	//user 4
			default: icon = 0; break;
		}

		return icon;
	}

	/**
	 * Maps an icon number back to an event type index. Any icon number not listed gives index 0,
	 * "(None)".
	 */
	protected int getChoiceNumber(int iconNumber) {
		int choice;
		switch (iconNumber) {
			case 0: choice = 0; break;		//(None)
			case 1: choice = 11; break;		//Meeting
			case 2: choice = 2; break;		//Appointment
			case 3: choice = 3; break;		//Birthday
			case 4: choice = 12; break;		//Party
			case 5: choice = 7; break;		//Due Date
			case 6: choice = 9; break;		//Holiday
			case 21: choice = 1; break;		//Anniversary
			case 22: choice = 4; break;		//Class
			case 23: choice = 5; break;		//Dentist
			case 24: choice = 6; break;		//Doctor
			case 26: choice = 8; break;		//Graduation
			case 27: choice = 18; break;		//Idea
			case 28: choice = 13; break;		//Phone
			case 29: choice = 14; break;		//Trip
			case 19: choice = 15; break;		//Vacation
			case 13: choice = 16; break;		//Vote
			case 20: choice = 17; break;		//Wedding
			default: choice = 0; break;
		}

		return choice;
	}

	//{{DECLARE_CONTROLS
	Choice monthComboBox;
	JCSpinBox daySpinBox;
	JCSpinBox yearSpinBox;
	JCSpinBoxString timeSpinBoxString;
	Checkbox amRadioButton;
	CheckboxGroup timeGroup;
	Checkbox pmRadioButton;
	Checkbox untimedCheckbox;
	Label label1;
	Label label2;
	Label label3;
	TextField descTextField;
	BorderPanel borderPanel1;
	JCButton addButton;
	JCButton cancelButton;
	JCButton addAnotherButton;
	JCButton updateButton;
	JCButton removeButton;
	JCButton recurButton;
	Label label4;
	TextArea notesTextArea;
	Label label5;
	Choice eventTypeComboBox;
	Label label6;
	CheckboxGroup alarmGroup;
	Checkbox offRadioButton;
	Checkbox onRadioButton;
	Checkbox redLetterDayCheckbox;
	Checkbox earlyCheckbox;
	BorderPanel borderPanel2;
	Label label7;
	BorderPanel borderPanel3;
	//}}

	class SymKey extends KeyAdapter {

		/**
		 * In the notes area, Tab and Shift-Tab strip any tab characters the key inserted and move
		 * focus forward to the On button or back to the type list. Other keys are checked against
		 * the length limit.
		 */
		public void keyPressed(KeyEvent event) {
			
			Object object = event.getSource();
			
			if ((object == notesTextArea) && 
				(event.getKeyChar() == '\t') &&
				!(event.isShiftDown())) {
				
				String notesStr = parseOutTabs(notesTextArea.getText());
				
				notesTextArea.setText(notesStr);
				
				onRadioButton.requestFocus();
				return;
			}

			if ((object == notesTextArea) && 
				(event.getKeyChar() == '\t') &&
				(event.isShiftDown())) {

				String notesStr = parseOutTabs(notesTextArea.getText());
				
				notesTextArea.setText(notesStr);
				
				eventTypeComboBox.requestFocus();
				return;
			}
			
			// Past 250 characters, the last character is dropped and the caret is put at the new
			// end. For example, 251 characters are cut to 250 with the caret at 250.
			if ((object == notesTextArea) && 
				(notesTextArea.getText().length() > 250)) {
				
				String currentText = notesTextArea.getText();
				notesTextArea.setText(currentText.substring(0, currentText.length() - 1));
				notesTextArea.setCaretPosition(currentText.length() - 1);
				
				return;
			}
		}

		/**
		 * Checked on key release so the field already holds the edited text. An empty description
		 * disables Update.
		 */
		public void keyReleased(KeyEvent event) {

			Object object = event.getSource();
			
			if (object == descTextField) {
				if (descTextField.getText().length() > 0)		//if it wasn't empty...
					updateButton.setEnabled(true);
				else
					updateButton.setEnabled(false);
			}
		}
	}

	/**
	 * Removes every tab character. The index only advances past characters that are kept, so runs
	 * of tabs are removed too: "a\t\tb" becomes "ab".
	 */
	String parseOutTabs(String strWithTabs) {
		
		String parsedStr = strWithTabs;
		
		int i = 0;
		
		while (i < parsedStr.length()) {
			
			if (parsedStr.charAt(i) == '\t')		//found a tab
				parsedStr = parsedStr.substring(0, i) + 
					parsedStr.substring(i + 1, parsedStr.length());
			else
				i++;
		}
		
		return parsedStr;
	}

	/**
	 * Dispatches on the clicked button. Add, Update and Remove save, hide, clear and dispose the
	 * dialog. Add Another saves and stays open for the next entry.
	 */
	class BAL implements JCActionListener {
		public void actionPerformed(JCActionEvent event) {
			Object object = event.getSource();

			if (object == recurButton) {
				recurDlg = new RecurringDlg(parent, schedDlg, false);
				// The recurrence dialog is excluded from application modality, so it can still be
				// used while this dialog is open as a modal dialog.
				recurDlg.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
				recurDlg.show();
				return;
			}

			// The event is saved before setAlarm, which passes the same calEvent on to the alarm.
			if (object == addButton) {
				addEvent();
				setAlarm();
				setVisible(false);
				clearSettings();
				dispose();
				return;
			}

			if (object == cancelButton) {
				setVisible(false);
				dispose();
				return;
			}

			// After saving, a fresh event is created before clearSettings and initEvent, so the
			// next entry doesn't overwrite the one just added.
			if (object == addAnotherButton) {
				addEvent();
				setAlarm();
				calEvent = new CalendarEvent();
				clearSettings();
				initEvent(calEvent);
				
				descTextField.requestFocus();
				
				return;
			}

			// The old alarm is removed before setAlarm adds one for the new values, so the event
			// is left with one alarm, or none when Off is selected.
			if (object == updateButton) {
				updateEvent();
				
				if (updateID >= 0)
					Alarms.removeAlarm(updateID);

				setAlarm();
				setVisible(false);
				clearSettings();
				dispose();
				return;
			}

			// Deletes the event and, if updateMode found one, its alarm.
			if (object == removeButton) {
				removeEvent();
				
				if (updateID >= 0)
					Alarms.removeAlarm(updateID);
				
				setVisible(false);
				clearSettings();
				dispose();
				return;
			}
		}
	}

	/**
	 * Toggling Untimed rebuilds the time list and moves to position 14.
	 */
	class UCL implements ItemListener {
		public void itemStateChanged(ItemEvent event) {
			createTimeList();
			timeSpinBoxString.setPosition(14);
		}
	}

	/**
	 * Sets the day spin box's maximum to the length of the selected month in the selected year,
	 * from the calendar database.
	 */
	class MCL implements ItemListener, JCSpinBoxListener {		//the day's limit follows the month and the year
		public void itemStateChanged(ItemEvent event) {
			daySpinBox.setMaximum(calDataBase.numberOfDaysInMonth(monthComboBox.getSelectedIndex(), yearSpinBox.getIntValue()));
		}

		public void spinBoxChangeBegin(JCSpinBoxEvent event) {
		}

		public void spinBoxChangeEnd(JCSpinBoxEvent event) {
			// The handler never reads its event argument, so passing null is enough here.
			itemStateChanged(null);
		}
	}

	/**
	 * A non-empty description enables Add and Add Another. While Update is hidden, which is add
	 * mode, the text is also copied straight into calEvent.
	 */
	class DTFL implements TextListener {
		public void textValueChanged(TextEvent event) {		//type in a description
			String str = descTextField.getText();
			if (!updateButton.isVisible())		//an edited event keeps its description until Update
				calEvent.eventStr = str;
			if (str.compareTo("") != 0) {
				addButton.enable();
				addAnotherButton.enable();
			} else {
				addButton.disable();
				addAnotherButton.disable();
			}
		}
	}

	/**
	 * Closing the window through its frame hides and disposes the dialog without saving.
	 */
	class Window extends WindowAdapter {  // "Window Close" Event Definition
		public void windowClosing(WindowEvent event) {
			if (event.getSource() == ScheduleEventDlg.this)		//if the source of the event is this dialog
				Dialog1_WindowClosing(event);						// process code here
		}
	}
}
