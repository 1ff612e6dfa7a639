/*
 * Opens each of three About dialogs over one shared frame, checks what it shows, then clicks its
 * closing control and asserts the dialog is hidden.
 */
import static org.junit.Assert.*;

import java.awt.Frame;
import javax.swing.JEditorPane;
import org.junit.Test;

// Jobs 39-41: the About boxes of Brightleaf Press, of the calendar with the kit's details, and of the kit's person.
public class AboutTest {
	static Frame frame = new Frame();
	/**
	 * One database shared by all tests; theme 1 is loaded from it for the calendar and person
	 * dialogs.
	 */
	static CalendarDataBase db = new CalendarDataBase();
	static {
		frame.setBounds(112, 84, 800, 600);
	}

	@Test
	public void aboutBrightleafPressClosesWhenItsCornerIsClicked() {
		AboutCedcoPubDlg about = new AboutCedcoPubDlg(frame, false);
		about.setVisible(true);
		// The dialog's invisibleButton serves as the close control here.
		Ui.click(about.invisibleButton);
		assertFalse(about.isVisible());
	}

	@Test
	public void aboutTheCalendarShowsTheKitsDetails() {
		AboutDlg about = new AboutDlg(frame, false, db.loadTheme(1));
		about.setVisible(true);
		assertEquals("daily@brightleaf.example", about.label6.getText());
		Ui.click(about.jCButton1);
		assertFalse(about.isVisible());
	}

	@Test
	public void aboutThePersonShowsTheKitsAboutPage() throws Exception {
		AboutPersonDlg about = new AboutPersonDlg(frame, false, db.loadTheme(1));
		about.setVisible(true);
		HelpTest.waitFor(Ui.find(about, JEditorPane.class), "about/DLY.html", "Ada Greenleaf");
		Ui.click(about.btnOK);
		assertFalse(about.isVisible());
	}
}
