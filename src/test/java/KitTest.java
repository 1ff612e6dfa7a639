/*
 * Drives one running program, started for user Kim, through the kit jobs. It switches kits with
 * KitUi.kit, opens the trivia and advice dialogs, and checks what they show and what save writes.
 * KeptFiles takes the ini, user, Kim data and RIV.txt files when the class loads and puts them
 * back after all tests, since the tests rewrite RIV.txt and saving writes the others. The tests
 * share the program, so each first picks the kit it needs; KitUi.kit does nothing when that kit is
 * already current.
 */
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Jobs 21, 23, 24: switching image kits, the Riven trivia and the Dilbert time wasting advice, on the running program.
public class KitTest {
	static KeptFiles files = new KeptFiles("cedcocal.ini", "user.cuf", "Kim.cud", "RIV.txt");
	static CedcoCalendar cal;

	@BeforeClass
	public static void start() {
		cal = Ui.start("Kim");
	}

	@AfterClass
	public static void restore() {
		files.restore();
	}

	/**
	 * Reads the private field named text by reflection, for labels that hold their shown text
	 * there; getDeclaredField throws if the label's own class declares no such field.
	 */
	static Object text(Object label) throws Exception {
		java.lang.reflect.Field f = label.getClass().getDeclaredField("text");
		f.setAccessible(true);
		return f.get(label);
	}

	/**
	 * Scans the Help menu's labels one by one; the Brightleaf Daily kit has an About entry that
	 * the other kits must not show.
	 */
	static boolean helpHas(String label) {
		for (int i = 0; i < cal.m_helpMenu.getItemCount(); i++)
			if (cal.m_helpMenu.getItem(i).getLabel().equals(label)) return true;
		return false;
	}

	@Test
	public void kitChangeSwapsPictureMenusAndButtonAndIsWrittenBackOnSave() throws Exception {
		KitUi.kit(cal, 1, "Brightleaf Daily");
		assertTrue(helpHas("About Ada Greenleaf"));
		KitUi.kit(cal, 2, "Dilbert");
		assertTrue(cal.getTitle().trim().endsWith("Dilbert week " + cal.m_curImageIndex));
		assertEquals("Time Wasting Advice...", cal.m_kitMenuItem.getLabel());
		assertTrue(Ui.field(cal, "m_timeWastingBtn").isVisible());
		assertFalse(Ui.field(cal, "m_descBtn").isVisible());
		assertFalse(helpHas("About Ada Greenleaf"));
		KitUi.kit(cal, 3, "Riven");
		assertTrue(cal.getTitle().trim().endsWith("Riven week " + cal.m_curImageIndex));
		assertEquals("Trivia...", cal.m_kitMenuItem.getLabel());
		assertTrue(Ui.field(cal, "m_triviaBtn").isVisible());
		assertFalse(Ui.field(cal, "m_timeWastingBtn").isVisible());
		cal.m_calDataBase.save();
		assertTrue(new String(Files.readAllBytes(Paths.get("cedcocal.ini"))).contains("LastTheme=3"));
	}

	@Test
	public void triviaStepsThroughQuestionsAndKeepsTheOneReached() throws Exception {
		String kit = new String(Files.readAllBytes(Paths.get("RIV.txt")));
		// A blank line after the first answer must be skipped, so the second click still reaches
		// the next question.
		Files.write(Paths.get("RIV.txt"), kit.replace("A: Cyan. \n", "A: Cyan. \n\n").getBytes());	// an empty line
		KitUi.kit(cal, 3, "Riven");
		Ui.click(Ui.field(cal, "m_triviaBtn"));
		TriviaDlg dlg = Ui.window(TriviaDlg.class);
		assertEquals("Which company made Riven?", dlg.textAreaTrivia.getText());
		Ui.click(dlg.btnTriviaMode);
		assertEquals("Cyan.", dlg.textAreaTrivia.getText());
		Ui.click(dlg.btnTriviaMode);
		assertEquals("Riven is the sequel to which game?", dlg.textAreaTrivia.getText());
		Ui.click(dlg.btnOK);
		assertFalse(dlg.isShowing());
		cal.m_calDataBase.save();
		// A fresh CalendarDataBase reads the saved users back, so 2 proves the question reached
		// was written out, not only held in memory.
		CalendarDataBase next = new CalendarDataBase();
		next.loadUsers();
		assertEquals(2, next.getTriviaUser("Kim"));
	}

	@Test
	public void adviceRotatesCategoriesSpinsAndStopsOnAnAdviceOfThatCharacterAndCategory() throws Exception {
		KitUi.kit(cal, 2, "Dilbert");
		Ui.click(Ui.field(cal, "m_timeWastingBtn"));
		for (int round = 0; round < 2; round++) {
			FirstTimeWasteDlg first = Ui.window(FirstTimeWasteDlg.class);
			String shown = first.catLabel.getText();
			// The category label changes on its own; seeing it change shows the flip thread is
			// running before the click picks a category.
			KitUi.waitFor(() -> !first.catLabel.getText().equals(shown));
			Ui.click(first.catLabel);
			SecTimeWasteDlg slot = Ui.window(SecTimeWasteDlg.class);
			KitUi.waitFor(() -> slot.adviceWrappingLabel.isVisible());
			// The advisor named on the slot dialog is looked up in the first dialog's list, and
			// the advice shown must be one of that advisor's for the category the slot landed on.
			Advice who = null;
			for (Object a : first.adviceVec)
				if (((Advice) a).characterStr.equals(text(slot.adviceFromLabel3D))) who = (Advice) a;
			String[] advices = (String[]) who.charAdviceVec.elementAt(slot.m_category);
			assertTrue(java.util.Arrays.asList(advices).contains(text(slot.adviceWrappingLabel)));
			// More goes round again to a new category window, while Back on the second round
			// leaves no category window showing.
			Ui.click(round == 0 ? slot.moreButton : slot.backButton);
			KitUi.waitFor(() -> !slot.isShowing());
		}
		Ui.idle();
		assertNull(Ui.showing(FirstTimeWasteDlg.class));
		Ui.click(Ui.field(cal, "m_timeWastingBtn"));	// closed with the window's close control: the flip chart stops
		FirstTimeWasteDlg first = Ui.window(FirstTimeWasteDlg.class);
		Thread flip = first.catThread;
		// Posting WINDOW_CLOSING acts as the close control; join then waits up to 3 seconds for
		// the flip thread to end.
		java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new java.awt.event.WindowEvent(first, java.awt.event.WindowEvent.WINDOW_CLOSING));
		flip.join(3000);
		assertFalse(flip.isAlive());
	}
}
