import static org.junit.Assert.*;

import java.io.File;
import java.util.Date;
import org.junit.Test;

// Jobs 0, 1, 2 and 43: each user has their own events, to-dos, addresses, preferences, registered kits and last
// picture; File > Exit saves them and the next start finds them again. (Exit's steps short of System.exit, then
// a new CalendarDataBase loaded as UserDlg loads it.)
public class UserDataTest {
	/**
	 * Logs in as UserDlg does: a new user is added and an existing one selected, then their data
	 * is loaded.
	 */
	static CalendarDataBase logIn(String user) {
		CalendarDataBase db = new CalendarDataBase();
		db.loadUsers();
		if (db.isNewUser(user))
			db.addUser(user);
		else
			db.setUser(user);
		db.load();
		return db;
	}

	static ToDo toDo(String text) {
		ToDo t = new ToDo();
		t.toDoStr = text;
		return t;
	}

	@Test
	public void eachUserFindsTheirOwnDataAfterExitAndANewStart() throws Exception {
		new File("Una.cud").delete();	// from an earlier run in the same target/
		new File("Vic.cud").delete();
		CedcoCalendar cal = Ui.start("Una");
		CalendarDataBase db = cal.m_calDataBase;
		// June 15 of this year (getYear counts from 1900).
		Date day = new Date(new Date().getYear(), 5, 15);
		CalendarEvent e = new CalendarEvent();
		e.eventStr = "Dentist";
		e.date = day;
		db.addUserEvent(e);
		db.addToDoItem(toDo("Pay rent"));
		Address a = new Address();
		a.lastName = "Baker";
		db.addAddress(a);
		Preferences p = db.getPreferences();
		// The default is 1 (as Vic shows), so 2 proves the preference was saved for this user.
		p.holidaySet = 2;
		db.setPreferences(p);
		db.registerTheme();
		Ui.menu(cal, "Next Image");
		int picture = cal.m_curImageIndex;
		// Next Image moves one past the index the window started with.
		assertEquals(cal.getImageIndex() + 1, picture);
		cal.savePuzzle();	// what File > Exit does before System.exit
		db.newSearch();
		db.save();

		CalendarDataBase vic = logIn("Vic");
		assertEquals(0, vic.getUserEvents(day).size());
		assertEquals(0, vic.numberOfMainToDoItems());
		assertNull(vic.getFirstAddress());
		assertEquals(1, vic.getPreferences().holidaySet);
		assertFalse(vic.themeIsRegistered());
		// A new user has no last picture: -1.
		assertEquals(-1, vic.getLastImageIndex());
		vic.addToDoItem(toDo("Walk the dog"));
		vic.save();

		CalendarDataBase una = logIn("Una");
		assertEquals("Dentist", ((CalendarEvent) una.getUserEvents(day).elementAt(0)).eventStr);
		assertEquals("Pay rent", una.getToDoItem(0).toDoStr);
		assertEquals(1, una.numberOfMainToDoItems());
		assertEquals("Baker", ((Address) una.getAddrsBetween("A", "Z").elementAt(0)).lastName);
		assertEquals(2, una.getPreferences().holidaySet);
		// Holiday set 2 gives Canada Day on July 1.
		assertEquals("Canada Day", una.getHoliday(new Date(day.getYear(), 6, 1)).eventStr);
		assertTrue(una.themeIsRegistered());
		assertEquals(picture, una.getLastImageIndex());
	}

	@Test
	public void usersWhoseDataFileIsGoneAreNoLongerOffered() {
		CalendarDataBase db = new CalendarDataBase();
		db.addUser("Xena");
		db.addUser("Yves");
		// Neither user has a data file, so no users are offered and the last user is "".
		assertNull(db.getUsers());
		assertEquals("", db.getLastUser());
	}
}
