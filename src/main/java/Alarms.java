/*
 * Keeps an in-memory list of alarms in parallel static arrays, sorted by date and time, and starts
 * an AlarmThread when a new alarm lands at the front. startAllAlarms reads today's events from a
 * CalendarDataBase, turns each event time into 12-hour text fields, and passes events flagged for
 * an alarm to addAlarm. addAlarm drops times already past, gets the sorted slot from findPosition,
 * opens it with insertAlarm and fills every array at that slot. All arrays must stay aligned by
 * index, and counter must match the number of filled slots; removeAlarm closes a gap the same way,
 * and getID finds an entry by its fields. The remaining methods translate between month names,
 * recurrence codes, event-type codes, their labels and icon numbers.
 */
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class Alarms
{
	/**
	 * Capacity of every array; insertAlarm refuses new entries once counter reaches it.
	 */
	public static int total = 100;
	/**
	 * Number of filled slots; slots 0 to counter-1 hold alarms in ascending time order.
	 */
	public static int counter = 0;
	/**
	 * Parallel arrays: index i of each holds one field of the same alarm as text, with the hour in
	 * 12-hour form, minutes zero-padded and the month as an English name.
	 */
	public static String[] aMonth = new String[total];
	public static String[] aDay = new String[total];
	public static String[] aYear = new String[total];
	public static String[] aHour = new String[total];
	public static String[] aMinutes = new String[total];
	public static String[] aAmPm = new String[total];
	public static String[] aEventType = new String[total];
	public static String[] aRecurring = new String[total];
	public static String[] aDescription = new String[total];
	public static String[] aNotes = new String[total];
	/**
	 * The database and event an alarm came from; these are handed to the AlarmThread started for
	 * the front alarm.
	 */
	public static CalendarDataBase calbase[] = new CalendarDataBase[total];
	public static CalendarEvent calevent[] = new CalendarEvent[total];
	/**
	 * Thread for the alarm most recently placed at the front; a new one is created each time an
	 * earlier alarm is added.
	 */
	public static AlarmThread myAlarm;


	// adds the alarm in the proper order of date/time
	public static void addAlarm(String month, int day, int year, int hour, int minute, String dayTime, String eventType, String recurring, String description, String notes, CalendarDataBase base, CalendarEvent event)
	{
		// Converts 12-hour input to 24-hour form for the past-time check: AM takes hour mod 12, so
		// 12 AM becomes 0; PM takes hour mod 24 and adds 12 below noon, so 3 PM gives 15 and 12 PM
		// stays 12.
		int tempHour = hour % (dayTime.equals("AM") ? 12 : 24);	//12 AM is hour 0
		if (dayTime.equals("PM") && hour != 12)
		{
			tempHour = tempHour + 12;
		}
		// Alarms whose time has passed are dropped without notice; a time in the current minute
		// still counts as future.
		if (!isFutureDate(year, getIntMonth(month), day, tempHour, minute))
		{
			return;
		}
		// findPosition gets the raw 12-hour hour and AM/PM because it does its own 24-hour
		// conversion.
		int position = findPosition(year, getIntMonth(month), day, hour, minute, dayTime);
		// insertAlarm shifts later entries right but leaves counter alone, so counter is raised
		// only after it succeeds; on a full list nothing is stored.
		if (!insertAlarm(position))
		{
			return;
		}
		counter++;

		aMonth[position] = month;
		aDay[position] = String.valueOf(day);
		aYear[position] = String.valueOf(year);
		String theDate = aMonth[position] + " " + aDay[position] + ", " + aYear[position];
		aHour[position] = String.valueOf(hour);
		// Minutes are stored zero-padded, so 7 becomes "07"; getID matches against this form.
		if (minute < 10)
		{
			aMinutes[position] = "0" + String.valueOf(minute);
		}
		else
		{
			aMinutes[position] = String.valueOf(minute);
		}

		aAmPm[position] = dayTime;

		String theTime = aHour[position] + ":" + aMinutes[position] + ":00 " +
							aAmPm[position];

		aEventType[position] = eventType;
		aRecurring[position] = recurring;
		aDescription[position] = description;
		aNotes[position] = notes;
		calbase[position] = base;
		calevent[position] = event;

		// A new front entry is the next alarm due, so a fresh AlarmThread is started for it;
		// alarms inserted further back start no thread here.
		if (position == 0)
		{
			myAlarm = new AlarmThread(calbase[position], calevent[position]);
			myAlarm.start();
		}
	}

	public static void removeAlarm(int position)
	{
		int counter2;
		if (counter-1 == total)
		{
			counter2 = total - 1;

			aMonth[total-1] = null;
			aDay[total-1] = null;
			aYear[total-1] = null;
			aHour[total-1] = null;
			aMinutes[total-1] = null;
			aAmPm[total-1] = null;
			aEventType[total-1] = null;
			aRecurring[total-1] = null;
			aDescription[total-1] = null;
			aNotes[total-1] = null;
			calbase[total-1] = null;
			calevent[total-1] = null;
		}
		else
		{
			// Capping at total-1 keeps i+1 inside the arrays in the loop below.
			counter2 = Math.min(counter, total - 1);
		}
		// Shifts each entry after position one slot left, running through counter-1, so the first
		// unused slot at counter is copied into the old last slot. With counter 3 and position 0,
		// slots 1, 2 and 3 move to 0, 1 and 2.
		for (int i = position; i < counter2; i++)
		{
			aMonth[i] = aMonth[i+1];
			aDay[i] = aDay[i+1];
			aYear[i] = aYear[i+1];
			aHour[i] = aHour[i+1];
			aMinutes[i] = aMinutes[i+1];
			aAmPm[i] = aAmPm[i+1];
			aEventType[i] = aEventType[i+1];
			aRecurring[i] = aRecurring[i+1];
			aDescription[i] = aDescription[i+1];
			aNotes[i] = aNotes[i+1];
			calbase[i] = calbase[i+1];
			calevent[i] = calevent[i+1];
		}
		counter--;
	}

	// getID returns the position of the alarm in the list that has the same attributes
	// as the passed parameter alarm.  Essentially allows you to search the list to find
	// an alarm with particular attributes.  If the alarm is not found in the list, then
	// -1 is returned.
	public static int getID(int month, int day, int year, int hour, int minute, String dayTime, String eventType, String recurring, String description, String notes)
	{
		// Pads the minute the way addAlarm stored it, so minute 5 matches "05".
		String sameMinute;
		if (minute < 10)
		{
			sameMinute = "0" + String.valueOf(minute);
		}
		else
		{
			sameMinute = String.valueOf(minute);
		}
		// Linear scan over filled slots that returns the first match, so among identical alarms
		// the earliest in order is found.
		for (int i = 0; i < counter; i++)
		{
			// The month is compared as a number through getIntMonth and the other numeric fields
			// as decimal text, so day 5 must equal the stored "5" exactly.
			if (getIntMonth(aMonth[i]) == month &&
				aDay[i].equals(String.valueOf(day)) &&
				aYear[i].equals(String.valueOf(year)) &&
				aHour[i].equals(String.valueOf(hour)) &&
				aMinutes[i].equals(sameMinute) &&
				aAmPm[i].equals(dayTime) &&
				aEventType[i].equals(eventType) &&
				aRecurring[i].equals(recurring) &&
				aDescription[i].equals(description) &&
				aNotes[i].equals(notes))
			{
				return i;
			}
		}
		return -1;
	}

	public static boolean isFutureDate(int year, int month, int day, int hour, int minute)
	{
		int compareYear;
		// Date.getYear counts from 1900 and getMonth from 0, hence the year mapping below and the
		// +1 on months; a raw year of 105 gives 2005.
		Date today = Calendar.getInstance().getTime();
		if (today.getYear() < 80)
		{
			compareYear = today.getYear() + 2000;
		}
		else
		{
			compareYear = today.getYear() + 1900;
		}
		// Compares year, month, day, hour and minute in turn, returning true at the first field
		// where now is earlier; hour must be in 24-hour form, and an equal minute counts as
		// future.
		if (compareYear < year)
		{
			return true;
		}
		if (compareYear == year &&
			today.getMonth() + 1 < month)
		{
			return true;
		}
		if (compareYear == year &&
			today.getMonth() + 1 == month &&
			today.getDate() < day)
		{
			return true;
		}
		if (compareYear == year &&
			today.getMonth() + 1 == month &&
			today.getDate() == day &&
			today.getHours() < hour)
		{
			return true;
		}
		if (compareYear == year &&
			today.getMonth() + 1 == month &&
			today.getDate() == day &&
			today.getHours() == hour &&
			today.getMinutes() <= minute)
		{
			return true;
		}
		return false;
	}

	// examines and orders all the alarms based on year, month, date, hour, minute
	public static int findPosition(int year, int month, int day, int hour, int minute, String dayTime)
	{
		int tempHour1, tempHour2;
		boolean foundIt = false;
		int position = 0;
		// Walks the sorted list to the first entry strictly later than the new time, so alarms at
		// the same time stay ahead of the new one; if none is later, the result is counter and the
		// alarm is appended.
		while (!foundIt && position < Alarms.counter)
		{
			if (Integer.parseInt(aYear[position]) > year)
			{
				foundIt = true;
			}
			else if (getIntMonth(aMonth[position]) > month &&
				Integer.parseInt(aYear[position]) == year)
			{
				foundIt = true;
			}
			else if (Integer.parseInt(aDay[position]) > day &&
				getIntMonth(aMonth[position]) == month &&
				Integer.parseInt(aYear[position]) == year)
			{
				foundIt = true;
			}
			else if (Integer.parseInt(aDay[position]) == day &&
				getIntMonth(aMonth[position]) == month &&
				Integer.parseInt(aYear[position]) == year)
			{
				// Both hours go to 24-hour form by the same rule as addAlarm before comparing, so
				// a stored "12" AM becomes 0 and a new 1 PM becomes 13.
				if (aAmPm[position].equals("PM") && !aHour[position].equals("12"))
				{
					tempHour1 = Integer.parseInt(aHour[position]) + 12;
				}
				else
				{
					tempHour1 = Integer.parseInt(aHour[position]) % (aAmPm[position].equals("AM") ? 12 : 24);
				}
				if (dayTime.equals("PM") && hour != 12)
				{
					tempHour2 = hour + 12;
				}
				else
				{
					tempHour2 = hour % (dayTime.equals("AM") ? 12 : 24);
				}
				if (tempHour1 > tempHour2)
				{
					foundIt = true;
				}
				else if (tempHour1 == tempHour2 &&
					Integer.parseInt(aMinutes[position]) > minute)
				{
					foundIt = true;
				}
				else
				{
					position++;
				}
			}
			else
			{
				position++;
			}
		}
		return position;
	}

	// inserts the alarm in the proper place in the list
	public static boolean insertAlarm(int position)
	{
		// On a full list the caller stores nothing.
		if (Alarms.counter == total)
		{
			return false;
		}
		// With no first entry there is nothing to shift.
		if (aMonth[0] != null)
		{
			// Copies from the back so no entry is overwritten before it moves; with counter 3 and
			// position 1, slot 2 goes to 3, then slot 1 goes to 2, freeing slot 1 for the caller.
			for (int i = Alarms.counter - 1; i >= position; i--)
			{
				aMonth[i+1] = aMonth[i];
				aDay[i+1] = aDay[i];
				aYear[i+1] = aYear[i];
				aHour[i+1] = aHour[i];
				aMinutes[i+1] = aMinutes[i];
				aAmPm[i+1] = aAmPm[i];
				aEventType[i+1] = aEventType[i];
				aRecurring[i+1] = aRecurring[i];
				aDescription[i+1] = aDescription[i];
				aNotes[i+1] = aNotes[i];
				calbase[i+1] = calbase[i];
				calevent[i+1] = calevent[i];
			}
		}
		return true;
	}

	// converts from month like January (string) to January (int 1 to 12)
	public static int getIntMonth(String month)
	{
		// Matching is exact and case-sensitive on full English names; other text gives -1, and a
		// null month throws NullPointerException from the equals call.
		if (month.equals("January"))
		{
			return 1;
		}
		if (month.equals("February"))
		{
			return 2;
		}
		if (month.equals("March"))
		{
			return 3;
		}
		if (month.equals("April"))
		{
			return 4;
		}
		if (month.equals("May"))
		{
			return 5;
		}
		if (month.equals("June"))
		{
			return 6;
		}
		if (month.equals("July"))
		{
			return 7;
		}
		if (month.equals("August"))
		{
			return 8;
		}
		if (month.equals("September"))
		{
			return 9;
		}
		if (month.equals("October"))
		{
			return 10;
		}
		if (month.equals("November"))
		{
			return 11;
		}
		if (month.equals("December"))
		{
			return 12;
		}
		return -1;
	}

	// converts from month like January (int 1 to 12) to January (string)
	public static String getStringMonth(int month)
	{
		// Inverse of getIntMonth; numbers outside 1 to 12 give null.
		if (month == 1)
		{
			return "January";
		}
		if (month == 2)
		{
			return "February";
		}
		if (month == 3)
		{
			return "March";
		}
		if (month == 4)
		{
			return "April";
		}
		if (month == 5)
		{
			return "May";
		}
		if (month == 6)
		{
			return "June";
		}
		if (month == 7)
		{
			return "July";
		}
		if (month == 8)
		{
			return "August";
		}
		if (month == 9)
		{
			return "September";
		}
		if (month == 10)
		{
			return "October";
		}
		if (month == 11)
		{
			return "November";
		}
		if (month == 12)
		{
			return "December";
		}
		return null;
	}

	/**
	 * Synchronized on the Alarms class, so two calls never interleave. Returns false when the
	 * database gives null or no events for today, otherwise true whether or not any alarm was
	 * added.
	 */
	synchronized static boolean startAllAlarms(CalendarDataBase cdb) {

		Date date;
		int month;
		int day;
		int year;
		boolean returnStatus = true;
		CalendarEvent calendarEvent;
		Vector userEvents;

		// read today's date
		Date todaysDate = new Date();
		// Keeps Date's raw fields, year from 1900 and month from 0, which new Date(year, month,
		// day) takes back to build today at midnight as the lookup key.
		year = todaysDate.getYear();
		month = todaysDate.getMonth();
		day = todaysDate.getDate();

		date = new Date(year, month, day);
		userEvents = cdb.getUserEvents(date);
		if (userEvents == null) {
			return false;
		}

		// process each user data event scanned
		int totalEvents = userEvents.size();
		if (totalEvents == 0) {
			return false;
		}
		else {  // get all the events for this day
			for (int k2 = 0; k2 < totalEvents; k2++) {
				calendarEvent = (CalendarEvent) userEvents.elementAt(k2);
				// convert to strings what we need to pass to the addAlarm method
				String sMonth = getStringMonth(month + 1);
				int iDay = day;
				// Back to a full year, matching the 1-based month name built from month + 1.
				int iYear = year + 1900;
				int iHour = calendarEvent.date.getHours();
				String sDayTime = "";
				// 24-hour to 12-hour: 13 becomes 1 PM, 12 stays 12 PM, 0 becomes 12 AM.
				if (iHour > 12) {
					iHour = iHour - 12;
					sDayTime = "PM";
				}
				else if (iHour == 12) {
					sDayTime = "PM";
				}
				else {//less than 12; hour 0 is 12 AM
					iHour = (iHour == 0) ? 12 : iHour;
					sDayTime = "AM";
				}
				int iMinute = calendarEvent.date.getMinutes();
				String recurring = getStringRecur(calendarEvent.recur);
				String eventType = getStringEvent(calendarEvent.userEventIndex, cdb);
				// Moves the alarm five minutes ahead of the event: 5:02 PM becomes 4:57 PM and
				// 1:03 AM becomes 12:58 AM in the same half of the day.
				if (calendarEvent.fiveMinEarly) {  // subtract 5 minutes from the time
					if (iMinute >= 5) {
						iMinute = iMinute - 5;
					}
					else {
						iMinute = 60 + iMinute - 5;
						if (iHour == 1) {  // 1 goes back to 12 of the same half of the day
							iHour = 12;
						}
						else if (iHour < 12) {
							iHour--;
						}
						else {
							// Here the hour is 12: 12:02 PM becomes 11:57 AM, and 12:02 AM becomes
							// 11:57 PM of the day before.
							iHour = 11;
							if (sDayTime.equals("AM")) {  // 12 AM goes back to 11 PM of the day before
								sDayTime = "PM";
								// The Date constructor rolls day 0 back into the previous month
								// and year, so the first of a month yields the last day of the
								// month before.
								Date dayBefore = new Date(year, month, day - 1);
								sMonth = getStringMonth(dayBefore.getMonth() + 1);
								iDay = dayBefore.getDate();
								iYear = dayBefore.getYear() + 1900;
							}
							else {
								sDayTime = "AM";
							}
						}
					}
				}
				// Only events flagged for an alarm are queued; addAlarm still drops those already
				// past.
				if (calendarEvent.alarm) {
					addAlarm(sMonth, iDay, iYear, iHour, iMinute, sDayTime, eventType, recurring, calendarEvent.eventStr, calendarEvent.notes, cdb, calendarEvent);
				}
			}
		}
		return returnStatus;
	}

	/**
	 * Maps a recurrence code to its label; codes outside 0 to 6 read as not recurring.
	 */
	public static String getStringRecur(int recur) {
		String recurStr = "";
		switch (recur) {
		case 0:  // no recurrence
			recurStr = "Not Recurring";
			break;
		case 1:  // every day
			recurStr = "Every Day";
			break;
		case 2:  // every week
			recurStr = "Every Week";
			break;
		case 3:  // every two weeks
			recurStr = "Every Two Weeks";
			break;
		case 4:  // month on date
			recurStr = "Every Month on Date";
			break;
		case 5:  // month on day
			recurStr = "Every Month on Day";
			break;
		case 6:  // yearly on this date
			recurStr = "Yearly";
			break;
		default:
			recurStr = "Not Recurring";
		}
		return recurStr;
	}

	/**
	 * Codes 0 to 17 give fixed labels, 18 to 21 the user-defined names held in the preferences,
	 * and anything else "(None)".
	 */
	public static String getStringEvent(int eventType, CalendarDataBase cdb) {
		String eventStr = "";
		Preferences preferences = cdb.getPreferences();
        switch(eventType) {
        case 0:
			eventStr = "(None)";
    		break;
		case 1:  // anniversary
    		eventStr = "Anniversary";
    		break;
		case 2:  // appointment
    		eventStr = "Appointment";
    		break;
		case 3:  // birthday
    		eventStr = "Birthday";
    		break;
		case 4:  // class
    		eventStr = "Class";
    		break;
		case 5:  // dentist
    		eventStr = "Dentist";
    		break;
		case 6:  // doctor
    		eventStr = "Doctor";
    		break;
		case 7:  // due date
    		eventStr = "Due Date";
    		break;
		case 8:  // graduation
    		eventStr = "Graduation";
    		break;
		case 9:  // holiday
    		eventStr = "Holiday";
    		break;
		case 10:  // idea
    		eventStr = "Idea";
    		break;
		case 11:  // meeting
    		eventStr = "Meeting";
    		break;
		case 12:  // party
    		eventStr = "Party";
    		break;
		case 13:  // phone
    		eventStr = "Phone";
    		break;
		case 14:  // trip
    		eventStr = "Trip";
    		break;
		case 15:  // vacation
    		eventStr = "Vacation";
    		break;
		case 16:  // vote
    		eventStr = "Vote";
    		break;
		case 17:  // wedding
    		eventStr = "Wedding";
    		break;
		case 18:  // user defined one
    		eventStr = preferences.userOneString;
    		break;
		case 19:  // user defined two
    		eventStr = preferences.userTwoString;
    		break;
		case 20:  // user defined three
    		eventStr = preferences.userThreeString;
    		break;
		case 21:  // user defined four
    		eventStr = preferences.userFourString;
    		break;
		default:
			eventStr = "(None)";
	}
	return eventStr;
	}

	/**
	 * Reverse of getStringEvent, giving an icon number; built-in labels are checked before
	 * user-defined names, so a user name equal to a built-in label gets the built-in icon, and
	 * unmatched text gives -1.
	 */
	public static int getIconEvent(String eventType, CalendarDataBase cdb) {
		int iconNumber = -1;
		Preferences preferences = cdb.getPreferences();
              if(eventType.equals("(None)")) {
    		iconNumber = -1;
       	       }else if(eventType.equals("Anniversary")) {
    		iconNumber = 20;
       	       }else if(eventType.equals("Appointment")) {
    		iconNumber = 1;
       	       }else if(eventType.equals("Birthday")) {
    		iconNumber = 2;
       	       }else if(eventType.equals("Class")) {
    		iconNumber = 21;
       	       }else if(eventType.equals("Dentist")) {
    		iconNumber = 22;
       	       }else if(eventType.equals("Doctor")) {
    		iconNumber = 23;
       	       }else if(eventType.equals("Due Date")) {
    		iconNumber = 4;
       	       }else if(eventType.equals("Graduation")) {
    		iconNumber = 25;
       	       }else if(eventType.equals("Holiday")) {
    		iconNumber = 5;
       	       }else if(eventType.equals("Idea")) {
    		iconNumber = 26;
       	       }else if(eventType.equals("Meeting")) {
    		iconNumber = 0;
       	       }else if(eventType.equals("Party")) {
    		iconNumber = 3;
       	       }else if(eventType.equals("Phone")) {
    		iconNumber = 27;
       	       }else if(eventType.equals("Trip")) {
    		iconNumber = 28;
       	       }else if(eventType.equals("Vacation")) {
    		iconNumber = 18;
       	       }else if(eventType.equals("Vote")) {
    		iconNumber = 12;
       	       }else if(eventType.equals("Wedding")) {
    		iconNumber = 19;
       	       }else if(eventType.equals(preferences.userOneString)) {
    		iconNumber = preferences.userOneIcon;
       	       } else if (eventType.equals(preferences.userTwoString)) {
    		iconNumber = preferences.userTwoIcon;
       	       }else if(eventType.equals(preferences.userThreeString)) {
    		iconNumber = preferences.userThreeIcon;
       	       }else if(eventType.equals(preferences.userFourString)) {
    		iconNumber = preferences.userFourIcon;
       	       }else {
       		iconNumber = -1;
       	       }
		return iconNumber;

	}

 }
