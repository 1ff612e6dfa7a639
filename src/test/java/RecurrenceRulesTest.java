import static org.junit.Assert.*;

import java.util.Date;
import org.junit.Test;

// The rules job 9 rests on: CalendarDataBase shows a recurring event on the days of its kind only, across
// months and years, and editing or removing it takes it off its old days.
public class RecurrenceRulesTest {
	CalendarDataBase db = new CalendarDataBase();

	CalendarEvent add(int recur) {
		CalendarEvent e = new CalendarEvent();
		e.date = new Date(126, 11, 11, 10, 0);		// Friday, December 11, 2026 (its second Friday), 10 am
		e.eventStr = "E" + recur;
		e.untimed = false;
		e.recur = recur;
		db.addUserEvent(e);
		return e;
	}

	boolean on(int year, int month, int day) {
		// Takes the usual year and month; for example, on(2026, 12, 11) asks about Date(126, 11,
		// 11).
		return db.getUserEvents(new Date(year - 1900, month - 1, day)).size() > 0;
	}

	@Test
	public void eachKindRecursOnItsDaysOnly() {
		// The 0 at index 7 separates shown from not shown. For example, kind 4 shows on January
		// and February 11 but not on January 12 or before the start.
		int[][] cases = {	// recur, then days shown, then days not shown (year, month, day)
			{1, 2026, 12, 12, 2027, 1, 3, 0, 2026, 12, 10, 2026, 11, 30},
			{2, 2026, 12, 18, 2027, 1, 1, 0, 2026, 12, 19, 2026, 12, 4},
			{3, 2026, 12, 25, 2027, 1, 8, 0, 2026, 12, 18, 2027, 1, 1},
			{4, 2027, 1, 11, 2027, 2, 11, 0, 2027, 1, 12, 2026, 11, 11},
			{5, 2027, 1, 8, 2027, 2, 12, 0, 2027, 1, 15, 2027, 1, 11},
			{6, 2027, 12, 11, 2028, 12, 11, 0, 2027, 11, 11, 2026, 12, 10},
		};
		for (int[] c : cases) {
			// A fresh database for each kind, so one case's event cannot show in the next.
			db = new CalendarDataBase();
			add(c[0]);
			assertTrue("kind " + c[0], on(2026, 12, 11));
			assertTrue("kind " + c[0], on(c[1], c[2], c[3]) && on(c[4], c[5], c[6]));
			assertFalse("kind " + c[0], on(c[8], c[9], c[10]) || on(c[11], c[12], c[13]));
		}
	}

	@Test
	public void editingAndRemovingARecurringEventTakesItOffItsDays() {
		CalendarEvent weekly = add(2);
		CalendarEvent once = new CalendarEvent();
		once.date = new Date(126, 11, 11, 11, 0);
		once.eventStr = "once";
		once.untimed = false;
		// The weekly event is replaced by a single one at 11 on the same day, so it must leave its
		// later weeks.
		db.editUserEvent(weekly, once);
		assertFalse(on(2026, 12, 18));
		assertEquals(1, db.getUserEventsOnHour(new Date(126, 11, 11), 11).size());
		CalendarEvent daily = add(1);
		db.removeUserEvent(daily);
		assertFalse(on(2026, 12, 12));
	}
}
