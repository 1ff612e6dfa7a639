/*
 * Serializable calendar entry: text, date, recurrence and event-type codes, notes, and alarm
 * flags.
 */
import java.io.Serializable;
import java.util.Date;

class CalendarEvent implements Serializable {

  String eventStr   = "";
  Date date;
  int recur;
  int icon;
  String notes      = "";
  boolean untimed   = true;
  boolean alarm     = false;
  boolean fiveMinEarly = false;
  boolean redLetterDay = false;
  int userEventIndex;

  boolean searched = false;
}
