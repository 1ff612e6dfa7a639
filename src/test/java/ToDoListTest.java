import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// Job 12: the To Do List (View menu) and its dialog.
public class ToDoListTest {
	static CedcoCalendar cal;
	static Vector<Throwable> errors = new Vector<Throwable>();
	ToDoWnd wnd;

	@BeforeClass
	public static void start() {
		// Exceptions thrown on any thread, the event thread included, are collected so a test can
		// check that none happened.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> errors.add(e));
		cal = Ui.start("Tess");
	}

	@Before
	public void openEmptyList() throws Exception {
		// A null vector empties the list before each test, and the window is opened again.
		cal.m_calDataBase.toDoVector = null;
		Ui.menu(cal, "To Do List...");
		wnd = Ui.window(ToDoWnd.class);
	}

	// New: an item with a due date and a dated sub-item shows numbered (Home and Shift in the date leave it as it
	// is); Edit and Update keep them; ticking the sub-item's box completes the item, and Yes in the confirm
	// dialog deletes it.
	@Test
	public void newItemWithSubItemShowsWithDatesAndTickingAllBoxesDeletesIt() {
		Ui.click(wnd.newToDoBtn);
		ToDoDlg dlg = Ui.window(ToDoDlg.class);
		Ui.type(dlg.itemTextField, "Buy groceries");
		// Only digits are typed; the field shows them as 12/15/26.
		Ui.type(dlg.dueTextField, "121526");
		for (int key : new int[] { KeyEvent.VK_HOME, KeyEvent.VK_SHIFT }) {
			Ui.robot().keyPress(key);
			Ui.robot().keyRelease(key);
		}
		Ui.type(dlg.subTextField1, "milk");
		Ui.type(dlg.subDueTextField1, "121226");
		// Clicking away commits the sub-item's date before Add.
		Ui.click(dlg.itemTextField);
		Ui.click(dlg.addButton);
		assertEquals("1.", wnd.numberLabels[0].getText());
		assertEquals("Buy groceries", wnd.toDoDescLabels[0].getText());
		assertEquals("12/15/26", wnd.dateLabels[0].getText());
		assertEquals("milk", wnd.toDoDescLabels[1].getText());
		assertEquals("12/12/26", wnd.dateLabels[1].getText());
		// Typed in the dialog, year 26 is stored as 2026 (getYear 126).
		assertEquals(2026 - 1900, cal.m_calDataBase.getToDoItem(1).date.getYear());

		Ui.click(wnd.toDoDescLabels[0]);
		Ui.click(wnd.editToDoBtn);
		assertEquals("Edit To Do Item", dlg.getTitle());
		assertEquals("milk", dlg.subTextField1.getText());
		Ui.click(dlg.updateButton);
		assertEquals(1, cal.m_calDataBase.numberOfMainToDoItems());
		assertEquals("12/15/26", wnd.dateLabels[0].getText());
		assertEquals("12/12/26", wnd.dateLabels[1].getText());

		Ui.click(wnd.checkBoxesCanvas[1]);
		Ui.click(Ui.window(ConfirmDlg.class).yesButton);
		assertEquals(0, cal.m_calDataBase.numberOfMainToDoItems());
		assertEquals("", wnd.toDoDescLabels[0].getText());
	}

	// A due date cut short or in month 00 can't be read: leaving the field gives the error message. BackSpace
	// at the start of the empty field does nothing.
	@Test
	public void unreadableDueDateGivesTheErrorMessage() {
		Ui.click(wnd.newToDoBtn);
		ToDoDlg dlg = Ui.window(ToDoDlg.class);
		Ui.type(dlg.itemTextField, "Call plumber");
		// "12" is cut short and "001026" has month 00.
		for (String date : new String[] { "12", "001026" }) {
			Ui.type(dlg.dueTextField, date);
			Ui.click(dlg.itemTextField);
			Ui.click(Ui.window(ErrorMsgDlg.class).okJCButton);
			// The field is emptied directly so the next date starts from blank.
			dlg.dueTextField.setText("");
		}
		// Earlier errors are cleared so only the Home and BackSpace presses below are judged.
		errors.clear();
		Ui.click(dlg.dueTextField);
		for (int key : new int[] { KeyEvent.VK_HOME, KeyEvent.VK_BACK_SPACE }) {
			Ui.robot().keyPress(key);
			Ui.robot().keyRelease(key);
		}
		Ui.idle();
		// Comparing with an empty vector makes a failure print the collected exceptions.
		assertEquals(new Vector<Throwable>(), errors);
		Ui.click(dlg.cancelButton);
		assertEquals(0, cal.m_calDataBase.numberOfMainToDoItems());
	}

	// A sub-item's due date with a one-digit year shows as typed when the sub-items scroll away and back.
	@Test
	public void shortSubItemDateShowsAsTypedAfterScrolling() {
		Ui.click(wnd.newToDoBtn);
		ToDoDlg dlg = Ui.window(ToDoDlg.class);
		// A one-digit year: 12015 shows as "12/01/5 ", trailing space included.
		Ui.type(dlg.subDueTextField1, "12015");
		Ui.click(dlg.subTextField1);
		// A click near the bottom end of the bar (y 112) scrolls the sub-items so the first field
		// is empty; y 8 scrolls them back.
		Ui.clickAt(dlg.subItemsScrollbar, 11, 112, InputEvent.BUTTON1_DOWN_MASK, 1);
		assertEquals("", dlg.subDueTextField1.getText());
		Ui.clickAt(dlg.subItemsScrollbar, 11, 8, InputEvent.BUTTON1_DOWN_MASK, 1);
		assertEquals("12/01/5 ", dlg.subDueTextField1.getFormattedText());
		Ui.click(dlg.cancelButton);
	}

	// Edit on a sub-item past the scroll bar's last line (the 25th) shows it in the last field of the dialog.
	@Test
	public void editingALateSubItemShowsItInTheDialog() throws Exception {
		ToDo item = new ToDo(), sub = null;
		item.toDoStr = "Pack";
		cal.m_calDataBase.addToDoItem(item);
		// 25 sub-items, s0 to s24.
		for (int i = 0; i < 25; i++) {
			sub = new ToDo();
			sub.toDoStr = "s" + i;
			cal.m_calDataBase.addSubToDoItem(item, sub);
		}
		ToDo last = sub;
		// Selected on the event thread; invokeAndWait returns once that is done.
		EventQueue.invokeAndWait(() -> wnd.selectToDoItem(last));
		Ui.click(wnd.editToDoBtn);
		ToDoDlg dlg = Ui.window(ToDoDlg.class);
		// With four sub-item fields, the last sub-item sits in field 4 and field 1 holds s21.
		assertEquals("s24", dlg.subTextField4.getText());
		assertEquals("s21", dlg.subTextField1.getText());
		Ui.click(dlg.cancelButton);
	}

	// More items than lines: the arrows scroll the list by one.
	@Test
	public void downArrowScrollsTheList() throws Exception {
		// One item more than the window has lines.
		for (int i = 0; i < ToDoWnd.NUMLINES + 1; i++) {
			ToDo t = new ToDo();
			t.toDoStr = "Task";
			cal.m_calDataBase.addToDoItem(t);
		}
		// The items went straight into the database; the window is shown again before its labels
		// are read.
		EventQueue.invokeAndWait(() -> wnd.setVisible(true));
		assertEquals("1.", wnd.numberLabels[0].getText());
		Ui.click(wnd.scrollDwnBtn);
		assertEquals("2.", wnd.numberLabels[0].getText());
		// After one step down, the last line shows item NUMLINES + 1.
		assertEquals((ToDoWnd.NUMLINES + 1) + ".", wnd.numberLabels[ToDoWnd.NUMLINES - 1].getText());
		Ui.click(wnd.scrollUpBtn);
		assertEquals("1.", wnd.numberLabels[0].getText());
	}
}
