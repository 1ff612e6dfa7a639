/*
 * Starts the program for user Pia, changes the preferences while the weekly view is open, and
 * checks the view, the holiday set and the values read back after save. KeptFiles restores the
 * ini, user and Pia data files in the finally block, since save writes them.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Point;
import java.util.Date;
import org.junit.Test;

// Job 17: Edit > Preferences... with the weekly view open; OK applies the choices to the view and they are kept for the user.
public class PreferencesTest {
	@Test
	public void okAppliesThePreferencesToTheOpenViewAndKeepsThem() {
		KeptFiles files = new KeptFiles("cedcocal.ini", "user.cuf", "Pia.cud");
		try {
			CedcoCalendar cal = Ui.start("Pia");
			Ui.menu(cal, "Weekly...");
			WeeklyCalendarWnd week = Ui.window(WeeklyCalendarWnd.class);
			Ui.idle();
			// Samples one pixel of the weekly view before the change; once week in colour is
			// unticked that pixel must differ.
			Point sat = week.getLocationOnScreen();
			sat.translate(240, 220);
			Color coloured = Ui.robot().getPixelColor(sat.x, sat.y);
			Ui.menu(cal, "Preferences...");
			PreferencesDlg dlg = Ui.window(PreferencesDlg.class);
			Ui.click(dlg.weeklyCheckBox);
			Ui.click(dlg.moonCheckBox);
			Ui.click(dlg.oneJCButton);
			Ui.click(Ui.window(IconDlg.class).iconJCBtn[4]);
			assertEquals(4, dlg.oneBtnIndex);
			Ui.type(dlg.oneTextField, "Gym");
			dlg.holidaysChoice.select("Canada");
			dlg.weekChoice.select("Monday");
			Ui.click(dlg.okJCButton);
			KitUi.waitFor(() -> !dlg.isShowing());
			Ui.idle();
			assertNotEquals(coloured, Ui.robot().getPixelColor(sat.x, sat.y));
			CalendarDataBase db = cal.m_calDataBase;
			// With the Canada set chosen, 1 July 1999 must be a holiday of that set.
			assertEquals("Canada Day", db.getHoliday(new Date(99, 6, 1)).eventStr);
			db.save();
			// A fresh data base loads what save wrote: Monday gives weekStartsOn 1 and Canada
			// gives holidaySet 2.
			CalendarDataBase next = new CalendarDataBase();
			next.loadUsers();
			next.load();
			Preferences p = next.getPreferences();
			assertFalse(p.weekInColor);
			assertTrue(p.monthInColor);
			assertFalse(p.includeMoonPhase);
			assertEquals(1, p.weekStartsOn);
			assertEquals(2, p.holidaySet);
			assertEquals(4, p.userOneIcon);
			assertEquals("Gym", p.userOneString);
		} finally {
			files.restore();
		}
	}
}
