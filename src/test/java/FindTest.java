import static org.junit.Assert.*;

import java.awt.Window;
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
		Ui.type(dlg.txtFind, "Plumber");
		Ui.click(dlg.okButton);
		assertEquals("Call the plumber", Ui.window(ToDoWnd.class).descLabelGroup.getSelected().getText());

		Ui.menu(cal, "Find Next");
		assertEquals("Zoe Adams", Ui.window(AddressBookWnd.class).m_nameLabel.getText());

		int showing = 0;
		for (Window w : Window.getWindows())
			showing += w.isShowing() ? 1 : 0;
		Ui.menu(cal, "Find Next");
		for (Window w : Window.getWindows())
			showing -= w.isShowing() ? 1 : 0;
		assertEquals(0, showing);
	}

	// A From date cut short can't be read: leaving the field gives the error message.
	@Test
	public void unreadableFromDateGivesTheErrorMessage() {
		Ui.menu(cal, "Find...");
		FindDlg dlg = Ui.window(FindDlg.class);
		Ui.type(dlg.ftfFrom, "12");
		Ui.click(dlg.txtFind);
		Ui.click(Ui.window(ErrorMsgDlg.class).okJCButton);
		dlg.ftfFrom.setText("");
		Ui.click(dlg.cancelButton);
		assertFalse(dlg.isShowing());
	}
}
