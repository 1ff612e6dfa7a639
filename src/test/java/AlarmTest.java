import static org.junit.Assert.*;

import java.util.Date;
import org.junit.Test;

// Job 10: an event scheduled with its alarm on for this minute raises the Reminder, whose "Remove this Event"
// removes it; at start the alarms of today's events are set again (five minutes early where asked).
public class AlarmTest {
	@Test
	public void reminderAtTheEventsTimeRemovesTheEventAndStartSetsTodaysAlarms() throws Exception {
		CedcoCalendar cal = Ui.start("Fay");
		CalendarDataBase db = cal.m_calDataBase;
		while (new Date().getSeconds() > 50)		// keep the minute from turning while scheduling
			Ui.robot().delay(1000);
		Ui.click(Ui.field(cal, "m_schedBtn"));
		ScheduleEventDlg dlg = Ui.window(ScheduleEventDlg.class);
		Date now = new Date();
		Ui.type(dlg.descTextField, "Call Bob");
		// (h + 11) % 12 + 1 turns a 24-hour hour into a 12-hour one: 0 gives 12, 9 gives 9, 12
		// gives 12, 13 gives 1.
		dlg.timeSpinBoxString.setText(((now.getHours() + 11) % 12 + 1) + ":" + (now.getMinutes() < 10 ? "0" : "") + now.getMinutes());
		Ui.click(now.getHours() < 12 ? dlg.amRadioButton : dlg.pmRadioButton);
		Ui.click(dlg.onRadioButton);
		Ui.click(dlg.addButton);
		// The reminder opens because the event's alarm falls in the current minute.
		AlarmDlg reminder = Ui.window(AlarmDlg.class);
		assertEquals("Call Bob", reminder.txtDescription.getText());
		assertEquals(1, db.getUserEvents(now).size());
		Ui.click(reminder.btnRemoveThisEvent);
		assertEquals(0, db.getUserEvents(now).size());

		CalendarEvent e = new CalendarEvent();
		e.date = new Date(now.getYear(), now.getMonth(), now.getDate(), 23, 59);
		e.eventStr = "Night call";
		e.untimed = false;
		e.alarm = true;
		db.addUserEvent(e);
		for (int h = 0; h <= 12; h += 12) {	// five minutes early at 12:02: 11:57 PM the day before, and 11:57 AM
			CalendarEvent f = new CalendarEvent();
			f.date = new Date(now.getYear(), now.getMonth(), now.getDate(), h, 2);
			f.eventStr = "Early " + h;
			f.untimed = false;
			f.alarm = f.fiveMinEarly = true;
			db.addUserEvent(f);
		}
		new AlarmRestoreThread(db).loadTodaysAlarms();
		// Five minutes before 12:02 AM must borrow into the day before rather than give 12:57 PM,
		// and before 12:02 PM it must give 11:57 AM, not PM.
		assertTrue(Alarms.getID(now.getMonth() + 1, now.getDate(), now.getYear() + 1900, 12, 57, "PM",
			"(None)", "Not Recurring", "Early 0", "") < 0);
		assertTrue(Alarms.getID(now.getMonth() + 1, now.getDate(), now.getYear() + 1900, 11, 57, "PM",
			"(None)", "Not Recurring", "Early 12", "") < 0);
		// An alarm without fiveMinEarly keeps the event's own time.
		assertTrue(Alarms.getID(now.getMonth() + 1, now.getDate(), now.getYear() + 1900, 11, 59, "PM",
			"(None)", "Not Recurring", "Night call", "") >= 0);
	}
}
