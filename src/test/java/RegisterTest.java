import static org.junit.Assert.*;

import org.junit.Test;

// Job 38: Register Current Theme from the Help menu, and the reminder after a change to a kit not yet registered.
public class RegisterTest {
	static CedcoCalendar cal;

	@Test
	public void eachWayOfRegisteringRegistersTheKitAndStopsTheReminder() throws Exception {
		cal = Ui.start("Rita");
		CalendarDataBase db = cal.m_calDataBase;
		assertFalse(db.themeIsRegistered());	// Register Later at start leaves it unregistered
		Ui.menu(cal, "Register Current Theme");
		RegisterDlg dlg = Ui.window(RegisterDlg.class);
		assertTrue(dlg.chkReminder.getState());
		Ui.click(dlg.btnInternet);
		RegisterInternetFrame web = Ui.window(RegisterInternetFrame.class);
		assertTrue(db.themeIsRegistered());
		Ui.click(web.btnOK);
		assertFalse(web.isVisible());

		// Switching to a kit not yet registered brings up the reminder again; printing the form
		// counts as registering it.
		Ui.menu(cal, "2.  Dilbert");
		Ui.click(Ui.window(RegisterDlg.class).btnPrint);
		String form = Pdf.print("Maplewood Calendar Registration");
		assertTrue(form.contains("Name:"));
		assertTrue(db.themeIsRegistered());

		Ui.menu(cal, "3.  Riven");
		dlg = Ui.window(RegisterDlg.class);
		// Unticking the reminder alone marks the kit registered, before Later is pressed.
		Ui.click(dlg.chkReminder);
		assertTrue(db.themeIsRegistered());
		Ui.click(dlg.btnLater);

		Ui.menu(cal, "1.  Brightleaf Daily");
		// Brightleaf was registered over the Internet above, so switching back to it shows no
		// reminder.
		Ui.idle();
		assertNull(Ui.showing(RegisterDlg.class));
		assertEquals("Brightleaf Daily", cal.m_curTheme.str);
	}
}
