/*
 * Runs as a separate JVM: starts CedcoCalendar on its own thread, steers the login, notice and
 * reminder dialogs from the main thread, and reports the puzzle state as lines on standard output
 * for PuzzleRestoreTest to read. The run ends with status 0 after the second report, or status 1
 * from the watchdog or from an uncaught exception.
 */
import java.awt.Component;
import java.awt.Window;

// Second program run for PuzzleRestoreTest: logs the user in, answers the "restoring" notice and prints
// the restored puzzle, then resizes the main window and prints it again.
class PuzzleRestoreRun {
	public static void main(String[] args) throws Exception {
		Thread watchdog = new Thread() {	// ends this run whatever waits: the test then sees what was printed
			public void run() {
				Ui.robot().delay(60000);
				System.exit(1);
			}
		};
		watchdog.setDaemon(true);
		watchdog.start();
		// An uncaught exception on any thread ends the run with status 1 rather than leaving it
		// waiting.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> System.exit(1));
		new Thread() {
			public void run() {
				try {
					CedcoCalendar.main(new String[0]);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}.start();
		UserDlg dlg = Ui.window(UserDlg.class);
		dlg.nameTextField.setText(args[0]);
		Ui.click(dlg.okButton);
		SavedPuzzleDlg notice = Ui.window(SavedPuzzleDlg.class);
		// The line is printed only when the notice is the restoring kind, not the saving one.
		if (!notice.m_saving)
			System.out.println("puzzle restoring notice");
		Ui.click(notice.okButton);
		CedcoCalendar cal = Ui.window(CedcoCalendar.class);
		while (!cal.alreadyLoaded)
			Ui.robot().delay(100);
		// Looks at the windows up to 50 times for a registration reminder and answers it with
		// Register Later; setting i to 50 ends the outer loop once it is answered.
		for (int i = 0; i < 50; i++)
			for (Window w : Window.getWindows())
				if (w instanceof RegisterDlg && w.isShowing()) {
					Ui.click(((RegisterDlg) w).btnLater);
					i = 50;
				} else
					Ui.robot().delay(10);
		print(cal);
		Component left = (Component) cal.m_piecesVec.elementAt(0);
		System.out.println("puzzle piece left at " + left.getX() + " " + left.getY());
		cal.setSize(900, 650);
		Ui.idle();
		Ui.robot().delay(1000);
		// The resize goes on after setSize returns; the second report waits until m_resizing
		// clears.
		while (cal.m_resizing)
			Ui.robot().delay(100);
		Ui.idle();
		System.out.println("puzzle resized");
		print(cal);
		System.exit(0);
	}

	static void print(CedcoCalendar cal) {
		boolean sized = true;
		for (int i = 0; i < cal.m_puzzlePiecesFrame.puzzlePiecesVec.size(); i++) {
			PieceComponent p = (PieceComponent) cal.m_puzzlePiecesFrame.puzzlePiecesVec.elementAt(i);
			// A piece with an odd rotation code must be as wide as its image is high and as high
			// as it is wide.
			if (p.getRotationCode() % 2 == 1)
				sized &= p.getWidth() == p.m_image.getHeight(null) && p.getHeight() == p.m_image.getWidth(null);
		}
		System.out.println("puzzle play=" + cal.m_calDataBase.m_playPuzzle + " box=" + cal.m_puzzlePiecesFrame.puzzlePiecesVec.size()
			+ " board=" + cal.m_piecesVec.size() + " solved=" + cal.m_solvedPiecesVec.size() + " turned pieces sized=" + sized);
	}
}
