/*
 * Shows one month of a calendar as a grid of day cells drawn over a background image, in a
 * borderless window owned by the given frame. The constructor builds 31 fixed slots, each with a
 * date label, two icon canvases and an event label. setEvents first places the slots for the
 * displayed month with moveComponents, then fills them from calDataBase with holidays, moon phases
 * and user events. The navigation methods change year and month, rebuild monthToShow as the first
 * day of that month, and then call setEvents and repaint. Inner mouse listeners share curObject
 * (the last clicked label) and the dragging flag, and send clicks to scheduleEventDlg or to the
 * userEventWnd list.
 */
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;

import symantec.itools.net.RelativeURL;

class MonthlyCalendarWnd extends Window
{
	Font font;
	FontMetrics	fontMetrics;
	MediaTracker tracker;
	Image backImg;
	public static final int HIDE_WINDOW= 3000;
	/**
	 * Horizontal shift in pixels applied to userEventWnd when RCL opens it from a right icon
	 * canvas.
	 */
	static final int offset= 50;
	/**
	 * One slot for each possible day of a month; moveComponents hides the slots past the length of
	 * the shown month.
	 */
	static final int numCalPlaces= 31;
	/**
	 * Vertical text offset inside event labels, which puts event text below the 20-pixel-high date
	 * label that overlaps the top of the cell.
	 */
	static final int textLabelPos= 32;

	ScheduleEventDlg scheduleEventDlg;
	SBL schedBtnListener= new SBL();

	ToDoWnd toDoWnd;
	Frame frame;
	UserEventWnd userEventWnd;
 
	/**
	 * Negated press point inside the title canvas; mouseDragged adds the current pointer position
	 * to these to get the move delta.
	 */
	int curX, curY;
	Point p;
	/**
	 * Set from press to release on the title canvas; while it is set, show, update and paint skip
	 * the calendar and child components.
	 */
	boolean dragging= false;
	Date currentDate, monthToShow;
	int width, height;
	/**
	 * year and month hold the displayed month as Date's deprecated getters give them (years since
	 * 1900, months 0 to 11); date is today's day of the month and is used only for the blue
	 * highlight.
	 */
	int year, month, day, date;
	private PositionLayout	posLayout= new PositionLayout();

	ImageButton closeBtn, prevMnthBtn, nextMnthBtn, newMnthBtn, editMnthBtn;
	LabelCanvas moveMonthWndCnv;	
    TransparentLabel[] dateLabel, eventLabel;
	TransparentCanvas[] leftIconCanvas, rightIconCanvas;
	CalendarDataBase calDataBase;
	boolean initialized= false;
	/**
	 * Last clicked date or event label; EBL and highlightEvent cast it to TransparentLabel.
	 */
	Object curObject;
	ELL ELLListener= new ELL();
	private Point m_pressedPoint;
	private Point m_dragPoint;
	private Rectangle m_dragRect;
	/**
	 * Per slot: index 0 is the date label, 1 the left icon, 2 the right icon and 3 the event
	 * label; resetToolTips restores their default text before setEvents overwrites it.
	 */
	CSToolTip[][] tooltips= new CSToolTip[numCalPlaces][4];

	public MonthlyCalendarWnd(Frame frame, CalendarDataBase calDataBase) throws IOException
	{
		super(frame);
		this.frame= frame;
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// Wait cursor on the owner frame while images load and the 31 slots are built; it is reset
		// at the end of the constructor.
		frame.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
 
		this.calDataBase= calDataBase;
		backImg= Toolkit.getDefaultToolkit().getImage(RelativeURL.getURL("images/backMonth.gif"));
		tracker = new MediaTracker(this);
		tracker.addImage(backImg,0);
		try {
			// Blocks until the background image has loaded, because the window is sized from the
			// image's dimensions below.
			tracker.waitForAll();
			}
		catch (InterruptedException e) {System.out.println("Error waiting for image to load"); }
		setLayout(posLayout);

		currentDate= new Date();
		year= currentDate.getYear(); month= currentDate.getMonth(); 
		day= currentDate.getDay(); date= currentDate.getDate();
		// Anchored on day 1, so getDay() gives the weekday column where the first cell goes.
		monthToShow= new Date(year, month, 1);
		toDoWnd= new ToDoWnd(frame, calDataBase);

		resize(backImg.getWidth(null),backImg.getHeight(null));
	 
		closeBtn= new ImageButton("images/closemnthup.gif", "images/closemnthdwn.gif");
		closeBtn.addMouseListener(new CBL());
		add("528 0", closeBtn);
		CSToolTip.setToolTip(new CSToolTip("Close Monthly View", closeBtn));

		prevMnthBtn= new ImageButton("images/prevmnthup.gif", "images/prevmnthdwn.gif");
		prevMnthBtn.addMouseListener(new PBL());
		add("0 365", prevMnthBtn);
		CSToolTip.setToolTip(new CSToolTip("Previous Month", prevMnthBtn));

		nextMnthBtn= new ImageButton("images/nextmnthup.gif", "images/nextmnthdwn.gif");
		nextMnthBtn.addMouseListener(new NxBL());
		add("511 365", nextMnthBtn);
		CSToolTip.setToolTip(new CSToolTip("Next Month", nextMnthBtn));

		newMnthBtn= new ImageButton("images/newmnthup.gif", "images/newmnthdwn.gif");
		newMnthBtn.addMouseListener(new NBL());
		add("232 363", newMnthBtn);
		CSToolTip.setToolTip(new CSToolTip("Add new event", newMnthBtn));

		editMnthBtn= new ImageButton("images/editmnthup.gif", "images/editmnthdwn.gif");
		editMnthBtn.addMouseListener(new EBL());
		add("281 363", editMnthBtn);
		CSToolTip.setToolTip(new CSToolTip("Edit selected item", editMnthBtn));

		// Serves both as the month-name title, whose text drawCalendar sets, and as the drag
		// handle for the window.
		moveMonthWndCnv= new LabelCanvas(166,40,"", Color.white, Color.black, false);
		moveMonthWndCnv.addMouseMotionListener(new MMABL());
		moveMonthWndCnv.addMouseListener(new MABL());
		add("0 0", moveMonthWndCnv);
		moveMonthWndCnv.setFont(new Font("Arial", Font.BOLD, 26));
		CSToolTip.setToolTip(new CSToolTip("Click here & drag to move Monthly View", moveMonthWndCnv));
			
		dateLabel= new TransparentLabel[numCalPlaces];
		eventLabel= new TransparentLabel[numCalPlaces];
		leftIconCanvas= new TransparentCanvas[numCalPlaces]; 
		rightIconCanvas= new TransparentCanvas[numCalPlaces];

		// Slot j holds day j+1, and that day number is passed as the component id. Click handlers
		// combine the id with monthToShow to build a Date. Every component is added at "0 0" and
		// moved into place later by moveComponents.
		for (int j= 0; j < numCalPlaces; j++)
			{
			dateLabel[j]= new TransparentLabel(22,20,j+1, String.valueOf(j+1)); 
			dateLabel[j].addMouseListener(new DLL());;
			dateLabel[j].setTextPos(2,15);
			add("0 0", dateLabel[j]);
			tooltips[j][0]= new CSToolTip("Double click to add new event", dateLabel[j]);
			CSToolTip.setToolTip(tooltips[j][0]);

			leftIconCanvas[j]= new TransparentCanvas(22,22,j+1, calDataBase); 

			leftIconCanvas[j].addMouseListener(new LCL());
			add("0 0", leftIconCanvas[j]);
			tooltips[j][1]= new CSToolTip("Double click to add new event", leftIconCanvas[j]);
			CSToolTip.setToolTip(tooltips[j][1]);

			rightIconCanvas[j]= new TransparentCanvas(22,22,j+1, calDataBase); 
			rightIconCanvas[j].addMouseListener(new RCL());
			add("0 0", rightIconCanvas[j]);
			tooltips[j][2]= new CSToolTip("Double click to add new event", rightIconCanvas[j]);
			CSToolTip.setToolTip(tooltips[j][2]);

			eventLabel[j]= new TransparentLabel(74,49,j+1, "");
			eventLabel[j].addMouseListener(ELLListener);
			eventLabel[j].setFont(new Font("Arial", Font.PLAIN, 11));
			eventLabel[j].setTextPos(2,textLabelPos);
			add("0 0", eventLabel[j]);
			tooltips[j][3]= new CSToolTip("Double click to add new event", eventLabel[j]);
			CSToolTip.setToolTip(tooltips[j][3]);
			}
		// Add, update, remove and add-another all report to the same SBL, which refills the cells
		// after each change.
		scheduleEventDlg= new ScheduleEventDlg(frame, false, calDataBase);
		scheduleEventDlg.addButton.addActionListener(schedBtnListener);
		scheduleEventDlg.updateButton.addActionListener(schedBtnListener);
		scheduleEventDlg.removeButton.addActionListener(schedBtnListener);
		scheduleEventDlg.addAnotherButton.addActionListener(schedBtnListener);
		userEventWnd= new UserEventWnd(frame, calDataBase);
		addMouseListener(new MML());
		userEventWnd= new UserEventWnd(frame, calDataBase);
		// Picking an entry in the popup list opens that event for update through CEL.
		userEventWnd.eventListBox.addItemListener(new CEL());

		setEvents();
		frame.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
	}
	public void show()
	{
	// Refills the cells each time the window is shown, so events changed elsewhere appear.
	if (!dragging) { super.show(); setEvents(); }
	}
    
    public void hide()
    {
    // Hides the popup list as well, so it does not stay on screen after the calendar closes.
    userEventWnd.hide();
    super.hide();
    }

	/**
	 * Places the visible slots in a 7-column grid of 75 by 50 pixel cells, starting at x 16 and y
	 * 69. Example: with weekStartsOn 1 and a month whose first day is a Wednesday (3), column is 3
	 * - 1 = 2, so day 1 goes to x 16 + 2*75 = 166. A first day of Sunday (0) gives -1, which wraps
	 * to column 6.
	 */
	protected void moveComponents() 
	{
	int row= 69, column;
	Preferences preferences= calDataBase.getPreferences();
	int weekStartsOn= preferences.weekStartsOn;
	column= monthToShow.getDay();
	column-= weekStartsOn;
	if (column < 0) column=7 + column;
	int numCalDays= calDataBase.numberOfDaysInMonth(monthToShow.getMonth(), monthToShow.getYear());


	for (int j= 1; j <= numCalPlaces; j++)
		{
		// Compares the displayed month with today's, so today's number turns blue only when the
		// current month is on screen.
		if (j == date && month == currentDate.getMonth() && year == currentDate.getYear())
			dateLabel[j-1].setColor(Color.blue);
		else
			dateLabel[j-1].setColor(Color.black);

		// Slots past the month's length are hidden; for February in a non-leap year these are days
		// 29 to 31.
		if (j > numCalDays) 
			{
			dateLabel[j-1].hide();
			eventLabel[j-1].hide();
			leftIconCanvas[j-1].hide();
			rightIconCanvas[j-1].hide();
			}
		else 
			{
			eventLabel[j-1].reshape(16 + (column*75),row,74,49);
			eventLabel[j-1].show();
			dateLabel[j-1].reshape(16 + (column*75),row,22,20);
			dateLabel[j-1].show();
			leftIconCanvas[j-1].reshape(16 + (column*75) +22,row,28,22);
			leftIconCanvas[j-1].show();
			rightIconCanvas[j-1].reshape(16 + (column*75) + 50, row,22,22);
			rightIconCanvas[j-1].show();
			}
		// The column still advances for hidden slots, but nothing is placed after them, so this
		// has no visible effect.
		column++;

		
		// After the last column the next day starts a new row 50 pixels lower.
		if (column > 6)
			{
			column= 0; row= row + 50;
			}
		}
	}

	public void update(Graphics g)
	{
	// Paints directly without a default background clear. The first update also runs setEvents
	// once and sets initialized.
	if (!dragging) 
			{
			if (!initialized) 
				{ 
				setEvents(); 
				initialized= true; 
				}
			paint(g);
			}
	}

	public void paint(Graphics g)
	{
	// The background is drawn even while dragging, so during a drag only the bare image shows.
	g.drawImage(backImg,0,0,null);
	if (!dragging) 
		{
		drawCalendar(g);
		super.paint(g);
		}
	}


	protected void drawCalendar(Graphics g)
	{
	int curDate;

	width= size().width;
	height= size().height;
	if (width < height) height= width; else width= height;
	int intervalVert= height/4;
	// Title canvas shows the month name and the year is drawn just to its right; getYear() counts
	// from 1900, so 1900 is added.
	moveMonthWndCnv.setText(calDataBase.monthName(monthToShow.getMonth()));
	g.setColor(Color.black);

	font= new Font("TimesRoman", Font.BOLD, 32);
	g.setFont(font);	
	fontMetrics= g.getFontMetrics();
	g.drawString(" " + String.valueOf(1900 + monthToShow.getYear()), moveMonthWndCnv.getWidth() +10, 30);


	font= new Font("Arial", Font.BOLD, 18);
	g.setFont(font);
	Preferences preferences= calDataBase.getPreferences();
	int weekStartsOn= preferences.weekStartsOn; int weekDayNum;
	curDate= 0;

	for (int j= 0; j < 7; j++)
		{
		// Rotates weekday numbers so the header starts at weekStartsOn. Example: with weekStartsOn
		// 1, j = 6 gives 7, which wraps to 0, so Sunday is the last column.
		weekDayNum= j + weekStartsOn; if (weekDayNum > 6) weekDayNum= j + weekStartsOn - 7;

		if (preferences.monthInColor)
			{
			if (calDataBase.dayOfWeek(weekDayNum) != "Sun" && calDataBase.dayOfWeek(weekDayNum) != "Sat")
				g.setColor(Color.black);
			else
				g.setColor(Color.red);
			}
		else 
			g.setColor(Color.black);
		// Header x of j*75 + 32 follows the same 75-pixel columns as the cells.
		g.drawString(calDataBase.dayOfWeek(weekDayNum), j*75 + 32, 65);
		}
	}	

	public void setNextMonth()
	{
	month += 1;
	// Rolls December forward: month 11 + 1 becomes 0 and the year goes up by one.
	if (month > 11) {month= 0; year += 1;}
	monthToShow= new Date(year,month,1);
	setEvents();
	repaint();
	}


	public void setPrevMonth()
	{
	month -= 1;
	// Rolls January back: month 0 - 1 becomes 11 and the year goes down by one.
	if (month < 0) {month= 11; year -= 1;}
	monthToShow= new Date(year,month,1);
	setEvents();
	repaint();
	}

	public void resetToolTips()
	{
	for (int j= 0; j < numCalPlaces; j++)
		{
		if (tooltips[j][0] != null)
			tooltips[j][0].setTipHelp("Double click to add new event");
		if (tooltips[j][1] != null)
			tooltips[j][1].setTipHelp("Double click to add new event");
		if (tooltips[j][2] != null)
			tooltips[j][2].setTipHelp("Double click to add new event");
		if (tooltips[j][3] != null)
			tooltips[j][3].setTipHelp("Double click to add new event");
		}
	}
	/**
	 * Only the year and month of newMonth are kept; the view always starts at day 1.
	 */
	public void setMonth(Date newMonth)
	{
	year= newMonth.getYear();
	month= newMonth.getMonth();
	monthToShow= new Date(year,month,1);
	setEvents();
	repaint();
	}
	/**
	 * Re-reads the database for the same month, for use after events change outside this window.
	 */
	public void reshowMonth()

	{
	setEvents();
	repaint();
	}

	protected void setEvents()
	{
	Date curDate; 
	CalendarEvent holiday, moonPhase, userEvent;
	Vector userEventsVec;

	
	// Layout runs first so the cells are positioned and shown or hidden before their content is
	// filled.
	moveComponents();

	resetToolTips();

	for (int j= 0; j < numCalPlaces; j++)
		{
		int numEvents= 0;
		// For slots past the month's length, the deprecated Date constructor rolls over into the
		// next month; those slots are filled but stay hidden.
		curDate= new Date(year, month, j+1);

		// Each slot is cleared before refilling, so nothing from the previously shown month
		// remains.
		leftIconCanvas[j].clear(); rightIconCanvas[j].clear();
		dateLabel[j].setRedLetterDayOff();
		eventLabel[j].clear();

		holiday= calDataBase.getHoliday(curDate);
		moonPhase= calDataBase.getMoonPhase(curDate);

		if (holiday != null)
			{
			// A holiday with text and no icon becomes a dash-prefixed line in the event label; a
			// holiday with an icon goes to the left canvas.
			if (holiday.eventStr.compareTo("") != 0 && holiday.icon == 0)
				{
				eventLabel[j].setText("-" + holiday.eventStr + "\n");
				tooltips[j][3].setTipHelp(holiday.eventStr);
				numEvents++;
				}
			if (holiday.icon != 0) 
				{
				leftIconCanvas[j].setImage(holiday);
				tooltips[j][1].setTipHelp(holiday.eventStr);
				}
			}
			
		if (moonPhase != null)
			{
		 	// Moon phase takes the left canvas when it is free, otherwise the right one.
		 	if (leftIconCanvas[j].isEmpty())
				{
				leftIconCanvas[j].setImage(moonPhase);
				tooltips[j][1].setTipHelp(moonPhase.eventStr);
				}
			else 
				{
				rightIconCanvas[j].setImage(moonPhase);				
				tooltips[j][2].setTipHelp(moonPhase.eventStr);
				}
			}

		userEventsVec= calDataBase.getUserEvents(curDate);

		if (userEventsVec != null)
			for (int k= 0; k < userEventsVec.size(); k++)
				{
				userEvent= (CalendarEvent)(userEventsVec.elementAt(k));
					{
					// Any red-letter user event on the day marks the date label.
					if (userEvent.redLetterDay) dateLabel[j].setRedLetterDayOn();
					// Icon events fill the left canvas first, then the right. Text events are cut
					// to 10 characters and added to the label's calEventsVec, whose size the
					// double-click handlers use. The tooltip shows the full text of the last event
					// added.
					if (userEvent.icon != 0) 
						if (leftIconCanvas[j].isEmpty())
							{ 
							leftIconCanvas[j].setImage(userEvent);
							tooltips[j][1].setTipHelp(userEvent.eventStr);
							}
						else 
							{
							rightIconCanvas[j].setImage(userEvent);
							tooltips[j][2].setTipHelp(userEvent.eventStr);
							}
					else 
						{
						eventLabel[j].setText(eventLabel[j].getText() + getSubstring(userEvent.eventStr,0,10) + "\n");
						 eventLabel[j].calEventsVec.addElement(userEvent);
						tooltips[j][3].setTipHelp(userEvent.eventStr);
						numEvents++;
						}
					}
				// numEvents counts text lines, including a text holiday. Example: one holiday line
				// plus two user text events gives 3, so the right canvas switches to full mode,
				// which RCL opens on a single click.
				if (numEvents > 2) rightIconCanvas[j].fullOn();
				}
		}
	}


	/**
	 * Clamps endIndex to the string length. Example: "Dentist appointment" with 0 and 10 gives
	 * "Dentist ap", "Gym" stays "Gym" and an empty string gives "".
	 */
	protected String getSubstring(String str, int beginIndex, int endIndex)
	{
	int strlen= str.length();
	if (strlen == 0) return ("");
	if (endIndex > strlen) return str.substring(beginIndex, strlen);
	return str.substring(beginIndex, endIndex);
	}
	
	/**
	 * Restores the previously selected label to a plain font, unless that label is a date label,
	 * then sets the new label bold.
	 */
	public void highlightEvent(Object object)
	{
	Graphics graphics= getGraphics();
	TransparentLabel newLabel;
	if (curObject != null)
		{
		newLabel= (TransparentLabel)curObject;
		boolean notDate= true;
		for (int j= 0; j < numCalPlaces && notDate == true; j++)
			if (newLabel == dateLabel[j]) notDate= false;
		if (notDate == true) newLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
	
		newLabel.repaint();
		}
	newLabel= (TransparentLabel)object;
	newLabel.setFont(new Font("Dialog", Font.BOLD, 12));
	}

    /**
     * Draws in XOR mode on the frame's graphics, so drawing the same rectangle twice erases it. It
     * draws at offset, then at anchor only when the two points differ.
     */
    void drawDragRect(Rectangle rect,Point anchor, Point offset) 
		{
		Graphics g = frame.getGraphics();
		if (g != null && rect != null) 
			{
			Rectangle tmpRect = new Rectangle(rect.x, rect.y, rect.width,
					rect.height);
			tmpRect.translate(offset.x, offset.y);
			System.out.println("ddr last = " + offset);

			// Turn XOR mode on for this graphics context
			g.setXORMode(Color.black);
			g.setColor(Color.white); //  We draw a white Rect. in Black Mode
			g.drawRect(tmpRect.x, tmpRect.y, tmpRect.width, tmpRect.height);

			// Drawing the same rectangle twice in XOR mode draws the
			// rect once and then erases it again

			if (anchor.x != offset.x || anchor.y != offset.y) 
				{
				tmpRect = new Rectangle(rect.x, rect.y, rect.width, rect.height);
				tmpRect.translate(anchor.x, anchor.y);
				g.drawRect(tmpRect.x, tmpRect.y, tmpRect.width, tmpRect.height);
				System.out.println("ddr cur = " + anchor);
				}
			}
		}

/**
 * Pressing the title canvas hides the buttons and sets dragging; releasing shows them again and
 * repaints the full calendar.
 */
class MABL extends MouseAdapter {
	public void mousePressed(MouseEvent evt)   {
	closeBtn.setVisible(false); prevMnthBtn.setVisible(false); nextMnthBtn.setVisible(false); 
	newMnthBtn.setVisible(false); editMnthBtn.setVisible(false);
	dragging= true;
	curX= - evt.getX();
	curY= - evt.getY();
	}

	public void mouseReleased(MouseEvent evt) {
	closeBtn.setVisible(true); prevMnthBtn.setVisible(true); nextMnthBtn.setVisible(true); 
	newMnthBtn.setVisible(true); editMnthBtn.setVisible(true);
	dragging= false;
	repaint();
	}
	}

	/**
	 * Example: a press at (40,10) stores (-40,-10), and a drag reported at (55,12) moves the
	 * window by (15,2).
	 */
	class MMABL extends MouseMotionAdapter
	{
	public void mouseDragged(MouseEvent evt)
		{
		p= getLocation();
		setLocation(p.x + curX + evt.getX(),
		p.y + curY + evt.getY());
		}
	}

/**
 * A press on the window background closes the popup list.
 */
public class MML extends MouseAdapter
	{
	public void mousePressed(MouseEvent evt)
		{
		if (userEventWnd.isVisible()) userEventWnd.hide();
		}
	}

/**
 * Plays the click sound when the preferences allow it, closes the popup list, then hides this
 * window.
 */
public class CBL extends MouseAdapter
	{
	public void mouseClicked(MouseEvent evt)
		{
		Preferences prefs= new Preferences();
		if (calDataBase.getPreferences().playSound) 
			SunAudioClip.playClip("assets/audio/cedco.au");
	 	if (userEventWnd.isVisible())userEventWnd.setVisible(false);
		setVisible(false);
		}
	}

/**
 * Opens the add dialog preset to today's date, not to a day of the displayed month.
 */
public class NBL extends MouseAdapter
	{
	public void mouseClicked(MouseEvent evt)
		{
		Preferences prefs= new Preferences();
		if (calDataBase.getPreferences().playSound) 
			SunAudioClip.playClip("assets/audio/cedco.au");
		Date date= new Date();
		scheduleEventDlg.addMode();
		scheduleEventDlg.setDate(date);
		scheduleEventDlg.show();
		}
	}

/**
 * Needs a prior selection in curObject and returns if there is none. It opens the list for the
 * selected day at that label's screen position.
 */
public class EBL extends MouseAdapter
	{
	public void mouseClicked(MouseEvent evt)
		{
		Preferences prefs= new Preferences();
		if (calDataBase.getPreferences().playSound) 
			SunAudioClip.playClip("assets/audio/cedco.au");
		if (curObject == null) return;	// nothing selected yet
		TransparentLabel curLabel= (TransparentLabel)curObject;
		int curMonth= monthToShow.getMonth();
		int curYear= monthToShow.getYear();
		Date date= new Date(curYear, curMonth, curLabel.id);
		userEventWnd.setDate(date);
		userEventWnd.move(curLabel.getLocationOnScreen().x, curLabel.getLocationOnScreen().y);
		userEventWnd.show();
		}
	}

/**
 * Works on release rather than click; it closes the popup list before moving back a month.
 */
public class PBL extends MouseAdapter
	{
	public void mouseReleased(MouseEvent evt)
		{
		Preferences prefs= new Preferences();
		if (calDataBase.getPreferences().playSound) 
			SunAudioClip.playClip("assets/audio/cedco.au");
		if (userEventWnd.isVisible()) userEventWnd.hide();
		setPrevMonth();
		}
	}

public class NxBL extends MouseAdapter
	{
	public void mouseReleased(MouseEvent evt)
		{
		Preferences prefs= new Preferences();
		if (calDataBase.getPreferences().playSound) 
			SunAudioClip.playClip("assets/audio/cedco.au");
		if (userEventWnd.isVisible()) userEventWnd.hide();
		setNextMonth();
		}
	}

public class MAL extends MouseMotionAdapter
	{
	public void mouseDragged(MouseEvent e) 
		{
		e.getPoint();
		Point lastDragPoint = m_dragPoint;
		
		super.mouseDragged(e);
  		}
	}
protected class MMA extends MouseAdapter
	{
	public void mousePressed(MouseEvent e)
		{
		// Store the point and prepare a Rectangle instance that holds
		// the maximal bounds values where the new Rect. is allowed to be
		m_pressedPoint = new Point(e.getPoint());
		m_dragPoint = new Point(m_pressedPoint);
		m_dragRect = new Rectangle(0, 0, getBounds().width, getBounds().height);
		super.mousePressed(e);
		}
	
	public void mouseReleased(MouseEvent e)
		{
		// discard the drag Rect. because we only want to leave traces while
		// dragging
		if (m_dragRect != null)
			{
			m_dragPoint = e.getPoint();
			m_dragRect = null;
			}
		}

	MMA() {}
	}
/**
 * One shared instance serves all event labels. A single click selects and bolds the label. If the
 * popup list is open, the click only closes it. A double click opens the add dialog for 0 listed
 * events, the update dialog for 1, and the list window for more. Only user text events are in
 * calEventsVec, so text holidays do not count.
 */
public class ELL extends MouseAdapter
	{
	Vector calEventsVec;
	int numEvents;

	public void mouseClicked(MouseEvent evt)
		{
		highlightEvent(evt.getSource());
		curObject= evt.getSource();
		if (userEventWnd.isVisible())
			{
			userEventWnd.hide();
			return;
			}
		if (evt.getClickCount() > 1)
			{
			TransparentLabel curEventLabel= (TransparentLabel)evt.getSource();
			int curMonth= monthToShow.getMonth();
			int curYear= monthToShow.getYear();
			Date date= new Date(curYear, curMonth, curEventLabel.id);
			calEventsVec= curEventLabel.calEventsVec;
			if (calEventsVec.size() == 0) 
				{
				scheduleEventDlg.addMode();
				scheduleEventDlg.setDate(date);				
				scheduleEventDlg.show();
				}
			if (calEventsVec.size() == 1) 
				{
				scheduleEventDlg.updateMode((CalendarEvent)calEventsVec.elementAt(0));
				scheduleEventDlg.show();
				}
			if (calEventsVec.size() > 1) 
				{
				userEventWnd.setDate(date);
				userEventWnd.move(curEventLabel.getLocationOnScreen().x, curEventLabel.getLocationOnScreen().y);
				userEventWnd.show();
				}
			}
		}
	}
/**
 * Same routing as ELL for date labels, except that the label is not highlighted.
 */
public class DLL extends MouseAdapter
	{
	Vector calEventsVec;
	int numEvents;

	public void mouseClicked(MouseEvent evt)
		{
		TransparentLabel curEventLabel;
		curObject= evt.getSource();
		if (userEventWnd.isVisible())
			{
			userEventWnd.hide();
			return;
			}
		if (evt.getClickCount() > 1)
			{
			curEventLabel= (TransparentLabel)evt.getSource();		
			int curMonth= monthToShow.getMonth();
			int curYear= monthToShow.getYear();
			Date date= new Date(curYear, curMonth, curEventLabel.id);
			calEventsVec= curEventLabel.calEventsVec;
					
			if (calEventsVec.size() == 0) 
				{
				scheduleEventDlg.addMode();
				scheduleEventDlg.setDate(date);				
				scheduleEventDlg.show();
				}
			if (calEventsVec.size() == 1) 
				{
				scheduleEventDlg.updateMode((CalendarEvent)calEventsVec.elementAt(0));
				scheduleEventDlg.show();
				}
			if (calEventsVec.size() > 1) 
				{
				userEventWnd.setDate(date);
				userEventWnd.move(curEventLabel.getLocationOnScreen().x, curEventLabel.getLocationOnScreen().y);
				userEventWnd.show();
				}
			}
		}
	}
/**
 * A double click on a filled canvas opens the update dialog only for a user event with an icon;
 * holiday and moon-phase icons do nothing. A double click on an empty canvas opens the add dialog
 * for that day.
 */
public class LCL extends MouseAdapter
	{
	public void mouseClicked(MouseEvent evt)
		{
	
		if (userEventWnd.isVisible())
			{
			userEventWnd.hide();
			return;
			}
		if (evt.getClickCount() > 1)
			{
			TransparentCanvas calCanvas= (TransparentCanvas)evt.getSource();
			int curMonth= monthToShow.getMonth();
			int curYear= monthToShow.getYear();
			int curDate= calCanvas.id;
			Date date= new Date(curYear, curMonth, curDate);

			if (calCanvas.calEventVec.size() > 0)
				{
				CalendarEvent event= (CalendarEvent)calCanvas.calEventVec.firstElement();
				if (event.icon == 0) return;
				if (calDataBase.isUserEvent(event)) 
					{
					scheduleEventDlg.updateMode(event);				
					scheduleEventDlg.show();
					return;
					}
				}
			else
				{
				scheduleEventDlg.addMode();	scheduleEventDlg.setDate(date);				
				scheduleEventDlg.show();
				}
			}
		}
	}

/**
 * When the canvas is in full mode, a single click opens the list shifted left by offset pixels.
 * Otherwise it behaves like LCL on double click.
 */
public class RCL extends MouseAdapter
	{
	public void mouseClicked(MouseEvent evt)
		{
		if (userEventWnd.isVisible())
			{
			userEventWnd.hide();
			return;
			}
		TransparentCanvas calCanvas= (TransparentCanvas)evt.getSource();
		int curMonth= monthToShow.getMonth();
		int curYear= monthToShow.getYear();
		Date date= new Date(curYear, curMonth, calCanvas.id);
		if (calCanvas.fullOn)
			{
			userEventWnd.setDate(date);
			userEventWnd.move(calCanvas.getLocationOnScreen().x - offset, calCanvas.getLocationOnScreen().y);
			userEventWnd.show();
			return;
			}
		if (evt.getClickCount() > 1)
			{
		
			if (calCanvas.calEventVec.size() > 0)
				{
				CalendarEvent event= (CalendarEvent)calCanvas.calEventVec.firstElement();
				if (event.icon == 0) return;
				if (calDataBase.isUserEvent(event)) 
					{
					scheduleEventDlg.updateMode(event);				
					scheduleEventDlg.show();
					return;
					}
				}
			else
				{
				scheduleEventDlg.addMode();
				scheduleEventDlg.setDate(date);				
				scheduleEventDlg.show();
				}
			}
		}
	}
/**
 * Runs after any schedule dialog button, refilling all cells from the database and repainting.
 */
public class SBL implements JCActionListener
	{
	public void actionPerformed(JCActionEvent evt)
		{
		setEvents();
		repaint();
		}
	}

/**
 * Selecting an entry opens it in the update dialog and closes the list; a null selection is
 * ignored.
 */
protected class CEL implements JCItemListener 
	{
	public void itemStateChanged(JCItemEvent e) 
		{
		CalendarEvent event= userEventWnd.getSelectedItem();	

		if (event != null)
			{
			scheduleEventDlg.updateMode(event);				
			scheduleEventDlg.show();
			userEventWnd.hide();
			}
		}

	CEL() {}
	}
}
