import static org.junit.Assert.*;

import org.junit.Test;

// Jobs 0 and 1: the program starts, a new user logs in, and the main window shows the kit's picture of the day.
public class StartTest {
	@Test
	public void newUserSeesTheMainWindowWithTodaysPicture() {
		CedcoCalendar cal = Ui.start("Alice");
		assertEquals("Alice", cal.m_calDataBase.getLastUser());
		assertEquals(800, cal.getWidth());
		assertTrue(cal.getTitle().startsWith("Brightleaf Calendar"));
		assertEquals(cal.getImageIndex(), cal.m_curImageIndex);
	}
}
