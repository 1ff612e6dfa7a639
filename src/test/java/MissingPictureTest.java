/*
 * Hides kit pictures by renaming them, so the program asks for the CD-ROM, then cancels and checks
 * the three outcomes: at start, on Next, and during a kit change. The renames act on the install
 * folder, so the finally block renames every .off back and KeptFiles restores the ini and user
 * files even when an assertion fails.
 */
import static org.junit.Assert.*;

import java.io.File;
import org.junit.Test;

// Job 42: a kit picture that is not installed brings up the CD-ROM dialog; Cancel shows the "image not available"
// picture at start, stays on the picture shown before, or goes back to the previous kit during a kit change.
public class MissingPictureTest {
	static void rename(String from, String to) {
		assertTrue(new File(from).renameTo(new File(to)));
	}

	/**
	 * With wrongDriveFirst, OK is pressed while the pictures are still missing; once that dialog
	 * closes, the next CdromDlg to show is cancelled.
	 */
	static void cancel(boolean wrongDriveFirst) {
		CdromDlg dlg = Ui.window(CdromDlg.class);
		if (wrongDriveFirst) {
			Ui.click(dlg.btnOK);
			KitUi.waitFor(() -> !dlg.isShowing());
			cancel(false);
			return;
		}
		Ui.click(dlg.btnCancel);
	}

	/**
	 * Lets pending events run first, so a dialog that would come back has had its chance to show.
	 */
	static boolean cdromDlgShowing() {
		Ui.idle();
		return Ui.showing(CdromDlg.class) != null;
	}

	@Test
	public void cancelShowsNotAvailableStaysOnThePictureOrGoesBackToTheKit() {
		KeptFiles files = new KeptFiles("cedcocal.ini", "user.cuf");
		rename("image", "image.off");
		try {
			CedcoCalendar cal = Ui.start("Cody");
			cancel(true);
			Ui.click(Ui.window(RegisterDlg.class).btnLater);
			assertTrue(cal.imageLess);
			rename("image.off", "image");

			rename("image/dly011.jpg", "dly011.off");
			// Next from picture 10 needs the file just renamed away; after Cancel the index must
			// stay 10.
			cal.m_curImageIndex = 10;
			Ui.click(Ui.field(cal, "m_nextImgBtn"));
			cancel(false);
			assertFalse(cdromDlgShowing());
			assertEquals(10, cal.m_curImageIndex);
			assertTrue(cal.getTitle().trim().endsWith("Daily picture 10"));
			rename("dly011.off", "image/dly011.jpg");

			for (File f : new File("image").listFiles())
				if (f.getName().startsWith("dil")) rename(f.getPath(), f.getPath() + ".off");
			Ui.menu(cal, "2.  Dilbert");
			cancel(false);
			// The cancelled change still brings up the registration reminder twice before the
			// Daily kit is back.
			Ui.click(Ui.window(RegisterDlg.class).btnLater);
			Ui.click(Ui.window(RegisterDlg.class).btnLater);
			assertFalse(cdromDlgShowing());
			assertEquals("Brightleaf Daily", cal.m_curTheme.str);
			assertEquals("Description...", cal.m_kitMenuItem.getLabel());
			assertTrue(cal.getTitle().startsWith("Brightleaf Calendar - Daily picture "));
		} finally {
			new File("image.off").renameTo(new File("image"));
			new File("dly011.off").renameTo(new File("image/dly011.jpg"));
			for (File f : new File("image").listFiles())
				if (f.getName().endsWith(".off")) f.renameTo(new File(f.getPath().replace(".off", "")));
			files.restore();
		}
	}
}
