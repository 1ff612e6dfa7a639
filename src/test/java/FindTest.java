import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import org.junit.BeforeClass;
import org.junit.Test;

// Jobs 15 and 16: Edit > Find... opens the first match, to-dos before addresses; Find Next goes on to the next.
public class FindTest {
	static CedcoCalendar cal;

	@BeforeClass
	public static void start() {
		cal = Ui.start("Finn");
	}

	static void menu(String label) {
		EventQueue.invokeLater(() -> cal.actionPerformed(new ActionEvent(cal, ActionEvent.ACTION_PERFORMED, label)));
		Ui.idle();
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

		menu("Find...");
		FindDlg dlg = Ui.window(FindDlg.class);
		Ui.type(dlg.txtFind, "Plumber");
		Ui.click(dlg.okButton);
		assertEquals("Call the plumber", Ui.window(ToDoWnd.class).descLabelGroup.getSelected().getText());

		menu("Find Next");
		assertEquals("Zoe Adams", Ui.window(AddressBookWnd.class).m_nameLabel.getText());

		int showing = 0;
		for (Window w : Window.getWindows())
			showing += w.isShowing() ? 1 : 0;
		menu("Find Next");
		for (Window w : Window.getWindows())
			showing -= w.isShowing() ? 1 : 0;
		assertEquals(0, showing);
	}

	// A From date cut short can't be read: leaving the field gives the error message.
	@Test
	public void unreadableFromDateGivesTheErrorMessage() {
		menu("Find...");
		FindDlg dlg = Ui.window(FindDlg.class);
		Ui.type(dlg.ftfFrom, "12");
		Ui.click(dlg.txtFind);
		Ui.click(Ui.window(ErrorMsgDlg.class).okJCButton);
		dlg.ftfFrom.setText("");
		Ui.click(dlg.cancelButton);
		assertFalse(dlg.isShowing());
	}
}
