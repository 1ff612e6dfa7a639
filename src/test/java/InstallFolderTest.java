import static org.junit.Assert.*;

import java.util.Date;
import org.junit.Test;

// The data layer reads the install folder: the three kits, the holidays and moon phases, and the user.
public class InstallFolderTest {
	@Test
	public void dataLayerReadsKitsHolidaysAndUser() {
		CalendarDataBase db = new CalendarDataBase();
		assertEquals(3, db.getThemes().size());
		Theme daily = db.loadTheme(1);
		assertTrue(daily.daily);
		// These counts come from the kit files in the install folder.
		assertEquals(372, daily.imageTitlesVec.size());
		assertTrue(daily.aboutPersonStr.length() > 2);
		Theme dilbert = db.loadTheme(2), riven = db.loadTheme(3);
		assertEquals("DIL", dilbert.fileStr);
		assertEquals(53, dilbert.numImages);
		assertTrue(riven.bTrivia);

		db.addUser("Carol");
		// load after addUser makes the new user the last one.
		db.load();
		assertEquals("Carol", db.getLastUser());
		assertEquals("Independence Day", db.getHoliday(new Date(126, 6, 4)).eventStr);	// a yearly holiday of the default set
		assertEquals("Thanksgiving", db.getHoliday(new Date(126, 10, 26)).eventStr);	// one of that year only
		// The day after has no holiday.
		assertNull(db.getHoliday(new Date(126, 10, 27)));
		assertEquals("Full Moon", db.getMoonPhase(new Date(126, 0, 3)).eventStr);
	}
}
