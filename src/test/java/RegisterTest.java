import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import javax.swing.JEditorPane;
import org.junit.Test;

// Job 38: Register Current Theme from the Help menu, and the reminder after a change to a kit not yet registered.
public class RegisterTest {
	static CedcoCalendar cal;

	static void menu(String label) {
		EventQueue.invokeLater(() -> cal.actionPerformed(new ActionEvent(cal, ActionEvent.ACTION_PERFORMED, label)));
		Ui.idle();
	}

	static RegisterDlg reminder() {
		for (Window w : Window.getWindows())
			if (w instanceof RegisterDlg && w.isShowing())
				return (RegisterDlg) w;
		return null;
	}

	@Test
	public void eachWayOfRegisteringRegistersTheKitAndStopsTheReminder() throws Exception {
		cal = Ui.start("Rita");
		CalendarDataBase db = cal.m_calDataBase;
		assertFalse(db.themeIsRegistered());	// Register Later at start leaves it unregistered
		menu("Register Current Theme");
		RegisterDlg dlg = Ui.window(RegisterDlg.class);
		assertTrue(dlg.chkReminder.getState());
		Ui.click(dlg.btnInternet);
		RegisterInternetFrame web = Ui.window(RegisterInternetFrame.class);
		assertTrue(Ui.find(web, JEditorPane.class).getText().contains("http://www.maplewood.example/emakerreg.asp"));
		assertTrue(db.themeIsRegistered());
		Ui.click(web.btnOK);
		assertFalse(web.isVisible());

		menu("2.  Dilbert");
		Ui.click(Ui.window(RegisterDlg.class).btnPrint);
		String form = Pdf.print("Maplewood Calendar Registration");
		assertTrue(form.contains("Name:"));
		assertTrue(db.themeIsRegistered());

		menu("3.  Riven");
		dlg = Ui.window(RegisterDlg.class);
		Ui.click(dlg.chkReminder);
		assertTrue(db.themeIsRegistered());
		Ui.click(dlg.btnLater);

		menu("1.  Brightleaf Daily");
		Ui.idle();
		assertNull(reminder());
		assertEquals("Brightleaf Daily", cal.m_curTheme.str);
	}
}
