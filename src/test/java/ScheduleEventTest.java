/*
 * Schedules, edits and removes events through the schedule dialog and the daily, weekly and
 * monthly windows using robot input. Each check then goes to the database through find or to the
 * views' labels. All tests share one main window and the daily window opened in start(). today is
 * read once when the class loads. Tests that move the daily view to another day set it back to
 * today at the end. Descriptions differ from test to test, so no test finds another's events.
 */
import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.Vector;
import org.junit.BeforeClass;
import org.junit.Test;

// Jobs 7, 8 and 9: events are scheduled from the toolbar, a view's double-click and Edit > Schedule Event...
// (Add, Add Another), edited (or not, on Cancel) and removed by a double-click in the daily window, and made to
// recur every week or month; the day follows the month, and an alarm five minutes early the 12-hour clock.
public class ScheduleEventTest {
	static CedcoCalendar cal;
	static DCalWnd day;
	/**
	 * Read once, when the class loads, and every check on today's events uses this same instant.
	 */
	static Date today = new Date();

	@BeforeClass
	public static void start() throws Exception {
		cal = Ui.start("Eve");
		Ui.click(Ui.field(cal, "m_dailyBtn"));
		day = Ui.window(DCalWnd.class);
	}

	static CalendarEvent find(Date date, String text) {
		// getUserEvents gives the events shown on that date, and recurring ones are included, as
		// the weekly test relies on. The first one with exactly this description is returned, or
		// null if none matches.
		Vector v = cal.m_calDataBase.getUserEvents(date);
		for (int i = 0; i < v.size(); i++)
			if (((CalendarEvent)v.elementAt(i)).eventStr.equals(text))
				return (CalendarEvent)v.elementAt(i);
		return null;
	}

	@Test
	public void toolbarScheduleAddsAndAddsAnother() throws Exception {
		Ui.click(Ui.field(cal, "m_schedBtn"));
		ScheduleEventDlg dlg = Ui.window(ScheduleEventDlg.class);
		assertFalse("no Add without a description", dlg.addButton.isEnabled());
		Ui.type(dlg.descTextField, "Dentist");
		Ui.click(dlg.addAnotherButton);
		assertTrue(dlg.isVisible());
		Ui.type(dlg.descTextField, "Gym");
		Ui.click(dlg.untimedCheckbox);
		Ui.click(dlg.addButton);
		assertFalse(dlg.isVisible());
		assertNotNull("the open daily view shows it", CalendarViewsTest.labelOf(day, "Gym"));
		CalendarEvent dentist = find(today, "Dentist"), gym = find(today, "Gym");
		assertFalse(dentist.untimed);
		// An event added without touching the time lands at 8 am.
		assertEquals(8, dentist.date.getHours());
		assertTrue(gym.untimed);
	}

	static void choose(Choice c, int index) {	// with the keyboard, as a user picks from the list
		Ui.click(c);
		// Each step presses Down or Up depending on which side of the target the current index is,
		// and stops once the index matches. At most twelve presses are made, one per month; going
		// from January to February takes a single Down, then Enter confirms.
		for (int i = 0; i < 12 && c.getSelectedIndex() != index; i++) {
			int key = c.getSelectedIndex() < index ? KeyEvent.VK_DOWN : KeyEvent.VK_UP;
			Ui.robot().keyPress(key);
			Ui.robot().keyRelease(key);
		}
		Ui.robot().keyPress(KeyEvent.VK_ENTER);
		Ui.robot().keyRelease(KeyEvent.VK_ENTER);
		Ui.idle();
	}

	@Test
	public void dayFollowsTheMonthAndAlarmsGoFiveMinutesEarly() {
		Ui.click(Ui.field(cal, "m_schedBtn"));
		ScheduleEventDlg dlg = Ui.window(ScheduleEventDlg.class);
		// getYear counts from 1900, so adding 1901 gives the year after today's.
		int year = today.getYear() + 1901;
		dlg.yearSpinBox.setIntValue(year);
		choose(dlg.monthComboBox, 0);
		// The day is set to 31 while January is chosen. Switching to February must pull it back to
		// the month's last day, which the find on February 28 checks.
		dlg.daySpinBox.setIntValue(31);
		choose(dlg.monthComboBox, 1);
		String[] times = {"12:00 Midnight", "1:00 One"};	// 11:55 PM the day before, 12:55 AM
		for (String t : times) {
			Ui.type(dlg.descTextField, t.split(" ")[1]);
			dlg.timeSpinBoxString.setText(t.split(" ")[0]);
			Ui.click(dlg.amRadioButton);
			Ui.click(dlg.onRadioButton);
			// With the alarm on and five minutes early, midnight on the 28th alarms at 11:55 PM on
			// the 27th, and 1:00 AM alarms at 12:55 AM.
			Ui.click(dlg.earlyCheckbox);
			Ui.click(dlg.addAnotherButton);
		}
		Ui.click(dlg.cancelButton);
		assertNotNull(find(new Date(year - 1900, 1, 28), "One"));
		// Month and day are given here as shown, not zero-based. A non-negative id is taken as a
		// stored alarm.
		assertTrue(Alarms.getID(2, 27, year, 11, 55, "PM", "(None)", "Not Recurring", "Midnight", "") >= 0);
		assertTrue(Alarms.getID(2, 28, year, 12, 55, "AM", "(None)", "Not Recurring", "One", "") >= 0);
	}

	@Test
	public void dailyDoubleClicksAddEditAndRemove() {
		TransparentLabel label = day.timeLabels[4];		// 10 am
		Ui.doubleClick(label);
		ScheduleEventDlg dlg = Ui.window(ScheduleEventDlg.class);
		Ui.type(dlg.descTextField, "Lunch");
		Ui.click(dlg.addButton);
		assertEquals("10:00am  Lunch", label.getText());
		// The same dialog object comes back on each double-click, so dlg from the first opening is
		// still used.
		Ui.doubleClick(label);
		Ui.type(dlg.descTextField, "Brunch");
		Ui.click(dlg.cancelButton);
		assertNotNull("Cancel keeps the description", find(today, "Lunch"));
		Ui.doubleClick(label);
		// On an hour that holds an event, the dialog opens for editing with Update shown.
		assertTrue(Ui.window(ScheduleEventDlg.class).updateButton.isVisible());
		Ui.click(dlg.redLetterDayCheckbox);
		Ui.click(dlg.updateButton);
		assertEquals(Color.red, label.color);
		assertTrue(find(today, "Lunch").redLetterDay);
		Ui.doubleClick(label);
		Ui.click(Ui.window(ScheduleEventDlg.class).removeButton);
		assertEquals("", label.getText());
		assertNull(find(today, "Lunch"));
	}

	@Test
	public void weeklyRecurringEventShowsEachWeek() throws Exception {
		Ui.menu(cal, "Schedule Event...");	// a modal dialog: its Recurring dialog still takes the clicks
		ScheduleEventDlg dlg = Ui.window(ScheduleEventDlg.class);
		Ui.type(dlg.descTextField, "Swim");
		Ui.click(dlg.recurButton);
		RecurringDlg recur = Ui.window(RecurringDlg.class);
		Ui.click(recur.weekRadio);
		Ui.click(recur.okButton);
		Ui.click(dlg.addButton);
		Ui.menu(cal, "Schedule Event...");
		dlg = Ui.window(ScheduleEventDlg.class);
		Ui.type(dlg.descTextField, "Rent");
		Ui.click(dlg.recurButton);
		recur = Ui.window(RecurringDlg.class);
		Ui.click(recur.monthRadio);	// neither "On this Date" nor "On this Day of this Week" ticked: on this date
		Ui.click(recur.okButton);
		Ui.click(dlg.addButton);
		assertEquals(4, find(today, "Rent").recur);
		// Date rolls a day past the month's end over into the next month, so adding 7 works on any
		// date.
		Date nextWeek = new Date(today.getYear(), today.getMonth(), today.getDate() + 7);
		assertNotNull(find(nextWeek, "Swim"));
		assertNull(find(new Date(today.getYear(), today.getMonth(), today.getDate() + 1), "Swim"));
		Ui.menu(cal, "Weekly...");
		WeeklyCalendarWnd week = Ui.window(WeeklyCalendarWnd.class);
		Ui.click(week.nextWeekBtn);
		boolean shown = false;
		for (Component c : week.getComponents())
			shown |= c instanceof TransparentLabel && ((TransparentLabel)c).getText().endsWith("Swim");
		assertTrue(shown);
		Ui.click(week.closeBtn);
	}
	@Test
	public void addAnotherShowsTheEventInTheOpenView() throws Exception {	// daily, weekly and monthly
		// The event goes four years ahead, and each view is set to that date before its New button
		// is used.
		Date far = new Date(today.getYear() + 4, today.getMonth(), today.getDate());
		day.setDay(far);
		Ui.menu(cal, "Weekly...");
		WeeklyCalendarWnd week = Ui.window(WeeklyCalendarWnd.class);
		week.setWeek(far);
		Ui.menu(cal, "Monthly...");
		MonthlyCalendarWnd month = Ui.window(MonthlyCalendarWnd.class);
		month.setMonth(far);
		Window[] views = {month, week, day};
		Component[] news = {month.newMnthBtn, week.newWeekBtn, day.newDayBtn};
		for (int i = 0; i < 3; i++) {
			Ui.click(news[i]);
			ScheduleEventDlg dlg = Ui.window(ScheduleEventDlg.class);
			dlg.yearSpinBox.setIntValue(far.getYear() + 1900);
			// Add Another keeps the dialog open, so the view's label is checked while it is still
			// up.
			dlg.timeSpinBoxString.setText((i + 1) + ":00");	// 1, 2 and 3 pm: one event an hour in the daily view
			Ui.click(dlg.pmRadioButton);
			Ui.type(dlg.descTextField, "Team" + i);
			Ui.click(dlg.addAnotherButton);
			assertNotNull(CalendarViewsTest.labelOf(views[i], "Team" + i));
			Ui.click(dlg.cancelButton);
			// The monthly and weekly windows are hidden after use, while the shared daily window
			// stays open.
			if (i < 2) views[i].setVisible(false);
		}
		day.setDay(today);
	}

	@Test
	public void doubleClickOnAnEmptyHourKeepsTheShownDay() {	// an every-two-weeks event stays after Cancel
		CalendarEvent retro = new CalendarEvent();
		// recur 3 repeats every two weeks, so January 6 two years ahead also shows on January 20,
		// fourteen days later.
		retro.date = new Date(today.getYear() + 2, 0, 6, 15, 0);
		retro.eventStr = "Retro";
		retro.recur = 3;
		cal.m_calDataBase.addUserEvent(retro);
		day.setDay(new Date(today.getYear() + 2, 0, 20));
		assertNotNull(CalendarViewsTest.labelOf(day, "Retro"));
		Ui.doubleClick(day.timeLabels[2]);	// 9 am
		Ui.click(Ui.window(ScheduleEventDlg.class).cancelButton);
		assertNotNull(CalendarViewsTest.labelOf(day, "Retro"));
		day.setDay(today);
	}

	@Test
	public void editOnAnEmptyLineOpensNothing() throws Exception {
		Ui.click(day.timeLabels[DCalWnd.TIME_LABELS - 1]);	// 5 pm, second line
		// Edit with an empty line selected opens no dialog, in the daily window and, below, on the
		// last Wednesday line of the weekly one.
		Ui.click(day.editDayBtn);
		assertNull(Ui.showing(ScheduleEventDlg.class));
		Ui.menu(cal, "Weekly...");
		WeeklyCalendarWnd week = Ui.window(WeeklyCalendarWnd.class);
		Ui.click(week.wedLabels[WeeklyCalendarWnd.NUMLABELS - 1]);
		Ui.click(week.editWeekBtn);
		assertNull(Ui.showing(ScheduleEventDlg.class));
		Ui.click(week.closeBtn);
	}
}
