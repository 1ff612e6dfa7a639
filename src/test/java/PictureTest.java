/*
 * Drives one running program, started for user Pete, through the picture controls of the Daily and
 * Dilbert kits, checking the index, the window title and the dialogs. Each test first picks its
 * kit, since the tests share the program and JUnit fixes no order. The description test rewrites
 * DLY.txt and restores it in a finally block.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.BeforeClass;
import org.junit.Test;

// Jobs 18, 19, 20, 22: next/previous picture, the two Change Image dialogs and the description, on the running program.
public class PictureTest {
	static CedcoCalendar cal;

	@BeforeClass
	public static void start() {
		cal = Ui.start("Pete");
	}

	static void kit(int n, String name) {
		KitUi.kit(cal, n, name);
	}

	static String title() {
		return cal.getTitle().trim();
	}

	@Test
	public void nextAndPreviousChangeThePictureAndStopAtTheEnds() {
		kit(1, "Brightleaf Daily");
		Component next = Ui.field(cal, "m_nextImgBtn"), prev = Ui.field(cal, "m_prevImgBtn");
		// Setting the index to one before the last means one Next reaches the end; a second Next
		// at the end must leave it there.
		int last = cal.m_curTheme.numImages;
		cal.m_curImageIndex = last - 1;
		Ui.click(next);
		assertEquals(last, cal.m_curImageIndex);
		assertTrue(title().endsWith("Daily picture " + last));
		assertFalse(next.isEnabled());
		Ui.click(next);
		assertEquals(last, cal.m_curImageIndex);
		cal.m_curImageIndex = 2;
		Ui.click(prev);
		assertEquals(1, cal.m_curImageIndex);
		assertTrue(title().endsWith("Daily picture 1"));
		assertFalse(prev.isEnabled());
		assertTrue(next.isEnabled());
	}

	@Test
	public void dailyContactSheetShowsTheChosenPicture() {
		kit(1, "Brightleaf Daily");
		// Picks a cell in the current picture's row, three columns on and wrapped within the row,
		// so it always differs from cur; for cur 10: row 9/7 = 1, column (9%7+3)%7 = 5, want
		// 1*7+5+1 = 13.
		int cur = cal.m_curImageIndex, row = (cur - 1) / 7, col = ((cur - 1) % 7 + 3) % 7, want = row * 7 + col + 1;
		for (int pass = 0; pass < 3; pass++) {	// closed with the window's close control, Cancel, OK
			Ui.click(Ui.field(cal, "m_imageNumberCanvas"));
			DailyImgChgDlg dlg = Ui.window(DailyImgChgDlg.class);
			// The sheet is cut into a 7 by 53 grid; clicking the centre of a cell chooses that
			// picture.
			int w = dlg.m_imageWidth / 7, h = dlg.m_imageHeight / 53;
			Ui.clickAt(dlg.imageViewer, col * w + w / 2, row * h + h / 2, InputEvent.BUTTON1_DOWN_MASK, 1);
			assertEquals(want, dlg.getImageIndex());
			if (pass == 0)
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING));
			else
				Ui.click(pass == 1 ? dlg.cancelButton : dlg.okButton);
			KitUi.waitFor(() -> !dlg.isShowing());
			// Closing and Cancel must leave the index at cur; only OK, on the last pass, moves it
			// to want.
			assertEquals(pass < 2 ? cur : want, cal.m_curImageIndex);
		}
		assertTrue(title().endsWith("Daily picture " + want));
	}

	@Test
	public void weeklyChooserShowsTheChosenPicture() {
		kit(2, "Dilbert");
		// Any picture other than the current one: the one before, or 2 when at the first.
		int want = cal.m_curImageIndex == 1 ? 2 : cal.m_curImageIndex - 1;
		Ui.click(Ui.field(cal, "m_imageNumberCanvas"));
		WeeklyImageChgDlg dlg = Ui.window(WeeklyImageChgDlg.class);
		// List rows count from 0 while picture numbers count from 1.
		dlg.imageList.select(want - 1);
		Ui.click(dlg.okButton);
		KitUi.waitFor(() -> cal.m_curImageIndex == want);
		assertTrue(title().endsWith("Dilbert week " + want));
	}

	@Test
	public void descriptionShowsThePicturesTitleAndText() throws Exception {
		kit(1, "Brightleaf Daily");
		int cur = cal.m_curImageIndex;
		KeptFiles files = new KeptFiles("DLY.txt");
		String kit = new String(Files.readAllBytes(Paths.get("DLY.txt")));
		// as installed, with lines ending in the mark '\', and with no [Descriptions] section
		String[] kits = {kit, kit.replace("kit. \n", "kit.\\ \n"), kit.substring(0, kit.indexOf("[Descriptions]"))};
		try {
			for (int i = 0; i < 3; i++) {
				Files.write(Paths.get("DLY.txt"), kits[i].getBytes());
				Ui.click(Ui.field(cal, "m_descBtn"));
				DescriptionDlg dlg = Ui.window(DescriptionDlg.class);
				assertEquals("Daily picture " + cur, dlg.descTitle.getText());
				// The picture's text must appear in the first two versions only; without a
				// Descriptions section the dialog still opens with the title.
				assertEquals(i < 2, dlg.textArea1.getText().contains("Placeholder picture " + cur + " of the Brightleaf Daily kit.\n"));
				Ui.click(dlg.okButton);
				assertFalse(dlg.isShowing());
			}
		} finally {
			files.restore();
		}
	}
}
