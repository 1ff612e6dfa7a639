import static org.junit.Assert.*;

import java.awt.Point;
import java.io.*;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

// Job 32: a puzzle in play is saved at exit and comes back, with the "restoring" notice, at the next start
// (a second program run in its own JVM: PuzzleRestoreRun); resizing the window keeps it.
public class PuzzleRestoreTest {
	@Test
	public void aPuzzleInPlayComesBackAtTheNextStartAndThroughAResize() throws Exception {
		String user = "Quinn" + System.currentTimeMillis() % 100000;	// a new user, whatever earlier runs left
		// PuzzleTest's statics point at this program so that its play and drag helpers work here.
		CedcoCalendar cal = PuzzleTest.cal = Ui.start(user);
		PuzzleTest.db = cal.m_calDataBase;
		PuzzlePiecesFrame box = PuzzleTest.play(4, "m_hardBtn");
		// The hint solves one piece, which the second run must report as solved=1.
		Ui.click(Ui.field(cal, "m_hintBtn"));
		PieceComponent p = (PieceComponent) box.puzzlePiecesVec.elementAt(0);
		Point home = p.getOrigLocation();
		// The piece moves 250 pixels sideways, whichever way stays on the board, to just below the
		// toolbar, and must stay loose.
		PuzzleTest.drag(p, home.x < 300 ? home.x + 250 : home.x - 250, cal.getInsets().top + cal.m_toolbarHeight + 10);
		assertEquals(PieceComponent.PLAYING, p.getStatus());
		box.toBack();	// the box covers the piece: it goes behind, then the piece is left loose higher up the board
		Ui.idle();
		PuzzleTest.drag(p, p.getX(), cal.getInsets().top + cal.m_toolbarHeight + 120);
		Point left = p.getLocation();
		Ui.click(Ui.field(cal, "m_exitBtn"));
		Ui.click(Ui.window(SavedPuzzleDlg.class).okButton);
		// what File > Exit does, short of dispose() and System.exit
		cal.savePuzzle();
		cal.m_calDataBase.newSearch();
		cal.m_calDataBase.save();
		cal.setVisible(false);

		// Same class path in a new JVM, with the user name as the only argument.
		Process run = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "PuzzleRestoreRun", user)
			.redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(run.getInputStream()));
		StringBuilder seen = new StringBuilder();
		String[] back = null;
		// Read until the child closes its output; lines not starting with "puzzle " are ignored.
		for (String line; (line = out.readLine()) != null; )
			if (line.startsWith("puzzle piece left at "))
				back = line.substring(21).split(" ");
			else if (line.startsWith("puzzle "))
				seen.append(line).append('\n');
		assertTrue(run.waitFor(60, TimeUnit.SECONDS));
		// 4 columns give 12 pieces: 12 less the hinted and the loose piece leaves box=10, with
		// board=1 and solved=1, the same before and after the resize.
		assertEquals("puzzle restoring notice\n"
			+ "puzzle play=true box=10 board=1 solved=1 turned pieces sized=true\n"
			+ "puzzle resized\n"
			+ "puzzle play=true box=10 board=1 solved=1 turned pieces sized=true\n", seen.toString());
		// the loose piece comes back where it was left, within the percent the position is saved in
		assertEquals(left.x, Integer.parseInt(back[0]), 8);
		assertEquals(left.y, Integer.parseInt(back[1]), 8);
	}
}
