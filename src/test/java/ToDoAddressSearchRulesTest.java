import static org.junit.Assert.*;

import java.util.Date;
import org.junit.Test;

// The CalendarDataBase rules the to-do list and Find rest on.
public class ToDoAddressSearchRulesTest {
	static ToDo toDo(String s, int priority) {
		ToDo t = new ToDo();
		t.toDoStr = s;
		t.priority = priority;
		return t;
	}

	// An item goes in at its priority and the others are renumbered; sub-items count as lines after their item;
	// an item is completed when all its sub-items are ticked, and removing a sub-item removes its whole item.
	@Test
	public void prioritiesSubItemsCompletionAndRemoval() {
		CalendarDataBase db = new CalendarDataBase();
		ToDo a = toDo("a", 1), b = toDo("b", 1), sub1 = toDo("a1", 1), sub2 = toDo("a2", 1);
		db.addToDoItem(a);
		db.addToDoItem(b);
		// The new item takes priority 1 and the one already there moves down to 2.
		assertEquals(2, a.priority);
		assertEquals(1, b.priority);
		db.addSubToDoItem(a, sub1);
		db.addSubToDoItem(a, sub2);
		// Main items and sub-items both count: 2 + 2 = 4.
		assertEquals(4, db.totalNumOfToDoItems());
		// Index order: b (0), a (1), then a's sub-items a1 (2) and a2 (3).
		assertSame(sub1, db.getToDoItem(2));
		assertEquals(3, db.getIndexOfToDoItem(sub2));
		sub1.checked = true;
		// Asked of a sub-item, this checks all sub-items of its item, not just the one passed.
		assertFalse(db.toDoItemAllChecked(sub1));
		sub2.checked = true;
		assertTrue(db.toDoItemAllChecked(sub1));
		db.removeToDoItem(sub1);
		// Removing a1 took a and a2 with it, leaving only b.
		assertEquals(1, db.numberOfMainToDoItems());
		assertSame(b, db.getToDoItem(0));
	}

	// Find goes item by item, sub-items after their item, skipping what it has found; a new search starts over;
	// with no addresses at all the address step finds nothing and the events are searched next.
	@Test
	public void searchSkipsWhatItFoundAndNewSearchStartsOver() {
		CalendarDataBase db = new CalendarDataBase();
		ToDo a = toDo("Paint door", 1), sub = toDo("buy paint", 1);
		db.addToDoItem(a);
		db.addSubToDoItem(a, sub);
		db.newSearch();
		// Matching ignores case.
		assertSame(a, db.searchToDo("PAINT", null, null));
		assertSame(sub, db.searchToDo("paint", null, null));
		assertNull(db.searchToDo("paint", null, null));
		assertNull(db.searchAddrs("paint", null, null));
		db.newSearch();
		assertSame(a, db.searchToDo("paint", null, null));

		CalendarEvent e = new CalendarEvent();
		e.eventStr = "Painter comes";
		e.date = new Date();
		db.addUserEvent(e);
		// Each event found is skipped by the next call until newSearch.
		assertSame(e, db.searchUser("paint", null, null));
		assertNull(db.searchUser("paint", null, null));
	}

	// Find's From and To keep the items and events dated between them, the To day whole, a blank side open; an
	// undated item only when neither is given. Years are two-digit: a to-do's 12/10/26 and an event of December
	// 10, 2026 are the same day.
	@Test
	public void searchKeepsWhatIsDatedBetweenFromAndTo() {
		CalendarDataBase db = new CalendarDataBase();
		ToDo undated = toDo("rent", 1), due = toDo("rent due", 1);
		// Date years count from 1900: this is 1926, while the event below (126) is 2026. The
		// search takes them as one day by their two-digit year.
		due.date = new Date(26, 11, 10);	// as Find reads 12/10/26 (and older data files hold to-do dates)
		db.addToDoItem(undated);
		db.addToDoItem(due);
		CalendarEvent e = new CalendarEvent();
		e.eventStr = "rent";
		e.date = new Date(126, 11, 10, 15, 30);
		db.addUserEvent(e);
		Date day = new Date(26, 11, 10), nextYear = new Date(27, 0, 1);
		db.newSearch();
		// With From and To given, the undated item is left out.
		assertSame(due, db.searchToDo("rent", day, day));
		assertNull(db.searchToDo("rent", day, day));
		// The event at 3:30 pm on the To day is still kept; the blank From leaves the start open.
		assertSame(e, db.searchUser("rent", null, day));
		db.newSearch();
		assertNull(db.searchToDo("rent", nextYear, null));
		assertNull(db.searchUser("rent", nextYear, null));
	}
}
