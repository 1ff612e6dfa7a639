import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import javax.swing.JEditorPane;
import org.junit.Test;

// Job 37: Help > Contents shows the help pages; a link, Back and Next move between them; HelpDlg.main opens the same window.
public class HelpTest {
	static void waitFor(JEditorPane pane, String page, String text) throws Exception {
		// Polls up to 100 times at 100 ms, about 10 seconds, because the pane loads pages in the
		// background.
		for (int i = 0; i < 100 && !(String.valueOf(pane.getPage()).endsWith(page) && shown(pane).contains(text)); i++)
			Ui.robot().delay(100);
		// Each message shows what the pane actually holds, so a failure says which page or text
		// was found.
		assertTrue(String.valueOf(pane.getPage()), String.valueOf(pane.getPage()).endsWith(page));
		assertTrue(shown(pane), shown(pane).contains(text));
	}

	static String shown(JEditorPane pane) throws Exception {
		// The document's plain text without markup, which is what indexOf and contains search.
		return pane.getDocument().getText(0, pane.getDocument().getLength());
	}

	@Test
	public void linkBackAndNextMoveBetweenThePages() throws Exception {
		HelpDlg help = new HelpDlg("Help");	// as CedcoCalendar does on Help > Contents
		help.setVisible(true);
		JEditorPane pane = Ui.find(help, JEditorPane.class);
		waitFor(pane, "Help/opening.htm", "toolbar page");
		Rectangle link = new Rectangle();
		EventQueue.invokeAndWait(() -> {	// on the event thread, which may still be laying out the page
			try {
				// Three characters in puts the click inside the link, away from its first edge.
				link.setBounds(pane.modelToView2D(shown(pane).indexOf("toolbar page") + 3).getBounds());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// Clicked at the vertical middle of the character's box.
		Ui.clickAt(pane, link.x, link.y + link.height / 2, InputEvent.BUTTON1_DOWN_MASK, 1);
		waitFor(pane, "Help/toolbar.htm", "The toolbar");
		Ui.click(help.btnBack);
		waitFor(pane, "Help/opening.htm", "toolbar page");
		Ui.click(help.btnNext);
		waitFor(pane, "Help/toolbar.htm", "The toolbar");
		Ui.click(help.btnOK);
		assertFalse(help.isVisible());

		HelpDlg.main(new String[0]);
		// main opens its own window; Ui.window finds it.
		waitFor(Ui.find(Ui.window(HelpDlg.class), JEditorPane.class), "Help/opening.htm", "toolbar page");
	}
}
