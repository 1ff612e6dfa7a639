import static org.junit.Assert.*;

import java.awt.Image;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import org.junit.Test;

// Jobs 0 and 1: the program starts, a new user logs in, and the main window shows the kit's picture of the day.
public class StartTest {
	@Test
	public void newUserSeesTheMainWindowWithTodaysPicture() throws Exception {
		CedcoCalendar cal = Ui.start("Alice");
		assertEquals("Alice", cal.m_calDataBase.getLastUser());
		// the install's kit is the daily one: today's picture is the day of the year plus the weekday (Sunday 0) of New Year's Day
		LocalDate today = LocalDate.now();
		// Example: if New Year's Day is a Tuesday (getValue 2) and today is day 40, the key is
		// Title42=. % 7 turns Sunday's 7 into 0.
		String key = "Title" + (today.getDayOfYear() + today.withDayOfYear(1).getDayOfWeek().getValue() % 7) + "=", title = null;
		for (String line : Files.readAllLines(Paths.get("DLY.txt"), StandardCharsets.ISO_8859_1))
			if (line.startsWith(key))
				title = "Brightleaf Calendar - " + line.substring(key.length());
		assertEquals(title, cal.getTitle());
		// m_backImg is private; a width above 0 means the picture has loaded.
		java.lang.reflect.Field picture = CedcoCalendar.class.getDeclaredField("m_backImg");
		picture.setAccessible(true);
		assertTrue(((Image) picture.get(cal)).getWidth(null) > 0);
	}
}
