/*
 * Runs the main calendar window, a frame that shows the current theme's picture beneath one of two
 * toolbars. The calendar toolbar and menus open the day, week and month views, the to-do and
 * address windows and various dialogs; the puzzle toolbar turns the picture into a jigsaw. The
 * image index, set from today's date or by navigation, drives proceedGetBackGndImage, which finds
 * the files through getImage and stores the picture in m_backImg; paint then draws the toolbar,
 * the picture, any cut lines and the loose pieces. Puzzle state lives in three flags on the shared
 * CalendarDataBase (active, cut, play) that the handlers read and reset. Pieces move between the
 * pieces frame, m_piecesVec and m_solvedPiecesVec, and dragging needs the buffers from
 * clearScreenAndBuffers and preparePieceMovement. The first background load runs on a worker
 * thread that may restore a saved puzzle, and exitCalendar saves the puzzle and the database
 * before the process ends.
 */
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;

public class CedcoCalendar extends Frame implements ActionListener {

	PopupMenu m_popupmenu;
	Menu m_fileMenu, m_editMenu, m_imageMenu, m_viewMenu, m_helpMenu, m_imageKitsMenu;
	MenuItem m_aboutPersonMenuItem, m_kitMenuItem;
	/**
	 * Current picture for the image area. proceedGetBackGndImage replaces it,
	 * clearScreenAndBuffers may swap it for a gray canvas the size of the image area, and
	 * addPieceImageToBackground paints solved pieces into it.
	 */
	private Image m_backImg;
   /**
    * m_polyImage holds one piece-sized frame: the dragged piece over the backdrop beneath it.
    * m_bufImage holds the whole image area as composed during a drag, and it is copied to the
    * screen clipped to the changed rectangle.
    */
   private Image m_polyImage, m_bufImage;
   private Font m_font;
   /**
    * Holds the background plus every loose piece except the dragged one, and is filled by
    * preparePieceMovement; solved pieces are also stamped into it so that later drags redraw them.
    */
   private Image m_pieceBufImage;

   private Label m_curImgLabel;
	private Image m_toolbarPanelImg;
	private Image m_puzzleToolbarImg;
	/**
	 * Set by preparePieceMovement and cleared on release. While it is non-null, board drags move
	 * pieces and a release places the piece through preparePieceStill.
	 */
	private PieceComponent m_spritePiece;
	private ImageButton m_dailyBtn;
	private ImageButton m_weeklyBtn;
	private ImageButton m_monthBtn;
	/**
	 * Only the daily, weekly and monthly buttons join this group.
	 */
	private ImageButtonGroup m_calButtonGroup = new ImageButtonGroup();
	private ImageButton m_schedBtn;
	private ImageButton m_gotoBtn;
	private ImageButton m_todoBtn;
	private ImageButton m_addrBtn;
	private ImageButton m_nextImgBtn;
	private ImageButton m_prevImgBtn;
	private ImageButton m_descBtn;
	private ImageButton m_triviaBtn;
	private ImageButton m_puzzleBtn;
	private ImageButton m_timeWastingBtn;
	private ImageButton m_videoBtn;
	private ImageButton m_cutBtn;
	private ImageButton m_easyBtn;
	private ImageButton m_hardBtn;
	private ImageButton m_hintBtn;
	private ImageButton m_showBtn;
	private ImageButton m_giveUpBtn;
	private ImageButton m_exitBtn;
	private LabelCanvas m_imageNumberCanvas;
	private CalendarButtonActionListener m_calButtonListener = new CalendarButtonActionListener();
	private PuzzleButtonActionListener m_puzzleButtonListener = new PuzzleButtonActionListener();
	/**
	 * Dispatches calendar-toolbar clicks by comparing the event source with each button field.
	 * Views are built on first use and then reused. After any branch except a failed monthly
	 * construction, a finalization and garbage-collection pass runs, and the pieces frame is
	 * raised if a puzzle is active.
	 */
	protected class CalendarButtonActionListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			Object source = evt.getSource();
	        if (source == m_imageNumberCanvas) {
		   		changeImage();
	        } else if (source == m_dailyBtn) {
				// The daily view is created once and kept, so later clicks only re-center and show
				// it.
				m_dailyCalendarWnd = m_dailyCalendarWnd != null ? m_dailyCalendarWnd : new DCalWnd(m_parent, m_calDataBase);
				Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
				Dimension frame = m_dailyCalendarWnd.getSize();
				// Centers the window; for example, on a 1024x768 screen a 600x400 window moves to
				// (212, 184).
				m_dailyCalendarWnd.move( (d.width-frame.width)/2, (d.height-frame.height)/2);
				// Hides the other two calendar views so that only the chosen one is showing.
				if (m_weeklyCalendarWnd != null) m_weeklyCalendarWnd.setVisible(false);
				if (m_monthlyCalendarWnd != null) m_monthlyCalendarWnd.setVisible(false);
				m_dailyCalendarWnd.setVisible(true);
	        } else if (source == m_weeklyBtn) {
				m_weeklyCalendarWnd = m_weeklyCalendarWnd != null ? m_weeklyCalendarWnd : new WeeklyCalendarWnd(m_parent,m_calDataBase);
				Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
				Dimension frame = m_weeklyCalendarWnd.getSize();
				m_weeklyCalendarWnd.move( (d.width-frame.width)/2, (d.height-frame.height)/2);
         		if (m_monthlyCalendarWnd != null) m_monthlyCalendarWnd.setVisible(false);
				if (m_dailyCalendarWnd != null) m_dailyCalendarWnd.setVisible(false);
	         	if (m_weeklyCalendarWnd != null) m_weeklyCalendarWnd.setVisible(true);
	        } else if (source == m_monthBtn) {
				try {
					// The monthly window's constructor can throw IOException; on failure the
					// handler returns before centering, showing, or running the gc pass.
					m_monthlyCalendarWnd = m_monthlyCalendarWnd != null ? m_monthlyCalendarWnd : new MonthlyCalendarWnd(m_parent,m_calDataBase);
				} catch (IOException e) {
					System.out.println("Error waiting for image to load");
					return;
				}
				Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
				Dimension frame = m_monthlyCalendarWnd.getSize();
				m_monthlyCalendarWnd.move( (d.width-frame.width)/2, (d.height-frame.height)/2);
				if (m_monthlyCalendarWnd != null) m_monthlyCalendarWnd.setVisible(true);
				if (m_dailyCalendarWnd != null) m_dailyCalendarWnd.setVisible(false);
				if (m_weeklyCalendarWnd != null) m_weeklyCalendarWnd.setVisible(false);
	        } else if (source == m_nextImgBtn) {
				nextImg();
				// Deselects the button so that it does not stay drawn in its pressed state after
				// the image changes.
				m_nextImgBtn.deselect();
	        } else if (source == m_prevImgBtn) {
				prevImg();
				m_prevImgBtn.deselect();
	        } else if (source == m_schedBtn) {
				// The toolbar's schedule dialog is created once, and joinViews wires its buttons
				// to DBL so that open views refresh. Add mode and today's date are reset on every
				// opening.
				m_scheduleEventDlg = m_scheduleEventDlg != null ? m_scheduleEventDlg : joinViews(new ScheduleEventDlg(m_parent,false,m_calDataBase));
			   m_scheduleEventDlg.addMode();
			   m_scheduleEventDlg.setDate(new Date());
			   m_scheduleEventDlg.setVisible(true);
	        } else if (source == m_gotoBtn) {
				// Opens a centered daily view only when neither the monthly nor the weekly view is
				// showing, so the go-to-date dialog has a view beside it.
				if ((m_monthlyCalendarWnd == null || m_monthlyCalendarWnd != null && !m_monthlyCalendarWnd.isVisible()) &&
					(m_weeklyCalendarWnd == null || m_weeklyCalendarWnd != null && !m_weeklyCalendarWnd.isVisible())) {
					m_dailyCalendarWnd = m_dailyCalendarWnd != null ? m_dailyCalendarWnd : new DCalWnd(m_parent, m_calDataBase);
					Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
					Dimension frame = m_dailyCalendarWnd.getSize();
					m_dailyCalendarWnd.move( (d.width-frame.width)/2, (d.height-frame.height)/2);
					m_dailyCalendarWnd.setVisible(true);
				}
				m_goToDateDlg.setVisible(true);
	        } else if (source == m_todoBtn) {
		   		m_toDoWnd = m_toDoWnd != null ? m_toDoWnd : new ToDoWnd(m_parent, m_calDataBase);
				m_toDoWnd.setVisible(true);
	        } else if (source == m_addrBtn) {
		   		m_addressBookWnd = m_addressBookWnd != null ? m_addressBookWnd : new AddressBookWnd(m_parent,m_calDataBase);
				Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
				Dimension frame = m_addressBookWnd.getSize();
				m_addressBookWnd.move( (d.width-frame.width)/2, (d.height-frame.height)/2);
				m_addressBookWnd.setVisible(true);
	        } else if (source == m_descBtn) {
				// The description dialog opens only for themes whose bTrivia flag is false, and it
				// is rebuilt each time for the current image index.
				if (!m_curTheme.bTrivia) {
			   		m_descriptionDlg = new DescriptionDlg(m_parent,true,m_curTheme,m_curImageIndex);
					m_descriptionDlg.setVisible(true);
				}
	        } else if (source == m_triviaBtn) {
		   		m_triviaDlg = new TriviaDlg(m_parent,true,m_curTheme, m_calDataBase);
				m_triviaDlg.setVisible(true);
	        } else if (source == m_timeWastingBtn) {
		   		m_firstTimeWasteDlg = new FirstTimeWasteDlg(m_parent,false);
				m_firstTimeWasteDlg.setVisible(true);
	        } else if (source == m_puzzleBtn) {
	        	// Lets paint's moved-or-resized check run once the puzzle is shown.
	        	m_ableToResize = true;
				// The active flag must be set before startPuzzle and repaint, because paint picks
				// the puzzle toolbar from it.
				m_calDataBase.m_activePuzzle = true;
		   		startPuzzle();
				if (m_puzzlePiecesFrame != null && !m_puzzlePiecesFrame.isEmpty()) {
					m_puzzlePiecesFrame.setVisible(true);
					m_puzzlePiecesFrame.toFront();
				}
				repaint();
	        }

	        System.runFinalization();
	        System.gc();
	        
	        // Keeps the pieces frame above the main window whenever a puzzle is active, after any
	        // toolbar action.
	        if (m_calDataBase.m_activePuzzle && m_puzzlePiecesFrame != null) {
		       	m_puzzlePiecesFrame.requestFocus();
		       	m_puzzlePiecesFrame.toFront();
	  		}
	    }
	}

	/**
	 * Drives the puzzle's steps. Cut opens the difficulty dialog, and that dialog's OK cuts the
	 * picture and draws the cut lines. Easy or hard scatters the pieces into a new pieces frame.
	 * Hint and show help the player, give up starts over, and exit leaves puzzle mode. The same
	 * listener is added to the difficulty dialog's OK and Cancel buttons, and the branches that
	 * test those buttons read m_puzzleDifficultyDlg.
	 */
	protected class PuzzleButtonActionListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			Object source = evt.getSource();
			if (source == m_cutBtn) {
				// Resets the cut and play flags and the stored rows and columns, so that the
				// dialog starts from no cut.
				m_calDataBase.m_cutPuzzle = false;
				m_calDataBase.m_playPuzzle = false;
				m_calDataBase.m_maxRows = 0;
				m_calDataBase.m_maxCols = 0;
				// before cutting puzzle up, display dialog asking
				// how big pieces should be
				if (m_calDataBase.m_cutPuzzle == false) {
					// A new dialog is built for each cut. It receives this listener, so its OK and
					// Cancel come back to the last two branches below.
					m_puzzleDifficultyDlg = new PuzzleDifficultyDlg(m_parent, m_calDataBase, true, m_backImg, m_puzzle, this);
					m_puzzleDifficultyDlg.okButton.addActionListener(this);
					m_puzzleDifficultyDlg.cancelButton.addActionListener(this);
					m_puzzleDifficultyDlg.setVisible(true);
					return;
				}
			} else if (source == m_easyBtn) {
                // Records the frame's screen position now, so that paint's moved-or-resized test
                // compares against where the frame was when the pieces were scattered.
                xLoc = getLocationOnScreen().x;
                yLoc = getLocationOnScreen().y;
				m_calDataBase.m_cutPuzzle = false;
				m_calDataBase.m_playPuzzle = true;
				Graphics g = getGraphics();
				Dimension puzDim = getImageAreaDimensions();
				Insets ins = getInsets();
				m_puzzlePiecesFrame = new PuzzlePiecesFrame(m_parent);
				// The boolean is the only difference between the easy and hard branches;
				// restorePuzzle and MaxPuzzle always pass true.
				m_puzzle.createPieces(m_puzzlePiecesFrame, true);
				// Clears the image area on screen before the pieces frame appears.
				g.clearRect(ins.left, ins.top + m_toolbarHeight, puzDim.width, puzDim.height);
				m_puzzlePiecesFrame.setVisible(true);
				// Listeners can be attached only after createPieces has filled the frame's piece
				// vector; pieces added later get none from here.
				addPieceListeners();
				m_cutBtn.disable();
				m_easyBtn.disable();
				m_hardBtn.disable();
				m_giveUpBtn.enable();
				m_showBtn.enable();
				m_hintBtn.enable();
				// Replaces m_backImg with a gray canvas and creates m_bufImage and
				// m_pieceBufImage. drawPiece returns early until m_bufImage exists.
				clearScreenAndBuffers();
				g.dispose(); g = null;
			} else if (source == m_hardBtn) {
                xLoc = getLocationOnScreen().x;
                yLoc = getLocationOnScreen().y;
				m_calDataBase.m_cutPuzzle = false;
				m_calDataBase.m_playPuzzle = true;
				Graphics g = getGraphics();
				Dimension puzDim = getImageAreaDimensions();
				Insets ins = getInsets();
				m_puzzlePiecesFrame = new PuzzlePiecesFrame(m_parent);
				m_puzzle.createPieces(m_puzzlePiecesFrame, false);
				g.clearRect(ins.left, ins.top + m_toolbarHeight, puzDim.width, puzDim.height);
				m_puzzlePiecesFrame.setVisible(true);
				addPieceListeners();
				m_cutBtn.disable();
				m_easyBtn.disable();
				m_hardBtn.disable();
				m_giveUpBtn.enable();
				m_showBtn.enable();
				m_hintBtn.enable();
				clearScreenAndBuffers();
				g.dispose(); g = null;
			} else if (source == m_hintBtn) {
				// put the first remaining piece in its correct position;
				// placing the last piece solves the puzzle
				PieceComponent piece = null;
				// A hint takes the first piece still in the pieces frame, or else the first loose
				// piece on the board. snapPiece with true then places it regardless of distance or
				// rotation, which can also finish the puzzle.
				if (m_puzzlePiecesFrame.puzzlePiecesVec.size() > 0) {
					piece = (PieceComponent)m_puzzlePiecesFrame.puzzlePiecesVec.elementAt(0);
					m_puzzlePiecesFrame.removePieceFromPuzzlePieceFrame(piece);
				} else if (m_piecesVec.size() > 0) {
					piece = (PieceComponent)m_piecesVec.elementAt(0);
				}
				if (piece != null) {
					m_puzzlePiecesFrame.toBack();
					snapPiece(piece, true);
					if (!m_puzzlePiecesFrame.isEmpty()) {
						m_puzzlePiecesFrame.toFront();
					}
				}
				// Repaints through a graphics clipped to the image area, so the toolbar is not
				// redrawn.
				Graphics g = invalidatedImageGraphics();
				paint(g);
				g.dispose(); g = null;
			} else if (source == m_showBtn) {
				// show just the picture for two seconds
				m_bPuzzleShowImageHint = true;
				// Keeps the puzzle canvas in tmp and reloads the full picture into m_backImg. With
				// the active flag off, paint draws the calendar toolbar, and
				// m_bPuzzleShowImageHint keeps the loose pieces from being drawn over the picture.
				m_puzzlePiecesFrame.toBack();
				Image tmp = m_backImg;
				getBackGndImage();

	            m_calDataBase.m_activePuzzle = false;
				Graphics g = invalidatedImageGraphics();
				paint(g);
				g.dispose(); g = null;
				// The loop spins on the calling thread for 2000 ms, so no other events are handled
				// until it ends.
				long showUntil = System.currentTimeMillis() + 2000;
				while (System.currentTimeMillis() < showUntil) {};
	            m_calDataBase.m_activePuzzle = true;
	            // Puts back the puzzle canvas (gray, with the solved pieces) that was saved before
	            // the full picture was shown.
	            m_backImg = tmp;
				if (!m_puzzlePiecesFrame.isEmpty()) {
					m_puzzlePiecesFrame.toFront();
				}
				m_bPuzzleShowImageHint = false;
				g = invalidatedImageGraphics();
				paint(g);
				g.dispose(); g = null;
			} else if (source == m_giveUpBtn) {
				// removePuzzle clears every flag and reloads the picture, and startPuzzle shows
				// the cut-only puzzle toolbar. The active flag is set again afterwards because
				// removePuzzle cleared it.
				removePuzzle();
				startPuzzle();
				m_calDataBase.m_activePuzzle = true;
				m_calDataBase.m_cutPuzzle = false;
				m_calDataBase.m_playPuzzle = false;
				repaint();
			} else if (source == m_exitBtn) {
				// While pieces are in play, exit only shows the saved-puzzle dialog with the label
				// "saving". Otherwise the calendar toolbar returns and the pieces frame hides.
				if (m_calDataBase.m_playPuzzle) {
					m_savePuzzleDlg.setLabel("saving");
					m_savePuzzleDlg.setVisible(true);
				} else {
					// drawToolbar runs before the active flag is cleared, so the next paint draws
					// the calendar toolbar picture under the calendar buttons.
					drawToolbar();
					m_calDataBase.m_activePuzzle = false;
					if (m_puzzlePiecesFrame != null) m_puzzlePiecesFrame.setVisible(false);
					repaint();
				}
			} else if (source == m_puzzleDifficultyDlg.okButton) {
				// OK acts only while the picture is still uncut, so a second OK does not cut
				// again.
				if (m_calDataBase.m_cutPuzzle == false) {
				   // cut the image using the rows and columns chosen in the difficulty dialog
					m_puzzle.show();
					m_puzzle.setVisible(false);
					// createPuzzle reads the rows and columns chosen in the dialog back from the
					// database.
					m_puzzle.createPuzzle(m_backImg, m_calDataBase.getRows(), m_calDataBase.getCols());
					m_puzzle.hide();
					// Setting the cut flag makes paint draw the cut lines from now on, and it
					// makes drawPuzzleToolbar enable easy and hard.
					m_calDataBase.m_cutPuzzle = true;
					Insets ins = insets();
					Graphics g = getGraphics();
					// Cut lines are drawn at the image area's origin, which is the left inset and
					// the top inset plus the toolbar height.
					m_puzzle.drawCuts(g, ins.left, m_toolbarHeight + ins.top);
					g.dispose(); g = null;
					m_cutBtn.disable();
					m_easyBtn.enable();
					m_hardBtn.enable();
					m_giveUpBtn.enable();
				}
			} else if (source == m_puzzleDifficultyDlg.cancelButton) {
					m_calDataBase.m_cutPuzzle = false;
					m_cutBtn.enable();
			}

		}
	}

	/**
	 * Drive prefix that getImage puts before ":/assets/". getImage reads it after the drive dialog
	 * closes, and the value "Cancel" means the request was cancelled.
	 */
	static String CdromDrive = "";
	CedcoCalendar m_parent;
	DCalWnd m_dailyCalendarWnd;
	WeeklyCalendarWnd m_weeklyCalendarWnd;
	MonthlyCalendarWnd m_monthlyCalendarWnd;
	AddressBookWnd m_addressBookWnd;
	SplashWnd m_splashWnd;
	ScheduleEventDlg m_scheduleEventDlg;
	GoToDateDlg m_goToDateDlg;
	FindDlg m_findDlg;
	PuzzlePiecesFrame m_puzzlePiecesFrame;
	PuzzleDifficultyDlg m_puzzleDifficultyDlg;
	ToDoWnd m_toDoWnd;
	UserDlg m_userDlg;
	PreferencesDlg m_prefDlg;
	DailyImgChgDlg m_dailyImageChangeDlg;
	WeeklyImageChgDlg m_weeklyImageChangeDlg;
	FirstTimeWasteDlg m_firstTimeWasteDlg;
	DescriptionDlg m_descriptionDlg;
	TriviaDlg m_triviaDlg;
	PrintDlg m_printDlg;
	PrintWnd m_PrintWnd;
	/**
	 * Height of the calendar toolbar picture, set in createCalendarToolbar. The image area starts
	 * this far below the top inset, and every conversion between frame and image coordinates adds
	 * or subtracts it.
	 */
	int m_toolbarHeight;
	/**
	 * Set once the first show has run the user dialog. Until then paint never starts a puzzle
	 * rebuild.
	 */
	boolean m_initialized = false;
	/**
	 * changingKit, firstTime and imageLess tell getImage what to return and restore when the user
	 * cancels the drive dialog; any successful load clears all three.
	 */
	boolean changingKit = false;
	boolean firstTime = true;
	boolean imageLess = false;
	/**
	 * Loose pieces on the board, front-most first: resequencePiece inserts at 0, and drawPieces
	 * paints from the end so that element 0 ends on top. Snapped pieces move to m_solvedPiecesVec.
	 */
	Vector m_piecesVec = new Vector();
	Vector m_solvedPiecesVec = new Vector();
	/**
	 * Position where the dragged piece was last drawn. drawPiece uses it for the dirty rectangle,
	 * and preparePieceStill moves the component there on release.
	 */
	int m_oldx, m_oldy;
	Puzzle m_puzzle;
	boolean m_bPuzzleShowImageHint;
	PML m_pieceMotionListener = new PML();
	PMsL m_pieceMouseListener = new PMsL();
	/**
	 * A value of -1 means there is no drop position from the pieces frame, so addPieceComponent
	 * picks a random spot. m_pieceClickX and m_pieceClickY hold the pointer's offset inside the
	 * piece at the press.
	 */
	int m_pieceX = -1;
	int m_pieceY = -1;
	int m_pieceClickX, m_pieceClickY;
	PieceComponent m_curPiece;
	Insets m_insets;

	/**
	 * Set by a right-button press on a piece in the pieces frame; drags are then ignored and the
	 * release does nothing.
	 */
	public boolean PML_Button3 = false;
	/**
	 * Frame position and size at the last puzzle rebuild, compared in paint to detect a move or
	 * resize.
	 */
	int xLoc = -1;
	int yLoc = -1;
	int oldHeight, oldWidth;
	Point eventPoint = new Point();
	/**
	 * True while a drag from the pieces frame stays over the frame's area, in which case
	 * addPieceComponent uses m_pieceX and m_pieceY without subtracting the click offset.
	 */
	boolean m_stillInFrame = false;
	/**
	 * True while MaxPuzzle rebuilds the puzzle, so paint does not start another rebuild.
	 */
	boolean m_resizing = false;
	boolean m_ableToResize = false;
	/**
	 * alreadyLoaded becomes true after GetBkImg finishes its first load; gettingBackGround is true
	 * while that thread runs.
	 */
	boolean alreadyLoaded = false;
	boolean gettingBackGround = false;

	SavedPuzzleDlg m_savePuzzleDlg;

	/**
	 * Hands focus back to the pieces frame and raises it whenever the main window loses focus
	 * during a puzzle.
	 */
	void CedcoCalendar_FocusLost(FocusEvent event) {
			if (m_calDataBase.m_activePuzzle && m_puzzlePiecesFrame != null) {
		       m_puzzlePiecesFrame.requestFocus();
		       m_puzzlePiecesFrame.toFront();
		    }
	}

	void CedcoCalendar_FocusGained(FocusEvent event) {
		if (m_calDataBase.m_activePuzzle && m_puzzlePiecesFrame != null) {
		}
	}

	void CedcoCalendar_ComponentAdded(ContainerEvent event) {
	}

	void CedcoCalendar_ComponentRemoved(ContainerEvent event) {
	}

	private OCL m_ourComponentListener = new OCL();
	private OWL m_ourWindowListener = new OWL();
	private DBL dialogBoxBtnListener = new DBL();
	/**
	 * Shared by every window and dialog built here. Besides calendar data, it carries the puzzle
	 * flags, the saved pieces and the last image index.
	 */
	public CalendarDataBase m_calDataBase;
	private Date m_curDate = new Date();
	Theme m_curTheme;
	private Theme m_lastTheme;
	/**
	 * One-based index into the current theme's images; the window title reads imageTitlesVec at
	 * index minus one.
	 */
	int m_curImageIndex;
	/**
	 * Index of the last image getImage loaded successfully, which getImage uses to fall back when
	 * the drive dialog is cancelled.
	 */
	private int m_lastImageIndex;
	String m_findStr = "";
	Date m_toDate;
	Date m_fromDate;

	/**
	 * Makes addNotify grow the frame and shift the components by the insets only once.
	 */
	boolean m_fComponentsAdjusted = false;
	/**
	 * While true, drawBackground, drawPieces and drawPiece draw nothing, and clearScreenAndBuffers
	 * skips its copy to the screen, so the puzzle can be rebuilt unseen.
	 */
	boolean m_restoring = false;

	// search criteria kept for "Find Next"
	static String m_strFind;
	/**
	 * Written on every search and reused by a find-next request.
	 */
	static Date m_dateFrom;
	static Date m_dateTo;

/**
 * Order matters. addNotify runs before resize so the insets are known, and the database loads
 * before the theme is read. Menus and both toolbars exist before the image index is computed. The
 * puzzle and the save dialog are built before getBackGndImage starts the loader thread, which may
 * call restorePuzzle.
 */
public CedcoCalendar(String str) throws IOException {
	   		super(str);
			m_parent = this;

	  		setLayout(null);
			addNotify();
			// Sets a small initial size; the overridden show later resizes the frame to fit the
			// screen.
			resize(insets().left + insets().right + 348, insets().top + insets().bottom + 250);
			m_splashWnd = new SplashWnd(this);
			m_splashWnd.setVisible(true);
			m_calDataBase = new CalendarDataBase();
			m_calDataBase.loadUsers();
	  		m_curTheme = m_calDataBase.getCurrentTheme();
	  		setBackground(Color.lightGray);
	  		// The about-person item takes its label from the theme; initMenu removes it from the
	  		// Help menu when the label is shorter than two characters.
	  		m_aboutPersonMenuItem = new MenuItem(m_curTheme.aboutPersonStr);
	  		m_kitMenuItem = new MenuItem();
			// Picks the kit item's label by comparing the theme's file string with two fixed
			// codes. actionPerformed matches these same label strings as commands.
			if ((m_curTheme.fileStr.compareTo("DIL"))==0) {
				m_kitMenuItem.setLabel("Time Wasting Advice...");
			} else  if ((m_curTheme.fileStr.compareTo("RIV"))==0) {
				m_kitMenuItem.setLabel("Trivia...");
			} else {
				m_kitMenuItem.setLabel("Description...");
	  		}
			m_kitMenuItem.addActionListener(this);
	  		initMenu();
	  		createCalendarToolbar();
		  	createPuzzleToolbar();
	  		// Needs m_curTheme, because getImageIndex branches on the theme's text-file and daily
	  		// flags.
	  		m_curImageIndex = getImageIndex();
			m_goToDateDlg = new GoToDateDlg(m_parent, true, m_calDataBase);
	  		// The go-to-date dialog's OK goes to DBL, which moves whichever calendar view is
	  		// showing.
	  		m_goToDateDlg.okJCButton.addActionListener(dialogBoxBtnListener);
	  		m_puzzle = new Puzzle(this, m_calDataBase, this);
			m_savePuzzleDlg = new SavedPuzzleDlg(this, true, this);
	  		m_splashWnd.setVisible(false);
	  		m_splashWnd.dispose();

			Font fnt;
			fnt = new Font("Dialog", Font.BOLD, 12);
			setLayout( null );
			setVisible( false );
			setTitle("Brightleaf Calendar");
			// The index is one-based, so the title uses element index minus one.
			setTitle("Brightleaf Calendar - " + (String)m_curTheme.imageTitlesVec.elementAt(m_curImageIndex-1));

			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Dimension d = toolkit.getScreenSize();

			// On this first call alreadyLoaded is false, so getBackGndImage starts GetBkImg rather
			// than loading here.
			getBackGndImage();
			addFocusListener(new SymFocus());
			addContainerListener(new SymContainer());
	}

	/**
	 * Each MenuItem's label is also its action command, so actionPerformed dispatches on these
	 * exact strings; changing a label here also requires changing the comparison there.
	 */
	protected void initMenu() {
		m_imageKitsMenu = new Menu("Image Kits");
		MenuBar mb = new MenuBar();

		m_fileMenu = new Menu("File");
		m_fileMenu.add(new MenuItem("Print")).addActionListener(this);
		m_fileMenu.addSeparator();
		m_fileMenu.add(new MenuItem("Exit")).addActionListener(this);
		mb.add(m_fileMenu);

		m_editMenu = new Menu("Edit");
		m_editMenu.add(new MenuItem("Find...")).addActionListener(this);
		m_editMenu.add(new MenuItem("Find Next")).addActionListener(this);
		// Item 1 is "Find Next", which starts disabled.
		m_editMenu.getItem(1).disable();
		m_editMenu.addSeparator();
		m_editMenu.add(new MenuItem("Schedule Event...")).addActionListener(this);
		m_editMenu.add(new MenuItem("Go To Date...")).addActionListener(this);
		m_editMenu.addSeparator();
		m_editMenu.add(new MenuItem("Preferences...")).addActionListener(this);
		mb.add(m_editMenu);

		m_imageMenu = new Menu("Image");
		m_imageMenu.add(m_imageKitsMenu);
		m_imageMenu.addSeparator();
		m_imageMenu.add(new MenuItem("Change Image...")).addActionListener(this);
		m_imageMenu.addSeparator();
		m_imageMenu.add(new MenuItem("Next Image")).addActionListener(this);
		m_imageMenu.add(new MenuItem("Previous Image")).addActionListener(this);
		m_imageMenu.addSeparator();
		m_imageMenu.add(new MenuItem("Puzzle")).addActionListener(this);
		mb.add(m_imageMenu);

		m_viewMenu = new Menu("View");
		m_viewMenu.add(new MenuItem("To Do List...")).addActionListener(this);
		m_viewMenu.add(new MenuItem("Address Book...")).addActionListener(this);
		m_viewMenu.addSeparator();
		m_viewMenu.add(new MenuItem("Daily...")).addActionListener(this);
		m_viewMenu.add(new MenuItem("Weekly...")).addActionListener(this);
		m_viewMenu.add(new MenuItem("Monthly...")).addActionListener(this);
		m_viewMenu.addSeparator();
		m_viewMenu.add(new MenuItem("Image (close all views)")).addActionListener(this);
		m_viewMenu.addSeparator();
		m_viewMenu.add(m_kitMenuItem);
		mb.add(m_viewMenu);

		m_helpMenu = new Menu("Help");
		m_helpMenu.add(new MenuItem("Contents")).addActionListener(this);
		m_helpMenu.add(new MenuItem("Register Current Theme")).addActionListener(this);
		m_helpMenu.addSeparator();
		m_helpMenu.add(new MenuItem("About Brightleaf Press...")).addActionListener(this);
		m_helpMenu.add(new MenuItem("About Brightleaf CD Calendar...")).addActionListener(this);
		m_helpMenu.add(m_aboutPersonMenuItem).addActionListener(this);
		mb.add(m_helpMenu);

		// one numbered entry per theme, e.g. "1.  <theme>"
		Vector themeVector = m_calDataBase.getThemes();
		// Numbers the theme entries from 1; for example, a third theme named "Gardens" gets "3.
		// Gardens". changeImageKit reads the number before the first '.'.
		for (int i = 0; i < themeVector.size(); i++) {
			Theme theme = (Theme)themeVector.elementAt(i);
			String label = (i + 1) + ".  " + theme.str;
			m_imageKitsMenu.add(new MenuItem(label)).addActionListener(this);
		}
		// Removes the about-person item when its label is shorter than two characters, such as an
		// empty string.
		if (m_aboutPersonMenuItem.getLabel().length() < 2) {
			m_helpMenu.remove(m_aboutPersonMenuItem);
		}
		setMenuBar(mb);
	}

	/**
	 * Builds a popup with a single Undo item and enables mouse events, so that processMouseEvent
	 * sees popup triggers.
	 */
	public void initpopup() {
		m_popupmenu = new PopupMenu("");
		MenuItem item;
		m_popupmenu.add(item = new MenuItem(new String("Undo")));
		item.addActionListener(this);
		m_popupmenu.addSeparator();
		add(m_popupmenu);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	private void processPopupTrigger(MouseEvent event) {
		if (m_popupmenu != null) {
			m_popupmenu.show(this, event.getX(), event.getY());
		}
	}

	/**
	 * Shows the popup at the pointer on a platform popup trigger, but only once initpopup has
	 * built it.
	 */
	protected void processMouseEvent(MouseEvent event) {
		if (event.isPopupTrigger() && m_popupmenu != null) {
			m_popupmenu.show(this, event.getX(), event.getY());
		}
		super.processMouseEvent(event);
	}

	/**
	 * Loads the first background off the event thread. It checks once a second, up to 31 times,
	 * for the database to report a last image index, and then waits one more second. It uses that
	 * index, or today's index if none arrived, loads the picture, and restores a saved puzzle if
	 * one exists. Last, it marks loading done and opens registration for an unregistered theme.
	 */
	static class GetBkImg extends Thread {
	    private CedcoCalendar owner;

	    public GetBkImg(CedcoCalendar target) {
    		owner = target;
  		  }

	    public void run() {
	    	int retryCount = 0;
	    	while (retryCount <= 30 && owner.m_calDataBase.getLastImageIndex() == -1) {	// wait about 30 seconds for the last image index to load
	    		try {
	    			Thread.sleep(1000);
	    		} catch (InterruptedException e) {}
	    		retryCount++;
	    	}
	    	try {
   				Thread.sleep(1000);					// Give it one more second
   			} catch (InterruptedException e) {}
			if (owner.m_calDataBase.getLastImageIndex() != -1) {
				owner.m_curImageIndex = owner.m_calDataBase.getLastImageIndex();
			} else {
				owner.m_curImageIndex = owner.getImageIndex();	// still not loaded, fall back to today's image
			}
	  		owner.proceedGetBackGndImage();
		  	if (owner.m_calDataBase.puzzleExists()) {
		  		owner.restorePuzzle();
		  	}
		  	// alreadyLoaded is set before gettingBackGround is cleared, so later getBackGndImage
		  	// calls load directly instead of starting another thread.
		  	owner.alreadyLoaded = true;
		  	owner.gettingBackGround = false;
		 	if (!owner.m_calDataBase.themeIsRegistered()) {
		  		new RegisterDlg(owner.m_parent, true, owner.m_calDataBase).setVisible(true);
		  	}
	    }
	}

	/**
	 * After the first load, it loads synchronously on the caller's thread. Before that, it starts
	 * the loader thread only once, and calls made while that thread runs return without loading.
	 */
	void getBackGndImage() {
		if (alreadyLoaded && !gettingBackGround) {
			proceedGetBackGndImage();
		} else if (!gettingBackGround) {
			gettingBackGround = true;
			new GetBkImg(this).start();
		}
	}

	/**
	 * Builds the picture in one of four ways from the theme's flags. Without a text file, it loads
	 * a single image. Weekly themes load "image/" plus the code and a two-digit index. Daily
	 * composite themes paste the day's picture onto a weekday or Sunday background, and other
	 * daily themes load a three-digit-padded day picture. Each MediaTracker wait blocks until
	 * loading ends, so the sizes are known afterwards.
	 */
	void proceedGetBackGndImage() {
		MediaTracker tracker = new MediaTracker(this);
		String filePath = "";
		Image monthImage = null;

		// Flushes the old picture so its pixel data is released before the replacement loads.
		if (m_backImg != null) {
			m_backImg.flush();
			m_backImg = null;
		}

		if (!m_curTheme.textFileExists) {
	  		m_backImg = getImage( filePath + m_curTheme.fileStr + m_curTheme.extStr );

			tracker.addImage(m_backImg, 0);
			try {
				tracker.waitForAll();
			} catch (InterruptedException e) {
				System.out.println("Error waiting for image to load");
			}
	  	} else if ( !m_curTheme.daily ) {
			String strPREFIX = "image/";
		  	// weekly
			if (  m_curImageIndex < 10 ) {
	   			m_backImg = getImage( strPREFIX + m_curTheme.fileStr + "0" + m_curImageIndex + m_curTheme.extStr );
			} else {
	   			m_backImg = getImage( strPREFIX + m_curTheme.fileStr + m_curImageIndex + m_curTheme.extStr );
			}
			tracker.addImage(m_backImg, 0);
			try {
				tracker.waitForAll();
			} catch (InterruptedException e) {
				System.out.println("Error waiting for image to load");
			}
	  	} else if ( m_curTheme.daily && m_curTheme.bComposite ) {
			String strPREFIX = "image/";
			// daily, composite: paste the current day's picture segment
			// over the weekday or Sunday background
			if (((m_curImageIndex- 1) % 7)!=0) {
				m_backImg = getImage( "image/weekbckg.jpg" );
	  		} else {
				m_backImg = getImage( "image/sunbckg.jpg" );
	  		}
			// Pads to three digits; for example, index 7 gives "007", 45 gives "045", and 123
			// stays "123".
			if (m_curImageIndex < 10) {
				strPREFIX += (m_curTheme.fileStr + "00" + m_curImageIndex + m_curTheme.extStr);
				monthImage = getImage( strPREFIX );
	  		}
			if (m_curImageIndex > 9 && m_curImageIndex < 100) {
				strPREFIX += (m_curTheme.fileStr + "0" + m_curImageIndex + m_curTheme.extStr);
				monthImage = getImage( strPREFIX );
	  		}
			if (m_curImageIndex > 99) {
				strPREFIX += (m_curTheme.fileStr + m_curImageIndex + m_curTheme.extStr);
				monthImage = getImage( strPREFIX );
	  		}
			tracker.addImage(m_backImg, 0);
			try {
				tracker.waitForAll();
			} catch (InterruptedException e) {
				System.out.println("Error waiting for image to load");
			}
			if (monthImage != null) {
				tracker.addImage(monthImage, 0);
				try {
	    			tracker.waitForAll();
	    		} catch (InterruptedException e) {
					System.out.println("Error waiting for image to load");
	    		}
	    	}
	    	// The composite takes the background's size, which is known because the tracker
	    	// waited. The day picture goes at the theme's week or Sunday coordinate, chosen by the
	    	// same modulo-7 test.
	    	Image compositeImg = createImage(m_backImg.getWidth(null), m_backImg.getHeight(null));
    	    Graphics g = compositeImg.getGraphics();
   			g.drawImage(m_backImg, 0, 0, null);
	      	if (((m_curImageIndex - 1) % 7)!=0) {
		    	g.drawImage(monthImage, m_curTheme.weekCoord.x , m_curTheme.weekCoord.y, null);
	     	} else {
		    	g.drawImage(monthImage, m_curTheme.sunCoord.x , m_curTheme.sunCoord.y, null);
	      	} 
	    	g.dispose();
	    	g = null;
			m_backImg = compositeImg;
			monthImage.flush();
		} else if ( m_curTheme.daily && !m_curTheme.bComposite ) {
			String strPREFIX = "image/";
			if (m_curImageIndex < 10) {
				strPREFIX += (m_curTheme.fileStr + "00" + m_curImageIndex + m_curTheme.extStr);
				m_backImg = getImage( strPREFIX );
	  		}
			if (m_curImageIndex > 9 && m_curImageIndex < 100) {
				strPREFIX += (m_curTheme.fileStr + "0" + m_curImageIndex + m_curTheme.extStr);
				m_backImg = getImage( strPREFIX );
	  		}
			if (m_curImageIndex > 99) {
				strPREFIX += (m_curTheme.fileStr + m_curImageIndex + m_curTheme.extStr);
				m_backImg = getImage( strPREFIX );
		    }
			tracker.addImage(m_backImg, 0);
		 	try {
				 tracker.waitForAll();
		    } catch (InterruptedException e) {
				 System.out.println("Error waiting for image to load");
		    }
   		}
		// Only themes with a text file have image titles, so the others get the bare title.
		if (m_curTheme.textFileExists) {
		    setTitle("Brightleaf Calendar - " + (String)m_curTheme.imageTitlesVec.elementAt(m_curImageIndex-1));
		} else {
		    setTitle("Brightleaf Calendar"); 
	   	}
    	repaint();
	}


	/**
	 * Lowercases the path and uses the local file if one exists. Otherwise it tries the drive
	 * prefix plus ":/assets/" plus the path, and keeps opening the drive dialog until the file
	 * exists or the user cancels. On a cancel, the first load returns a placeholder and sets
	 * imageLess. During a kit change it reverts the theme and index and returns the current
	 * picture, and otherwise it adjusts the index. Paths ending in "bmp" are read by Win3BMPFile
	 * and all others by the Toolkit.
	 */
	protected Image getImage(String s) {
        	Image img = null;
        	String strREAD = "";
        	s = s.toLowerCase();
        	File finFile = null ;
        	// A "Cancel" left from a previous lookup is cleared, so this lookup tries the drive
        	// again.
        	if (CdromDrive.equals("Cancel")) {
   		    	CdromDrive = "";
        	}
   		if ((new File(s)).exists()) {
   	       		strREAD = s;
       		} else  {
       		// not found locally, look on the CD and ask for it until found or cancelled
       		String strTemp = CdromDrive + ":/assets/" + s;
       		finFile = new File(strTemp);
       		if (finFile.exists()) {
   				strREAD = strTemp;
   			} else if (!finFile.exists()) {
   				while (!finFile.exists()) {
     		  		CdromDlg cdromDlg = new CdromDlg(this, true, this, m_calDataBase.CdromDrive, s);
   	       			cdromDlg.setVisible(true);
   					
   	       			// Reads CdromDrive right after the dialog returns; "Cancel" ends the search.
   	       			if (CdromDrive.equals("Cancel")) {
   	       				if (firstTime) {
   	       					changingKit = false;
   	       					Image defaultImage = getImage("images/imgNotAvl.GIF");
   	       					firstTime = false;
   	       					imageLess = true;
   	       					return defaultImage;
   	       				} else if (changingKit) {
   	       					firstTime = false;
   	       					m_curTheme = m_lastTheme;
   	       					m_curImageIndex = m_lastImageIndex;
   	       				 	changingKit = false;
   	       					return m_backImg;
   	       				}
   	       				firstTime = false;
   	       				changingKit = false;
   	       				// With m_lastImageIndex 5, the index becomes 6. If a real image was
   	       				// showing, it drops back to 5 and the picture is requested again; if only
   	       				// the placeholder was showing, it stays 6.
   	       				if (m_lastImageIndex != 0) {
   	       					m_curImageIndex = m_lastImageIndex + 1;
   	       				} else {
   	       					m_curImageIndex = getImageIndex() + 1;
   	       				}
   	       				if (!imageLess) { m_curImageIndex--; getBackGndImage(); }
   	       				return m_backImg;
   	       			} else {
   	   					// Only the first character of the entered drive is kept; for example, "E"
   	   					// gives "E:/assets/" plus the path.
   	   					strTemp = CdromDrive.substring(0, 1) + ":/assets/" + s;
   					}
       				finFile = new File(strTemp);
   				}
   				strREAD = strTemp;
   			} 
       	}	
       	if ( strREAD.endsWith("bmp") ) {
    		// BMP vs. GIF
			try {
	    		img = Win3BMPFile.getImage( strREAD );
			} catch (IOException e) {
    	    		System.out.println("getImage Error waiting for BMP image to load");
	  		}
		} else {
		 	// The Toolkit image may still be loading when it is returned; callers wait on a
		 	// MediaTracker.
		 	img = Toolkit.getDefaultToolkit().getImage( strREAD );
		}
		changingKit = false;
		firstTime = false;
		imageLess = false;
		// Records this index as the last one that loaded, which the cancel path above falls back
		// to.
		m_lastImageIndex = m_curImageIndex;
	 	return img;
    }
    
    /**
     * Computes today's image index and also stores it in m_curImageIndex. Themes without a text
     * file always get 1. Otherwise, today's month and day are set on a fixed leap-year or
     * non-leap-year date that matches the current year's kind. Daily themes take the day of the
     * year plus the weekday number of this year's New Year's Day; for example, the 32nd day with
     * New Year's Day on a Wednesday (3) gives 35. Weekly themes take the week of the year.
     */
    public int getImageIndex() {
		Date prevDate = new Date();
	  	// Figure out what day this is and offset according to the day of the 
		// week that New Year's Day falls on
		Date newYearsDay = new Date(prevDate.getYear(), 0 , 1);
		int offset =(newYearsDay.getDay());
		long prevTime = 0;
		long newTime = 0;
		if (!m_curTheme.textFileExists) {
			m_curImageIndex = 1;
		} else {
	  		GregorianCalendar cal = new GregorianCalendar();
	  		Calendar gregorianCalendar1= Calendar.getInstance();
	  		// The weekday number of New Year's Day, from 0 to 6, is also used as the minimal
	  		// number of days in the first week, which shapes WEEK_OF_YEAR for weekly themes.
	  		gregorianCalendar1.setMinimalDaysInFirstWeek(offset);
			  if (cal.isLeapYear(cal.get(Calendar.YEAR))) {
		    		prevTime = new Date(84, prevDate.getMonth(), prevDate.getDate()).getTime();
			    	Date leapPrevDate = new Date(prevTime);
				   gregorianCalendar1.setTime(leapPrevDate);
			  } else {
		    		prevTime = new Date(95, prevDate.getMonth(), prevDate.getDate()).getTime();
			    	Date noLeapPrevDate = new Date(prevTime);
				   gregorianCalendar1.setTime(noLeapPrevDate);
		    }

			if (m_curTheme.daily) {
	     		m_curImageIndex = gregorianCalendar1.get(Calendar.DAY_OF_YEAR) + offset;
	  		} else {
		   		// weekly themes use the week of the year
				m_curImageIndex = gregorianCalendar1.get(Calendar.WEEK_OF_YEAR);
	  		}
		}
		return m_curImageIndex;
    }

    /**
     * Waits for the toolbar picture so that its height can set m_toolbarHeight, then places each
     * button at a fixed x offset from the left inset, one pixel below the top inset. The
     * description, trivia and time-wasting buttons share nearly the same slot, and only one is
     * made visible, chosen by the theme's file string.
     */
    private void createCalendarToolbar() {
		MediaTracker tracker = new MediaTracker(this);
		m_toolbarPanelImg = Toolkit.getDefaultToolkit().getImage("images/maintlbr.gif" );
		tracker.addImage(m_toolbarPanelImg, 0);
		try {
			tracker.waitForAll();
		} catch (InterruptedException e) {
			System.out.println("Error waiting for image to load");
		}
		m_toolbarHeight = m_toolbarPanelImg.getHeight(null);

		m_dailyBtn = new ImageButton("images/dailyup.gif", "images/dailydwn.gif");
	  	m_dailyBtn.addToGroup(m_calButtonGroup);
		m_dailyBtn.setBounds(getInsets().left, getInsets().top+1, m_dailyBtn.getWidth(), m_dailyBtn.getHeight());
		add(m_dailyBtn);
	  	m_dailyBtn.addActionListener(m_calButtonListener);
	  	CSToolTip.setToolTip(new CSToolTip("Daily Calendar", m_dailyBtn));

	  	m_weeklyBtn = new ImageButton("images/weekup.gif", "images/weekdwn.gif");
	  	m_weeklyBtn.addToGroup(m_calButtonGroup);
		m_weeklyBtn.setBounds(getInsets().left+51, getInsets().top+1, m_weeklyBtn.getWidth(), m_weeklyBtn.getHeight());
		add(m_weeklyBtn);
	  	m_weeklyBtn.addActionListener(m_calButtonListener);
	  	CSToolTip.setToolTip(new CSToolTip("Weekly Calendar", m_weeklyBtn));

	  	m_monthBtn = new ImageButton("images/monthup.gif", "images/monthdwn.gif");
	  	m_monthBtn.addToGroup(m_calButtonGroup);
		m_monthBtn.setBounds(getInsets().left+95, getInsets().top+1, m_monthBtn.getWidth(), m_monthBtn.getHeight());
		add(m_monthBtn);
	  	m_monthBtn.addActionListener(m_calButtonListener);
	  	CSToolTip.setToolTip(new CSToolTip("Monthly Calendar", m_monthBtn));

		m_schedBtn = new ImageButton("images/schedup.gif", "images/scheddwn.gif");
		m_schedBtn.setBounds(getInsets().left+147, getInsets().top+1, m_schedBtn.getWidth(), m_schedBtn.getHeight());
		add(m_schedBtn);
	  	m_schedBtn.addActionListener(m_calButtonListener);
	  	CSToolTip.setToolTip(new CSToolTip("New Schedule Event", m_schedBtn));

	  	m_gotoBtn = new ImageButton("images/gotoup.gif", "images/gotodwn.gif");
		m_gotoBtn.setBounds(getInsets().left+192, getInsets().top+1, m_gotoBtn.getWidth(), m_gotoBtn.getHeight());
		add(m_gotoBtn);
	  	m_gotoBtn.addActionListener(m_calButtonListener);
	  	CSToolTip.setToolTip(new CSToolTip("Go To Date", m_gotoBtn));

	  	m_todoBtn = new ImageButton("images/todoup.gif", "images/tododwn.gif");
		m_todoBtn.setBounds(getInsets().left+235, getInsets().top+1, m_todoBtn.getWidth(), m_todoBtn.getHeight());
		add(m_todoBtn);
	  	m_todoBtn.addActionListener(m_calButtonListener);
	  	CSToolTip.setToolTip(new CSToolTip("To Do Notebook", m_todoBtn));

	  	m_addrBtn = new ImageButton("images/addup.gif", "images/adddwn.gif");
		m_addrBtn.setBounds(getInsets().left+280, getInsets().top+1, m_addrBtn.getWidth(), m_addrBtn.getHeight());
		add(m_addrBtn);
	  	m_addrBtn.addActionListener(m_calButtonListener);
	  	CSToolTip.setToolTip(new CSToolTip("Address Book", m_addrBtn));

	  	m_prevImgBtn = new ImageButton("images/previmgup.gif", "images/previmgdwn.gif", "images/previmgdis.gif");
		m_prevImgBtn.setBounds(getInsets().left + 327, getInsets().top + 1, m_prevImgBtn.getWidth(), m_prevImgBtn.getHeight());
		add(m_prevImgBtn);
	  	m_prevImgBtn.addActionListener(m_calButtonListener);
	  	CSToolTip.setToolTip(new CSToolTip("Show Previous Image", m_prevImgBtn));

	  	// Places the number canvas so that it overlaps the previous-image button's right edge by 4
	  	// pixels, 6 pixels lower than the buttons.
	  	int xPos = getInsets().left + 327 + m_prevImgBtn.getWidth() - 4;
	  	int yPos = getInsets().top + 7;
		m_imageNumberCanvas = new LabelCanvas(27, 20, "", Color.red, "images/numback.gif", false);
	  	// A mouse release on the number canvas opens the change-image dialog through MACI.
	  	m_imageNumberCanvas.addMouseListener(new MACI());
	  	m_imageNumberCanvas.setBounds(xPos, yPos, 27, 20);
	  	add("0 0", m_imageNumberCanvas);
		m_imageNumberCanvas.setFont(new Font("Arial", Font.BOLD, 12));
	  	CSToolTip.setToolTip(new CSToolTip("Click here to Change Image", m_imageNumberCanvas));

	  	m_nextImgBtn = new ImageButton("images/nextimgup.gif", "images/nextimgdwn.gif", "images/nextimgdis.gif");
		m_nextImgBtn.setBounds(getInsets().left+371, getInsets().top+1, m_nextImgBtn.getWidth(), m_nextImgBtn.getHeight());
		add(m_nextImgBtn);
	  	m_nextImgBtn.addActionListener(m_calButtonListener);
	  	CSToolTip.setToolTip(new CSToolTip("Show Next Image", m_nextImgBtn));

	  	m_descBtn = new ImageButton("images/descup.gif", "images/descdwn.gif");
	  	m_descBtn.setBounds(getInsets().left + 400, getInsets().top + 1, m_descBtn.getWidth(), m_descBtn.getHeight());
		add(m_descBtn);
	  	m_descBtn.addActionListener(m_calButtonListener);

	  	m_triviaBtn = new ImageButton("images/triviaup.gif", "images/triviadn.gif");
	  	m_triviaBtn.setBounds(getInsets().left + 400, getInsets().top + 1, m_triviaBtn.getWidth(), m_triviaBtn.getHeight());
		add(m_triviaBtn);
	  	m_triviaBtn.addActionListener(m_calButtonListener);

	  	m_timeWastingBtn = new ImageButton("images/timeup.gif", "images/timedwn.gif");
	  	m_timeWastingBtn.setBounds(getInsets().left + 395, getInsets().top+1, m_timeWastingBtn.getWidth(), m_timeWastingBtn.getHeight());
		add(m_timeWastingBtn);
	  	m_timeWastingBtn.addActionListener(m_calButtonListener);

	  	m_puzzleBtn = new ImageButton("images/puzzleup.gif", "images/puzzledwn.gif" );
	  	m_puzzleBtn.setBounds(getInsets().left+474, getInsets().top+1, m_puzzleBtn.getWidth(), m_puzzleBtn.getHeight());
		add(m_puzzleBtn);
	  	m_puzzleBtn.addActionListener(m_calButtonListener);
	  	CSToolTip.setToolTip(new CSToolTip("Start Puzzle", m_puzzleBtn));

		if ((m_curTheme.fileStr.compareTo("DIL"))==0) {
		  	m_timeWastingBtn.setVisible(true);
		  	m_descBtn.setVisible(false);
		  	m_triviaBtn.setVisible(false);
		} else  if ((m_curTheme.fileStr.compareTo("RIV"))==0) {
		  	m_triviaBtn.setVisible(true);
		  	m_timeWastingBtn.setVisible(false);
		  	m_descBtn.setVisible(false);
		} else {
		  	m_timeWastingBtn.setVisible(false);
		  	m_descBtn.setVisible(true);
		  	m_triviaBtn.setVisible(false);
	  	}
    }

    /**
     * The puzzle buttons use the same strip as the calendar buttons and start hidden. Their
     * enabled state is set here for the uncut state, in which only cut can be pressed.
     */
    protected void createPuzzleToolbar() {
    	MediaTracker tracker = new MediaTracker(this);
    	m_puzzleToolbarImg = Toolkit.getDefaultToolkit().getImage("images/puzzletlbr.gif" );
    	tracker.addImage(m_puzzleToolbarImg, 0);
    	try {
    		tracker.waitForAll();
    	} catch (InterruptedException e) {
   			System.out.println("Error waiting for image to load");
    	}
    	m_cutBtn = new ImageButton("images/cutup.gif", "images/cutdwn.gif", "images/cutdis.gif");
    	m_cutBtn.addActionListener(m_puzzleButtonListener);
    	CSToolTip.setToolTip(new CSToolTip("Cut Image", m_cutBtn));

    	m_easyBtn = new ImageButton("images/easyup.gif", "images/easydwn.gif", "images/easydis.gif");
    	m_easyBtn.addActionListener(m_puzzleButtonListener);
    	CSToolTip.setToolTip(new CSToolTip("Beginner Mix", m_easyBtn));

    	m_hardBtn = new ImageButton("images/hardup.gif", "images/harddwn.gif", "images/harddis.gif");
    	m_hardBtn.addActionListener(m_puzzleButtonListener);
    	CSToolTip.setToolTip(new CSToolTip("Expert Mix (with Rotation)", m_hardBtn));

    	m_hintBtn = new ImageButton("images/hintup.gif", "images/hintdwn.gif", "images/hintdis.gif");
    	m_hintBtn.addActionListener(m_puzzleButtonListener);
    	CSToolTip.setToolTip(new CSToolTip("Hint - Put one piece in the correct place", m_hintBtn));

    	m_showBtn = new ImageButton("images/showup.gif", "images/showdwn.gif", "images/showdis.gif");
    	m_showBtn.addActionListener(m_puzzleButtonListener);
    	CSToolTip.setToolTip(new CSToolTip("Hint - Show image for 3 seconds", m_showBtn));

    	m_giveUpBtn = new ImageButton("images/giveup.gif", "images/givedwn.gif", "images/givedis.gif");
    	m_giveUpBtn.addActionListener(m_puzzleButtonListener);
    	CSToolTip.setToolTip(new CSToolTip("I Give Up", m_giveUpBtn));

    	m_exitBtn = new ImageButton("images/exitup.gif", "images/exitdwn.gif", "images/exitdis.gif");
    	m_exitBtn.addActionListener(m_puzzleButtonListener);
    	CSToolTip.setToolTip(new CSToolTip("Quit Puzzle", m_exitBtn));

    	m_cutBtn.setBounds(getInsets().left, getInsets().top + 1, m_cutBtn.getWidth(), m_cutBtn.getHeight());
    	add(m_cutBtn);
    	m_easyBtn.setBounds(getInsets().left + 59, getInsets().top + 1, m_easyBtn.getWidth(), m_easyBtn.getHeight());
    	add(m_easyBtn);
    	m_hardBtn.setBounds(getInsets().left + 116, getInsets().top + 1, m_hardBtn.getWidth(), m_hardBtn.getHeight());
    	add(m_hardBtn);
    	m_hintBtn.setBounds(getInsets().left + 174, getInsets().top + 1, m_hintBtn.getWidth(), m_hintBtn.getHeight());
    	add(m_hintBtn);
    	m_showBtn.setBounds(getInsets().left + 231, getInsets().top + 1, m_showBtn.getWidth(), m_showBtn.getHeight());
    	add(m_showBtn);
    	m_giveUpBtn.setBounds(getInsets().left + 290, getInsets().top + 1, m_giveUpBtn.getWidth(), m_giveUpBtn.getHeight());
    	add(m_giveUpBtn);
    	m_exitBtn.setBounds(getInsets().left + 465, getInsets().top + 1, m_exitBtn.getWidth(), m_exitBtn.getHeight());
    	add(m_exitBtn);
    	disablePuzzleToolbar();
    	m_cutBtn.enable();
    	m_easyBtn.disable();
    	m_hardBtn.disable();
    	m_hintBtn.disable();
    	m_showBtn.disable();
    	m_giveUpBtn.disable();
    }

    /**
     * Switches back to the calendar toolbar. It chooses the kit button by the theme's display name
     * rather than the file string used in createCalendarToolbar, then hides every puzzle button.
     */
    protected void drawToolbar() {
    	m_dailyBtn.setVisible(true);
    	m_weeklyBtn.setVisible(true);
    	m_monthBtn.setVisible(true);
       	m_schedBtn.setVisible(true);
     	m_gotoBtn.setVisible(true);
    	m_todoBtn.setVisible(true);
    	m_addrBtn.setVisible(true);
    	m_prevImgBtn.setVisible(true);
    	m_imageNumberCanvas.setVisible(true);
     	m_nextImgBtn.setVisible(true);
		if (m_curTheme.str.compareTo("Dilbert")==0) {
        	m_timeWastingBtn.setVisible(true);
           	m_descBtn.setVisible(false);
        	m_triviaBtn.setVisible(false);
		} else if (m_curTheme.str.compareTo("Riven")== 0) {
        	m_timeWastingBtn.setVisible(false);
     	   	m_descBtn.setVisible(false);
			m_triviaBtn.setVisible(true);
 		} else {
        	m_timeWastingBtn.setVisible(false);
        	m_descBtn.setVisible(true);
			m_triviaBtn.setVisible(false);
    	}
    	m_puzzleBtn.setVisible(true);
    	disablePuzzleToolbar();
    }
    
    /**
     * Enables the puzzle buttons according to state. A cut picture allows easy, hard and give up;
     * a game in play allows hint, show and give up; an uncut picture allows only cut. Exit is
     * enabled in all three. It then hides all the calendar buttons and shows the puzzle ones.
     */
    protected void drawPuzzleToolbar() {
		if (m_calDataBase.m_cutPuzzle) {
			m_cutBtn.disable();
    		m_easyBtn.enable();
    		m_hardBtn.enable();
    		m_hintBtn.disable();
    		m_showBtn.disable();
	    	m_giveUpBtn.enable();
	    	m_exitBtn.enable();
    	} else if (m_calDataBase.m_playPuzzle) {
    		m_cutBtn.disable();
    		m_easyBtn.disable();
    		m_hardBtn.disable();
    		m_hintBtn.enable();
    		m_showBtn.enable();
	    	m_giveUpBtn.enable();
	    	m_exitBtn.enable();
    	} else {
    		m_cutBtn.enable();
    		m_easyBtn.disable();
    		m_hardBtn.disable();
    		m_hintBtn.disable();
    		m_showBtn.disable();
	    	m_giveUpBtn.disable();
	    	m_exitBtn.enable();
    	}
    	disableToolbarButtons();
    	m_cutBtn.setVisible(true);
    	m_easyBtn.setVisible(true);
    	m_hardBtn.setVisible(true);
    	m_hintBtn.setVisible(true);
    	m_showBtn.setVisible(true);
    	m_giveUpBtn.setVisible(true);
    	m_exitBtn.setVisible(true);
    }
    
    protected void disablePuzzleToolbar() {
    	m_cutBtn.setVisible(false);
    	m_easyBtn.setVisible(false);
    	m_hardBtn.setVisible(false);
    	m_hintBtn.setVisible(false);
    	m_showBtn.setVisible(false);
    	m_giveUpBtn.setVisible(false);
    	m_exitBtn.setVisible(false);
    }

    protected void disableToolbarButtons() {
    	m_dailyBtn.setVisible(false);
    	m_weeklyBtn.setVisible(false);
    	m_monthBtn.setVisible(false);
      	m_schedBtn.setVisible(false);
    	m_gotoBtn.setVisible(false);
    	m_todoBtn.setVisible(false);
    	m_addrBtn.setVisible(false);
    	m_prevImgBtn.setVisible(false);
    	m_imageNumberCanvas.setVisible(false);
    	m_nextImgBtn.setVisible(false);
    	m_descBtn.setVisible(false);
      	m_triviaBtn.setVisible(false);
    	m_timeWastingBtn.setVisible(false);
    	m_puzzleBtn.setVisible(false);
    }

	/**
	 * Copies a loaded image into a fresh off-screen image and draws it either at its own size or
	 * stretched over the image area. An image whose size is not yet known is drawn into a 1x1
	 * image with this frame as observer, which starts it loading.
	 */
	protected void drawImage(Graphics g, Image img, int x, int y, boolean scale) {
		if (img == null) return;
		getImageAreaDimensions();
		Insets insets = insets();
		Dimension d = getSize();
		int width = d.width - insets.right - insets.left;
		int height = d.height - insets.bottom - insets.top - m_toolbarHeight;
		if (img.getWidth(null) > 0 && img.getHeight(null) > 0) {
			Image copyImg = createImage(img.getWidth(null), img.getHeight(null));
			Graphics imgGraphics = copyImg.getGraphics();
			imgGraphics.drawImage(img, 0, 0, null);
			imgGraphics.dispose();
			imgGraphics = null;
			if (!scale) {
				g.drawImage(copyImg, x, y, this);
				return;
			}
			g.drawImage(copyImg, x, y, width, height, this);
			return;
		}
		// image not loaded yet: draw it off screen to start loading it
		Graphics imgGraphics = createImage(1, 1).getGraphics();
		imgGraphics.drawImage(img, 0, 0, this);
		imgGraphics.dispose();
		imgGraphics = null;
	}

	/**
	 * Calls paint directly, so the frame is not cleared to its background before each repaint.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	/**
	 * Draws the calendar toolbar and image number when no puzzle is active, or the puzzle toolbar
	 * when one is. It then draws the picture, cut lines if the picture is cut, and loose pieces
	 * while playing unless the show hint is on. The frame is resizable only when no game is in
	 * play. Once the frame is initialized and visible, and not already rebuilding, a size or
	 * position change starts resizingPuzzle.
	 */
	public void paint(Graphics g) {
		m_insets = insets();
		Insets insets = insets();
		setResizable(!m_calDataBase.m_playPuzzle);
		if (!m_calDataBase.m_activePuzzle) {
			g.drawImage(m_toolbarPanelImg, insets.left, insets.top, this);
			g.setFont(m_font);
			g.setColor(Color.red);
			drawCurImageString();
		} else {
			g.drawImage(m_puzzleToolbarImg, insets.left, insets.top, this);
		}
		drawBackground(g);
		if (m_calDataBase.m_cutPuzzle) {
			m_puzzle.drawCuts(g, insets.left, m_toolbarHeight + insets.top);
		}
		if (m_calDataBase.m_playPuzzle && !m_bPuzzleShowImageHint) {
			drawPieces(g);
		}
		Dimension d = getSize();
		if (m_initialized && isVisible() && !m_resizing) {
			m_ableToResize = true;
		}
		if (m_initialized && isVisible() && !m_resizing && m_ableToResize) {
			// rebuild the puzzle when the frame was moved or resized
			if ((getLocationOnScreen().x != xLoc || getLocationOnScreen().y != yLoc) && d.height != oldHeight
					|| d.width != oldWidth) {
				xLoc = getLocationOnScreen().x;
				yLoc = getLocationOnScreen().y;
				oldHeight = d.height;
				oldWidth = d.width;
				resizingPuzzle();
			}
			return;
		}
		oldHeight = d.height;
		oldWidth = d.width;
	}

	/**
	 * Closing, iconify and deiconify events never reach super.processEvent, so registered window
	 * listeners are not told of them; all other events are passed on. While a game is in play,
	 * iconifying hides the pieces frame and deiconifying shows and raises it.
	 */
	protected void processEvent(AWTEvent event) {
		switch (event.getID()) {
			case WindowEvent.WINDOW_CLOSING:
				exitCalendar();
				return;
			case WindowEvent.WINDOW_ICONIFIED:
				if (m_calDataBase.m_playPuzzle) {
					m_puzzlePiecesFrame.setVisible(false);
					return;
				}
				break;
			case WindowEvent.WINDOW_DEICONIFIED:
				if (m_calDataBase.m_playPuzzle) {
					m_puzzlePiecesFrame.setVisible(true);
					m_puzzlePiecesFrame.toFront();
					return;
				}
				break;
			default:
				super.processEvent(event);
				break;
		}
	}

	protected void drawCurImageString() {
		m_imageNumberCanvas.setText(String.valueOf(m_curImageIndex));
	}

	/**
	 * Stretches m_backImg over the whole image area, so a picture of another size is scaled. It
	 * draws nothing while restoring or before any picture exists.
	 */
	protected void drawBackground(Graphics g) {
		if (m_restoring) return;
		if (m_backImg == null) return;
		Dimension d = getImageAreaDimensions();
		Insets insets = getInsets();
		int x = insets.left;
		int y = insets.top + m_toolbarHeight;

		g.drawImage(m_backImg, x, y, d.width, d.height, m_parent);
	}

	/**
	 * Repeats paint's drawing steps on a separate thread with a graphics and insets passed in,
	 * without paint's resize check.
	 */
	static class paintThread extends Thread {
	    private CedcoCalendar owner;
		CedcoCalendar me;
		Graphics g;
		Insets insets;

	    public paintThread(CedcoCalendar target, CedcoCalendar me, Graphics g, Insets insets) {
    		owner = target;
			this.me = me;
			this.g = g;
			this.insets = insets;
  		  }

	    public void run() {
			owner.setResizable(!owner.m_calDataBase.m_playPuzzle);
			if (!owner.m_calDataBase.m_activePuzzle) {
				g.drawImage(owner.m_toolbarPanelImg, insets.left, insets.top, me);
				g.setFont(owner.m_font);
				g.setColor(Color.red);
				owner.drawCurImageString();
			} else {
				g.drawImage(owner.m_puzzleToolbarImg, insets.left, insets.top, me);
			}
			owner.drawBackground(g);
			if (owner.m_calDataBase.m_cutPuzzle) {
				owner.m_puzzle.drawCuts(g, insets.left, owner.m_toolbarHeight + insets.top);
			}
			if (owner.m_calDataBase.m_playPuzzle && !owner.m_bPuzzleShowImageHint) {
				owner.drawPieces(g);
			}
	    }
	}

	/**
	 * Returns a graphics clipped to the image area, so that paint redraws only the picture; the
	 * caller must dispose it.
	 */
	protected Graphics invalidatedImageGraphics() {
		Graphics g = getGraphics();
		Dimension d = getImageAreaDimensions();
		Insets insets = getInsets();
		g.setClip(insets.left, insets.top + m_toolbarHeight, d.width, d.height);

		return g;
	}


	/**
	 * Acts only below the theme's last image. It clears any puzzle, steps the index, loads and
	 * repaints the picture, updates the arrow buttons and stores the index. For example, with 52
	 * images, index 51 becomes 52 and the next button is disabled.
	 */
	protected void nextImg() {
		if (m_curImageIndex <= m_curTheme.numImages-1) {
			removePuzzle();
			m_calDataBase.m_activePuzzle = false;
			m_calDataBase.m_cutPuzzle = false;
			m_calDataBase.m_playPuzzle = false;
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			m_curImageIndex ++;
			drawCurImageString();
			getBackGndImage();
			Graphics g = invalidatedImageGraphics();
			paint(g);
			g.dispose(); g = null;
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			m_prevImgBtn.enable();

			if (m_curImageIndex == m_curTheme.numImages) {
				m_nextImgBtn.disable();
			} else {
				m_nextImgBtn.enable();
			}
			m_calDataBase.setLastImageIndex(m_curImageIndex);
		}
	}

	/**
	 * Acts only from index 2 upward. It mirrors nextImg, and disables the previous button on
	 * reaching image 1.
	 */
	protected void prevImg() {
		if (m_curImageIndex >= 2) {
			removePuzzle();
			m_calDataBase.m_activePuzzle = false;
			m_calDataBase.m_cutPuzzle = false;
			m_calDataBase.m_playPuzzle = false;
			m_calDataBase.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			m_curImageIndex --;
			drawCurImageString();
			getBackGndImage();
			Graphics g = invalidatedImageGraphics();
			paint(g);
			g.dispose(); g = null;
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

			m_nextImgBtn.enable();
			if (m_curImageIndex == 1) {
			   m_prevImgBtn.disable();
			} else {
				m_prevImgBtn.enable();
			}
			m_calDataBase.setLastImageIndex(m_curImageIndex);
		}
	}

	/**
	 * Dispatches menu commands by their label text; any label not matched falls through to
	 * changeImageKit, which acts only on labels containing '.'. After every command it runs
	 * finalization and gc, and raises the pieces frame if a puzzle is active.
	 */
	public void actionPerformed(ActionEvent event) {
	    if (event.getActionCommand().equals("Print")){
		    m_printDlg = new PrintDlg(m_parent, true, m_calDataBase);
	    	m_printDlg.setVisible(true);
	    } else if (event.getActionCommand().equals("Exit")) {
	  		exitCalendar();
	    } else if (event.getActionCommand().equals("Time Wasting Advice...")) {
   			m_firstTimeWasteDlg = new FirstTimeWasteDlg(m_parent,false);
 			m_firstTimeWasteDlg.setVisible(true);
	    } else if (event.getActionCommand().equals("Schedule Event...")) {
			// Unlike the toolbar path, the menu builds a new schedule dialog each time and passes
			// true to its constructor, replacing the stored one.
			m_scheduleEventDlg = joinViews(new ScheduleEventDlg(m_parent, true, m_calDataBase));
			m_scheduleEventDlg.addMode();
		   m_scheduleEventDlg.setDate(new Date());
			m_scheduleEventDlg.setVisible(true);
		} else if (event.getActionCommand().equals("Next Image")) {
 			nextImg();
		} else if (event.getActionCommand().equals("Previous Image")) {
 			prevImg();
		} else if (event.getActionCommand().equals("Find...")) {
 			m_findDlg = m_findDlg != null ? m_findDlg : new FindDlg(m_parent, true, m_calDataBase);
  			m_findDlg.setVisible(true);
		} else if (event.getActionCommand().equals("Find Next")) {
			// Passes an empty string; the true flag makes searchDataBase reuse the previous
			// search's criteria.
			searchDataBase("", null, null, true);
		} else if (event.getActionCommand().equals("Go To Date...")) {
			if ((m_monthlyCalendarWnd == null || m_monthlyCalendarWnd != null && !m_monthlyCalendarWnd.isVisible()) &&
				(m_weeklyCalendarWnd == null || m_weeklyCalendarWnd != null && !m_weeklyCalendarWnd.isVisible())) {
				m_dailyCalendarWnd = m_dailyCalendarWnd != null ? m_dailyCalendarWnd : new DCalWnd(m_parent, m_calDataBase);
				Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
				Dimension frame = m_dailyCalendarWnd.getSize();
				m_dailyCalendarWnd.move( (d.width-frame.width)/2, (d.height-frame.height)/2);
				m_dailyCalendarWnd.setVisible(true);
			}
 			m_goToDateDlg.setVisible(true);
		} else if (event.getActionCommand().equals("Preferences...")) {
   			new PreferencesDlg(m_parent, true, m_calDataBase, this).setVisible(true);
		} else if (event.getActionCommand().equals("Change Image...")) {
   			changeImage();
		} else if (event.getActionCommand().equals("Puzzle")) {
			m_calDataBase.m_activePuzzle = true;
			startPuzzle();
			if (m_puzzlePiecesFrame != null && !m_puzzlePiecesFrame.isEmpty()) {
				m_puzzlePiecesFrame.setVisible(true);
				m_puzzlePiecesFrame.toFront();
			}
        	repaint();
		} else if (event.getActionCommand().equals("Description...")) { 
   			m_descriptionDlg = new DescriptionDlg(m_parent,true,m_curTheme,m_curImageIndex);
 			m_descriptionDlg.setVisible(true);
		} else if (event.getActionCommand().equals("Trivia...")) {
		   m_triviaDlg = new TriviaDlg(m_parent,true,m_curTheme, m_calDataBase);
			m_triviaDlg.setVisible(true);
		} else if (event.getActionCommand().equals("To Do List...")) {
			m_toDoWnd = m_toDoWnd != null ? m_toDoWnd : new ToDoWnd(this,m_calDataBase);
		  	m_toDoWnd.setVisible(true);
		} else if (event.getActionCommand().equals("Address Book...")) {
			m_addressBookWnd = m_addressBookWnd != null ? m_addressBookWnd : new AddressBookWnd(this,m_calDataBase);
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frame = m_addressBookWnd.getSize();
			m_addressBookWnd.move( (d.width-frame.width)/2, (d.height-frame.height)/2);
			m_addressBookWnd.setVisible(true);
		} else if (event.getActionCommand().equals("Daily...")) {
	  		m_dailyCalendarWnd = m_dailyCalendarWnd != null ? m_dailyCalendarWnd : new DCalWnd(this, m_calDataBase);

			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frame = m_dailyCalendarWnd.getSize();
			m_dailyCalendarWnd.move( (d.width-frame.width)/2, (d.height-frame.height)/2);
			m_dailyCalendarWnd.setVisible(true);
		} else if (event.getActionCommand().equals("Weekly...")) {
	  		m_weeklyCalendarWnd = m_weeklyCalendarWnd != null ? m_weeklyCalendarWnd : new WeeklyCalendarWnd(this,m_calDataBase);
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		  	Dimension frame = m_weeklyCalendarWnd.getSize();
			m_weeklyCalendarWnd.move( (d.width-frame.width)/2, (d.height-frame.height)/2);
			m_weeklyCalendarWnd.setVisible(true);
		} else if (event.getActionCommand().equals("Monthly...")) {
			try {
		  		m_monthlyCalendarWnd = m_monthlyCalendarWnd != null ? m_monthlyCalendarWnd : new MonthlyCalendarWnd(this,m_calDataBase);
			} catch (IOException e) {
					System.out.println("Error waiting for monthly calendar window to be constructed.");
					return;
			}
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frame = m_monthlyCalendarWnd.getSize();
			m_monthlyCalendarWnd.move( (d.width-frame.width)/2, (d.height-frame.height)/2);
			m_monthlyCalendarWnd.setVisible(true);
		} else if (event.getActionCommand().equals("Image (close all views)")) {
	    	if (m_toDoWnd != null) m_toDoWnd.setVisible(false);
			if (m_addressBookWnd != null) m_addressBookWnd.setVisible(false);
			if (m_dailyCalendarWnd != null) m_dailyCalendarWnd.setVisible(false);
			if (m_weeklyCalendarWnd != null) m_weeklyCalendarWnd.setVisible(false);
			if (m_monthlyCalendarWnd != null) m_monthlyCalendarWnd.setVisible(false);
		} else if (event.getActionCommand().equals("About Brightleaf CD Calendar...")) {
	 		AboutDlg aboutDlg = new AboutDlg(this, false, m_curTheme);
			aboutDlg.setVisible(true);
		} else if (event.getActionCommand().equals("About Brightleaf Press...")) {
	   		AboutCedcoPubDlg aboutDlg = new AboutCedcoPubDlg(this, false);
			aboutDlg.setVisible(true);
		} else if (event.getActionCommand().equals(m_aboutPersonMenuItem.getLabel())) {
			if (m_aboutPersonMenuItem.getLabel().length() > 2) {
				AboutPersonDlg aboutPersonDlg = new AboutPersonDlg(this, false, m_curTheme);
				aboutPersonDlg.show();
				aboutPersonDlg.setVisible(true);
			}
		} else if (event.getActionCommand().equals("United Media Home Page")) {
		} else if (event.getActionCommand().equals("Contents")) {
			HelpDlg help = new HelpDlg("Help");
			help.setVisible(true);
		} else if (event.getActionCommand().equals("Register Current Theme")) {
			RegisterDlg r = new RegisterDlg(this,true,m_calDataBase);
			r.setVisible(true);
		} else {
			changeImageKit(event.getActionCommand());
		}
        System.runFinalization();
        System.gc();
	    if (m_calDataBase.m_activePuzzle && m_puzzlePiecesFrame != null) {
        	m_puzzlePiecesFrame.requestFocus();
        	m_puzzlePiecesFrame.toFront();
		}
	}
	
	/**
	 * Clears any puzzle, then asks the daily or weekly dialog (chosen by the theme's daily flag)
	 * for a new index. A result of 0, or the current index, changes nothing. Otherwise it loads
	 * and repaints the picture and updates the arrow buttons. The index is stored in the database
	 * in all cases.
	 */
	protected void changeImage() {
		int tempImageNumber = 0;
		removePuzzle();
		m_calDataBase.m_activePuzzle = false;
		m_calDataBase.m_cutPuzzle = false;
		m_calDataBase.m_playPuzzle = false;
		if (m_curTheme.daily) {
	  		m_dailyImageChangeDlg = new DailyImgChgDlg(this,true,m_curTheme, m_curImageIndex);
			m_dailyImageChangeDlg.setVisible(true);
			tempImageNumber = m_dailyImageChangeDlg.getImageIndex();
		} else {
			if (m_weeklyImageChangeDlg == null) {
		  		m_weeklyImageChangeDlg = new WeeklyImageChgDlg(this, true, m_curTheme, m_curImageIndex);
				m_weeklyImageChangeDlg.setVisible(true);
				m_weeklyImageChangeDlg.setModal(true);
				tempImageNumber = m_weeklyImageChangeDlg.getImageIndex();
				// Clears the field after use, so the next call builds a fresh weekly dialog for
				// the current index.
				m_weeklyImageChangeDlg = null;
			}
		}
		if (tempImageNumber != m_curImageIndex && tempImageNumber != 0) {
			m_curImageIndex = tempImageNumber;
			getBackGndImage();
			Graphics g = invalidatedImageGraphics();
			paint(g);
			g.dispose(); g = null;
			if (m_curImageIndex == 1) {
			   m_prevImgBtn.disable();
			} else {
				m_prevImgBtn.enable();
			}
			if (m_curImageIndex == m_curTheme.numImages) {
				m_nextImgBtn.disable();
			} else {
				m_nextImgBtn.enable();
			}
		}
		m_calDataBase.setLastImageIndex(m_curImageIndex);
	}
	
	/**
	 * Parses the number before the first '.', for example 3 from "3.  Gardens", and loads that
	 * theme. It sets changingKit so that a cancelled drive request in getImage reverts to the
	 * previous theme. After loading, it updates the about-person item, the kit item and button,
	 * and the arrow buttons. Labels without a '.' skip all of this but still get the registration
	 * check.
	 */
	protected void changeImageKit(String itemStr) {
		String strChunk = "";
		// Saved before anything changes so that getImage can revert on a cancel.
		m_lastTheme = m_curTheme;
		m_lastImageIndex = m_curImageIndex;
		int pos = itemStr.indexOf(".");
		if (pos >= 0 ) {
	   		removePuzzle();
			m_calDataBase.m_activePuzzle = false;
			m_calDataBase.m_cutPuzzle = false;
			m_calDataBase.m_playPuzzle = false;
			pos = Integer.parseInt(itemStr.substring(0,pos));
			m_calDataBase.loadTheme(pos);
			m_curTheme = m_calDataBase.getCurrentTheme();
			// The item is added when the new label is long enough and removed again when it is
			// shorter than two characters, so the Help menu matches the new theme.
			if (m_curTheme.aboutPersonStr.length() > 2) {
				m_helpMenu.add(m_aboutPersonMenuItem);
			}
			m_aboutPersonMenuItem.setLabel(m_curTheme.aboutPersonStr);
			m_curImageIndex = getImageIndex();
			if (m_aboutPersonMenuItem.getLabel().length() < 2) {
				m_helpMenu.remove(m_aboutPersonMenuItem);
			}
			changingKit = true;
			getBackGndImage();
			// On a cancel, getImage has already put m_lastTheme back in m_curTheme, so
			// getThemeLabel yields the previous theme's menu label and the recursive call reloads
			// that theme in the database.
			if (CdromDrive.equals("Cancel")) {
				itemStr = getThemeLabel(m_curTheme.str);
				changeImageKit(itemStr);
			}
			repaint();
	        if (m_curTheme.str.compareTo("Dilbert") == 0) {
	          	m_kitMenuItem.setLabel("Time Wasting Advice...");
			  	m_kitMenuItem.enable();
	          	if (!m_calDataBase.m_activePuzzle) {
			  		m_timeWastingBtn.setVisible(true);
	      	      	m_descBtn.setVisible(false);
			  		m_triviaBtn.setVisible(false);
			  	}
			} else if (m_curTheme.str.compareTo("Riven") == 0) {
			  	m_kitMenuItem.setLabel("Trivia...");
	        	m_kitMenuItem.enable();
		       	m_timeWastingBtn.setVisible(false);
		       	m_triviaBtn.setVisible(true);
		       	m_triviaBtn.enable();
		       	m_descBtn.setVisible(false);
	  		} else if (!m_curTheme.textFileExists) {
			 	m_kitMenuItem.setLabel("Description...");
	        	m_kitMenuItem.disable();
		       	m_timeWastingBtn.setVisible(false);
	       		if (!m_calDataBase.m_activePuzzle) {
		       		m_descBtn.setVisible(true);
		       		m_descBtn.disable();
				}
			} else {
			  	m_kitMenuItem.setLabel("Description...");
	        	m_kitMenuItem.enable();
		       	m_timeWastingBtn.setVisible(false);
		       	m_descBtn.setVisible(true);
		       	m_descBtn.enable();
	  		}

			// Sets the arrow buttons for the new theme's index; for example, index 1 of 12
			// disables previous and enables next.
			if (m_curImageIndex == 1) {
			  	m_prevImgBtn.disable();
		 	} else if (m_curImageIndex > 1) {
			  	m_prevImgBtn.enable();
			}
			if (m_curImageIndex >= m_curTheme.numImages) {
			 	m_nextImgBtn.disable();
			} else if (m_curImageIndex < m_curTheme.numImages) {
				m_nextImgBtn.enable();
			}
		}
		if (!m_calDataBase.themeIsRegistered()) {
	  		new RegisterDlg(m_parent, true, m_calDataBase).setVisible(true);
	  	}
	  	m_calDataBase.setLastImageIndex(m_curImageIndex);
 	}

	/**
	 * Walks the theme list for the first name ending with themeName and returns its one-based menu
	 * label; for example, a match at position 1 gives "2.  " followed by the name.
	 */
	protected String getThemeLabel(String themeName) {
		Vector themeVector = m_calDataBase.getThemes();
		int indexVal = 0;
		Theme themePointer = (Theme)themeVector.elementAt(indexVal);
		while ( (!themePointer.str.endsWith(themeName)) && (indexVal < themeVector.size()) ) {
	  		indexVal += 1;
	  		themePointer = (Theme)themeVector.elementAt(indexVal);
	  	}
	  	// menu labels are numbered from 1
		return (String.valueOf(indexVal+1)).concat(".  ").concat(themePointer.str);
	}

    /**
     * Builds the frame, attaches the component and window listeners, and shows it, which runs the
     * overridden show and its user dialog. It then starts the alarm thread on the shared database.
     * Any Throwable is printed.
     */
    public static void main(String args[]) throws IOException {
	    try {
			CedcoCalendar frame = new CedcoCalendar("Brightleaf Calendar");

			frame.addComponentListener(frame.m_ourComponentListener);
			frame.addWindowListener(frame.m_ourWindowListener);
			frame.setVisible(true);
			new AlarmRestoreThread( frame.m_calDataBase ).start();
	    } catch (Throwable t) {
	    	t.printStackTrace();
	    }
	}

    /**
     * Uses 800x600 centered when the screen is larger in both directions (on 1024x768 the frame
     * goes to (112, 84)), and otherwise the full screen size. The first call also shows and hides
     * the puzzle and runs the user dialog before the frame appears.
     */
    public void show(){
		Dimension d = getToolkit().getScreenSize();
		if ((d.width > 800) && (d.height > 600)) {
		    setSize( 800, 600 );
			move((d.width-800)/2, (d.height-600)/2);
		} else {
			setSize( d.width, d.height );
		}
		if (!m_initialized) {
			m_puzzle.setVisible(true);
			m_puzzle.setVisible(false);
			m_userDlg = new UserDlg(m_parent,true,m_calDataBase);
			m_userDlg.setVisible(true);
			m_userDlg.dispose();
			m_initialized = true;
 		}

		super.show();
    }

	/**
	 * Saves the puzzle first so that its pieces are in the database before save writes it, then
	 * exits the process.
	 */
	public void exitCalendar() {
		savePuzzle();
	    m_calDataBase.newSearch();
	    m_calDataBase.save();
	    setVisible(false);
	    dispose();

	    System.exit(0);
	}

	/**
	 * When the frame is resized while the picture is cut but not yet scattered, the puzzle
	 * restores its cuts and the frame repaints at once.
	 */
	protected class OCL extends ComponentAdapter {
		public void componentResized(ComponentEvent event) {
			if (m_calDataBase.m_cutPuzzle && !m_calDataBase.m_playPuzzle) {
				m_puzzle.restorePuzzle();
			  	Graphics g = getGraphics();
				paint(g);
			  	g.dispose(); g = null;
		  	}
			super.componentResized(event);
		}
	}

	/**
	 * Both closing and closed end the application through exitCalendar.
	 */
	protected class OWL extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			exitCalendar();
			super.windowClosing(event);
		}

		public void windowClosed(WindowEvent event) {
			exitCalendar();
			super.windowClosed(event);
		}
	}

	/**
	 * For the go-to-date OK button, it moves the first visible view to the chosen date, checking
	 * monthly, then weekly, then daily; if none is showing, it selects the daily button and opens
	 * a centered daily view on that date. Any other source, such as the schedule dialog buttons
	 * wired in joinViews, refreshes whichever views are visible.
	 */
	protected class DBL implements JCActionListener {
		public void actionPerformed(JCActionEvent evt) {
	    	if (evt.getSource() == m_goToDateDlg.okJCButton) {
    			Date date = m_goToDateDlg.getDate();
       			if (m_monthlyCalendarWnd != null && m_monthlyCalendarWnd.isVisible()) {
		    		m_monthlyCalendarWnd.setMonth(date);
	    			return;
		    	} else if (m_weeklyCalendarWnd != null && m_weeklyCalendarWnd.isVisible()) {
					m_weeklyCalendarWnd.setWeek(date);
 			    	return;
	    		} else if (m_dailyCalendarWnd != null && m_dailyCalendarWnd.isVisible()) {
				 	m_dailyCalendarWnd.setDay(date);
	 		    	return;
		    	} else {
					m_dailyBtn.select();
				 	m_dailyCalendarWnd = m_dailyCalendarWnd != null ? m_dailyCalendarWnd : new DCalWnd(m_parent, m_calDataBase);

					Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
					Dimension frame = m_dailyCalendarWnd.getSize();
					m_dailyCalendarWnd.move( (d.width-frame.width)/2, (d.height-frame.height)/2);
   			  		m_dailyCalendarWnd.setVisible(true);
				 	m_dailyCalendarWnd.setDay(date);
	 		    	return;
		    	}
	    	}
			// a schedule dialog added, changed or removed an event: the open views show it
			if (m_dailyCalendarWnd != null && m_dailyCalendarWnd.isVisible()) m_dailyCalendarWnd.reshowDay();
			if (m_weeklyCalendarWnd != null && m_weeklyCalendarWnd.isVisible()) m_weeklyCalendarWnd.reshowWeek();
			if (m_monthlyCalendarWnd != null && m_monthlyCalendarWnd.isVisible()) m_monthlyCalendarWnd.reshowMonth();
		}
	}

	/**
	 * Routes all four schedule-dialog buttons to DBL, so that an added, changed or removed event
	 * refreshes the open views; returns the same dialog for chaining.
	 */
	ScheduleEventDlg joinViews(ScheduleEventDlg dlg) {
		dlg.addButton.addActionListener(dialogBoxBtnListener);
		dlg.addAnotherButton.addActionListener(dialogBoxBtnListener);
		dlg.updateButton.addActionListener(dialogBoxBtnListener);
		dlg.removeButton.addActionListener(dialogBoxBtnListener);
		return dlg;
	}

	class MACI extends MouseAdapter {
		public void mouseReleased(MouseEvent event) {
			changeImage();
		}
	}

	/**
	 * Frame size minus the insets and the toolbar height; for example, 800x600 with left and right
	 * insets of 4, top 23, bottom 4 and a 40-pixel toolbar gives 792x533.
	 */
	public Dimension getImageAreaDimensions() {
		Dimension returnD = new Dimension();
		Insets insets = getInsets();
		Dimension d = getSize();
		returnD.width = d.width - insets.left - insets.right;
		returnD.height = d.height - insets.top - insets.bottom - m_toolbarHeight;
		return returnD;
	}

	/**
	 * Shows the puzzle toolbar for the current state and hides every calendar, to-do and address
	 * window, so that only the puzzle is on screen.
	 */
	protected void startPuzzle() {
		drawPuzzleToolbar();
		if (m_toDoWnd != null) m_toDoWnd.setVisible(false);
		if (m_addressBookWnd != null) m_addressBookWnd.setVisible(false);
		if (m_dailyCalendarWnd != null) m_dailyCalendarWnd.setVisible(false);
		if (m_weeklyCalendarWnd != null) m_weeklyCalendarWnd.setVisible(false);
		if (m_monthlyCalendarWnd != null) m_monthlyCalendarWnd.setVisible(false);
		m_giveUpBtn.deselect();
		m_puzzleBtn.deselect();
	}

	/**
	 * Only pieces in the frame's vector at the time of the call get the drag and press listeners.
	 */
	public void addPieceListeners() {
		Component c;

		for (int i=0; i<m_puzzlePiecesFrame.puzzlePiecesVec.size(); i++) {
			c = (PieceComponent)m_puzzlePiecesFrame.puzzlePiecesVec.elementAt(i);
			c.addMouseMotionListener(m_pieceMotionListener);
			c.addMouseListener(m_pieceMouseListener);
		}
	}

	// redraws only the area covering the piece's old and new positions,
	// going through m_polyImage and m_bufImage
	protected void drawPiece(PieceComponent component, int x, int y) {
		if (m_restoring) return;

		Insets insets = getInsets();
		Dimension d = getImageAreaDimensions();

		Graphics g = getGraphics();
		Point topLeft = new Point();
		Dimension BIG_RECT = new Dimension();
		Image pieceImg = component.getPaintImage();

		if (pieceImg == null || m_bufImage == null) return;

		// The dirty rectangle covers both the old and the new position. For example, a 50x40 piece
		// moving from (100, 200) to (110, 195) gives a top-left of (100, 195) and a 60x45
		// rectangle.
		if ( x > m_oldx ) {
      		topLeft.x = m_oldx;
	   		BIG_RECT.width =  component.getWidth() + (x - m_oldx);
	   	} else {
			topLeft.x = x;
	  		BIG_RECT.width =  component.getWidth() + (m_oldx - x);
	  	}

	 	if ( y > m_oldy ) {
  			topLeft.y = m_oldy;
	 		BIG_RECT.height =  component.getHeight() + (y - m_oldy);
	 	} else {
			topLeft.y = y;
	   		BIG_RECT.height =  component.getHeight() + (m_oldy - y);
	   	}
	   
	    // Builds the sprite: first the patch of m_pieceBufImage under the new position, converted
	    // to image coordinates, then the piece image over it, so the area around the piece's shape
	    // shows the right backdrop.
	    Graphics imgGraphics = m_polyImage.getGraphics();
		imgGraphics.drawImage(m_pieceBufImage, 0, 0, component.getWidth(), component.getHeight(), 
					x - insets.left, 
					y - insets.top - m_toolbarHeight, 
					x - insets.left + component.getWidth(), 
					y - insets.top - m_toolbarHeight + component.getHeight(), 
					null ); 
		imgGraphics.drawImage(pieceImg, 0, 0, null);
		imgGraphics.dispose();
		imgGraphics = null;
			
		// Within the dirty rectangle, in image coordinates, the backdrop is redrawn (erasing the
		// old position), and then the sprite is drawn at the new position.
		imgGraphics = m_bufImage.getGraphics();
		imgGraphics.clipRect(	topLeft.x  - insets.left, 
					topLeft.y - insets.top - m_toolbarHeight, 
					BIG_RECT.width, 
					BIG_RECT.height );
		imgGraphics.drawImage(m_pieceBufImage, 0, 0, d.width, d.height, null);
		imgGraphics.drawImage(m_polyImage, (x - insets.left), (y - m_toolbarHeight - insets.top), null);
		imgGraphics.dispose(); imgGraphics = null;

		// Copies only the dirty rectangle to the screen, in frame coordinates.
		g.clipRect(	topLeft.x, topLeft.y, BIG_RECT.width, BIG_RECT.height );
		g.drawImage(m_bufImage, insets.left, insets.top + m_toolbarHeight, m_parent);

		m_oldx = x;
		m_oldy = y;
		g.dispose();
		g = null;
	}

	/**
	 * Paints in frame coordinates from the last element to the first, so that element 0 of
	 * m_piecesVec ends on top.
	 */
	protected void drawPieces(Graphics g) {

		if (m_restoring) return;

		Insets insets = getInsets();
		PieceComponent component;
		int x,y;

		for (int i=m_piecesVec.size()-1; i>=0; i--) {
			component = (PieceComponent)m_piecesVec.elementAt(i);
			x = component.getCurrentLocation().x;
			y = component.getCurrentLocation().y;
			g.drawImage(component.getPaintImage(), x, y, m_parent);
		}
	}

	/**
	 * Paints every loose piece except the given one, in image-area coordinates;
	 * preparePieceMovement uses it to fill the drag backdrop.
	 */
	protected void drawPieces(Graphics g, PieceComponent piece) {
		PieceComponent component;
		Insets insets = getInsets();
		int x, y;

		for (int i=m_piecesVec.size()-1; i>=0; i--) {
			component = (PieceComponent)m_piecesVec.elementAt(i);
			if (component != piece) {
				x = component.getCurrentLocation().x;
				y = component.getCurrentLocation().y;
				g.drawImage(component.getPaintImage(), x-insets.left, y-insets.top-m_toolbarHeight, m_parent);
			}
		}
	}

	/**
	 * True when the other piece's bounds overlap the piece's rectangle placed at (x, y).
	 */
	protected boolean isClipping(PieceComponent piece, PieceComponent other, int x, int y) {
		Rectangle rect = new Rectangle(x, y, piece.getWidth(), piece.getHeight());
		if (other.getBounds().intersects(rect)) {
			return true;
		}
		return false;
	}

	/**
	 * Forwards only events whose source is this frame.
	 */
	class SymContainer extends ContainerAdapter {
		public void componentAdded(ContainerEvent event) {
			Object object = event.getSource();
			if (object == CedcoCalendar.this)
				CedcoCalendar_ComponentAdded(event);
		}

		public void componentRemoved(ContainerEvent event) {
			Object object = event.getSource();
			if (object == CedcoCalendar.this)
				CedcoCalendar_ComponentRemoved(event);
		}
	}

	/**
	 * Forwards only focus events whose source is this frame.
	 */
	class SymFocus extends FocusAdapter {
		public void focusLost(FocusEvent event) {
			Object object = event.getSource();
			if (object == CedcoCalendar.this)
				CedcoCalendar_FocusLost(event);
		}

		public void focusGained(FocusEvent event) {
			Object object = event.getSource();
			if (object == CedcoCalendar.this)
				CedcoCalendar_FocusGained(event);
		}
	}

	/**
	 * Puts a piece on the board with status 1, makes it the front element, and prepares its drag
	 * buffers. Without a drop position from a frame drag, it lands at a random x just below the
	 * toolbar. Otherwise it takes the drag position, minus the click offset when the pointer had
	 * left the frame area, and is clamped inside the image area. For example, a clamped x below
	 * the left inset becomes the left inset.
	 */
	public void addPieceComponent(PieceComponent component) {

   	CadspecUtils cu = new CadspecUtils();
		Point l;
   	Dimension d = getImageAreaDimensions();
		int width, height;
		width = component.getWidth();
		height = component.getHeight();
		Insets insets = getInsets();

		l = new Point(	(int)cu.random(width, d.width-width), 
				insets.top + m_toolbarHeight + 10 );
		component.setStatus(1);

		m_piecesVec.addElement(component);
		resequencePiece(component);
		preparePieceMovement(component);
		if (m_pieceX == -1) {
			component.move(l.x, l.y);
			drawPiece(component, l.x, l.y);
		} else {
			int tmpX, tmpY;
			if (m_stillInFrame) {
				tmpX = m_pieceX;
				tmpY = m_pieceY;
			} else {
				tmpX = m_pieceX - m_pieceClickX;
				tmpY = m_pieceY - m_pieceClickY;
				if (tmpX < m_insets.left) 
					tmpX = m_insets.left;
				if (tmpY < m_toolbarHeight + m_insets.top) 
					tmpY = m_toolbarHeight + m_insets.top;
				if (tmpX > this.size().width - component.getWidth() - m_insets.right) 
					tmpX = this.size().width - component.getWidth() - m_insets.right;
				if (tmpY > this.size().height - component.getHeight() - m_insets.bottom) 
					tmpY = this.size().height - component.getHeight() - m_insets.bottom;
			}

			component.move(tmpX, tmpY);
			drawPiece(component, tmpX, tmpY);
		}
	}

	/**
	 * Status 0 marks a piece as off the board; the repaint removes its image.
	 */
	public void removePieceComponent(PieceComponent component) {
		component.setStatus(0);
		m_piecesVec.removeElement(component);
		repaint();
	}

	/**
	 * Moves a loose piece back into the pieces frame.
	 */
	public void pieceBackInBox(PieceComponent component) {
		removePieceComponent(component);
		m_puzzlePiecesFrame.addPieceToPuzzlePieceFrame(component);
	}

	/**
	 * Handles three drag cases. For a frame piece with the pointer over the frame area, allowing a
	 * click-offset margin above and below, it previews m_curPiece beside the frame. For a frame
	 * piece outside that area, it previews at the pointer minus the click offset. For a board
	 * piece, it moves by the pointer's change, clamped to the image area, and pushes the pieces
	 * frame back when overlapping. A NullPointerException ends the drag step silently.
	 */
	protected class PML extends MouseMotionAdapter {
		public synchronized void mouseDragged(MouseEvent event) {
			try {
				PieceComponent piece = (PieceComponent)event.getSource();
				if (PML_Button3) {
					return;
				}

				if (m_puzzlePiecesFrame.isPieceInPieceFrame(piece)) {
		 			int pt_xcd = (piece.getLocationOnScreen().x) + event.getX();
		  			int pt_ycd = (piece.getLocationOnScreen().y) + event.getY();
					eventPoint.x = event.getX();
					eventPoint.y = event.getY();
					if (pt_xcd > m_puzzlePiecesFrame.getLocationOnScreen().x &&
		   				pt_xcd < m_puzzlePiecesFrame.getLocationOnScreen().x + m_puzzlePiecesFrame.width &&
			   			pt_ycd > m_puzzlePiecesFrame.getLocationOnScreen().y - m_pieceClickY &&
			   			pt_ycd < m_puzzlePiecesFrame.getLocationOnScreen().y + m_puzzlePiecesFrame.height + m_pieceClickY) {

			   			m_stillInFrame = true;
	           			// When the main frame's vertical midpoint is below the pieces frame's top,
	           			// the preview goes one pieces-frame height below the piece's screen
	           			// position, and otherwise one height above.
	           			if (getLocationOnScreen().y + getBounds().height / 2 >
	        	       			m_puzzlePiecesFrame.getLocationOnScreen().y) {
		    				m_pieceY = piece.getLocationOnScreen().y - getLocation().y + m_puzzlePiecesFrame.height;
	 	      			} else {
		     				m_pieceY = piece.getLocationOnScreen().y - getLocation().y - m_puzzlePiecesFrame.height;
			       		}
			      		m_pieceX = piece.getLocationOnScreen().x - getLocation().x + event.getX() - m_pieceClickX;
			      		if (m_pieceX < m_insets.left) 
	     			    	m_pieceX = m_insets.left;
			       		if (m_pieceY < m_toolbarHeight + m_insets.top) 
	 	      				m_pieceY = m_toolbarHeight + m_insets.top;
			       		if (m_pieceX > size().width - piece.getWidth() - m_insets.right) 
	 				       	m_pieceX = size().width - piece.getWidth() - m_insets.right;
					    if (m_pieceY > size().height - piece.getHeight() - m_insets.bottom) 
		 			      	m_pieceY = size().height - piece.getHeight() - m_insets.bottom;

			       		drawPiece(m_curPiece, m_pieceX, m_pieceY);

			       		return;
					}

					if (m_curPiece != null) {
						m_stillInFrame = false;
						m_pieceX = piece.getLocationOnScreen().x - getLocation().x + event.getX();
						m_pieceY = piece.getLocationOnScreen().y - getLocation().y + event.getY();
						int tmpX = m_pieceX - m_pieceClickX;
						int tmpY = m_pieceY - m_pieceClickY;
						
						if (tmpX < m_insets.left) 
							tmpX = m_insets.left;
						if (tmpY < m_toolbarHeight + m_insets.top) 
							tmpY = m_toolbarHeight + m_insets.top;
						if (tmpX > size().width - piece.getWidth() - m_insets.right) 
							tmpX = size().width - piece.getWidth() - m_insets.right;
						if (tmpY > size().height - piece.getHeight() - m_insets.bottom) 
							tmpY = size().height - piece.getHeight() - m_insets.bottom;

						drawPiece(m_curPiece, tmpX, tmpY);

						return;
					}
				} else {
					if (m_spritePiece != null) {
						if (!m_calDataBase.m_activePuzzle) return;

						Insets insets = getInsets();
						Point bufferPoint = new Point();
						bufferPoint.x = piece.getCurrentLocation().x;
		    			bufferPoint.y = piece.getCurrentLocation().y;

						int tmpMX = event.getX() - piece.getMouseX();
						int tmpMY = event.getY() - piece.getMouseY();
						int tmpX = bufferPoint.x + tmpMX;
						int tmpY = bufferPoint.y + tmpMY;

						if (tmpX < insets.left) 
							tmpX = insets.left;
						if (tmpX > size().width - piece.getWidth() - insets.right) 
							tmpX = size().width - piece.getWidth() - insets.right;
						if (tmpY < m_toolbarHeight + insets.top) 
							tmpY = m_toolbarHeight + insets.top;
						if (tmpY > size().height - piece.getHeight() - insets.bottom) 
							tmpY = size().height - piece.getHeight() - insets.bottom;

						// move the pieces frame behind when the dragged piece overlaps it
						if (m_puzzlePiecesFrame.isVisible()) {
							Point piecePoint = piece.getLocationOnScreen();
							// Widens the test rectangle by 10 pixels on each side; for example, a
							// 50x40 piece is tested as 70x60.
							int enlargeX = 20;
							int enlargeY = 20;
							int movedX = piecePoint.x + event.getX() - piece.getMouseX() - enlargeX/2;
							int movedY = piecePoint.y + event.getY() - piece.getMouseY() - enlargeY/2;
							Rectangle movedRect = new Rectangle(movedX, movedY, piece.getBounds().width+enlargeX, piece.getBounds().height+enlargeY);

							Rectangle frameRect = m_puzzlePiecesFrame.getBounds();
							Point frameLoc = m_puzzlePiecesFrame.getLocationOnScreen();
							Rectangle frameRectAbs = new Rectangle(frameLoc.x, frameLoc.y, frameRect.width, frameRect.height);
							if (frameRectAbs.intersects(movedRect)) {
								m_puzzlePiecesFrame.toBack();
							} else {
								m_puzzlePiecesFrame.toFront();
							}
		    			}
						drawPiece(piece, tmpX, tmpY);

		    			return;
					}

					super.mouseDragged(event);
				}
			} catch (NullPointerException npe) {
	  			return;
			}
		}
	}

	/**
	 * Unless forced, a rotated piece never snaps. A piece within 19 pixels of its original image
	 * position on both axes snaps: for example, an original spot of (120, 80) accepts a piece at
	 * (135, 70). A snapped piece gets status 2, moves to its true spot, is painted into the
	 * background and leaves the container. The puzzle is solved when the frame and the board are
	 * both empty.
	 */
	protected void snapPiece(PieceComponent piece, boolean ofPurpose) {
		if (!ofPurpose) {
			if (piece.getRotationCode() != 0) {
				return;
			}
		}
		Insets insets = getInsets();
		Point origPoint = piece.getOrigLocation();
		int x = (piece.getLocation().x - insets.left);
		int y = (piece.getLocation().y - insets.top - m_toolbarHeight);
		boolean inX = false;
		boolean inY = false;

		if (x > (origPoint.x - 20) && x < (origPoint.x + 20)) inX = true;
		if (y > (origPoint.y - 20) && y < (origPoint.y + 20)) inY = true;

		if ((inX && inY) || ofPurpose) {
			piece.setStatus(2);
			piece.move(piece.getOrigLocation().x + insets.left, piece
				.getOrigLocation().y
				+ insets.top + m_toolbarHeight);
			addPieceImageToBackground(piece);
			m_piecesVec.removeElement(piece);
			m_solvedPiecesVec.addElement(piece);
			remove(piece);
		}
		if (m_puzzlePiecesFrame.isEmpty() && m_piecesVec.size() == 0) {
			solvePuzzle();
		}
	}

	/**
	 * Re-renders the piece's image and paints it into both m_backImg and m_pieceBufImage at its
	 * original spot, so the placed piece stays visible beneath later drags and repaints.
	 */
	protected void addPieceImageToBackground( PieceComponent piece) {
		Graphics g = m_backImg.getGraphics();
		piece.resetImage(m_puzzle.makePuzzleImage( piece.m_polygon, 
			piece.getOrigLocation().x, 
			piece.getOrigLocation().y, 
			false));
		g.drawImage(piece.getPaintImage(), piece.getOrigLocation().x, piece.getOrigLocation().y, null);
		g.dispose();
		g = null;

		Graphics bufImg = m_pieceBufImage.getGraphics();
		bufImg.drawImage(piece.getPaintImage(), piece.getOrigLocation().x, piece.getOrigLocation().y, null);
		bufImg.dispose();
		bufImg = null;

		m_puzzlePiecesFrame.toBack();
	}

	protected void preparePieceMovement(PieceComponent piece) {
		// buffer the background and all other pieces so the moving
		// piece can be redrawn over them
		m_polyImage = createImage(piece.getWidth(), piece.getHeight() );
		// Starts the dirty-rectangle tracking at the piece's current spot. m_pieceBufImage must
		// already exist, which clearScreenAndBuffers ensures.
		m_oldx = piece.getCurrentLocation().x;
		m_oldy = piece.getCurrentLocation().y;

		Graphics g = m_pieceBufImage.getGraphics();
		g.drawImage(m_backImg, 0, 0, null);
		drawPieces(g, piece);

		g.dispose();
		g = null;
		// Set last; mouseReleased checks it to decide whether to place the piece.
		m_spritePiece = piece;
	}

	/**
	 * The component is not moved during a drag, only painted, so on release it moves to the last
	 * drawn spot. Its position is stored as percentages; for example, x 400 in an 800-wide frame
	 * with a right inset of 4 gives 400*100/796 = 50. It then becomes the front piece and is tried
	 * for a snap.
	 */
	protected void preparePieceStill(PieceComponent piece) {
		Insets insets = getInsets();
		piece.move(m_oldx, m_oldy);
		Dimension dim = getSize();

		// remember the position as a percentage of the frame size
		piece.setter ( piece.getLocation().x * 100 / (dim.width - insets.right),
	   		      		     piece.getLocation().y * 100 / (dim.height - insets.top - m_toolbarHeight) );

		resequencePiece(piece);
		snapPiece(piece,false);
		if (!m_puzzlePiecesFrame.isEmpty()) {
			m_puzzlePiecesFrame.toFront();
		}
	}

	/**
	 * A press prepares the drag buffers for left or right buttons. For a piece still in the frame,
	 * it also records the click offset and the current piece, clears the drop position, and sets
	 * PML_Button3 for the right button. A release places the piece unless the right button was
	 * used in the frame; a left-button release first takes the piece out of the frame.
	 */
	protected class PMsL extends MouseAdapter {
		public void mousePressed(MouseEvent event) {

			PieceComponent piece = (PieceComponent)event.getSource();
			if (m_puzzlePiecesFrame.isPieceInPieceFrame(piece)) {
				m_pieceX = -1;
				m_pieceY = -1;
				m_pieceClickX = event.getX();
				m_pieceClickY = event.getY();
				m_curPiece = (PieceComponent)event.getSource();

				if((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
					PML_Button3 = false;
					preparePieceMovement(piece);
				} else if((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
					PML_Button3 = true;
					preparePieceMovement(piece);
				} else {
					super.mousePressed(event);
				}
				m_puzzlePiecesFrame.toFront();
			} else {
				if((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
					preparePieceMovement(piece);
				} else if((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
					preparePieceMovement(piece);
				} else {
					super.mousePressed(event);
				}
				m_puzzlePiecesFrame.toFront();
			}
		}

		public void mouseReleased(MouseEvent event) {

			PieceComponent piece = (PieceComponent)event.getSource();
			if (m_puzzlePiecesFrame.isPieceInPieceFrame(piece)) {
				if(!PML_Button3) {
					if((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
						m_puzzlePiecesFrame.removePieceFromPuzzlePieceFrame(piece);
					}
					if (m_spritePiece != null) {
						m_spritePiece = null;
						preparePieceStill(piece);
		  			} else {
						super.mouseReleased(event);
					}
					m_puzzlePiecesFrame.toFront();
					m_curPiece = null;
					// Resets the drop state so that the next addPieceComponent without a frame
					// drag picks a random spot.
					m_pieceClickX = 0;
					m_pieceClickY = 0;
					m_pieceX = -1;
					m_pieceY = -1;
				}
			} else {
		   		if (m_spritePiece != null) {
					m_spritePiece = null;
					preparePieceStill(piece);
				} else {
					super.mouseReleased(event);
				}
			}
		}
	}

	/**
	 * Removes the piece and re-adds it before every other loose piece, each kept at its location,
	 * which puts it above them in the container's stacking order; it also becomes element 0 of
	 * m_piecesVec. Returns false only for a null piece.
	 */
	public boolean resequencePiece(PieceComponent tmpPiece) {

		if (tmpPiece != null) {
			PieceComponent piece;
			Point point = tmpPiece.getLocation();
			m_piecesVec.removeElement(tmpPiece);
			remove(tmpPiece);
			add("0 0", tmpPiece);
			tmpPiece.setLocation(point.x, point.y);
			tmpPiece.validate();
			
			for (int i = 0; i < m_piecesVec.size(); i++) {
				piece = (PieceComponent)m_piecesVec.elementAt(i);
				Point mPoint = piece.getLocation();
				remove(piece);
				add("0 0",piece);
				piece.move(mPoint.x, mPoint.y);
			}
			m_piecesVec.insertElementAt(tmpPiece, 0);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Clears all three flags, disposes the pieces frame and the loose pieces, empties both
	 * vectors, then reloads the picture and draws it at once.
	 */
	public void removePuzzle() {
		m_calDataBase.m_activePuzzle = false;
		m_calDataBase.m_cutPuzzle = false;
		m_calDataBase.m_playPuzzle = false;

		if (m_puzzlePiecesFrame != null) {
			m_puzzlePiecesFrame.setVisible(false);
			m_puzzlePiecesFrame.dispose();
		}

		if (m_piecesVec != null) {
			for (int i = 0; i < m_piecesVec.size(); i++) {
				PieceComponent PieceComponent = (PieceComponent)m_piecesVec.elementAt(i);
				remove(PieceComponent);
				PieceComponent.dispose();
				PieceComponent = null;
			}
			m_piecesVec.removeAllElements();
			m_spritePiece = null;
		}

		if (m_solvedPiecesVec != null) {
			m_solvedPiecesVec.removeAllElements();
		}

		if (m_bufImage != null) {
			m_bufImage.flush();
		}
		getBackGndImage();
		Graphics g = getGraphics();
		drawBackground(g);
		g.dispose();
		g = null;
	}


	/**
	 * Removes later occurrences of an object already seen, comparing references; for example, [a,
	 * b, a] becomes [a, b].
	 */
	public Vector removeDuplicates(Vector PieceComponentsVec) {
		Object obj1, obj2;
		obj1 = obj2 = null;
		for ( int i=0; i<PieceComponentsVec.size(); i++) {
			obj1 = (PieceComponent)PieceComponentsVec.elementAt(i);
			for (int j=i+1; j<PieceComponentsVec.size(); j++) {
				obj2 = (PieceComponent)PieceComponentsVec.elementAt(j);
				if ( obj1 == obj2 ) {
					PieceComponentsVec.removeElementAt(j);
				}
			}
		}
		return PieceComponentsVec;
	}

	/**
	 * Rebuilds a saved puzzle with painting suppressed. It cuts m_backImg again, and for a game in
	 * play builds a new pieces frame (easy mode), gray buffers and the pieces placed from their
	 * saved status. The saved piece vector is then cleared.
	 */
	public void restorePuzzle() {
		if (m_calDataBase.puzzleExists()) {
			m_savePuzzleDlg.setLabel("restoring");
			m_savePuzzleDlg.setVisible(true);
			// restore each puzzle piece to the correct location + rot code
			m_restoring = true;
			PieceComponent.m_paintable = false;
			if (m_calDataBase.m_cutPuzzle) {
				m_puzzle.createPuzzle(m_backImg);
			}			
			if (m_calDataBase.m_playPuzzle) {
			  	m_puzzle.createPuzzle(m_backImg);
				m_puzzlePiecesFrame = null;
				m_puzzlePiecesFrame = new PuzzlePiecesFrame(m_parent);
				m_puzzle.createPieces(m_puzzlePiecesFrame, true);
				addPieceListeners();
		  		clearScreenAndBuffers();
			  	placeAndSolvePuzzlePieces();
				m_piecesVec = removeDuplicates(m_piecesVec);
			}
			if (m_calDataBase.m_puzzlePiecesVec != null) {
				m_calDataBase.m_puzzlePiecesVec.removeAllElements();
			}
			m_calDataBase.m_puzzlePiecesVec = null;
			PieceComponent.m_paintable = true;
			m_restoring = false;
			repaint();
	    }
	}

	// move pieces with status 1 onto the board and snap pieces with status 2 into place
	public void placeAndSolvePuzzlePieces() {
		PieceComponent piece;
		Vector cVec = m_puzzlePiecesFrame.getPuzzlePiecesVec();
		m_piecesVec.removeAllElements();
		for ( int i = 0; i < cVec.size(); i++) {
			piece = (PieceComponent)cVec.elementAt(i);
			// While restoring, the drop position comes from the saved percentages; for example, 50
			// percent of an 800-wide frame with a right inset of 4 gives x 398.
			if ( piece.m_statusCode == 1 ) {
				if (m_restoring) {
					m_curPiece = piece;
					Dimension d = getSize();			
					Insets insets = getInsets();
					Point p = piece.getter ();
					m_pieceX = p.x * (d.width - insets.right) / 100;
					m_pieceY = p.y * (d.height - insets.top - m_toolbarHeight) / 100;
					m_pieceClickX = 0;
					m_pieceClickY = 0;
				}
				addPieceComponent( piece );
				m_puzzlePiecesFrame.removePieceFromPuzzlePieceFrame(piece);
				// Stepping i back keeps the next piece from being skipped when removing this one
				// shortens cVec.
				i--;
			} 
			// Solved pieces are snapped in place by force; the check runs only while the frame
			// still holds pieces.
			if (piece.m_statusCode == 2 && m_puzzlePiecesFrame.puzzlePiecesVec.size() > 0) {
					m_puzzlePiecesFrame.removePieceFromPuzzlePieceFrame(piece);
					snapPiece( piece, true );
					i--;
			  	}
		  	}
	}

	/**
	 * An empty search string is ignored unless this is a find-next, which reuses the stored
	 * criteria. To-dos are searched first, then addresses, then calendar events, each only when
	 * its database flag allows, and the first match opens its window or dialog.
	 */
	public void searchDataBase(String strFind, Date dateFrom, Date dateTo, boolean findNext) {
		if (strFind.compareTo("") == 0 && !findNext) return;
		if (findNext) {
			// reuse the criteria of the previous search
			strFind = m_strFind;
			dateFrom = m_dateFrom;
			dateTo = m_dateTo;
		}
		m_strFind = strFind;
		m_dateFrom = dateFrom;
		m_dateTo = dateTo;
		ToDo toDo = m_calDataBase.searchToDo ? m_calDataBase.searchToDo(strFind, dateFrom, dateTo) : null;
		if (toDo == null) {
			Address address = m_calDataBase.searchAddrs ? m_calDataBase.searchAddrs(strFind, dateFrom, dateTo) : null;
			if (address == null) {
				CalendarEvent calEvent = m_calDataBase.searchUser ? m_calDataBase.searchUser(strFind, dateFrom, dateTo) : null;
				if (calEvent != null) {
					m_scheduleEventDlg = joinViews(new ScheduleEventDlg(m_parent, false, m_calDataBase));
					m_scheduleEventDlg.updateMode(calEvent);
					m_scheduleEventDlg.setVisible(true);
					return;
				}
			} else {
				m_addressBookWnd = m_addressBookWnd != null ? m_addressBookWnd : new AddressBookWnd(this, m_calDataBase);
				m_addressBookWnd.setVisible(true);
				m_addressBookWnd.displayAddress(address);
			}
			return;
		}
		m_toDoWnd = m_toDoWnd != null ? m_toDoWnd : new ToDoWnd(this, m_calDataBase);
		m_toDoWnd.setVisible(true);
		m_toDoWnd.selectToDoItem(toDo);
	}

	/**
	 * The first call grows the frame by the insets and moves every child component down and right
	 * by them; later calls only do the superclass work.
	 */
	public void addNotify() {
		Dimension size = getSize();
		super.addNotify();

		if (m_fComponentsAdjusted) return;
		setSize(insets().left + insets().right + size.width, insets().top + insets().bottom + size.height);
		// Adjust components according to the insets
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets().left, insets().top);
			components[i].setLocation(p);
		}
	   	m_fComponentsAdjusted = true;
	}

	/**
	 * Draws a red "Loading" at a fixed point, straight onto the frame.
	 */
	public void showLoadMsg() {
		Graphics g = getGraphics();
		Font fnt;
		fnt = new Font("Dialog", Font.BOLD, 20);
		g.setFont(fnt);
		g.setColor(Color.red);
		g.drawString("Loading", 300, 300);
		g.dispose();
		g = null;
	}

	/**
	 * Replaces m_backImg with an image-area canvas only when it is missing or differs in both
	 * width and height, then fills it gray; for example, a 792-wide picture with a different
	 * height is kept and grayed. The canvas is shown unless restoring, and both drag buffers are
	 * always recreated gray.
	 */
	protected void clearScreenAndBuffers() {
		Dimension d = getImageAreaDimensions();
		Insets insets = getInsets();
		Graphics g = getGraphics();

		if (m_backImg == null || (m_backImg != null && ((m_backImg.getWidth(null) != d.width) && (m_backImg.getHeight(null) != d.height) ) ) ) {
			m_backImg = createImage( d.width, d.height );
		}
		Graphics imgGraphics = m_backImg.getGraphics();
		imgGraphics.setColor(Color.lightGray);
		imgGraphics.fillRect(0 , 0, d.width, d.height);
		imgGraphics.dispose();
		imgGraphics = null;
		if (!m_restoring) {
			g.drawImage(m_backImg,insets.left, insets.top + m_toolbarHeight,this);
	   	}

	    m_bufImage = createImage( d.width, d.height );
		imgGraphics = m_bufImage.getGraphics();
		imgGraphics.setColor(Color.lightGray);
		imgGraphics.fillRect(0 , 0, d.width, d.height);

		m_pieceBufImage = createImage( d.width, d.height );
		imgGraphics = m_pieceBufImage.getGraphics();
		imgGraphics.setColor(Color.lightGray);
		imgGraphics.fillRect(0 , 0, d.width, d.height);

		imgGraphics.dispose();
		imgGraphics = null;

		g.dispose();
		g = null;
	}

	/**
	 * Like removePuzzle, but it leaves the active flag set and returns the puzzle toolbar to its
	 * cut-only state.
	 */
	public void solvePuzzle() {
		m_calDataBase.m_cutPuzzle = false;
		m_calDataBase.m_playPuzzle = false;

		if (m_puzzlePiecesFrame != null) {
			m_puzzlePiecesFrame.setVisible(false);
			m_puzzlePiecesFrame.dispose();
		}

		if (m_piecesVec != null) {
			for (int i = 0; i < m_piecesVec.size(); i++) {
				PieceComponent PieceComponent = (PieceComponent)m_piecesVec.elementAt(i);
				remove(PieceComponent);
				PieceComponent.dispose();
				PieceComponent = null;
			}
			m_piecesVec.removeAllElements();
			m_spritePiece = null;
		}

		if (m_solvedPiecesVec != null) {
			m_solvedPiecesVec.removeAllElements();
		}

		if (m_bufImage != null) {
			m_bufImage.flush();
		}
		m_cutBtn.enable();
		m_easyBtn.disable();
		m_hardBtn.disable();
		m_giveUpBtn.disable();
		m_showBtn.disable();
		m_hintBtn.disable();

		getBackGndImage();
		Graphics g = getGraphics();
		drawBackground(g);
		g.dispose();
		g = null;
	}

	/**
	 * When no game is in play, it clears the saved puzzle state. Otherwise it gathers the loose
	 * and solved pieces into the frame's vector, orders them by getIndex into an array, and adds
	 * them to the database in that order. Indexes must be unique and lie between 0 and the piece
	 * count minus 1; for example, a piece with index 2 fills slot 2.
	 */
	protected void savePuzzle() {

		if (!m_calDataBase.m_playPuzzle) {
			m_calDataBase.m_puzzlePiecesVec = null;
			m_calDataBase.m_cutPuzzle = false;
			m_calDataBase.m_playPuzzle = false;
			m_calDataBase.m_maxRows = 0;
			m_calDataBase.m_maxCols = 0;
			return;
		}

		PieceComponent piece;
		Vector cVec = null;
		if (m_puzzlePiecesFrame != null) {
			cVec = m_puzzlePiecesFrame.getPuzzlePiecesVec();
		}

	
		if (m_piecesVec != null) {
			if (m_piecesVec.size() > 0 || cVec != null ) {
				for (int i = m_piecesVec.size(); m_piecesVec.size() > 0; ) {
					piece = (PieceComponent)m_piecesVec.elementAt(0);
					m_piecesVec.removeElementAt(0);
					remove(piece);
					cVec.addElement(piece);
				}
			} else {
				cVec = null;
			}
		} else {
			if (cVec == null) {
				m_calDataBase.m_puzzlePiecesVec = null;
				m_calDataBase.m_cutPuzzle = false;
				m_calDataBase.m_playPuzzle = false;
				m_calDataBase.m_maxRows = 0;
				m_calDataBase.m_maxCols = 0;
				return;
			} else if (cVec.size() <= 0) {
				m_calDataBase.m_puzzlePiecesVec = null;
				m_calDataBase.m_cutPuzzle = false;
				m_calDataBase.m_playPuzzle = false;
				m_calDataBase.m_maxRows = 0;
				m_calDataBase.m_maxCols = 0;
				return;
			}
		}

		if (m_solvedPiecesVec != null) {
			if (m_solvedPiecesVec.size() != 0) {
				for (int i = m_solvedPiecesVec.size(); m_solvedPiecesVec.size() > 0; ) {
					piece = (PieceComponent)m_solvedPiecesVec.elementAt(0);
					m_solvedPiecesVec.removeElementAt(0);
					cVec.addElement(piece);
				}
			}
		}

		if (cVec == null) {
			m_calDataBase.m_cutPuzzle = false;
			m_calDataBase.m_playPuzzle = false;
			m_calDataBase.m_maxRows = 0;
			m_calDataBase.m_maxCols = 0;
			return;
		}
		
		// sort by index
		int size = cVec.size();
		PieceComponent tmpPieces[] = new PieceComponent[size];
		PieceComponent p;
		for (int i=0; i < size; i++) {
			p = (PieceComponent)cVec.elementAt(i);
			tmpPieces[p.getIndex()] = p;
		}

		for ( int i = 0; i < size; i ++) {
				m_calDataBase.addPuzzlePiece(tmpPieces[i]);
		}
	}
 
	/**
	 * Starts a rebuild only while a game is in play, no rebuild is running, and the first
	 * background load has finished.
	 */
	public void resizingPuzzle() {
		if (m_calDataBase.m_playPuzzle && !m_resizing && alreadyLoaded) {
		 	new MaxPuzzle( this, this ).start();
	 	}
	}
	
	/**
	 * Rebuilds a game at the frame's new size on a separate thread. It saves the pieces, tears
	 * down the frame and pieces, reloads the picture and recreates the puzzle from the saved
	 * state, using the percentage positions. m_resizing stays true throughout so paint does not
	 * start another rebuild, and the active state is restored at the end.
	 */
	static class MaxPuzzle extends Thread {
	    private CedcoCalendar owner;
		CedcoCalendar parent;
		boolean active;

	    public MaxPuzzle(CedcoCalendar target, CedcoCalendar parent) {
    		owner = target;
			active = false;
			this.parent = parent;
    	}
    
	    public void run() {
	    	owner.m_resizing = true;
			if (owner.m_calDataBase.m_activePuzzle) {
				active = true;
	    	} else {
	    		active = false;
	    	}
		// savePuzzle runs before the components are disposed, so the pieces' states are in the
		// database when the puzzle is recreated.
		owner.savePuzzle();

	    owner.m_calDataBase.m_activePuzzle = false;

		if (owner.m_puzzlePiecesFrame != null) {
			owner.m_puzzlePiecesFrame.setVisible(false);
		}

		if (owner.m_piecesVec != null) {
			for (int i = 0; i < owner.m_piecesVec.size(); i++) {
				PieceComponent PieceComponent = (PieceComponent)owner.m_piecesVec.elementAt(i);
				owner.remove(PieceComponent);
				PieceComponent.dispose();
				PieceComponent = null;
			}
			owner.m_piecesVec.removeAllElements();
			owner.m_spritePiece = null;
		}

		if (owner.m_solvedPiecesVec != null) {
			owner.m_solvedPiecesVec.removeAllElements();
		}

		if (owner.m_bufImage != null) {
			owner.m_bufImage.flush();
		}

		owner.getBackGndImage();
		Graphics g = owner.getGraphics();
		owner.drawBackground(g);
		g.dispose();
		g = null;
		owner.m_restoring = true;
		PieceComponent.m_paintable = false;
		if (owner.m_calDataBase.m_playPuzzle) {
		  	owner.m_puzzle.createPuzzle(owner.m_backImg);
			owner.m_puzzlePiecesFrame = null;
			owner.m_puzzlePiecesFrame = new PuzzlePiecesFrame(parent);
			owner.m_puzzle.createPieces(owner.m_puzzlePiecesFrame, true);
			owner.addPieceListeners();
			owner.clearScreenAndBuffers();
		  	owner.placeAndSolvePuzzlePieces();
		}

		owner.m_piecesVec = owner.removeDuplicates(owner.m_piecesVec);
		owner.m_calDataBase.m_puzzlePiecesVec = null;
		PieceComponent.m_paintable = true;
		owner.m_restoring = false;
		
		if (active) {
			owner.m_calDataBase.m_activePuzzle = true;
			owner.startPuzzle();
			if (owner.m_puzzlePiecesFrame != null && !owner.m_puzzlePiecesFrame.isEmpty()) {
				owner.m_puzzlePiecesFrame.setVisible(true);
				owner.m_puzzlePiecesFrame.toFront();
			}
		}
	    	owner.repaint();
		owner.m_resizing = false;
		}
	}

	/**
	 * Sleeps in one-second steps while isInterrupted() reports false.
	 */
	static class CategoryThread extends Thread {
	    private CedcoCalendar owner;
	    int category;

		public CategoryThread(CedcoCalendar target) {
			owner = target;
	   	}
    
	    public void run() {
			while ( !isInterrupted() ) {
	   			try {
	   				Thread.sleep(1000);
				} catch (InterruptedException e) {
	     		}
	 		}
		}
	}
}
