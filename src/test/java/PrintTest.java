/*
 * Opens PrintDlg on a bare frame with a data base logged in as Pat, picks what to print, and reads
 * the printed PDF back as text through Pdf.print. The data base is static and shared, so events,
 * to-dos and addresses added in one test remain for any test run after it. Each test checks
 * headings, order and page counts in that text.
 */
import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.util.Date;
import org.junit.BeforeClass;
import org.junit.Test;

// Job 33: File > Print... prints the schedule between two dates, the to-do list and the address book
// (to the cups-pdf queue: see .ci/run).
public class PrintTest {
	static Frame frame = new Frame();
	static CalendarDataBase db = new CalendarDataBase();

	@BeforeClass
	public static void logIn() {
		frame.setBounds(112, 84, 800, 600);	// where the main window stands: the dialogs centre on it
		db.addUser("Pat");
		db.load();
	}

	// as CedcoCalendar does on File > Print...
	static PrintDlg openPrintDlg() {
		// The dialog is modal, so setVisible would block this thread; it is shown later on the
		// event thread and then fetched with Ui.window.
		PrintDlg dlg = new PrintDlg(frame, true, db);
		EventQueue.invokeLater(() -> dlg.setVisible(true));
		return Ui.window(PrintDlg.class);
	}

	static CalendarEvent event(String text, Date date) {
		CalendarEvent e = new CalendarEvent();
		e.eventStr = text;
		e.date = date;
		return e;
	}

	@Test
	public void monthlyScheduleUpToTheSameMonthNextYearListsEveryMonth() throws Exception {
		Date today = new Date();
		// Date normalises month 12 into the next year, so in December this gives 3 January of the
		// following year.
		Date party = new Date(today.getYear(), today.getMonth() + 1, 3);
		db.addUserEvent(event("Party", party));
		db.addUserEvent(event("Dentist", new Date(today.getYear() + 1, today.getMonth(), 5)));
		PrintDlg dlg = openPrintDlg();
		Ui.click(dlg.rdPrintMonth);
		Ui.click(dlg.btnToDate);
		GoToDateDlg goTo = Ui.window(GoToDateDlg.class);
		// One click on the year arrow moves To a year on; getYear counts from 1900, so the year
		// shown is getYear + 1901.
		Ui.click(goTo.yearJCSpinBox.getIncrementArrow());
		Ui.click(goTo.okJCButton);
		assertTrue(dlg.txtToDate.getText().endsWith(", " + (today.getYear() + 1901)));
		Ui.click(dlg.btnOK);
		String text = Pdf.print("Cedco Calendar");
		assertTrue(text.contains("Monthly Schedule"));
		assertTrue(text.contains(db.monthName(party.getMonth()) + " 3, " + (party.getYear() + 1900)));
		assertTrue(text.contains("Party"));
		assertTrue(text.contains("Dentist"));
		// Thirteen months of schedule, from now to the same month next year, must run past one
		// page.
		assertTrue(Pdf.pages(text) > 1);
	}

	@Test
	public void toDateBeforeFromDateIsRefused() {
		PrintDlg dlg = openPrintDlg();
		String to = dlg.txtToDate.getText();
		Ui.click(dlg.btnToDate);
		GoToDateDlg goTo = Ui.window(GoToDateDlg.class);
		// Setting the year back by one puts To before From, so the field must keep its old text.
		goTo.yearJCSpinBox.setIntValue(goTo.yearJCSpinBox.getIntValue() - 1);
		Ui.click(goTo.okJCButton);
		assertEquals(to, dlg.txtToDate.getText());
		Ui.click(dlg.btnCancel);
		assertFalse(dlg.isVisible());
	}

	@Test
	public void toDoListPrintsItemsAndSubItems() throws Exception {
		ToDo item = new ToDo();
		item.toDoStr = "Buy stamps";
		db.addToDoItem(item);
		ToDo sub = new ToDo();
		// a text wider than the page, with a due date stored as the To Do dialog stores 12/15/26
		sub.toDoStr = "First class stamps for the cards to the family, the neighbours and everyone at the office downtown";
		// Year counts from 1900 and month from 0, so this is 15 December 2026.
		sub.date = new Date(126, 11, 15);
		db.addSubToDoItem(item, sub);
		PrintDlg dlg = openPrintDlg();
		Ui.click(dlg.rdPrintToDo);
		assertFalse(dlg.btnFromDate.isEnabled());
		Ui.click(dlg.btnOK);
		String text = Pdf.print("Cedco Calendar");
		assertTrue(text.contains("To Do List"));
		// The sub-item prints after its parent with its date as 12/15/26, and the whole list fits
		// on one page.
		assertTrue(text.indexOf("Buy stamps") < text.indexOf("First class"));
		assertTrue(text.contains("12/15/26"));
		assertEquals(1, Pdf.pages(text));
	}

	@Test
	public void addressBookPrintsEachEntry() throws Exception {
		Address a = new Address();
		a.firstName = "Ann";
		a.lastName = "Baker";
		a.organization = "Acme";
		a.email = "ann@example.com";
		// a line wider than the page with no space in it is broken where it reaches the margin
		a.notes = "https://www.example.com/maps/place/Acme+Head+Office,+Market+Street,+Springfield/@39.7817,89.6501,17z";
		db.addAddress(a);
		Address b = new Address();
		b.firstName = "Bob";
		b.lastName = "Adams";
		db.addAddress(b);
		PrintDlg dlg = openPrintDlg();
		Ui.click(dlg.rdPrintAddress);
		Ui.click(dlg.btnOK);
		String text = Pdf.print("Cedco Calendar");
		assertTrue(text.contains("Address Book"));
		// Entries print as last name, first name in sorted order, so Adams comes before Baker
		// though added later.
		assertTrue(text.indexOf("Adams, Bob") < text.indexOf("Baker, Ann"));
		assertTrue(text.contains("ann@example.com"));
		// With all whitespace removed the notes appear whole, yet never as one unbroken run, so
		// the line was split.
		assertTrue(text.replaceAll("\\s+", "").contains(a.notes));
		assertFalse(text.contains(a.notes));
	}
}
