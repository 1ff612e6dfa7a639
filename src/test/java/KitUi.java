import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.util.function.BooleanSupplier;

// Small steps the picture, kit and preference tests share on the running program.
class KitUi {
	// A private toolbar component of the main window.
	static Component field(CedcoCalendar cal, String name) {
		try {
			java.lang.reflect.Field f = CedcoCalendar.class.getDeclaredField(name);
			f.setAccessible(true);
			return (Component) f.get(cal);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	// Fires a menu command as its menu item does, on the event thread.
	static void menu(CedcoCalendar cal, String command) {
		EventQueue.invokeLater(() -> cal.actionPerformed(new ActionEvent(cal, ActionEvent.ACTION_PERFORMED, command)));
	}

	// Image > Image Kits > n, answering the registration reminder with Register Later.
	static void kit(CedcoCalendar cal, int n, String name) {
		if (cal.m_curTheme.str.equals(name)) return;
		menu(cal, n + ".  " + name);
		Ui.click(Ui.window(RegisterDlg.class).btnLater);
	}

	static void waitFor(BooleanSupplier b) {
		for (int i = 0; i < 150 && !b.getAsBoolean(); i++)
			Ui.robot().delay(100);
		assertTrue(b.getAsBoolean());
	}
}
