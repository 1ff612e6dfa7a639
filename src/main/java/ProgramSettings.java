/*
 * Holds program settings: colour flags per view, moon and sound options, week start, per-view
 * start dates, four user event strings and icons, and six-slot arrays for window visibility,
 * position and stacking order.
 */
import java.awt.Point;
import java.util.Date;

/* Class ProgramSettings */

class ProgramSettings {
    String curHolidays;
    boolean monthlyInColor, weeklyInColor, dailyInColor;
    boolean includeMoons, playSound;
    int weeksStartOn;
    byte currentWeek;
    Date startDateDay, startDateWeek, startDateMonth;
    String[] userEvent;
    byte[] userIcon;
    String country;

	// Visible Flags
	boolean[]	show;

   	// Windows Position and Z Order
	java.awt.Point[] pos;
   	byte[] zPos;

	public ProgramSettings() {
		userEvent = new String[4];
		userIcon = new byte[4];
		show = new boolean[6];
		pos = new java.awt.Point[6];
		zPos = new byte[6];
		}

}
