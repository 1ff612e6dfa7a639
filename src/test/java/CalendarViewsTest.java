import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.InputEvent;
import java.util.Date;
import java.util.Vector;
import org.junit.BeforeClass;
import org.junit.Test;

// Jobs 3-6 and 11: the daily, weekly and monthly windows opened from the toolbar show today's events, step
// through days, weeks and months and close; a cell's pop-up list opens an event for editing; View > Image
// closes all views; Go To Date makes the visible view jump.
public class CalendarViewsTest {
	static CedcoCalendar cal;
	static Date today = new Date();
	static final String LONG = "Pack the bags for the long trip north";
	static Vector<Throwable> errors = new Vector<Throwable>();

	@BeforeClass
	public static void start() {
		// Exceptions thrown on the event thread are collected so tests can require that there are
		// none.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> errors.add(e));
		cal = Ui.start("Dora");
		// One untimed event with a long text and one at 9 AM, both today.
		cal.m_calDataBase.addUserEvent(event(LONG, true, 0));
		cal.m_calDataBase.addUserEvent(event("Standup", false, 9));
	}

	static CalendarEvent event(String s, boolean untimed, int hour) {
		CalendarEvent e = new CalendarEvent();
		e.date = new Date(today.getYear(), today.getMonth(), today.getDate(), hour, 0);
		e.eventStr = s;
		e.untimed = untimed;
		return e;
	}

	static TransparentLabel labelOf(Container w, String text) {
		for (Component c : w.getComponents())
			if (c instanceof TransparentLabel && ((TransparentLabel)c).getText().indexOf(text) >= 0)
				return (TransparentLabel)c;
		// Null when no label on the window contains the text.
		return null;
	}

	// The first day from the given one, stepping by the given days, that shows a moon phase while the day a step
	// later shows neither a holiday nor a moon phase.
	static Date moonThenPlain(Date d, int step) {
		CalendarDataBase db = cal.m_calDataBase;
		Date next = new Date(d.getYear(), d.getMonth(), d.getDate() + step);
		while (db.getMoonPhase(d) == null || db.getHoliday(next) != null || db.getMoonPhase(next) != null) {
			d = next;
			next = new Date(d.getYear(), d.getMonth(), d.getDate() + step);
		}
		return d;
	}

	@Test
	public void dailyWindowShowsTheDayAndSteps() throws Exception {
		Ui.click(Ui.field(cal, "m_dailyBtn"));
		DCalWnd day = Ui.window(DCalWnd.class);
		errors.clear();
		Ui.click(day.editDayBtn);	// nothing selected yet: nothing to edit
		assertTrue(errors.toString(), errors.isEmpty());
		// Only the first 20 characters are matched, because a view may cut the text short.
		TransparentLabel untimed = labelOf(day, LONG.substring(0, 20));
		assertNotNull(untimed);
		FontMetrics fm = untimed.getFontMetrics(untimed.font);
		// The text's right edge, textX plus its drawn width, must not pass the label's width.
		assertTrue("untimed event drawn inside its label", untimed.textX + fm.stringWidth(untimed.getText()) <= untimed.width);
		assertTrue(day.timeLabels[2].getText().endsWith("Standup"));
		Ui.click(day.nextDayBtn);
		// The Date constructor rolls day overflow into the next month, so this also holds on a
		// month's last day.
		assertEquals(new Date(today.getYear(), today.getMonth(), today.getDate() + 1), day.dayToShow);
		assertNull(labelOf(day, "Standup"));
		Ui.click(day.prevDayBtn);
		assertNotNull(labelOf(day, "Standup"));
		// after a day with a moon phase the top label takes a double click again
		day.setDay(moonThenPlain(today, 1));
		Ui.click(day.nextDayBtn);
		// A double click on a top label opens a new event in ScheduleEventDlg.
		Ui.doubleClick(day.topLabels[0]);
		Ui.click(Ui.window(ScheduleEventDlg.class).cancelButton);
		Ui.click(day.closeDayBtn);
		assertFalse(day.isVisible());
	}

	@Test
	public void weeklyWindowShowsTheWeekWithFullTextTipsAndSteps() throws Exception {
		Ui.click(Ui.field(cal, "m_weeklyBtn"));
		WeeklyCalendarWnd week = Ui.window(WeeklyCalendarWnd.class);
		assertNotNull(labelOf(week, "Standup"));
		TransparentLabel cut = labelOf(week, LONG.substring(0, 20));
		// The weekly cell shows the long text cut, so its tooltip has to carry the whole of it.
		assertNotEquals(LONG, cut.getText());
		boolean tipped = false;
		for (CSToolTip[] row : week.tooltips)
			for (CSToolTip t : row)
				tipped |= t != null && t.m_target == cut && LONG.equals(t.m_tipHelp);
		assertTrue("the cut event's tooltip holds its full text", tipped);
		Ui.click(week.newWeekBtn);	// New: an event of today
		ScheduleEventDlg dlg = Ui.window(ScheduleEventDlg.class);
		assertEquals(today.getDate(), dlg.daySpinBox.getIntValue());
		assertEquals(today.getYear() + 1900, dlg.yearSpinBox.getIntValue());
		Ui.click(dlg.cancelButton);
		Date start = week.startOfWeek;
		Ui.click(week.nextWeekBtn);
		// Adding 7 to the day rolls over month and year ends through the Date constructor.
		assertEquals(new Date(start.getYear(), start.getMonth(), start.getDate() + 7), week.startOfWeek);
		assertNull(labelOf(week, "Standup"));
		week.setWeek(moonThenPlain(week.startOfWeek, 7));
		Ui.click(week.nextWeekBtn);
		Ui.doubleClick(week.monLabels[0]);
		Ui.click(Ui.window(ScheduleEventDlg.class).cancelButton);
		Ui.click(week.closeBtn);
		assertFalse(week.isVisible());
	}

	@Test
	public void monthlyCellPopUpOpensAnEventForEditing() throws Exception {
		Ui.click(Ui.field(cal, "m_monthBtn"));
		MonthlyCalendarWnd month = Ui.window(MonthlyCalendarWnd.class);
		errors.clear();
		Ui.click(month.editMnthBtn);	// nothing selected yet
		// The monthly cells are indexed by day of month minus one.
		TransparentLabel cell = month.eventLabel[today.getDate() - 1];
		assertTrue(cell.getText().indexOf("Standup") >= 0);
		Ui.doubleClick(cell);
		UserEventWnd list = Ui.window(UserEventWnd.class);
		// Today has two events, the long untimed one and Standup.
		assertEquals(2, list.eventListBox.getItemCount());
		// Three quarters of the way down the list hits its second entry, which the test expects to
		// be Standup.
		Ui.clickAt(list.eventListBox, 20, list.eventListBox.getHeight() * 3 / 4, InputEvent.BUTTON1_DOWN_MASK, 1);
		ScheduleEventDlg dlg = Ui.window(ScheduleEventDlg.class);
		assertEquals("Standup", dlg.descTextField.getText());
		assertTrue(dlg.updateButton.isVisible());
		Ui.click(dlg.cancelButton);
		for (String s : new String[] {"Gym", "Mammograms"}) {	// a word wider than the cell
			CalendarEvent e = event(s, false, 9);
			// Day date % 28 + 1 always exists (1 to 28) and never equals today's day number; the
			// 31st gives the 4th, the 28th gives the 1st.
			e.date = new Date(today.getYear(), today.getMonth() + 1, today.getDate() % 28 + 1, 9, 0);
			cal.m_calDataBase.addUserEvent(e);
		}
		Ui.click(month.nextMnthBtn);
		assertTrue(errors.toString(), errors.isEmpty());
		// The % 12 turns a December start into January.
		assertEquals((today.getMonth() + 1) % 12, month.monthToShow.getMonth());
		// The new events fall on another day number, so this cell stays empty.
		assertEquals("", month.eventLabel[today.getDate() - 1].getText());
		Ui.click(month.closeBtn);
		assertFalse(month.isVisible());
	}

	@Test
	public void imageClosesAllViewsAndGoToDateMovesTheVisibleOne() throws Exception {
		Ui.menu(cal, "Weekly...");
		Ui.menu(cal, "Daily...");
		Ui.menu(cal, "Image (close all views)");
		assertFalse(cal.m_weeklyCalendarWnd.isVisible());
		assertFalse(cal.m_dailyCalendarWnd.isVisible());
		// none visible: the daily window opens on the chosen date
		Ui.click(Ui.field(cal, "m_gotoBtn"));
		GoToDateDlg dlg = Ui.window(GoToDateDlg.class);
		// Two increments, then Today resets the year, then one more increment: the date is today
		// one year on.
		Ui.click(dlg.yearJCSpinBox.getIncrementArrow());
		Ui.click(dlg.yearJCSpinBox.getIncrementArrow());
		Ui.click(dlg.todayJCButton);
		Ui.click(dlg.yearJCSpinBox.getIncrementArrow());
		Ui.click(dlg.okJCButton);
		Date next = new Date(today.getYear() + 1, today.getMonth(), today.getDate());
		assertTrue(cal.m_dailyCalendarWnd.isVisible());
		assertEquals(next, cal.m_dailyCalendarWnd.dayToShow);
		// the weekly window visible: it jumps to the week of the date
		Ui.click(Ui.field(cal, "m_weeklyBtn"));
		Ui.click(Ui.field(cal, "m_gotoBtn"));
		Ui.click(dlg.yearJCSpinBox.getIncrementArrow());
		Ui.click(dlg.okJCButton);
		WeeklyCalendarWnd week = cal.m_weeklyCalendarWnd;
		// The week shown must contain the date chosen.
		assertTrue(!week.startOfWeek.after(next) && !week.endOfWeek.before(next));
	}
}
