import java.awt.Frame;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Always works on index 0 of the Alarms arrays, the next alarm. Launched alarms are removed, which
 * brings the following one to index 0.
 */
public class AlarmThread extends Thread
{
  private String time;
  private String targetDate;
  private String eventType;
  private String recurring;
  private String description;
  private String notes;

  CalendarDataBase calbase;
  CalendarEvent calevent;

  public AlarmThread(CalendarDataBase calbase, CalendarEvent calevent)
  {
    this.calbase = calbase;
        this.calevent = calevent;
  }

  public void run()
  {
    while(Alarms.counter > 0) //alarm count is in Alarms.java
        waitForAlarm();
  }

  public void waitForAlarm()
  {
     time = new StringBuffer().append(Alarms.aHour[0]).append(":").append(Alarms.aMinutes[0]).append(":00 ").append(Alarms.aAmPm[0]).toString();
     targetDate = new StringBuffer().append(Alarms.aMonth[0]).append(" ").append(Alarms.aDay[0]).append(", ").append(Alarms.aYear[0]).toString();
     eventType = Alarms.aEventType[0];
     recurring = Alarms.aRecurring[0];
     description = Alarms.aDescription[0];
     notes = Alarms.aNotes[0];

     int timeHour;
     // 1 PM gives 13 and 12 PM stays 12. For AM, 12 % 12 = 0 and 5 % 12 = 5.
     if (Alarms.aAmPm[0].equals("PM") && !Alarms.aHour[0].equals("12")) //convert the 12 hour clock time to 24 hr format; 1:00 PM goes to 13:00
	timeHour = Integer.parseInt(Alarms.aHour[0]) + 12;
    else //for the AM times
  	    timeHour = Integer.parseInt(Alarms.aHour[0]) % (Alarms.aAmPm[0].equals("AM") ? 12 : 24); //12 AM is hour 0

    Calendar cal = Calendar.getInstance();
    Date date = cal.getTime();
    DateFormat tf = DateFormat.getTimeInstance();
    DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
	// Date.getYear counts from 1900 and getMonth is 0-11, hence the +1900 here and the +1 on
	// months below.
	int currDateYear = date.getYear() + 1900;  //need these as numbers for alarm comparison

	while(Alarms.counter > 0 &&
			(currDateYear != Integer.parseInt(Alarms.aYear[0]) ||
			date.getMonth() + 1 != Alarms.getIntMonth(Alarms.aMonth[0]) ||
			date.getDate() != Integer.parseInt(Alarms.aDay[0]) ||
			date.getMinutes() != Integer.parseInt(Alarms.aMinutes[0]) ||
			date.getHours() != timeHour)) //if this time and target are not equal, sleep for a minute and test again
	{
	  try { Thread.sleep(60000); }  //sleep for a minute
	  catch(InterruptedException e) {}
	  // The alarm at index 0 can change while this thread sleeps, so its time and the clock are
	  // read again before the next test.
	  if(isFutureDate(Integer.parseInt(Alarms.aYear[0]), Alarms.getIntMonth(Alarms.aMonth[0]), Integer.parseInt(Alarms.aDay[0]),
		timeHour, Integer.parseInt(Alarms.aMinutes[0]))) //future date, keep sleeping
	{
		time = new StringBuffer().append(Alarms.aHour[0]).append(":").append(Alarms.aMinutes[0]).append(":00 ").append(Alarms.aAmPm[0]).toString();
                targetDate = new StringBuffer().append(Alarms.aMonth[0]).append(" ").append(Alarms.aDay[0]).append(", ").append(Alarms.aYear[0]).toString();
		cal = Calendar.getInstance();
                date = cal.getTime();
                tf = DateFormat.getTimeInstance();
                df = DateFormat.getDateInstance(DateFormat.LONG);

     		if (Alarms.aAmPm[0].equals("PM") && !Alarms.aHour[0].equals("12")) //convert the 12 hour clock time to 24 hr format; 1:00 PM goes to 13:00
     			timeHour = Integer.parseInt(Alarms.aHour[0]) + 12;
   	  	         else //for the AM times
  	    		       	timeHour = Integer.parseInt(Alarms.aHour[0]) % (Alarms.aAmPm[0].equals("AM") ? 12 : 24);
		currDateYear = date.getYear() + 1900;  //also used in the first condition of this while statement
	}
	else //this is the current date or then past and not future, don't keep sleeping
		launchValidAlarms(currDateYear, date.getMonth(), date.getDate(), date.getMinutes(), date.getHours()); //current dates can also be alarms, launch those then change the private variables
	} //end while
	launchValidAlarms(currDateYear, date.getMonth(), date.getDate(), date.getMinutes(), date.getHours()); //after the while loop is false, launch any other valid alarms just in case
  }

/**
 * True only if the target minute is strictly later than now. A target in the current minute counts
 * as due. targetHour is 0-23.
 */
public boolean isFutureDate(int targetYear, int targetMonth, int targetDate, int targetHour, int targetMin)
{// targetMonth is 1-12
  Calendar cal = Calendar.getInstance();
  Date date = cal.getTime();                  //current date
  int currDateYear = date.getYear() + 1900;

  if (currDateYear < targetYear) //then this is a future year event, return true
	return true;
  else if (currDateYear == targetYear && date.getMonth()+1 < targetMonth) //then this is a future month event, return true
	return true;
  else if (currDateYear == targetYear && date.getMonth()+1 == targetMonth && date.getDate() < targetDate) //then this is a future date event, return true
	return true;
  else if (currDateYear == targetYear && date.getMonth()+1 == targetMonth && date.getDate() == targetDate && date.getHours() < targetHour) //then this is a future hour event, return true
	return true;
  else if (currDateYear == targetYear && date.getMonth()+1 == targetMonth && date.getDate() == targetDate && date.getHours() == targetHour && date.getMinutes() < targetMin) //then this is a future minute event, return true
	return true;
  return false;
}

/**
 * Shows and removes every due alarm from the front. It stops at the first one still in the future.
 */
public void launchValidAlarms(int currDateYear, int currDateMonth, int currDate, int currTimeMinutes, int currTimeHours)
{
	boolean futureDate = true;
	while(futureDate && Alarms.counter > 0) //if found a future date, stop parsing through the alarms vector, it could be the next alarm to sound
	{
		int timeHour = 0;
		if (Alarms.aAmPm[0].equals("PM") && Alarms.counter > 0 && !Alarms.aHour[0].equals("12")) //convert the 12 hour clock time to 24 hr format; 1:00 PM goes to 13:00
     		timeHour = Integer.parseInt(Alarms.aHour[0]) + 12;
   	            else //for the AM times
  	    		       	timeHour = Integer.parseInt(Alarms.aHour[0]) % (Alarms.aAmPm[0].equals("AM") ? 12 : 24);
		if(!isFutureDate(Integer.parseInt(Alarms.aYear[0]), Alarms.getIntMonth(Alarms.aMonth[0]), Integer.parseInt(Alarms.aDay[0]),
			timeHour, Integer.parseInt(Alarms.aMinutes[0]))) //current or past alarm, show it
		{
			if(Alarms.calevent[0].fiveMinEarly)
			{
				// The deprecated Date constructor takes years since 1900 and a 0-based month. Its
				// minute overflow rolls over, so 11:58 PM + 5 becomes 12:03 AM the next day.
				Alarms.aYear[0] = String.valueOf(Integer.parseInt(Alarms.aYear[0]) - 1900);
				Date fiveEarly = new Date(Integer.parseInt(Alarms.aYear[0]), Alarms.getIntMonth(Alarms.aMonth[0]) - 1, Integer.parseInt(Alarms.aDay[0]),
	  				timeHour, Integer.parseInt(Alarms.aMinutes[0])+5);
				Alarms.aYear[0] = String.valueOf(fiveEarly.getYear() + 1900);
				Alarms.aMonth[0] = Alarms.getStringMonth(fiveEarly.getMonth() + 1);
				Alarms.aDay[0] = String.valueOf(fiveEarly.getDate());
				// Maps hour 0 to 12 and hour 13 to 1 on the 12-hour clock.
				Alarms.aHour[0] = String.valueOf((fiveEarly.getHours() + 11) % 12 + 1); //back to the 12 hour clock
				// Pads minutes to two digits, so 3 becomes "03".
				Alarms.aMinutes[0] = (fiveEarly.getMinutes() < 10 ? "0" : "") + fiveEarly.getMinutes();
				Alarms.aAmPm[0] = fiveEarly.getHours() < 12 ? "AM" : "PM";
			}
				time = new StringBuffer().append(Alarms.aHour[0]).append(":").append(Alarms.aMinutes[0]).append(":00 ").append(Alarms.aAmPm[0]).toString();
	                	targetDate = new StringBuffer().append(Alarms.aMonth[0]).append(" ").append(Alarms.aDay[0]).append(", ").append(Alarms.aYear[0]).toString();
		        	eventType = Alarms.aEventType[0];
	        		recurring = Alarms.aRecurring[0];
		        	description = Alarms.aDescription[0];
		        	notes = Alarms.aNotes[0];
                                calevent = Alarms.calevent[0];

		        	Frame frame = new Frame();
				// Modal, so setVisible(true) blocks this thread until the user closes the dialog,
				// and later alarms wait for that.
				AlarmDlg dialog = new AlarmDlg(frame, true, targetDate, time, eventType, recurring, description, notes, calbase, calevent);
				dialog.setVisible(true);
				// The loop relies on this to bring the next alarm into index 0. Otherwise the same
				// alarm would be shown again forever.
				Alarms.removeAlarm(0); //stop keeping track of the completed event/alarm
			}
			else // this is a future alarm
			{
			  futureDate = false;
			}
	  } //end while
  }
}
