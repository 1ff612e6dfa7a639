import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Window;
import java.util.Date;
import org.junit.BeforeClass;
import org.junit.Test;

// Jobs 15 and 16: Edit > Find... opens the first match, to-dos before addresses; Find Next goes on to the next.
public class FindTest {
	static CedcoCalendar cal;

	@BeforeClass
	public static void start() {
		cal = Ui.start("Finn");
	}

	@Test
	public void findOpensTheToDoThenFindNextTheAddressThenNothing() {
		ToDo toDo = new ToDo();
		toDo.toDoStr = "Call the plumber";
		cal.m_calDataBase.addToDoItem(toDo);
		Address adams = new Address();
		adams.firstName = "Zoe";
		adams.lastName = "Adams";
		adams.notes = "fixes the pipes, a plumber";
		cal.m_calDataBase.addAddress(adams);

		Ui.menu(cal, "Find...");
		FindDlg dlg = Ui.window(FindDlg.class);
		// The capital P still finds the lower-case text, so the search ignores case.
		dlg.txtFind.setText("Plumber");
		Ui.click(dlg.okButton);
		// The to-do comes first although the address notes also match.
		assertEquals("Call the plumber", Ui.window(ToDoWnd.class).descLabelGroup.getSelected().getText());

		Ui.menu(cal, "Find Next");
		assertEquals("Zoe Adams", Ui.window(AddressBookWnd.class).m_nameLabel.getText());

		// The count of showing windows must stay the same: with no further match, Find Next opens
		// nothing.
		int showing = 0;
		for (Window w : Window.getWindows())
			showing += w.isShowing() ? 1 : 0;
		Ui.menu(cal, "Find Next");
		for (Window w : Window.getWindows())
			showing -= w.isShowing() ? 1 : 0;
		assertEquals(0, showing);
	}

	// A person on the second page of a tab: the book opens on that page, showing the person.
	@Test
	public void findOpensTheAddressBookOnThePageOfThePerson() {
		for (char c = 'A'; c <= 'H'; c++) {
			Address a = new Address();
			a.firstName = "Kit";
			// Eight names KaA to KaH at seven per page put KaH alone on the second page.
			a.lastName = "Ka" + c;
			cal.m_calDataBase.addAddress(a);
		}
		Ui.menu(cal, "Find...");
		FindDlg dlg = Ui.window(FindDlg.class);
		dlg.txtFind.setText("KaH");
		Ui.click(dlg.okButton);
		AddressBookWnd book = Ui.window(AddressBookWnd.class);
		assertEquals("Kit KaH", book.m_nameLabel.getText());
		assertEquals("KaH Kit", book.m_namesLabel[0].getText());
	}

	// Find and Find Next search only the ticked parts (the dates are ToDoAddressSearchRulesTest's).
	@Test
	public void findAndFindNextSearchOnlyTheTickedParts() {
		ToDo toDo = new ToDo();
		toDo.toDoStr = "Renew the passport";
		cal.m_calDataBase.addToDoItem(toDo);
		CalendarEvent e = new CalendarEvent();
		e.eventStr = "Passport office";
		e.date = new Date();
		cal.m_calDataBase.addUserEvent(e);
		// With every view closed, the found event opens in the scheduling dialog.
		Ui.menu(cal, "Image (close all views)");
		Ui.menu(cal, "Find...");
		FindDlg dlg = Ui.window(FindDlg.class);
		dlg.txtFind.setText("passport");
		// Unticking to-dos makes the event the first match instead of the to-do.
		Ui.click(dlg.chkToDo);
		Ui.click(dlg.okButton);
		assertEquals("Passport office", Ui.window(ScheduleEventDlg.class).descTextField.getText());
		Ui.click(cal.m_scheduleEventDlg.cancelButton);
		Ui.menu(cal, "Find Next");
		assertFalse(cal.m_toDoWnd != null && cal.m_toDoWnd.isShowing());
		// FindDlg stays open between tests, so the tick is put back for those that follow.
		dlg.chkToDo.setState(true);
	}

	// The text Find dialog reads a From date whole, takes a blank To, and OK finds the to-do dated after From.
	@Test
	public void findTextDialogReadsTheDatesAndOkFinds() throws Exception {
		ToDo toDo = new ToDo();
		toDo.toDoStr = "Fix the tap";
		// The deprecated Date constructor counts the year from 1900 and the month from 0.
		toDo.date = new Date(126, 11, 20);
		cal.m_calDataBase.addToDoItem(toDo);
		FindTextDlg dlg = new FindTextDlg(cal, false, cal.m_calDataBase);
		EventQueue.invokeAndWait(() -> dlg.show());
		// Six digits, MMDDYY; the two-digit year is read as 26 from 1900, so the to-do's date lies
		// after From.
		Ui.type(dlg.fromFormattedTextField, "121526");
		// Leaving the field makes From be read; To stays blank.
		Ui.click(dlg.toFormattedTextField);
		Ui.type(dlg.findTextField, "tap");
		assertEquals(new Date(26, 11, 15), dlg.fromDate);
		Ui.click(dlg.okJCButton);
		assertEquals("Fix the tap", Ui.window(ToDoWnd.class).descLabelGroup.getSelected().getText());
	}

	// A From date cut short or in month 00 can't be read: leaving the field gives the error message.
	@Test
	public void unreadableFromDateGivesTheErrorMessage() {
		Ui.menu(cal, "Find...");
		FindDlg dlg = Ui.window(FindDlg.class);
		// The first value is cut short; the second has month 00.
		for (String date : new String[] { "12", "001026" }) {
			Ui.type(dlg.ftfFrom, date);
			Ui.click(dlg.txtFind);
			Ui.click(Ui.window(ErrorMsgDlg.class).okJCButton);
			// Emptied so the next value is not typed after the old one.
			dlg.ftfFrom.setText("");
		}
		Ui.click(dlg.cancelButton);
		assertFalse(dlg.isShowing());
	}
}
