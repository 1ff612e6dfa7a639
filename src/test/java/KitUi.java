import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

// Small steps the picture, kit and preference tests share on the running program.
class KitUi {
	// Image > Image Kits > n, answering the registration reminder with Register Later.
	static void kit(CedcoCalendar cal, int n, String name) {
		// Already on this kit: the menu is not used, so the reminder is not answered either.
		if (cal.m_curTheme.str.equals(name)) return;
		Ui.menu(cal, n + ".  " + name);
		Ui.click(Ui.window(RegisterDlg.class).btnLater);
	}

	/**
	 * Checks the condition every 100 ms for up to 150 tries, about 15 seconds, then asserts it.
	 */
	static void waitFor(BooleanSupplier b) {
		for (int i = 0; i < 150 && !b.getAsBoolean(); i++)
			Ui.robot().delay(100);
		assertTrue(b.getAsBoolean());
	}
}
