import static org.junit.Assert.*;

import java.util.Date;
import org.junit.Test;

// The rule job 10 rests on: Alarms keeps its alarms in time order (its thread waits for the first), 12 AM
// being the first hour of a day, up to its 100 alarms.
public class AlarmRulesTest {
	@Test
	public void alarmsAreKeptInTimeOrderWithTwelveAmFirst() {
		// getYear counts from 1900, so adding 1901 gives next year, and every alarm lies ahead of
		// now.
		int year = new Date().getYear() + 1901;
		String[] added = {"3 9 00 AM nine", "3 12 30 AM half past midnight", "3 12 15 PM lunch", "2 11 00 PM eve"};
		for (String a : added) {
			String[] p = a.split(" ", 5);
			Alarms.addAlarm("March", Integer.parseInt(p[0]), year, Integer.parseInt(p[1]), Integer.parseInt(p[2]), p[3],
				"(None)", "Not Recurring", p[4], "", null, null);
		}
		assertEquals(4, Alarms.counter);
		// The day counts before the hour, and 12 AM comes before 9 AM while 12 PM comes after it.
		assertArrayEquals(new String[] {"eve", "half past midnight", "nine", "lunch"},
			new String[] {Alarms.aDescription[0], Alarms.aDescription[1], Alarms.aDescription[2], Alarms.aDescription[3]});
		for (int i = 0; i < 97; i++)	// the list holds 100: the 101st is not taken, and a full list gives one up
			Alarms.addAlarm("April", 1, year, 9, 0, "AM", "(None)", "Not Recurring", "April " + i, "", null, null);
		assertEquals(100, Alarms.counter);
		Alarms.removeAlarm(0);
		assertEquals("half past midnight", Alarms.aDescription[0]);
		// Of the 97 added, April 0 to 95 fill indexes 4 to 99; after index 0 is removed, April 95
		// moves down to 98.
		assertEquals("April 95", Alarms.aDescription[98]);
	}
}
