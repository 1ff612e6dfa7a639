import java.util.Calendar;
import java.util.Date;

/**
 * Reloads the day's alarms at start-up and again after each midnight.
 */
public class AlarmRestoreThread extends Thread
{
  CalendarDataBase cedcoCal;
  boolean keepLoading = true;
  boolean loadAlarms = false;
  int counter;

  Calendar cal;
  Date date;

  public AlarmRestoreThread(CalendarDataBase cedcoCal)
  {
    this.cedcoCal = cedcoCal;
  }

  public void run()
  {
	  while(keepLoading)
	  {
		loadTodaysAlarms();
		waitTillMidnight();
	  }
  }

  /**
   * Starts all alarms, retrying every two seconds if they could not be started.
   */
  public void loadTodaysAlarms()
  {
	// One attempt plus up to five retries, two seconds apart. Resetting counter gives the next day
	// its full retries.
	while(Alarms.startAllAlarms(cedcoCal) == false && counter < 5) //try 5 times
	{
		counter++;
		try { Thread.sleep(2000); }
			catch(InterruptedException e) { }
	}
    counter = 0;
  }

  public void waitTillMidnight()
  {
    // Moves past the 00:00 minute so the reload just done is not repeated at once.
    try { Thread.sleep(60000); }  //sleep for a minute
	catch(InterruptedException e) {}

    date = new Date();
    while(date.getHours() != 0 || date.getMinutes() != 0)
	{
      try { Thread.sleep(60000); }  //sleep for a minute
      catch(InterruptedException e) {}
	  date = new Date();
	}
	//It is midnight, now stop while loop, then the run() method will
	// call loadTodaysAlarms again
  }
}
