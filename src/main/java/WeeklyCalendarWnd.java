import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Date;
import java.util.Vector;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;

//------------------------------------------Weekly Calendar Window--------------------------------
class WeeklyCalendarWnd extends Window
{
//--------------------------------------------------------------------------------------------------
/* MEMBER VARIABLES */
	Frame parent;						// Parent window of current calendar
	Point p;
	CalendarDataBase calDataBase;		// Data Base attached with this calendar
	ImageButton closeBtn, prevWeekBtn, nextWeekBtn, newWeekBtn, editWeekBtn;
	/**
	 * Index 0 is Monday and index 6 is Sunday, matching the tooltips rows.
	 */
	LabelCanvas moveAreaCnv, dateCnv[] = new LabelCanvas[7];	// dateCnv[0] starts with Monday.
	TransparentCanvas tueFullCanvas, tueIconCanvas, wedFullCanvas, 
						wedIconCanvas, thuFullCanvas, thuIconCanvas, friFullCanvas, friIconCanvas, 
						satFullCanvas, satIconCanvas, sunFullCanvas, sunIconCanvas, monFullCanvas, 
						monIconCanvas;
	/**
	 * Weekdays have NUMLABELS slots and weekend days have WEEKENDLABELS slots. The fill loops stop
	 * at 6 and 2, which are these sizes minus one.
	 */
	TransparentLabel monLabels[] = new TransparentLabel[NUMLABELS];
	TransparentLabel tueLabels[] = new TransparentLabel[NUMLABELS];
	TransparentLabel wedLabels[] = new TransparentLabel[NUMLABELS];
	TransparentLabel thuLabels[] = new TransparentLabel[NUMLABELS];
	TransparentLabel friLabels[] = new TransparentLabel[NUMLABELS];
	TransparentLabel satLabels[] = new TransparentLabel[WEEKENDLABELS];
	TransparentLabel sunLabels[] = new TransparentLabel[WEEKENDLABELS];
	ScheduleEventDlg scheduleEventDlg;
	UserEventWnd userEventWnd;
	Date weekToShow, startOfWeek, endOfWeek;
	/**
	 * The last label clicked. highlightEvent uses it to unbold the previous selection, and the
	 * edit button uses it to find the event to open.
	 */
	Object curObject;
	static final int NUMLABELS = 7;
	static final int WEEKENDLABELS = 3;
	int curX, curY;
	/**
	 * True only between a press and a release on the move area. While it is set, show, update and
	 * paint hold back.
	 */
	boolean dragging = false;
	/**
	 * Set after the first update has laid out and filled the view.
	 */
	boolean initialized = false;
	Image backImg, redSatImg, redSunImg;
	MediaTracker tracker;
	Font font;
	FontMetrics fontMetrics;
	SBL schedBtnListener = new SBL();
	MonLL mondayLabelListener = new MonLL();
	TueLL tuesdayLabelListener = new TueLL();
	WedLL wednesdayLabelListener = new WedLL();
	ThuLL thursdayLabelListener = new ThuLL();
	FriLL fridayLabelListener = new FriLL();
	SatLL saturdayLabelListener = new SatLL();
	SunLL sundayLabelListener = new SunLL();
	MonFL monFullListener = new MonFL();
	TueFL tueFullListener = new TueFL();
	WedFL wedFullListener = new WedFL();
	ThuFL thuFullListener = new ThuFL();
	FriFL friFullListener = new FriFL();
	SatFL satFullListener = new SatFL();
	SunFL sunFullListener = new SunFL();
	WBL weeklyBtnListener = new WBL();
	/**
	 * First index is the day (0 = Monday ... 6 = Sunday), second is the label slot. Weekend rows
	 * use only slots 0 to 2, and the rest stay null.
	 */
	CSToolTip tooltips[][] = new CSToolTip[7][7]; // [0] is monday, 0th label
    private PositionLayout posLayout = new PositionLayout();
//--------------------------------------------------------------------------------------------------
/* CONSTRUCTOR */
	public WeeklyCalendarWnd(Frame parent, CalendarDataBase calDataBase)
	{
		super(parent);
		
		this.calDataBase = calDataBase;
		this.parent = parent;
		
		// The wait cursor stays on the parent while images load and the first fill runs. It is
		// restored at the end of the constructor.
		parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.addMouseListener(new WML());
		weekToShow = new Date();
		
		// load background image
		backImg = Toolkit.getDefaultToolkit().getImage("images/backWeek.gif");
		tracker = new MediaTracker(this);
		tracker.addImage(backImg, 0);
		try
		{
			// waitForAll blocks until the image has loaded, so the getWidth and getHeight calls
			// below return real sizes. If interrupted, loading is only logged, and the sizes may
			// then be -1.
			tracker.waitForAll();
		}
		catch (InterruptedException e)
		{
			System.out.println("Error waiting for image to load");
		}
		
		redSatImg = Toolkit.getDefaultToolkit().getImage("images/redSat.gif");
		tracker = new MediaTracker(this);
		tracker.addImage(redSatImg, 0);
		try
		{
			tracker.waitForAll();
		}
		catch (InterruptedException e)
		{
			System.out.println("Error waiting for image to load");
		}

		redSunImg = Toolkit.getDefaultToolkit().getImage("images/redSun.gif");
		tracker = new MediaTracker(this);
		tracker.addImage(redSunImg, 0);
		try
		{
			tracker.waitForAll();
		}
		catch (InterruptedException e)
		{
			System.out.println("Error waiting for image to load");
		}

		// The window is sized to the background image, so all hard-coded coordinates are relative
		// to that image.
		resize(backImg.getWidth(null), backImg.getHeight(null));
        setLayout(posLayout);

		// create control buttons
		closeBtn = new ImageButton("images/closeup.gif", "images/closedwn.gif");
		closeBtn.addMouseListener(weeklyBtnListener);
		add("450 5", closeBtn);
		CSToolTip.setToolTip(new CSToolTip("Close Weekly View", closeBtn));

		prevWeekBtn = new ImageButton("images/prevweekup.gif", "images/prevweekdwn.gif");
		prevWeekBtn.addMouseListener(weeklyBtnListener);
		add("0 302", prevWeekBtn);
		CSToolTip.setToolTip(new CSToolTip("Previous Week", prevWeekBtn));
		
		nextWeekBtn = new ImageButton("images/nextweekup.gif", "images/nextweekdwn.gif");
		nextWeekBtn.addMouseListener(weeklyBtnListener);
		add("431 302", nextWeekBtn);
		CSToolTip.setToolTip(new CSToolTip("Next Week", nextWeekBtn));
		
		newWeekBtn = new ImageButton("images/newweekup.gif", "images/newweekdwn.gif");
		newWeekBtn.addMouseListener(weeklyBtnListener);
		add("184 301", newWeekBtn);
		CSToolTip.setToolTip(new CSToolTip("Add new event", newWeekBtn));

		editWeekBtn = new ImageButton("images/editweekup.gif", "images/editweekdwn.gif");
		editWeekBtn.addMouseListener(weeklyBtnListener);
		add("232 298", editWeekBtn);
		CSToolTip.setToolTip(new CSToolTip("Edit selected item", editWeekBtn));

		// move area
		moveAreaCnv = new LabelCanvas(180, 39, "Test", Color.white, "images/wklylbl.gif", true);
		moveAreaCnv.addMouseMotionListener(new MMABL());
		moveAreaCnv.addMouseListener(new MABL());
		add("10 0", moveAreaCnv);
		moveAreaCnv.setFont(new Font("Arial", Font.BOLD, 16));
		CSToolTip.setToolTip(new CSToolTip("Click here & drag to move Weekly View", moveAreaCnv));
		
		// day of month
 		dateCnv[0] = new LabelCanvas(21, 18, "1", Color.black, "images/dateBox.gif", false);
		// Date boxes are stored in day order. Indices 0 to 2 are the left column (Monday to
		// Wednesday), 3 to 6 the right column (Thursday to Sunday).
		add("209 40", dateCnv[0]);
        dateCnv[0].setFont(new Font("Arial", Font.BOLD, 14));
		dateCnv[1] = new LabelCanvas(21, 18, "2", Color.black, "images/dateBox.gif", false);
		add("209 125", dateCnv[1]);
        dateCnv[1].setFont(new Font("Arial", Font.BOLD, 14));
		dateCnv[2] = new LabelCanvas(21, 18, "3", Color.black, "images/dateBox.gif", false);
		add("209 211", dateCnv[2]);
        dateCnv[2].setFont(new Font("Arial", Font.BOLD, 14));
		dateCnv[3] = new LabelCanvas(21, 18, "4", Color.black, "images/dateBox.gif", false);
		add("438 40", dateCnv[3]);
        dateCnv[3].setFont(new Font("Arial", Font.BOLD, 14));
		dateCnv[4] = new LabelCanvas(21, 18, "5", Color.black, "images/dateBox.gif", false);
		add("438 125", dateCnv[4]);
        dateCnv[4].setFont(new Font("Arial", Font.BOLD, 14));
		dateCnv[5] = new LabelCanvas(21, 18, "6", Color.black, "images/dateBox.gif", false);
		add("438 211", dateCnv[5]);
        dateCnv[5].setFont(new Font("Arial", Font.BOLD, 14));
		dateCnv[6] = new LabelCanvas(21, 18, "7", Color.black, "images/dateBox.gif", false);
		add("438 257", dateCnv[6]);
        dateCnv[6].setFont(new Font("Arial", Font.BOLD, 14));

		// transparent canvases & labels
		// Monday
		monFullCanvas = new TransparentCanvas(12, 12, 0, calDataBase);
		monFullCanvas.addMouseListener(monFullListener);
		// Day components are added at "0 0" here and get their real bounds in init.
		add("0 0", monFullCanvas);

		monIconCanvas = new TransparentCanvas(22, 22, 0, calDataBase);
		add("0 0", monIconCanvas);
		
		for (int i=0; i<NUMLABELS; i++)
		{
			monLabels[i] = new TransparentLabel(100, 12, i, "");
			monLabels[i].setFont(new Font("Dialog", Font.PLAIN, 12));	
			monLabels[i].setTextPos(2, 10);
			monLabels[i].addMouseListener(mondayLabelListener);
			add("0 0", monLabels[i]);
			tooltips[0][i] = new CSToolTip("Double click to add new event", monLabels[i]);
			CSToolTip.setToolTip(tooltips[0][i]);
		}
		
		// Tuesday
		tueFullCanvas = new TransparentCanvas(12, 12, 1, calDataBase);
		tueFullCanvas.addMouseListener(tueFullListener);
		add("0 0", tueFullCanvas);
		
		tueIconCanvas = new TransparentCanvas(200, 200, 1, calDataBase);
		add("0 0", tueIconCanvas);
		
		for (int i=0; i<NUMLABELS; i++)
		{
			tueLabels[i] = new TransparentLabel(100, 12, i);
			tueLabels[i].setFont(new Font("Dialog", Font.PLAIN, 12));	
			tueLabels[i].setTextPos(2, 10);
			tueLabels[i].addMouseListener(tuesdayLabelListener);
			add("0 0", tueLabels[i]);
			tooltips[1][i] = new CSToolTip("Double click to add new event", tueLabels[i]);
			CSToolTip.setToolTip(tooltips[1][i]);
		}
		
		// Wednesday
		wedFullCanvas = new TransparentCanvas(12, 12, 1, calDataBase);
		wedFullCanvas.addMouseListener(wedFullListener);
		add("0 0", wedFullCanvas);
		
		wedIconCanvas = new TransparentCanvas(200, 200, 1, calDataBase);
		add("0 0", wedIconCanvas);
		
		for (int i=0; i<NUMLABELS; i++)
		{
			wedLabels[i] = new TransparentLabel(100, 12, i);
			wedLabels[i].setFont(new Font("Dialog", Font.PLAIN, 12));	
			wedLabels[i].setTextPos(2, 10);
			wedLabels[i].addMouseListener(wednesdayLabelListener);
			add("0 0", wedLabels[i]);
			tooltips[2][i] = new CSToolTip("Double click to add new event", wedLabels[i]);
			CSToolTip.setToolTip(tooltips[2][i]);
		}
		// Thursday
		thuFullCanvas = new TransparentCanvas(12, 12, 1, calDataBase);
		thuFullCanvas.addMouseListener(thuFullListener);
		add("0 0", thuFullCanvas);
		
		thuIconCanvas = new TransparentCanvas(200, 200, 1, calDataBase);
		add("0 0", thuIconCanvas);
		
		for (int i=0; i<NUMLABELS; i++)
		{
			thuLabels[i] = new TransparentLabel(100, 12, i);
			thuLabels[i].setFont(new Font("Dialog", Font.PLAIN, 12));	
			thuLabels[i].setTextPos(2, 10);
			thuLabels[i].addMouseListener(thursdayLabelListener);
			add("0 0", thuLabels[i]);
			tooltips[3][i] = new CSToolTip("Double click to add new event", thuLabels[i]);
			CSToolTip.setToolTip(tooltips[3][i]);
		}
		// Friday
		friFullCanvas = new TransparentCanvas(12, 12, 1, calDataBase);
		friFullCanvas.addMouseListener(friFullListener);
		add("0 0", friFullCanvas);
		
		friIconCanvas = new TransparentCanvas(200, 200, 1, calDataBase);
		add("0 0", friIconCanvas);
		
		for (int i=0; i<NUMLABELS; i++)
		{
			friLabels[i] = new TransparentLabel(100, 12, i);
			add("0 0", friLabels[i]);
			friLabels[i].setFont(new Font("Dialog", Font.PLAIN, 12));	
			friLabels[i].setTextPos(2, 10);
			friLabels[i].addMouseListener(fridayLabelListener);
			tooltips[4][i] = new CSToolTip("Double click to add new event", friLabels[i]);
			CSToolTip.setToolTip(tooltips[4][i]);
		}
	
		// Saturday
		satFullCanvas = new TransparentCanvas(12, 12, 1, calDataBase);
		satFullCanvas.addMouseListener(satFullListener);
		add("0 0", satFullCanvas);
		
		satIconCanvas = new TransparentCanvas(200, 200, 1, calDataBase);
		add("0 0", satIconCanvas);
		
		for (int i=0; i<WEEKENDLABELS; i++)
		{
			satLabels[i] = new TransparentLabel(100, 12, i);
			satLabels[i].setFont(new Font("Dialog", Font.PLAIN, 12));	
			satLabels[i].setTextPos(2, 10);
			satLabels[i].addMouseListener(saturdayLabelListener);
			add("0 0", satLabels[i]);
			tooltips[5][i] = new CSToolTip("Double click to add new event", satLabels[i]);
			CSToolTip.setToolTip(tooltips[5][i]);
		}
		
		// Sunday
		sunFullCanvas = new TransparentCanvas(12, 12, 1, calDataBase);
		sunFullCanvas.addMouseListener(sunFullListener);
		add("0 0", sunFullCanvas);
		
		sunIconCanvas = new TransparentCanvas(200, 200, 1, calDataBase);
		add("0 0", sunIconCanvas);

		for (int i=0; i<WEEKENDLABELS; i++)
		{
			sunLabels[i] = new TransparentLabel(100, 12, i);
			sunLabels[i].setFont(new Font("Dialog", Font.PLAIN, 12));	
			sunLabels[i].setTextPos(2, 10);
			sunLabels[i].addMouseListener(sundayLabelListener);
			add("0 0", sunLabels[i]);
			tooltips[6][i] = new CSToolTip("Double click to add new event", sunLabels[i]);
			CSToolTip.setToolTip(tooltips[6][i]);
		}
		
		// create schedule event dialog
		scheduleEventDlg = new ScheduleEventDlg(parent, false, calDataBase);
		// Dialog button actions come back through SBL so the week redraws after each change.
		scheduleEventDlg.addButton.addActionListener(schedBtnListener);
		scheduleEventDlg.updateButton.addActionListener(schedBtnListener);
		scheduleEventDlg.removeButton.addActionListener(schedBtnListener);
		scheduleEventDlg.addAnotherButton.addActionListener(schedBtnListener);
		// create user event wnd
		userEventWnd = new UserEventWnd(parent, calDataBase);
		userEventWnd.eventListBox.addItemListener(new CEL());

		// All labels, canvases and dialogs must exist before this call, because setEvents touches
		// every one of them and sets startOfWeek.
		setEvents();
		parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
	} // end constructor
//--------------------------------------------------------------------------------------------------
/* INITIALIZE */
	protected void init()
	{
		// Each weekday has seven rows of 12 pixels. Rows 0 and 1 start at x=89, right of the
		// 22-pixel icon at x=65 (65 + 22 = 87), and are 117 wide. Rows 2 to 6 are full width from
		// x=15 and 191 wide. Both widths end at x=206.
		int location = 0;
		
		// Monday
		monFullCanvas.setBounds(50, 41, 12, 12);
		monIconCanvas.setBounds(65, 41, 22, 22);
		monLabels[location++].setBounds(89, 40, 117, 12);
		monLabels[location++].setBounds(89, 52, 117, 12);
		// The full-width rows for Monday fall at y = 64, 76, 88, 100 and 112.
		location = 64;
		for (int i=2; i<NUMLABELS; i++)
		{
			monLabels[i].setBounds(15, location, 191, 12);
			location += 12;
		}

		// Tuesday
		tueFullCanvas.setBounds(50, 126, 12, 12);
		tueIconCanvas.setBounds(65, 126, 22, 22);
		tueLabels[0].setBounds(89, 125, 117, 12);
		tueLabels[1].setBounds(89, 137, 117, 12);
		location = 149;
		for (int i=2; i<NUMLABELS; i++)
		{
			tueLabels[i].setBounds(15, location, 191, 12);
			location += 12;
		}

		// Wednesday
		wedFullCanvas.setBounds(50, 213, 12, 12);
		wedIconCanvas.setBounds(65, 213, 22, 22);
		wedLabels[0].setBounds(89, 212, 117, 12);
		wedLabels[1].setBounds(89, 224, 117, 12);
		location = 236;
		for (int i=2; i<NUMLABELS; i++)
		{
			wedLabels[i].setBounds(15, location, 191, 12);
			location += 12;
		}
		// Thursday
		thuFullCanvas.setBounds(270, 41, 12, 12);
		thuIconCanvas.setBounds(285, 41, 22, 22);
		thuLabels[0].setBounds(309, 40, 117, 12);
		thuLabels[1].setBounds(309, 52, 117, 12);
		location = 64;
		for (int i=2; i<NUMLABELS; i++)
		{
			thuLabels[i].setBounds(235, location, 191, 12);
			location += 12;
		}
		// Friday
		friFullCanvas.setBounds(270, 126, 12, 12);
		friIconCanvas.setBounds(285, 126, 22, 22);
		friLabels[0].setBounds(309, 125, 117, 12);
		friLabels[1].setBounds(309, 137, 117, 12);
		location = 149;
		for (int i=2; i<NUMLABELS; i++)
		{
			friLabels[i].setBounds(235, location, 191, 12);
			location += 12;
		}
		// Saturday
		satFullCanvas.setBounds(270, 213, 12, 12);
		satIconCanvas.setBounds(285, 213, 22, 22);
		satLabels[0].setBounds(309, 212, 117, 12);
		satLabels[1].setBounds(309, 224, 117, 12);
		// Weekend days have a single full-width row below the two icon-side rows.
		satLabels[2].setBounds(235, 238, 191, 12);
		// Sunday
		sunFullCanvas.setBounds(270, 259, 12, 12);
		sunIconCanvas.setBounds(285, 259, 22, 22);
		sunLabels[0].setBounds(309, 258, 117, 12);
		sunLabels[1].setBounds(309, 270, 117, 12);
		sunLabels[2].setBounds(235, 283, 191, 12);
    } // end init
//--------------------------------------------------------------------------------------------------
/* RESET TOOLTIPS */
	public void resetToolTips()
	{
		// Rows 5 and 6 (Saturday, Sunday) fill only entries 0 to 2, so the other entries are null
		// and must be skipped. Both loops run to NUMLABELS over the literal 7x7 tooltips array, so
		// NUMLABELS must not exceed 7.
		for (int i = 0; i < NUMLABELS; i++)
			for (int j = 0; j < NUMLABELS; ++j)
				if (tooltips[j][i] != null)
					tooltips[j][i].setTipHelp("Double click to add new event");
	} // end resetToolTips
//--------------------------------------------------------------------------------------------------
/* SET EVENTS */
	protected void setEvents()
	{
		// Tooltips and labels are reset first because the day fills write only the slots they use.
		// Stale text from the previous week would otherwise remain. setWeek must run before the
		// day fills, which read startOfWeek.
		resetToolTips();
		clearLabels();
		setWeek();
		setMonday();
		setTuesday();
		setWednesday();
		setThursday();
		setFriday();
		setSaturday();
		setSunday();
	} // end setEvents
//--------------------------------------------------------------------------------------------------
/* SET MONDAY */
	protected void setMonday()
	{
		Date date;
		CalendarEvent event, holiday, moonPhase;
		Vector userEvents;
		String eventStr;
		int monLabel = 0;

		// Monday of the shown week with the time of day dropped. Each later day adds 1 to 6 to the
		// day number and relies on Date normalisation across month ends.
		date = new Date(startOfWeek.getYear(), startOfWeek.getMonth(), startOfWeek.getDate());
		holiday = calDataBase.getHoliday(date);
		// The icon goes by priority: holiday first, then moon phase, then the first user event
		// that has an icon. Each later source draws only while the canvas is still empty.
		if (holiday != null) // there is a holiday
		{
			if (holiday.icon != 0) // a holiday icon exists
				monIconCanvas.setImage(holiday); // paint a holiday icon

			if (holiday.eventStr.compareTo("") != 0) // a holiday event exists
			{
				monLabels[monLabel].setText(holiday.eventStr); // show holiday title
				// Holiday and moon phase lines lose the day listener, so clicking them neither
				// highlights nor opens the dialog. clearLabels puts the listener back.
				monLabels[monLabel].removeMouseListener(mondayLabelListener);
				tooltips[0][monLabel].setTipHelp(holiday.eventStr);
				// Holiday and moon phase lines take the first slots in that order. A holiday with
				// an empty title may still set the icon but takes no slot.
				monLabels[monLabel++].rightJustifyOn();
			} // show holiday
		} // is there a holiday

		moonPhase = calDataBase.getMoonPhase(date);
		if (moonPhase != null) // there is a moon phase
		{
			if (monIconCanvas.isEmpty() == true) // needs a moon phase icon
				monIconCanvas.setImage(moonPhase); // paint a moon phase icon
			monLabels[monLabel].setText(moonPhase.eventStr); // show moon phase
			monLabels[monLabel].removeMouseListener(mondayLabelListener);
			tooltips[0][monLabel].setTipHelp(moonPhase.eventStr);
			monLabels[monLabel++].rightJustifyOn();
		} // end there is a moon phase

		userEvents = calDataBase.getUserEvents(date);
		if (userEvents == null)
			return;
		for (int i = 0; i < userEvents.size(); i++) // for each user event
		{
			// The limit is checked before each event is handled. Once all seven slots (0 to 6) are
			// used, any further events only turn on the full marker and are not shown. Events with
			// an empty title never use a slot, so they cannot trigger the marker by themselves.
			if (monLabel > 6)
			{
				monFullCanvas.fullOn();
				continue;
			}
			
			event = (CalendarEvent) userEvents.elementAt(i);
			if (event.icon != 0 && monIconCanvas.isEmpty() == true) // needs an icon
				monIconCanvas.setImage(event); // paint a user event icon

			if (event.eventStr.compareTo("") != 0) // is this event a valid event
			{
				if (event.untimed == true) // untimed event
				{
					eventStr = event.eventStr;
					eventStr = eventStr.substring(0, getStrEnd(eventStr));
					if (event.redLetterDay == true)
						monLabels[monLabel].setColor(Color.red);
					else
						monLabels[monLabel].setColor(Color.black);
					monLabels[monLabel].setText(eventStr); // show title
					tooltips[0][monLabel].setTipHelp(event.eventStr);
					// The label keeps the event so a double click or the edit button can open it
					// in update mode. The tooltip shows the untruncated title.
					monLabels[monLabel].addCalEvent(event);
					monLabels[monLabel++].rightJustifyOn();
				} // end untimed event
				else // timed event
				{
					eventStr = calDataBase.createTimeString(event.date.getHours(),
						event.date.getMinutes(), false);
					eventStr = eventStr + "  ";
					eventStr = eventStr + event.eventStr; // show time followed by title
					eventStr = eventStr.substring(0, getStrEnd(eventStr));
					// Timed events always start at slot 2 or later, in the full-width rows. Slots
					// 0 and 1 sit beside the icon. If a holiday filled only slot 0, slot 1 stays
					// blank and the timed event goes to slot 2.
					if (monLabel < 2)
						monLabel = 2;
					monLabels[monLabel].addCalEvent(event);
					if (event.redLetterDay == true)
						monLabels[monLabel].setColor(Color.red);
					else
						monLabels[monLabel].setColor(Color.black);
					tooltips[0][monLabel].setTipHelp(event.eventStr);
					monLabels[monLabel++].setText(eventStr);
				} // end timed event
			} // end is this event a valid event
		} // next user event
	} // end setMonday
//--------------------------------------------------------------------------------------------------
/* SET TUESDAY */
	protected void setTuesday()
	{
		Date date;
		CalendarEvent event, holiday, moonPhase;
		Vector userEvents;
		String eventStr;
		int tueLabel = 0;

		date = new Date(startOfWeek.getYear(), startOfWeek.getMonth(), startOfWeek.getDate() + 1);
		holiday = calDataBase.getHoliday(date);
		if (holiday != null) // there is a holiday
		{
			if (holiday.icon != 0) // a holiday icon exists
				tueIconCanvas.setImage(holiday); // paint a holiday icon

			if (holiday.eventStr.compareTo("") != 0) // a holiday event exists
			{
				tueLabels[tueLabel].setText(holiday.eventStr); // show holiday title
				tooltips[1][tueLabel].setTipHelp(holiday.eventStr);
				tueLabels[tueLabel].removeMouseListener(tuesdayLabelListener);
				tueLabels[tueLabel++].rightJustifyOn();
			} // show holiday
		} // is there a holiday

		moonPhase = calDataBase.getMoonPhase(date);
		if (moonPhase != null) // there is a moon phase
		{
			if (tueIconCanvas.isEmpty() == true) // needs a moon phase icon
				tueIconCanvas.setImage(moonPhase); // paint a moon phase icon
			tueLabels[tueLabel].setText(moonPhase.eventStr); // show moon phase
			tooltips[1][tueLabel].setTipHelp(moonPhase.eventStr);
			tueLabels[tueLabel].removeMouseListener(tuesdayLabelListener);
			tueLabels[tueLabel++].rightJustifyOn();
		} // end there is a moon phase

		userEvents = calDataBase.getUserEvents(date);
		if (userEvents == null)
			return;
		for (int i = 0; i < userEvents.size(); i++) // for each user event
		{
			if (tueLabel > 6)
			{
				tueFullCanvas.fullOn();
				continue;
			}
			
			event = (CalendarEvent) userEvents.elementAt(i);
			if (event.icon != 0 && tueIconCanvas.isEmpty() == true) // needs an icon
				tueIconCanvas.setImage(event); // paint a user event icon

			if (event.eventStr.compareTo("") != 0) // is this event a valid event
			{
				if (event.untimed == true) // untimed event
				{
					eventStr = event.eventStr;
					eventStr = eventStr.substring(0, getStrEnd(eventStr));
					if (event.redLetterDay == true)
						tueLabels[tueLabel].setColor(Color.red);
					else
						tueLabels[tueLabel].setColor(Color.black);
					tueLabels[tueLabel].setText(eventStr); // show title
					tooltips[1][tueLabel].setTipHelp(event.eventStr);
					tueLabels[tueLabel].addCalEvent(event);
					tueLabels[tueLabel++].rightJustifyOn();
				} // end untimed event
				else // timed event
				{
					eventStr = calDataBase.createTimeString(event.date.getHours(),
						event.date.getMinutes(), false);
					eventStr = eventStr + "  ";
					eventStr = eventStr + event.eventStr; // show time followed by title
					eventStr = eventStr.substring(0, getStrEnd(eventStr));
					if (tueLabel < 2)
						tueLabel = 2;
					tueLabels[tueLabel].addCalEvent(event);
					if (event.redLetterDay == true)
						tueLabels[tueLabel].setColor(Color.red);
					else
						tueLabels[tueLabel].setColor(Color.black);
					tooltips[1][tueLabel].setTipHelp(event.eventStr);
					tueLabels[tueLabel++].setText(eventStr);
				} // end timed event
			} // end is this event a valid event
		} // next user event
	} // end setTuesday
//--------------------------------------------------------------------------------------------------
/* SET WEDNESDAY */
	protected void setWednesday()
	{
		Date date;
		CalendarEvent event, holiday, moonPhase;
		Vector userEvents;
		String eventStr;
		int wedLabel = 0;

		date = new Date(startOfWeek.getYear(), startOfWeek.getMonth(), startOfWeek.getDate() + 2);
		holiday = calDataBase.getHoliday(date);
		if (holiday != null) // there is a holiday
		{
			if (holiday.icon != 0) // a holiday icon exists
				wedIconCanvas.setImage(holiday); // paint a holiday icon

			if (holiday.eventStr.compareTo("") != 0) // a holiday event exists
			{
				wedLabels[wedLabel].setText(holiday.eventStr); // show holiday title
				tooltips[2][wedLabel].setTipHelp(holiday.eventStr);
				wedLabels[wedLabel].removeMouseListener(wednesdayLabelListener);
				wedLabels[wedLabel++].rightJustifyOn();
			} // show holiday
		} // is there a holiday

		moonPhase = calDataBase.getMoonPhase(date);
		if (moonPhase != null) // there is a moon phase
		{
			if (wedIconCanvas.isEmpty() == true) // needs a moon phase icon
				wedIconCanvas.setImage(moonPhase); // paint a moon phase icon
			wedLabels[wedLabel].setText(moonPhase.eventStr); // show moon phase
			tooltips[2][wedLabel].setTipHelp(moonPhase.eventStr);
			wedLabels[wedLabel].removeMouseListener(wednesdayLabelListener);
			wedLabels[wedLabel++].rightJustifyOn();
		} // end there is a moon phase

		userEvents = calDataBase.getUserEvents(date);
		if (userEvents == null)
			return;
		for (int i = 0; i < userEvents.size(); i++) // for each user event
		{
			if (wedLabel > 6)
			{
				wedFullCanvas.fullOn();
				continue;
			}
			
			event = (CalendarEvent) userEvents.elementAt(i);
			if (event.icon != 0 && wedIconCanvas.isEmpty() == true) // needs an icon
				wedIconCanvas.setImage(event); // paint a user event icon

			if (event.eventStr.compareTo("") != 0) // is this event a valid event
			{
				if (event.untimed == true) // untimed event
				{
					eventStr = event.eventStr;
					eventStr = eventStr.substring(0, getStrEnd(eventStr));
					if (event.redLetterDay == true)
						wedLabels[wedLabel].setColor(Color.red);
					else
						wedLabels[wedLabel].setColor(Color.black);
					wedLabels[wedLabel].setText(eventStr); // show title
					tooltips[2][wedLabel].setTipHelp(event.eventStr);
					wedLabels[wedLabel].addCalEvent(event);
					wedLabels[wedLabel++].rightJustifyOn();
				} // end untimed event
				else // timed event
				{
					eventStr = calDataBase.createTimeString(event.date.getHours(),
						event.date.getMinutes(), false);
					eventStr = eventStr + "  ";
					eventStr = eventStr + event.eventStr; // show time followed by title
					eventStr = eventStr.substring(0, getStrEnd(eventStr));
					if (wedLabel < 2)
						wedLabel = 2;
					wedLabels[wedLabel].addCalEvent(event);
					if (event.redLetterDay == true)
						wedLabels[wedLabel].setColor(Color.red);
					else
						wedLabels[wedLabel].setColor(Color.black);
					tooltips[2][wedLabel].setTipHelp(event.eventStr);
					wedLabels[wedLabel++].setText(eventStr);
				} // end timed event
			} // end is this event a valid event
		} // next user event
	} // end setWednesday
//--------------------------------------------------------------------------------------------------
/* SET THURSDAY */
	protected void setThursday()
	{
		Date date;
		CalendarEvent event, holiday, moonPhase;
		Vector userEvents;
		String eventStr;
		int thuLabel = 0;

		date = new Date(startOfWeek.getYear(), startOfWeek.getMonth(), startOfWeek.getDate() + 3);
		holiday = calDataBase.getHoliday(date);
		if (holiday != null) // there is a holiday
		{
			if (holiday.icon != 0) // a holiday icon exists
				thuIconCanvas.setImage(holiday); // paint a holiday icon

			if (holiday.eventStr.compareTo("") != 0) // a holiday event exists
			{
				thuLabels[thuLabel].setText(holiday.eventStr); // show holiday title
				tooltips[3][thuLabel].setTipHelp(holiday.eventStr);
				thuLabels[thuLabel].removeMouseListener(thursdayLabelListener);
				thuLabels[thuLabel++].rightJustifyOn();
			} // show holiday
		} // is there a holiday

		moonPhase = calDataBase.getMoonPhase(date);
		if (moonPhase != null) // there is a moon phase
		{
			if (thuIconCanvas.isEmpty() == true) // needs a moon phase icon
				thuIconCanvas.setImage(moonPhase); // paint a moon phase icon
			thuLabels[thuLabel].setText(moonPhase.eventStr); // show moon phase
			tooltips[3][thuLabel].setTipHelp(moonPhase.eventStr);
			thuLabels[thuLabel].removeMouseListener(thursdayLabelListener);
			thuLabels[thuLabel++].rightJustifyOn();
		} // end there is a moon phase

		userEvents = calDataBase.getUserEvents(date);
		if (userEvents == null)
			return;
		for (int i = 0; i < userEvents.size(); i++) // for each user event
		{
			if (thuLabel > 6)
			{
				thuFullCanvas.fullOn();
				continue;
			}
			
			event = (CalendarEvent) userEvents.elementAt(i);
			if (event.icon != 0 && thuIconCanvas.isEmpty() == true) // needs an icon
				thuIconCanvas.setImage(event); // paint a user event icon

			if (event.eventStr.compareTo("") != 0) // is this event a valid event
			{
				if (event.untimed == true) // untimed event
				{
					eventStr = event.eventStr;
					eventStr = eventStr.substring(0, getStrEnd(eventStr));
					if (event.redLetterDay == true)
						thuLabels[thuLabel].setColor(Color.red);
					else
						thuLabels[thuLabel].setColor(Color.black);
					thuLabels[thuLabel].setText(eventStr); // show title
					tooltips[3][thuLabel].setTipHelp(event.eventStr);
					thuLabels[thuLabel].addCalEvent(event);
					thuLabels[thuLabel++].rightJustifyOn();
				} // end untimed event
				else // timed event
				{
					eventStr = calDataBase.createTimeString(event.date.getHours(),
						event.date.getMinutes(), false);
					eventStr = eventStr + "  ";
					eventStr = eventStr + event.eventStr; // show time followed by title
					eventStr = eventStr.substring(0, getStrEnd(eventStr));
					if (thuLabel < 2)
						thuLabel = 2;
					thuLabels[thuLabel].addCalEvent(event);
					if (event.redLetterDay == true)
						thuLabels[thuLabel].setColor(Color.red);
					else
						thuLabels[thuLabel].setColor(Color.black);
					tooltips[3][thuLabel].setTipHelp(event.eventStr);
					thuLabels[thuLabel++].setText(eventStr);
				} // end timed event
			} // end is this event a valid event
		} // next user event
	} // end setThursday
//--------------------------------------------------------------------------------------------------
/* SET FRIDAY */
	protected void setFriday()
	{
		Date date;
		CalendarEvent event, holiday, moonPhase;
		Vector userEvents;
		String eventStr;
		int friLabel = 0;

		date = new Date(startOfWeek.getYear(), startOfWeek.getMonth(), startOfWeek.getDate() + 4);
		holiday = calDataBase.getHoliday(date);
		if (holiday != null) // there is a holiday
		{
			if (holiday.icon != 0) // a holiday icon exists
				friIconCanvas.setImage(holiday); // paint a holiday icon

			if (holiday.eventStr.compareTo("") != 0) // a holiday event exists
			{
				friLabels[friLabel].setText(holiday.eventStr); // show holiday title
				tooltips[4][friLabel].setTipHelp(holiday.eventStr);
				friLabels[friLabel].removeMouseListener(fridayLabelListener);
				friLabels[friLabel++].rightJustifyOn();
			} // show holiday
		} // is there a holiday

		moonPhase = calDataBase.getMoonPhase(date);
		if (moonPhase != null) // there is a moon phase
		{
			if (friIconCanvas.isEmpty() == true) // needs a moon phase icon
				friIconCanvas.setImage(moonPhase); // paint a moon phase icon
			friLabels[friLabel].setText(moonPhase.eventStr); // show moon phase
			tooltips[4][friLabel].setTipHelp(moonPhase.eventStr);
			friLabels[friLabel].removeMouseListener(fridayLabelListener);
			friLabels[friLabel++].rightJustifyOn();
		} // end there is a moon phase

		userEvents = calDataBase.getUserEvents(date);
		if (userEvents == null)
			return;
		for (int i = 0; i < userEvents.size(); i++) // for each user event
		{
			if (friLabel > 6)
			{
				friFullCanvas.fullOn();
				continue;
			}
			
			event = (CalendarEvent) userEvents.elementAt(i);
			if (event.icon != 0 && friIconCanvas.isEmpty() == true) // needs an icon
				friIconCanvas.setImage(event); // paint a user event icon

			if (event.eventStr.compareTo("") != 0) // is this event a valid event
			{
				if (event.untimed == true) // untimed event
				{
					eventStr = event.eventStr;
					eventStr = eventStr.substring(0, getStrEnd(eventStr));
					if (event.redLetterDay == true)
						friLabels[friLabel].setColor(Color.red);
					else
						friLabels[friLabel].setColor(Color.black);
					friLabels[friLabel].setText(eventStr); // show title
					tooltips[4][friLabel].setTipHelp(event.eventStr);
					friLabels[friLabel].addCalEvent(event);
					friLabels[friLabel++].rightJustifyOn();
				} // end untimed event
				else // timed event
				{
					eventStr = calDataBase.createTimeString(event.date.getHours(),
						event.date.getMinutes(), false);
					eventStr = eventStr + "  ";
					eventStr = eventStr + event.eventStr; // show time followed by title
					eventStr = eventStr.substring(0, getStrEnd(eventStr));
					if (friLabel < 2)
						friLabel = 2;
					friLabels[friLabel].addCalEvent(event);
					if (event.redLetterDay == true)
						friLabels[friLabel].setColor(Color.red);
					else
						friLabels[friLabel].setColor(Color.black);
					tooltips[4][friLabel].setTipHelp(event.eventStr);
					friLabels[friLabel++].setText(eventStr);
				} // end timed event
			} // end is this event a valid event
		} // next user event
	} // end setFriday
//--------------------------------------------------------------------------------------------------
/* SET SATURDAY */
	protected void setSaturday()
	{
		Date date;
		CalendarEvent event, holiday, moonPhase;
		Vector userEvents;
		String eventStr;
		int satLabel = 0;

		date = new Date(startOfWeek.getYear(), startOfWeek.getMonth(), startOfWeek.getDate() + 5);
		holiday = calDataBase.getHoliday(date);
		if (holiday != null) // there is a holiday
		{
			if (holiday.icon != 0) // a holiday icon exists
				satIconCanvas.setImage(holiday); // paint a holiday icon

			if (holiday.eventStr.compareTo("") != 0) // a holiday event exists
			{
				satLabels[satLabel].setText(holiday.eventStr); // show holiday title
				tooltips[5][satLabel].setTipHelp(holiday.eventStr);
				satLabels[satLabel].removeMouseListener(saturdayLabelListener);
				satLabels[satLabel++].rightJustifyOn();
			} // show holiday
		} // is there a holiday

		moonPhase = calDataBase.getMoonPhase(date);
		if (moonPhase != null) // there is a moon phase
		{
			if (satIconCanvas.isEmpty() == true) // needs a moon phase icon
				satIconCanvas.setImage(moonPhase); // paint a moon phase icon
			satLabels[satLabel].setText(moonPhase.eventStr); // show moon phase
			tooltips[5][satLabel].setTipHelp(moonPhase.eventStr);
			satLabels[satLabel].removeMouseListener(saturdayLabelListener);
			satLabels[satLabel++].rightJustifyOn();
		} // end there is a moon phase

		userEvents = calDataBase.getUserEvents(date);
		if (userEvents == null)
			return;
		for (int i = 0; i < userEvents.size(); i++) // for each user event
		{
			// The weekend columns have only three slots (0 to 2). This limit must stay at
			// WEEKENDLABELS - 1, or the label array will be indexed past its end.
			if (satLabel > 2)
			{
				satFullCanvas.fullOn();
				continue;
			}
			
			event = (CalendarEvent) userEvents.elementAt(i);
			if (event.icon != 0 && satIconCanvas.isEmpty() == true) // needs an icon
				satIconCanvas.setImage(event); // paint a user event icon

			if (event.eventStr.compareTo("") != 0) // is this event a valid event
			{
				if (event.untimed == true) // untimed event
				{
					eventStr = event.eventStr;
					eventStr = eventStr.substring(0, getStrEnd(eventStr));
					if (event.redLetterDay == true)
						satLabels[satLabel].setColor(Color.red);
					else
						satLabels[satLabel].setColor(Color.black);
					satLabels[satLabel].setText(eventStr); // show title
					tooltips[5][satLabel].setTipHelp(event.eventStr);
					satLabels[satLabel].addCalEvent(event);
					satLabels[satLabel++].rightJustifyOn();
				} // end untimed event
				else // timed event
				{
					eventStr = calDataBase.createTimeString(event.date.getHours(),
						event.date.getMinutes(), false);
					eventStr = eventStr + "  ";
					eventStr = eventStr + event.eventStr; // show time followed by title
					eventStr = eventStr.substring(0, getStrEnd(eventStr));
					if (satLabel < 2)
						satLabel = 2;
					satLabels[satLabel].addCalEvent(event);
					if (event.redLetterDay == true)
						satLabels[satLabel].setColor(Color.red);
					else
						satLabels[satLabel].setColor(Color.black);
					tooltips[5][satLabel].setTipHelp(event.eventStr);
					satLabels[satLabel++].setText(eventStr);
				} // end timed event
			} // end is this event a valid event
		} // next user event
	} // end setSaturday
//--------------------------------------------------------------------------------------------------
/* SET SUNDAY */
	protected void setSunday()
	{
		Date date;
		CalendarEvent event, holiday, moonPhase;
		Vector userEvents;
		String eventStr;
		int sunLabel = 0;

		date = new Date(startOfWeek.getYear(), startOfWeek.getMonth(), startOfWeek.getDate() + 6);
		holiday = calDataBase.getHoliday(date);
		if (holiday != null) // there is a holiday
		{
			if (holiday.icon != 0) // a holiday icon exists
				sunIconCanvas.setImage(holiday); // paint a holiday icon

			if (holiday.eventStr.compareTo("") != 0) // a holiday event exists
			{
				sunLabels[sunLabel].setText(holiday.eventStr); // show holiday title
				tooltips[6][sunLabel].setTipHelp(holiday.eventStr);
				sunLabels[sunLabel].removeMouseListener(sundayLabelListener);
				sunLabels[sunLabel++].rightJustifyOn();
			} // show holiday
		} // is there a holiday

		moonPhase = calDataBase.getMoonPhase(date);
		if (moonPhase != null) // there is a moon phase
		{
			if (sunIconCanvas.isEmpty() == true) // needs a moon phase icon
				sunIconCanvas.setImage(moonPhase); // paint a moon phase icon
			sunLabels[sunLabel].setText(moonPhase.eventStr); // show moon phase
			tooltips[6][sunLabel].setTipHelp(moonPhase.eventStr);
			sunLabels[sunLabel].removeMouseListener(sundayLabelListener);
			sunLabels[sunLabel++].rightJustifyOn();
		} // end there is a moon phase

		userEvents = calDataBase.getUserEvents(date);
		if (userEvents == null)
			return;
		for (int i = 0; i < userEvents.size(); i++) // for each user event
		{
			if (sunLabel > 2)
			{
				sunFullCanvas.fullOn();
				continue;
			}
			
			event = (CalendarEvent) userEvents.elementAt(i);
			if (event.icon != 0 && sunIconCanvas.isEmpty() == true) // needs an icon
				sunIconCanvas.setImage(event); // paint a user event icon

			if (event.eventStr.compareTo("") != 0) // is this event a valid event
			{
				if (event.untimed == true) // untimed event
				{
					eventStr = event.eventStr;
					eventStr = eventStr.substring(0, getStrEnd(eventStr));
					if (event.redLetterDay == true)
						sunLabels[sunLabel].setColor(Color.red);
					else
						sunLabels[sunLabel].setColor(Color.black);
					sunLabels[sunLabel].setText(eventStr); // show title
					tooltips[6][sunLabel].setTipHelp(event.eventStr);
					sunLabels[sunLabel].addCalEvent(event);
					sunLabels[sunLabel++].rightJustifyOn();
				} // end untimed event
				else // timed event
				{
					eventStr = calDataBase.createTimeString(event.date.getHours(),
						event.date.getMinutes(), false);
					eventStr = eventStr + "  ";
					eventStr = eventStr + event.eventStr; // show time followed by title
					eventStr = eventStr.substring(0, getStrEnd(eventStr));
					if (sunLabel < 2)
						sunLabel = 2;
					sunLabels[sunLabel].addCalEvent(event);
					if (event.redLetterDay == true)
						sunLabels[sunLabel].setColor(Color.red);
					else
						sunLabels[sunLabel].setColor(Color.black);
					tooltips[6][sunLabel].setTipHelp(event.eventStr);
					sunLabels[sunLabel++].setText(eventStr);
				} // end timed event
			} // end is this event a valid event
		} // next user event
	} // end setSunday
//--------------------------------------------------------------------------------------------------
/* GET STR END */
	public int getStrEnd(String str)
	{
		int len = str.length();
	
		// 90 * 0.389 = 35.01, and the cast makes it 35. A 50-character string is cut to 35, a
		// 20-character string is kept whole, and an empty string gives 0. The tooltip keeps the
		// full text.
		if (len > 90 * 0.389)
			return (int) (90 * 0.389);
		else
			return len;
	} // end getStrEnd
//--------------------------------------------------------------------------------------------------
/* CLEAR LABELS */
	protected void clearLabels()
	{
		// Monday
		monFullCanvas.clear();
		monIconCanvas.clear();
		for (int i=0; i<NUMLABELS; i++)
		{
			monLabels[i].clear();
			// Remove then add, so each label ends up with the day listener exactly once. Removing
			// a listener that is not registered does nothing in AWT, and adding without removing
			// would stack copies that each fire on a single click. The remove is also what
			// restores labels that a holiday or moon phase line took the listener off.
			monLabels[i].removeMouseListener(mondayLabelListener);	// a holiday or moon phase shown took it off
			monLabels[i].addMouseListener(mondayLabelListener);
		}

		// Tuesday
		tueFullCanvas.clear();
		tueIconCanvas.clear();
		for (int i=0; i<NUMLABELS; i++)
		{
			tueLabels[i].clear();
			tueLabels[i].removeMouseListener(tuesdayLabelListener);
			tueLabels[i].addMouseListener(tuesdayLabelListener);
		}

		// Wednesday
		wedFullCanvas.clear();
		wedIconCanvas.clear();
		for (int i=0; i<NUMLABELS; i++)
		{
			wedLabels[i].clear();
			wedLabels[i].removeMouseListener(wednesdayLabelListener);
			wedLabels[i].addMouseListener(wednesdayLabelListener);
		}
		// Thursday
		thuFullCanvas.clear();
		thuIconCanvas.clear();
		for (int i=0; i<NUMLABELS; i++)
		{
			thuLabels[i].clear();
			thuLabels[i].removeMouseListener(thursdayLabelListener);
			thuLabels[i].addMouseListener(thursdayLabelListener);
		}
		// Friday
		friFullCanvas.clear();
		friIconCanvas.clear();
		for (int i=0; i<NUMLABELS; i++)
		{
			friLabels[i].clear();
			friLabels[i].removeMouseListener(fridayLabelListener);
			friLabels[i].addMouseListener(fridayLabelListener);
		}
		// Saturday
		satFullCanvas.clear();
		satIconCanvas.clear();
		for (int i = 0; i < WEEKENDLABELS; i++)
		{
			satLabels[i].clear();
			satLabels[i].removeMouseListener(saturdayLabelListener);
			satLabels[i].addMouseListener(saturdayLabelListener);
		}
		// Sunday
		sunFullCanvas.clear();
		sunIconCanvas.clear();
		for (int i = 0; i < WEEKENDLABELS; i++)
		{
			sunLabels[i].clear();
			sunLabels[i].removeMouseListener(sundayLabelListener);
			sunLabels[i].addMouseListener(sundayLabelListener);
		}
	} // end clearLabels
//--------------------------------------------------------------------------------------------------
/* SET WEEK */
	protected void setWeek()
	{
		int dayOfWeek, curYear, curMonth, curDay;

		// find out what day of week this is
		dayOfWeek = weekToShow.getDay();
		curYear = weekToShow.getYear();
		curMonth = weekToShow.getMonth();
		curDay = weekToShow.getDate();

		// getDay() returns 0 for Sunday. The week runs Monday to Sunday, so Sunday steps back 6
		// days and not forward. For example, a Wednesday the 10th gives Monday the 8th through
		// Sunday the 14th.
		switch (dayOfWeek)
		{
			case 1: // MONDAY
				startOfWeek = new Date(curYear, curMonth, curDay);
				endOfWeek = new Date(curYear, curMonth, curDay + 6);
				break;
			case 2: // TUESDAY
				// The Date constructor normalises out-of-range days. On a Tuesday the 1st, curDay
				// - 1 = 0 becomes the last day of the previous month.
				startOfWeek = new Date(curYear, curMonth, curDay - 1);
				endOfWeek = new Date(curYear, curMonth, curDay + 5);
				break;
			case 3: // WEDNESDAY
				startOfWeek = new Date(curYear, curMonth, curDay - 2);
				endOfWeek = new Date(curYear, curMonth, curDay + 4);
				break;
			case 4: // THURSDAY
				startOfWeek = new Date(curYear, curMonth, curDay - 3);
				endOfWeek = new Date(curYear, curMonth, curDay + 3);
				break;
			case 5: // FRIDAY
				startOfWeek = new Date(curYear, curMonth, curDay - 4);
				endOfWeek = new Date(curYear, curMonth, curDay + 2);
				break;
			case 6: // SATURDAY
				startOfWeek = new Date(curYear, curMonth, curDay - 5);
				endOfWeek = new Date(curYear, curMonth, curDay + 1);
				break;
			case 0: // SUNDAY
				startOfWeek = new Date(curYear, curMonth, curDay - 6);
				endOfWeek = new Date(curYear, curMonth, curDay);
				break;
		} // end switch statement
		return;
	} // end setWeek
//--------------------------------------------------------------------------------------------------
/* SHOW */
	public void show()
	{
		// Every show repositions the labels and reloads the week's events, so changes made while
		// hidden appear. The call is ignored while dragging.
		if (dragging == false)
		{
			super.show();
			init();
			setEvents();
		} // end do not repaint if dragging is set
    } // end show
//--------------------------------------------------------------------------------------------------
/* UPDATE */
	public void update(Graphics g)
	{
		// This overrides AWT's default update, which clears the window before painting. Painting
		// directly avoids a blank flash, and nothing is painted while dragging.
		if (dragging == false)
		{
			// The first update lays out and fills the labels once. Later updates only repaint.
			if (initialized == false)
			{
				init();
				setEvents();
				initialized = true;
			} // end initialized is false
			paint(g);
		} // end if dragging is false
	} // end update
//--------------------------------------------------------------------------------------------------
/* PAINT */
	public void paint(Graphics g)
	{
		// The background is drawn even while dragging. The weekend overlays, titles and children
		// are drawn only when not dragging.
		g.drawImage(backImg, 0, 0, this);
		if (dragging == false) // if the CalendarSoft window is being moved, don't paint yet
		{
			if (calDataBase.getPreferences().weekInColor == true) 
			{
				// These draw the red weekend images over the Saturday and Sunday date boxes when
				// the weekInColor preference is set.
				g.drawImage(redSatImg, 231, 211, this);
				g.drawImage(redSunImg, 231, 257, this);
			}
			drawCalendar(g); // draw the calendar
			super.paint(g);
		} // end if dragging is false
	} // end paint
//--------------------------------------------------------------------------------------------------
/* DRAW CALENDAR */
	void drawCalendar(Graphics g)
	{
		String str = "";
		int date, month, year;

		g.getFontMetrics();

		// create month label
		if (startOfWeek.getYear() != endOfWeek.getYear()) // over end of year
		{
			str = new StringBuffer("Week Of ").append(calDataBase.monthName(startOfWeek
				.getMonth())).toString();
			str = new StringBuffer(str).append(" ").append(startOfWeek.getDate()).toString();
			// getYear() counts from 1900, so 1900 is added back for display.
			str = new StringBuffer(str).append(", ").append(startOfWeek.getYear() + 1900).toString();
			str = new StringBuffer(str).append(" - ").toString();
			str = new StringBuffer(str).append(calDataBase.monthName(endOfWeek.getMonth())).toString();
			str = new StringBuffer(str).append(" ").append(endOfWeek.getDate()).toString();
			str = new StringBuffer(str).append(", ").append(endOfWeek.getYear() + 1900).toString();
		} // end if it's over end of year
		else if ((startOfWeek.getMonth() != endOfWeek.getMonth()) &&
			(startOfWeek.getYear() == endOfWeek.getYear())) // month changed within the year
		{
			str = new StringBuffer("Week Of ").append(calDataBase.monthName(startOfWeek
				.getMonth())).toString();
			str = new StringBuffer(str).append(" ").append(startOfWeek.getDate()).toString();
			str = new StringBuffer(str).append(" - ").toString();
			str = new StringBuffer(str).append(calDataBase.monthName(endOfWeek.getMonth())).toString();
			str = new StringBuffer(str).append(" ").append(endOfWeek.getDate()).toString();
			str = new StringBuffer(str).append(", ").append(startOfWeek.getYear() + 1900).toString();
		} // end if
		else // only the day changed
		{
			str = new StringBuffer("Week Of ").append(calDataBase.monthName(startOfWeek
				.getMonth())).toString();
			str = new StringBuffer(str).append(" ").append(startOfWeek.getDate()).toString();
			str = new StringBuffer(str).append(" - ").toString();
			str = new StringBuffer(str).append(endOfWeek.getDate()).toString();
			str = new StringBuffer(str).append(", ").append(startOfWeek.getYear() + 1900).toString();
		} // end else
		moveAreaCnv.setText(str); // set day title

		// set day of month labels
		date = startOfWeek.getDate();
		month = startOfWeek.getMonth();
		year = startOfWeek.getYear();
		for (int i = 0; i <= 6; i++)
		{
			if (date == (new Date()).getDate() && month == (new Date()).getMonth() &&
				year == (new Date()).getYear()) // this is today
			{
				dateCnv[i].setFontColor(Color.blue); // set date label in blue
				dateCnv[i].setText(String.valueOf(date)); // set day label text
				// Date normalisation wraps the day number. For example, day 31 of a 31-day month
				// plus one gives 1. year and month are not advanced, so later days in the loop are
				// still computed in the start month.
				date = (new Date(year, month, ++date)).getDate(); // go to the next day
			} // end this is today
			else
			{
				dateCnv[i].setFontColor(Color.black); // set day label in black
				dateCnv[i].setText(String.valueOf(date)); // set day label text
				date = (new Date(year, month, ++date)).getDate(); // go to the next day
			} // end else
		} // end for loop
	} // end drawCalendar
//--------------------------------------------------------------------------------------------------
/* PREV WEEK */
	public void prevWeek()
	{
		int curYear, curMonth, curDay;

		// store current DateInfo
		curYear = weekToShow.getYear();
		curMonth= weekToShow.getMonth();
		curDay = weekToShow.getDate();

		// go to last week
		for (int i = 0; i < 7; ++i) // decrement 7 days.
			weekToShow = new Date(curYear, curMonth, --curDay);

		setEvents();
		repaint();
	} // end prevWeek
//--------------------------------------------------------------------------------------------------
/* NEXT WEEK */
	public void nextWeek()
	{
		int curYear, curMonth, curDay;

		// store current DateInfo
		curYear = weekToShow.getYear();
		curMonth = weekToShow.getMonth();
		curDay = weekToShow.getDate();

		// go to next week
		for (int i = 0; i < 7; ++i) // increment 7 days.
			weekToShow = new Date(curYear, curMonth, ++curDay);

		setEvents();
		repaint();
	} // end nextWeek
//--------------------------------------------------------------------------------------------------
/* SET WEEK */
	public void setWeek(Date date)
	{
		int year, month, day;

		year = date.getYear();
		month = date.getMonth();
		day = date.getDate();
		// Rebuilding from year, month and day drops the time of day from the given date.
		weekToShow = new Date(year, month, day);
		setEvents();
		repaint();
	} // end setWeek
//--------------------------------------------------------------------------------------------------
/* RESHOW WEEK */
	public void reshowWeek() // reshow the week because some user events have changed
	{
		setEvents();
		repaint();
	} // end reshowWeek
//--------------------------------------------------------------------------------------------------
/* SHOW ScheduleEventDlg */
	protected void showScheduleEventDlg(Date date, MouseEvent e)
	{
		TransparentLabel label;
		CalendarEvent event;
		
		label = (TransparentLabel) e.getSource();
		event = label.getCalEvent();
		// A label holding a user event opens the dialog on that event. An empty label opens it in
		// add mode for the clicked column's date.
		if (calDataBase.isUserEvent(event) == true)
		{
			scheduleEventDlg.updateMode(event);
			scheduleEventDlg.show();
		} // end this is a user event
		else
		{
			scheduleEventDlg.addMode();
			scheduleEventDlg.setDate(date);
			scheduleEventDlg.show();
		}
		// The week is rebuilt right after the dialog is shown, so edits made in it appear through
		// the dialog-button listener (SBL).
		setEvents();
		repaint();
	} // end showScheduleEventDlg
//--------------------------------------------------------------------------------------------------
/* SHOW UserEventWnd */
	protected void showUserEventWnd(Date date, MouseEvent e)
	{
		TransparentCanvas canvas;
	
		canvas = (TransparentCanvas) e.getSource();
		// When the day is full, a click opens the full event list 50 pixels left of the marker, in
		// screen coordinates. Otherwise a double click starts a new event for that day.
		if (canvas.fullOn == true) // full canvas
		{
			userEventWnd.setDate(date);
			userEventWnd.move(canvas.getLocationOnScreen().x - 50, canvas.getLocationOnScreen().y);
			userEventWnd.show();
		}
		else if (e.getClickCount() > 1) 
		{
			scheduleEventDlg.addMode();
			scheduleEventDlg.setDate(date);
			scheduleEventDlg.show();
		}
	} // end showUserEventWnd
//--------------------------------------------------------------------------------------------------
/* HIGHLIGHT EVENT */
	public void highlightEvent(Object label)
	{
		TransparentLabel tempLabel;
		
		// The previously selected label is set back to plain text before the new one is made bold.
		// Only one label is bold at a time.
		if (curObject != null)
		{
			tempLabel = (TransparentLabel) curObject;
			tempLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
			tempLabel.repaint();
		}
		// The previous selection is read from curObject before the caller overwrites it. The label
		// listeners call this first and assign curObject after, and that order must be kept.
		tempLabel = (TransparentLabel) label;
		tempLabel.setFont(new Font("Dialog", Font.BOLD, 12));
	} // end highlightEvent
//______________________________________________SUB CLASSES_____________________________________________
	class MABL extends MouseAdapter
	{
	//---------------------------------------------------------------------------------
	/* MOUSE PRESSED */
		public void mousePressed(MouseEvent e)
		{
			// The control buttons are hidden for the length of the drag and shown again on
			// release.
			closeBtn.setVisible(false); 
			prevWeekBtn.setVisible(false);
			nextWeekBtn.setVisible(false); 
			newWeekBtn.setVisible(false);
			editWeekBtn.setVisible(false);

			// While dragging is true, paint draws only the background, and show and update do
			// nothing. This keeps the labels from being rebuilt on every move.
			dragging = true;
			// The press point is stored negated, in move-area coordinates, so a drag can add its
			// own point to get the offset. For example, pressing at x=30 and dragging to x=35
			// moves the window 5 pixels right.
			curX = -e.getX();
			curY = -e.getY();
		} // end mousePressed
	//---------------------------------------------------------------------------------
	/* MOUSE RELEASED */
		public void mouseReleased(MouseEvent e)
		{
			closeBtn.setVisible(true); 
			prevWeekBtn.setVisible(true);
			nextWeekBtn.setVisible(true); 
			newWeekBtn.setVisible(true);
			editWeekBtn.setVisible(true);

			dragging = false;
			// Dragging has just been cleared, so this repaint draws the full view again.
			repaint();
		} // end mouseReleased
	} // end class MABL
//--------------------------------------------------------------------------------------------------
/* MMABL */
	class MMABL extends MouseMotionAdapter
	{
		public void mouseDragged(MouseEvent e)
		{
			p = getLocation();
			// e.getX() and e.getY() are relative to moveAreaCnv, which moves with the window. The
			// difference from the press point is therefore the distance still to travel, not a
			// running total.
			setLocation(p.x + curX + e.getX(), p.y + curY + e.getY());
		}
	} // end class MMABL
//--------------------------------------------------------------------------------------------------
/* MON LL */
	protected class MonLL extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			highlightEvent(e.getSource());
			curObject = e.getSource();
			// While the event list is open, any click on a label only closes it. A double click
			// then opens the schedule dialog for that label.
			if (userEventWnd.isVisible()) userEventWnd.hide();
			else if (e.getClickCount() > 1)
				showScheduleEventDlg(startOfWeek, e);
		}
	} // end class MonLL
//--------------------------------------------------------------------------------------------------
/* TUE LL */
	protected class TueLL extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			Date date;
			
			highlightEvent(e.getSource());
			curObject = e.getSource();
			if (userEventWnd.isVisible()) userEventWnd.hide();
			else if (e.getClickCount() > 1)
			{
				// Tuesday is Monday's day number plus 1. Date normalises the result across month
				// ends.
				date = new Date(startOfWeek.getYear(), startOfWeek.getMonth(), 
					startOfWeek.getDate() + 1);
				showScheduleEventDlg(date, e);
			}
		}
	} // end class TueLL
//--------------------------------------------------------------------------------------------------
/* WED LL */
	protected class WedLL extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			Date date;
			
			highlightEvent(e.getSource());
			curObject = e.getSource();
			if (userEventWnd.isVisible()) userEventWnd.hide();
			else if (e.getClickCount() > 1)
			{
				date = new Date(startOfWeek.getYear(), startOfWeek.getMonth(), 
					startOfWeek.getDate() + 2);
				showScheduleEventDlg(date, e);
			}
		}
	} // end class WedLL
//--------------------------------------------------------------------------------------------------
/* THU LL */
	protected class ThuLL extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			Date date;
			
			highlightEvent(e.getSource());
			curObject = e.getSource();
			if (userEventWnd.isVisible()) userEventWnd.hide();
			else if (e.getClickCount() > 1)
			{
				date = new Date(startOfWeek.getYear(), startOfWeek.getMonth(), 
					startOfWeek.getDate() + 3);
				showScheduleEventDlg(date, e);
			}
		}
	} // end class ThuLL
//--------------------------------------------------------------------------------------------------
/* FRI LL */
	protected class FriLL extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			Date date;
			
			highlightEvent(e.getSource());
			curObject = e.getSource();
			if (userEventWnd.isVisible()) userEventWnd.hide();
			else if (e.getClickCount() > 1)
			{
				date = new Date(startOfWeek.getYear(), startOfWeek.getMonth(), 
					startOfWeek.getDate() + 4);
				showScheduleEventDlg(date, e);
			}
		}
	} // end class FriLL
//--------------------------------------------------------------------------------------------------
/* SAT LL */
	protected class SatLL extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			Date date;
			
			highlightEvent(e.getSource());
			curObject = e.getSource();
			if (userEventWnd.isVisible()) userEventWnd.hide();
			else if (e.getClickCount() > 1)
			{
				date = new Date(startOfWeek.getYear(), startOfWeek.getMonth(), 
					startOfWeek.getDate() + 5);
				showScheduleEventDlg(date, e);
			}
		}
	} // end class SatLL
//--------------------------------------------------------------------------------------------------
/* SUN LL */
	protected class SunLL extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			Date date;
			
			highlightEvent(e.getSource());
			curObject = e.getSource();
			if (userEventWnd.isVisible()) userEventWnd.hide();
			else if (e.getClickCount() > 1)
			{
				date = new Date(startOfWeek.getYear(), startOfWeek.getMonth(), 
					startOfWeek.getDate() + 6);
				showScheduleEventDlg(date, e);
			}
		}
	} // end class SunLL
//--------------------------------------------------------------------------------------------------
/* MON FL */
	protected class MonFL extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			// A click on the full marker closes the open event list instead of reopening it.
			if (userEventWnd.isVisible()) userEventWnd.hide();
			else showUserEventWnd(startOfWeek, e);
		}
	} // end class MonFL
//--------------------------------------------------------------------------------------------------
/* TUE FL */
	protected class TueFL extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			Date date;
			
			if (userEventWnd.isVisible()) userEventWnd.hide();
			else
			{
				date = new Date(startOfWeek.getYear(), startOfWeek.getMonth(), 
					startOfWeek.getDate() + 1);
				showUserEventWnd(date, e);
			}
		}
	} // end class TueFL
//--------------------------------------------------------------------------------------------------
/* WED FL */
	protected class WedFL extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			Date date;
			
			if (userEventWnd.isVisible()) userEventWnd.hide();
			else
			{
				date = new Date(startOfWeek.getYear(), startOfWeek.getMonth(), 
					startOfWeek.getDate() + 2);
				showUserEventWnd(date, e);
			}
		}
	} // end class WedFL
//--------------------------------------------------------------------------------------------------
/* THU FL */
	protected class ThuFL extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			Date date;
			
			if (userEventWnd.isVisible()) userEventWnd.hide();
			else
			{
				date = new Date(startOfWeek.getYear(), startOfWeek.getMonth(), 
					startOfWeek.getDate() + 3);
				showUserEventWnd(date, e);
			}
		}
	} // end class ThuFL
//--------------------------------------------------------------------------------------------------
/* FRI FL */
	protected class FriFL extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			Date date;
			
			if (userEventWnd.isVisible()) userEventWnd.hide();
			else
			{
				date = new Date(startOfWeek.getYear(), startOfWeek.getMonth(), 
					startOfWeek.getDate() + 4);
				showUserEventWnd(date, e);
			}
		}
	} // end class FriFL
//--------------------------------------------------------------------------------------------------
/* SAT FL */
	protected class SatFL extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			Date date;

			if (userEventWnd.isVisible()) userEventWnd.hide();
			else
			{
				date = new Date(startOfWeek.getYear(), startOfWeek.getMonth(), 
					startOfWeek.getDate() + 5);
				showUserEventWnd(date, e);
			}
		}
	} // end class SatFL
//--------------------------------------------------------------------------------------------------
/* SUN FL */
	protected class SunFL extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			Date date;

			if (userEventWnd.isVisible()) userEventWnd.hide();
			else
			{
				date = new Date(startOfWeek.getYear(), startOfWeek.getMonth(), 
					startOfWeek.getDate() + 6);
				showUserEventWnd(date, e);
			}
		}
	} // end class SunFL
//--------------------------------------------------------------------------------------------------
/* SBL */
	public class SBL implements JCActionListener
	{
		public void actionPerformed(JCActionEvent e)
		{
			// Any add, update, remove or add-another in the schedule dialog rebuilds the week so
			// the labels match the database.
			setEvents(); // reshow the week
			repaint();
		}
	} // end class SBL
//--------------------------------------------------------------------------------------------------
/* WBL */
	protected class WBL extends MouseAdapter
	{
		public void mouseReleased(MouseEvent e)
		{
			Object source;

			source = e.getSource();
      	   	
			new Preferences();
			if (calDataBase.getPreferences().playSound)
            	SunAudioClip.playClip("assets/audio/cedco.au");
			// Close disposes the event list window as well as this one, since both were created
			// here.
			if (source == closeBtn)
				{userEventWnd.hide(); userEventWnd.dispose(); hide(); dispose();}
			else if (source == prevWeekBtn) prevWeek();
			else if (source == nextWeekBtn) nextWeek();
			else if (source == newWeekBtn)
				{scheduleEventDlg.addMode(); scheduleEventDlg.setDate(new Date()); scheduleEventDlg.show(); userEventWnd.hide();}
			else if (source == editWeekBtn && curObject != null) // nothing selected yet
			{
				CalendarEvent event;
				
				event = ((TransparentLabel) curObject).getCalEvent();
				if (event == null) return;	// an empty line
				scheduleEventDlg.updateMode(event);
				scheduleEventDlg.show();
			}
		}
	} // end class WBL
//--------------------------------------------------------------------------------------------------
/* WML */
	public class WML extends MouseAdapter
	{
		public void mousePressed(MouseEvent e)
		{
			// A press on the window background closes the event list if it is open.
			if (userEventWnd.isVisible()) userEventWnd.hide();
		}
	} // end class WML
//--------------------------------------------------------------------------------------------------
/* CEL */
	protected class CEL implements JCItemListener
	{
		public void itemStateChanged(JCItemEvent e)
		{
			CalendarEvent selectedItem;
			
			// Choosing an entry in the full event list opens it for editing and closes the list.
			selectedItem = userEventWnd.getSelectedItem();
			// No dialog opens when nothing is selected.
			if (selectedItem != null)
			{
				scheduleEventDlg.updateMode(selectedItem);
				scheduleEventDlg.show();
				userEventWnd.hide();
			}
		}
	} // end class CEL
} // end class WeeklyCalendarWnd
//__________________________________________________THE END___________________________________________
