/*
 * Drives the jigsaw puzzle through the real windows with java.awt.Robot clicks and drags, then
 * checks the database flags, toolbar buttons, piece vectors and screen pixels. One main window and
 * its database, set up in start(), serve every test, and the tests run in name order.
 * backToTheCalendar unwinds whatever the last test left in a fixed order: reopen puzzle mode, give
 * up, then exit. play, grip and drag work on whatever cal and db hold, so another test can point
 * those at its own window first. Drag targets are given in main-window coordinates, and drag turns
 * them into screen points.
 */
import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.InputEvent;
import org.junit.*;
import org.junit.runners.MethodSorters;

// Jobs 25-31: the jigsaw puzzle played with the puzzle toolbar, its pieces box and the mouse.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PuzzleTest {
	/**
	 * Not final and package-visible, so a test in another class can assign its own window and
	 * database here before it calls play or drag.
	 */
	static CedcoCalendar cal;
	static CalendarDataBase db;
	/**
	 * The colour at the picture area's centre while pieces are in play; the pixel checks compare
	 * against it to tell the bare board from the picture.
	 */
	static final Color BOARD = Color.lightGray;

	@BeforeClass
	public static void start() {
		cal = Ui.start("Pia");
		db = cal.m_calDataBase;
	}

	// Each test starts from the calendar toolbar with no puzzle.
	@Before
	public void backToTheCalendar() {
		// A puzzle left in play after Exit keeps m_playPuzzle but not m_activePuzzle, so puzzle
		// mode must be reopened before Give Up is on the toolbar.
		if (!db.m_activePuzzle && db.m_playPuzzle)
			Ui.click(Ui.field(cal, "m_puzzleBtn"));
		// Giving up before exiting clears the play state, so Exit does not stop on the
		// saved-puzzle dialog.
		if (db.m_cutPuzzle || db.m_playPuzzle)
			Ui.click(Ui.field(cal, "m_giveUpBtn"));
		if (db.m_activePuzzle)
			Ui.click(Ui.field(cal, "m_exitBtn"));
	}

	// Puzzle mode, the picture cut with the difficulty dialog's columns (rows follow), then Easy or Hard.
	static PuzzlePiecesFrame play(int cols, String mix) {
		Ui.click(Ui.field(cal, "m_puzzleBtn"));
		Ui.click(Ui.field(cal, "m_cutBtn"));
		PuzzleDifficultyDlg dlg = Ui.window(PuzzleDifficultyDlg.class);
		// The loop counts down from the shown value, with one click per step of the arrow that
		// sits next to the increment arrow. For example, job26 shows the default is 9, so play(4,
		// ...) clicks five times. When cols is at or above the shown value, nothing is clicked.
		for (int c = dlg.colSpinBox.getIntValue(); c > cols; c--)
			Ui.click(dlg.colSpinBox.getIncrementArrow().getParent().getComponent(1));
		Ui.click(dlg.okButton);
		// mix names a toolbar field, m_easyBtn or m_hardBtn. Clicking it fills the pieces box.
		Ui.click(Ui.field(cal, mix));
		PuzzlePiecesFrame box = cal.m_puzzlePiecesFrame;
		box.toFront();	// no window manager here: the main window comes up over the box when it turns unresizable
		Ui.idle();
		return box;
	}

	/**
	 * The screen point at the middle of the picture area: the window's screen origin plus the left
	 * inset across, and the top inset plus toolbar height down, then half the image-area width and
	 * height.
	 */
	static Point centre() {
		Point p = cal.getLocationOnScreen();
		Dimension d = cal.getImageAreaDimensions();
		return new Point(p.x + cal.getInsets().left + d.width / 2, p.y + cal.getInsets().top + cal.m_toolbarHeight + d.height / 2);
	}

	static Color pixel(Point p) {
		// This reads the screen, so the point must be visible and not covered by another window.
		return Ui.robot().getPixelColor(p.x, p.y);
	}

	// A point of the piece inside its outline, near the middle.
	static Point grip(PieceComponent p) {
		// The search starts at the centre of the outline's bounding box, in the piece's own
		// coordinates. A jigsaw notch can leave that centre outside the shape, so the point steps
		// 3 pixels down and right until it is inside.
		Rectangle r = p.m_polygon.getBounds();
		Point g = new Point(r.x + r.width / 2, r.y + r.height / 2);
		while (!p.m_polygon.contains(g))
			g.translate(3, 3);
		return g;
	}

	// Drags the piece with the left button so that its top left corner ends at (x, y) of the main window.
	static void drag(PieceComponent p, int x, int y) {
		Point g = grip(p);
		Point from = p.getLocationOnScreen();
		from.translate(g.x, g.y);
		Point to = cal.getLocationOnScreen();
		// The same grip offset is added at both ends, so the piece moves exactly as far as the
		// pointer and its corner lands on (x, y).
		to.translate(x + g.x, y + g.y);
		Robot r = Ui.robot();
		r.mouseMove(from.x, from.y);
		r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// Ten moves with the button held give the piece a run of drag events, and the tenth lands
		// exactly on the target. For example, going from x 100 to x 350 moves 25 pixels a step.
		for (int i = 1; i <= 10; i++)
			r.mouseMove(from.x + (to.x - from.x) * i / 10, from.y + (to.y - from.y) * i / 10);
		r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		Ui.idle();
	}

	@Test
	public void job25_puzzleHidesTheCalendarWindowsAndShowsThePuzzleToolbar_job31_exitGoesStraightBack() {
		Ui.click(Ui.field(cal, "m_monthBtn"));
		Window month = Ui.window(MonthlyCalendarWnd.class);
		Ui.click(Ui.field(cal, "m_puzzleBtn"));
		assertFalse(month.isVisible());
		assertTrue(db.m_activePuzzle);
		assertTrue(Ui.field(cal, "m_cutBtn").isShowing() && Ui.field(cal, "m_cutBtn").isEnabled());
		assertFalse(Ui.field(cal, "m_easyBtn").isEnabled());
		assertFalse(Ui.field(cal, "m_puzzleBtn").isShowing());
		Ui.click(Ui.field(cal, "m_exitBtn"));
		assertFalse(db.m_activePuzzle);
		assertTrue(Ui.field(cal, "m_puzzleBtn").isShowing());
		assertFalse(Ui.field(cal, "m_cutBtn").isShowing());
		Ui.menu(cal, "Puzzle");
		Ui.idle();
		assertTrue(db.m_activePuzzle);
		assertTrue(Ui.field(cal, "m_cutBtn").isShowing());
	}

	@Test
	public void job26_cutAsksTheDifficultyAndDrawsTheCuts() throws Exception {
		Ui.click(Ui.field(cal, "m_puzzleBtn"));
		Ui.click(Ui.field(cal, "m_cutBtn"));
		PuzzleDifficultyDlg dlg = Ui.window(PuzzleDifficultyDlg.class);
		Ui.click(dlg.cancelButton);
		assertFalse(dlg.isShowing());
		assertFalse(db.m_cutPuzzle);
		assertTrue(Ui.field(cal, "m_cutBtn").isEnabled());
		Ui.click(Ui.field(cal, "m_cutBtn"));
		dlg = Ui.window(PuzzleDifficultyDlg.class);
		// One click up from the default gives 10 columns and 7 rows, which is 70 pieces. That
		// means 9 vertical and 6 horizontal cuts, one fewer than the columns and rows.
		Ui.click(dlg.colSpinBox.getIncrementArrow());
		assertEquals(7, dlg.rowSpinBox.getIntValue());	// 10 columns: the rows follow
		// The piece count shows only in the border panel's private label field, so it is read by
		// reflection.
		java.lang.reflect.Field label = symantec.itools.awt.BorderPanel.class.getDeclaredField("label");
		label.setAccessible(true);
		assertEquals("Number of Pieces: 70", label.get(dlg.borderPanel1));
		Ui.click(dlg.okButton);
		assertTrue(db.m_cutPuzzle);
		assertEquals(7, db.getRows());
		assertEquals(10, db.getCols());
		assertEquals(9, db.numOfVertCuts());
		assertEquals(6, db.numOfHorizCuts());
		assertFalse(Ui.field(cal, "m_cutBtn").isEnabled());
		assertTrue(Ui.field(cal, "m_easyBtn").isEnabled() && Ui.field(cal, "m_hardBtn").isEnabled());
		// the cuts are drawn in black over the picture
		Point c = cal.getLocationOnScreen();
		Dimension d = cal.getImageAreaDimensions();
		// The capture covers only the picture area, using the same origin arithmetic as centre().
		// The 0xffffff mask drops alpha, so only pure black counts.
		java.awt.image.BufferedImage img = Ui.robot().createScreenCapture(new Rectangle(c.x + cal.getInsets().left,
			c.y + cal.getInsets().top + cal.m_toolbarHeight, d.width, d.height));
		int black = 0;
		for (int y = 0; y < d.height; y++)
			for (int x = 0; x < d.width; x++)
				if ((img.getRGB(x, y) & 0xffffff) == 0)
					black++;
		assertTrue("black cut pixels: " + black, black > 5000);
	}

	@Test
	public void job27_easyPiecesGoFromTheBoxOntoThePictureAndSnapInPlaceWhenNear() {
		// 9 columns give 6 rows, so the box holds 54 pieces.
		PuzzlePiecesFrame box = play(9, "m_easyBtn");
		assertTrue(box.isShowing());
		assertEquals(54, box.puzzlePiecesVec.size());
		assertFalse(Ui.field(cal, "m_easyBtn").isEnabled());
		PieceComponent p = null;
		// Takes the first piece in box order whose index is under 9, which places it in the first
		// row.
		for (int i = 0; p == null; i++)	// a piece of the top row, so its place is clear of the box
			if (((PieceComponent) box.puzzlePiecesVec.elementAt(i)).getIndex() < 9)
				p = (PieceComponent) box.puzzlePiecesVec.elementAt(i);
		// Scrolls the box so that this piece is on screen before the robot grabs it.
		box.scrollPane.setScrollPosition(p.getLocation().x, 0);
		Ui.idle();
		Point home = p.getOrigLocation();
		// getOrigLocation is relative to the picture area. Adding the insets and the toolbar
		// height gives the main-window coordinates that drag and getLocation use.
		home.translate(cal.getInsets().left, cal.getInsets().top + cal.m_toolbarHeight);
		// Dropped 120 right and 100 down, the piece leaves the box and is in play but loose. Then
		// 12 and 9 pixels off home is close enough for it to snap exactly home as SOLVED, leaving
		// 53 pieces in the box.
		drag(p, home.x + 120, home.y + 100);
		assertFalse(box.isPieceInPieceFrame(p));
		assertTrue(cal.m_piecesVec.contains(p));
		assertEquals(PieceComponent.PLAYING, p.getStatus());
		drag(p, home.x + 12, home.y - 9);
		assertEquals(PieceComponent.SOLVED, p.getStatus());
		assertEquals(home, p.getLocation());
		assertTrue(cal.m_solvedPiecesVec.contains(p));
		assertEquals(53, box.puzzlePiecesVec.size());
	}

	@Test
	public void job27_hardPieceTurnsWithTheRotationMenu() {
		PuzzlePiecesFrame box = play(9, "m_hardBtn");
		PieceComponent p = (PieceComponent) box.puzzlePiecesVec.elementAt(0);
		int code = p.getRotationCode();
		Point g = grip(p);
		// A right click inside the outline opens the rotation menu. Turning right raises the code
		// by one, wrapping from 3 to 0.
		Ui.clickAt(p, g.x, g.y, InputEvent.BUTTON3_DOWN_MASK, 1);
		RotationMenu menu = Ui.window(RotationMenu.class);
		assertTrue(menu.lblRight.isEnabled());
		Ui.click(menu.lblRight);
		assertFalse(menu.isVisible());
		assertEquals((code + 1) % 4, p.getRotationCode());
	}

	@Test
	public void job28_hintPlacesOnePiece_job27_theLastPieceSolvesThePuzzle() {
		// 4 columns give 3 rows, so 12 pieces. Each hint solves one piece, and the eleven further
		// hints place the rest, which ends play.
		PuzzlePiecesFrame box = play(4, "m_easyBtn");
		assertEquals(12, box.puzzlePiecesVec.size());
		Ui.click(Ui.field(cal, "m_hintBtn"));
		assertEquals(1, cal.m_solvedPiecesVec.size());
		PieceComponent p = (PieceComponent) cal.m_solvedPiecesVec.elementAt(0);
		Point home = p.getOrigLocation();
		home.translate(cal.getInsets().left, cal.getInsets().top + cal.m_toolbarHeight);
		assertEquals(home, p.getLocation());
		assertEquals(11, box.puzzlePiecesVec.size());
		for (int i = 0; i < 11; i++)
			Ui.click(Ui.field(cal, "m_hintBtn"));
		assertFalse(db.m_playPuzzle);
		assertFalse(box.isShowing());
		assertTrue(Ui.field(cal, "m_cutBtn").isEnabled());
		assertFalse(Ui.field(cal, "m_hintBtn").isEnabled());
	}

	@Test
	public void job29_showShowsThePictureForAMoment() {
		play(9, "m_easyBtn");
		Point c = centre();
		assertEquals(BOARD, pixel(c));
		Point b = Ui.field(cal, "m_showBtn").getLocationOnScreen();
		Robot r = Ui.robot();
		// Press and release are done here so the picture can be sampled while Show holds it. After
		// the one-second delay it must still be up, and after Ui.idle the board must be back.
		r.mouseMove(b.x + 10, b.y + 10);
		r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		r.delay(1000);
		assertNotEquals(BOARD, pixel(c));
		Ui.idle();
		assertEquals(BOARD, pixel(c));
		assertTrue(db.m_activePuzzle && db.m_playPuzzle);
	}

	@Test
	public void job30_giveUpReturnsToTheUncutPicture() {
		PuzzlePiecesFrame box = play(9, "m_easyBtn");
		// Give Up ends the cutting and play but stays in puzzle mode, with the whole picture
		// showing again and Cut on offer.
		Ui.click(Ui.field(cal, "m_giveUpBtn"));
		assertFalse(db.m_cutPuzzle || db.m_playPuzzle);
		assertTrue(db.m_activePuzzle);
		assertFalse(box.isShowing());
		assertNotEquals(BOARD, pixel(centre()));
		assertTrue(Ui.field(cal, "m_cutBtn").isEnabled());
		assertFalse(Ui.field(cal, "m_easyBtn").isEnabled());
	}

	@Test
	public void job31_exitWithAPuzzleInPlayTellsItIsSaved() {
		PuzzlePiecesFrame box = play(9, "m_easyBtn");
		// Exit during play shows the saving notice, then leaves puzzle mode but keeps the game.
		// The Puzzle button brings back the box with Hint enabled.
		Ui.click(Ui.field(cal, "m_exitBtn"));
		SavedPuzzleDlg dlg = Ui.window(SavedPuzzleDlg.class);
		assertTrue(dlg.m_saving);
		Ui.click(dlg.okButton);
		assertFalse(dlg.isShowing());
		assertFalse(db.m_activePuzzle);
		assertTrue(db.m_playPuzzle);
		assertFalse(box.isShowing());
		assertTrue(Ui.field(cal, "m_puzzleBtn").isShowing());
		Ui.click(Ui.field(cal, "m_puzzleBtn"));
		assertTrue(box.isShowing());
		assertTrue(Ui.field(cal, "m_hintBtn").isEnabled());
	}
}
