import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.util.Date;
import java.util.Vector;

/**
 * Displays a week worth of events in the calendar.
 *
 */
class PrintWeek extends Frame {
	Font font;
	Font bigfont;
	Font boldfont;
	Font printfont;
	FontMetrics fontMetrics;
	MediaTracker tracker;
	Image backImg;
	/**
	 * Vertical offset added to the grid, the day text and the canvas positions. The title in
	 * drawCalendar is drawn at y=38 without it, so changing yo moves the grid but not the title.
	 */
	int yo=10;

	// date object referring to the start of this week & end of this week
	Date startOfWeek, endOfWeek;

	// a handle to the frame that created this frame (the calendar)
	Frame parent;

	CalendarDataBase calDataBase;

	// the number of user-defined labels for this frame. if more events
	// exist on a given day than the number of labels, an overflow
	// indicator will be set
	static final int NUMLABELS   = 5;
	/**
	 * Saturday and Sunday share one column, so each gets a shorter box and fewer user lines than a
	 * weekday.
	 */
	static final int WEEKENDLABELS = 3;

	// the dimensions of this frame
	int width;
	int height;

	// the date this frame was set to
	int year;
	int month;
	int day;
	int date;

	// Graphics context for the frame
	Graphics pg;
	
	// Strings for each day event
	String [] monUser = new String[NUMLABELS];
	String [] tueUser = new String[NUMLABELS];
	String [] wedUser = new String[NUMLABELS];
	String [] thuUser = new String[NUMLABELS];
	String [] friUser = new String[NUMLABELS];
	String [] satUser = new String[WEEKENDLABELS];
	String [] sunUser = new String[WEEKENDLABELS];

	String monHol = "";
	String tueHol = "";
	String wedHol = "";
	String thuHol = "";
	String friHol = "";
	String satHol = "";
	String sunHol = "";

	String monMoon = "";
	String tueMoon = "";
	String wedMoon = "";
	String thuMoon = "";
	String friMoon = "";
	String satMoon = "";
	String sunMoon = "";

	// TransparentCanvases to draw the various calendar events
	TransparentCanvas monFullCanvas;
	TransparentCanvas monIconCanvas;
	TransparentCanvas tueFullCanvas;
	TransparentCanvas tueIconCanvas;
	TransparentCanvas wedFullCanvas;
	TransparentCanvas wedIconCanvas;
	TransparentCanvas thuFullCanvas;
	TransparentCanvas thuIconCanvas;
	TransparentCanvas friFullCanvas;
	TransparentCanvas friIconCanvas;
	TransparentCanvas satFullCanvas;
	TransparentCanvas satIconCanvas;
	TransparentCanvas sunFullCanvas;
	TransparentCanvas sunIconCanvas;

	// is the frame initialized?  update() positions the canvases and
	// loads the events the first time it runs

	boolean initialized = false;	

	// an X-Y layout manager that lets us put the various canvases
	// anywhere we want
	private PositionLayout posLayout = new PositionLayout();

	/**
	 * Constructor for the frame. Sets some font info, as well as
	 * prepares the various canvases & sets initial events to be
	 * displayed on the current week.
	 */
	public PrintWeek (Frame parent, CalendarDataBase calDataBase, Date date)
	{
		// save the handle to your parents frame
		this.calDataBase = calDataBase;
		this.parent = parent;

		// create the background image
		backImg = 
		Toolkit.getDefaultToolkit().getImage("images/backWeek.gif");

		// create a media tracker so we will know when the image gets loaded
		tracker = new MediaTracker(this);
		tracker.addImage(backImg,0);

		try {
			// Blocks until the background image has loaded. Without the wait, getWidth and
			// getHeight below can return -1 and the frame would be sized from that.
			tracker.waitForAll();
		} catch (InterruptedException e) {
			// If interrupted, the image may not be loaded and the size taken below may be -1.
			System.out.println("Error waiting for image to load");
		}

		// set the correct size of the frame
		resize(backImg.getWidth(null),backImg.getHeight(null));
		
		// set the layout to the XY Positioning Layout Manager
		setLayout(posLayout);

		// create all the canvases which will house the images
		monFullCanvas = new TransparentCanvas(12,12,0,calDataBase);
		// Every canvas starts at 0,0. init() later moves each one into its day box.
		add("0 0",monFullCanvas);
		monIconCanvas = new TransparentCanvas(22,22,0,calDataBase);
		add("0 0",monIconCanvas);
		
		tueFullCanvas = new TransparentCanvas(12,12,1,calDataBase);
		add("0 0",tueFullCanvas);
		tueIconCanvas = new TransparentCanvas(200,200,1,calDataBase);
		add("0 0",tueIconCanvas);
		
		wedFullCanvas = new TransparentCanvas(12,12,1,calDataBase);
		add("0 0",wedFullCanvas);
		wedIconCanvas = new TransparentCanvas(200,200,1,calDataBase);
		add("0 0",wedIconCanvas);
		
		thuFullCanvas = new TransparentCanvas(12,12,1,calDataBase);
		add("0 0",thuFullCanvas);
		thuIconCanvas = new TransparentCanvas(200,200,1,calDataBase);
		add("0 0",thuIconCanvas);
		
		friFullCanvas = new TransparentCanvas(12,12,1,calDataBase);
		add("0 0",friFullCanvas);
		friIconCanvas = new TransparentCanvas(200,200,1,calDataBase);
		add("0 0",friIconCanvas);
		
		satFullCanvas = new TransparentCanvas(12,12,1,calDataBase);
		add("0 0",satFullCanvas);
		satIconCanvas = new TransparentCanvas(200,200,1,calDataBase);
		add("0 0",satIconCanvas);
		
		sunFullCanvas = new TransparentCanvas(12,12,1,calDataBase);
		add("0 0",sunFullCanvas);
		sunIconCanvas = new TransparentCanvas(200,200,1,calDataBase);
		add("0 0",sunIconCanvas);

		// set the font used for the day names and dates
		bigfont = new Font("Arial",Font.BOLD,16);

		// get the graphics context for this frame
		pg = getGraphics();

		// on startup, we need to initialize all the events for this week
		setWeek(date);
	}

	/**
	 * Left column x=50/65 holds Mon-Wed and right column x=270/285 holds Thu-Sun. Row tops 41,
	 * 126, 213 and 259 sit just under the rules drawn at 40, 125, 210 and 256, all plus yo.
	 */
	public void init()
	{
		// set the positions/bounds of all the canvases in the frame
		monFullCanvas.setBounds(50,41+yo,12,12+yo);
		monIconCanvas.setBounds(65,41+yo,22,22+yo);
		tueFullCanvas.setBounds(50,126+yo,12,12+yo);
		tueIconCanvas.setBounds(65,126+yo,22,22+yo);
		wedFullCanvas.setBounds(50,213+yo,12,12+yo);
		wedIconCanvas.setBounds(65,213+yo,22,22+yo);
		
		thuFullCanvas.setBounds(270,41+yo,12,12+yo);
		thuIconCanvas.setBounds(285,41+yo,22,22+yo);
		friFullCanvas.setBounds(270,126+yo,12,12+yo);
		friIconCanvas.setBounds(285,126+yo,22,22+yo);
		satFullCanvas.setBounds(270,213+yo,12,12+yo);
		satIconCanvas.setBounds(285,213+yo,22,22+yo);
		sunFullCanvas.setBounds(270,259+yo,12,12+yo);
		sunIconCanvas.setBounds(285,259+yo,22,22+yo);
	}

	/**
	 * Shows the frame, then positions the canvases and
	 * loads the events for the week.
	 */
	public void show()
	{
		// Placing canvases and loading events after super.show() repeats on every show, unlike the
		// one-time step in update().
		super.show();
		init();
		setEvents();
	}

	/**
	 * This method provides a simple way of centering the frame on the page.
	 */
	public void setVisible(boolean bol)
	{
		if(bol)
		{
			Dimension dim = getToolkit().getScreenSize();
			// Centers using the background image size. For example, a 1024-pixel-wide screen and a
			// 480-pixel image give x = 512 - 240 = 272.
			setLocation(dim.width/2 - backImg.getWidth(null)/2,
					dim.height/2 - backImg.getHeight(null)/2);
		}
		super.setVisible(bol);
	}

	/**
	 * Update first makes sure the frame is initialized correctly
	 * before painting.
	 */
	public void update(Graphics g)
	{
		// Overrides the AWT default, which clears the background before painting; here paint is
		// called directly. The first update also places the canvases and loads events, and only
		// once.
		if(!initialized) {
			init();
			setEvents();
			initialized = true;
		}
		paint(g);
	}

	/**
	 * Updates all parts of the frame.
	 */
	public void paint(Graphics g)
	{
		// Order matters: the title and grid come first, then text. Container.paint is last, so any
		// lightweight child canvases draw on top.
		drawCalendar(g);
		drawCalLines(g);	
		drawEvents(g);
		super.paint(g);
	}

	/**
	 * Draw the boxes for each day, along with the day names
	 * and the dates of the week.
	 */
	protected void drawCalLines(Graphics g)
	{
		int weekDays[] = new int[7];
		boldfont = new Font("Arial",Font.BOLD,12);
		
		g.setColor(Color.black);
		g.setFont(boldfont);
		
		int year = startOfWeek.getYear();
		int month = startOfWeek.getMonth();
		int date = startOfWeek.getDate();

		for (int x=0; x<7; x++) {
			// Date normalizes an out-of-range day, so date+x rolls over month end. For example, a
			// week starting on the 29th of a 30-day month shows 29, 30, 1, 2, 3, 4, 5.
			Date d = new Date(year,month,date+x);
			weekDays[x] = d.getDate();
		}

		g.setFont(bigfont);
		// Day numbers go in the small box at the top right of each cell (x 207-232 on the left,
		// 435-460 on the right).
		g.drawString(String.valueOf(weekDays[0]),210,56+yo);
		g.drawString(String.valueOf(weekDays[1]),210,141+yo);
		g.drawString(String.valueOf(weekDays[2]),210,226+yo);
		g.drawString(String.valueOf(weekDays[3]),440,56+yo);
		g.drawString(String.valueOf(weekDays[4]),440,141+yo);
		g.drawString(String.valueOf(weekDays[5]),440,226+yo);
		g.drawString(String.valueOf(weekDays[6]),440,272+yo);
		
		g.drawString("Mon",15,56+yo);
		g.drawString("Tue",15,141+yo);
		g.drawString("Wed",15,226+yo);
		g.drawString("Thu",235,56+yo);
		g.drawString("Fri",235,141+yo);
		g.drawString("Sat",235,226+yo);
		g.drawString("Sun",235,272+yo);

		g.drawLine(10,40+yo,460,40+yo);
		g.drawLine(10,125+yo,460,125+yo);
		g.drawLine(10,210+yo,460,210+yo);
		// The Saturday/Sunday divider spans only the right column, x 232 to 460.
		g.drawLine(232,256+yo,460,256+yo);
		g.drawLine(10,302+yo,460,302+yo);

		// These repeat the rules above one pixel lower, so each rule is two pixels thick.
		g.drawLine(10,41+yo,460,41+yo);
		g.drawLine(10,126+yo,460,126+yo);
		g.drawLine(10,211+yo,460,211+yo);
		g.drawLine(232,257+yo,460,257+yo);
		g.drawLine(10,303+yo,460,303+yo);

		g.drawLine(10,40+yo,10,303+yo);
		g.drawLine(460,40+yo,460,303+yo);
		g.drawLine(232,40+yo,232,303+yo);

		// Boxes around the date numbers, 25 pixels wide and 20 high, at each cell's top right.
		g.drawLine(232,60+yo,207,60+yo);
		g.drawLine(207,40+yo,207,60+yo);
		g.drawLine(232,145+yo,207,145+yo);
		g.drawLine(207,125+yo,207,145+yo);
		g.drawLine(232,230+yo,207,230+yo);
		g.drawLine(207,210+yo,207,230+yo);

		g.drawLine(460,60+yo,435,60+yo);
		g.drawLine(435,40+yo,435,60+yo);
		g.drawLine(460,145+yo,435,145+yo);
		g.drawLine(435,125+yo,435,145+yo);
		g.drawLine(460,230+yo,435,230+yo);
		g.drawLine(435,210+yo,435,230+yo);
		g.drawLine(460,276+yo,435,276+yo);
		g.drawLine(435,256+yo,435,276+yo);
	}

	/**
	 * Draw the week title (dates & year) at the top.
	 */
	public void drawCalendar(Graphics g)
	{
		g.setColor(Color.red);
		
		font = new Font("Arial",Font.BOLD,16);
		g.setFont(font);

		g.setFont(font);
		// getYear counts from 1900, hence the +1900. Only the end date's year is shown, so a week
		// spanning New Year shows the later year.
		g.drawString("Week of " + calDataBase.monthName(startOfWeek.getMonth()) +
			     " " + startOfWeek.getDate() + " - " + 
			     calDataBase.monthName(endOfWeek.getMonth()) + " " +
			     endOfWeek.getDate() + ", " + (endOfWeek.getYear() + 1900),
			     10,38);
		g.setColor(Color.black);
	}

	/**
	 * Prints each event that should be printed onscreen.
	 */
	protected void drawEvents(Graphics g)
	{
		printfont = new Font("Arial",Font.PLAIN,12);
		g.setFont(printfont);
		// With yo=10, d=22. Monday's moon line falls at 62, the holiday at 74, and user lines at
		// 86, 98 and on in 12-pixel steps.
		int d = (12) + yo;

		g.drawString(monMoon,89,d + 40);
		g.drawString(monHol,89,d + 52);
		// y advances only for non-null entries, so slots left empty by setMonday leave no gap on
		// screen. For example, slots 0 and 1 stay empty when the first event is timed.
		for (int i=0,y=52; i<NUMLABELS; i++) {
			if (monUser[i] != null) {
				g.drawString(monUser[i],15,d + (y+=12));
			}
		}
			
		g.drawString(tueMoon,89,d + 125);
		g.drawString(tueHol,89,d + 137);
		for (int i=0,y=137; i<NUMLABELS; i++) {
			if (tueUser[i] != null) {
				g.drawString(tueUser[i],15,d + (y+=12));
			}
		}
			
		g.drawString(wedMoon,89,d + 212);
		g.drawString(wedHol,89,d + 224);
		for (int i=0,y=224; i<NUMLABELS; i++) {
			if (wedUser[i] != null) {
				g.drawString(wedUser[i],15,d  + (y+=12));
			}
		}
			
		g.drawString(thuMoon,309,d + 40);
		g.drawString(thuHol,309,d + 52);
		for (int i=0,y=52; i<NUMLABELS; i++) {
			if (thuUser[i] != null) {
				g.drawString(thuUser[i],235,d + (y+=12));
			}
		}
			
		g.drawString(friMoon,309,d + 125);
		g.drawString(friHol,309,d + 137);
		for (int i=0,y=137; i<NUMLABELS; i++) {
			if (friUser[i] != null) {
				g.drawString(friUser[i],235,d + (y+=12));
			}
		}
			
		g.drawString(satMoon,309,d + 212);
		g.drawString(satHol,309,d + 224);
		if (satUser[0] != null) {
			g.drawString(satUser[0],235,d + 238);
		}

		g.drawString(sunMoon,309,d + 258);
		g.drawString(sunHol,309,d + 270);
		if (sunUser[0] != null) {
			g.drawString(sunUser[0],235,d + 283);
		}
	}
		
	/**
	 * Sets up this frame according to the week specified by
	 * date.
	 */
	protected void setWeek (Date date)
	{
		// getDay is 0 for Sunday through 6 for Saturday. Each case steps back to Monday and
		// forward to Sunday, so weeks run Monday to Sunday. Date normalizes days below 1 or past
		// month end, so Sunday the 3rd gives a start day of -3, a date in the previous month.
		int day = date.getDay();
		year = date.getYear();
		month = date.getMonth();
		this.date = date.getDate();

		switch (day)
			{

			case 0:
				startOfWeek = new Date(year,month,this.date - 6);
				endOfWeek = new Date(year,month,this.date);
				break;

			case 1:
				startOfWeek = new Date(year,month,this.date);
				endOfWeek = new Date(year,month,this.date + 6);
				break;

			case 2:
				startOfWeek = new Date(year,month,this.date - 1);
				endOfWeek = new Date(year,month,this.date + 5);
				break;

			case 3:
				startOfWeek = new Date(year,month,this.date - 2);
				endOfWeek = new Date(year,month,this.date + 4);
				break;

			case 4:
				startOfWeek = new Date(year,month,this.date - 3);
				endOfWeek = new Date(year,month,this.date + 3);
				break;

			case 5:
				startOfWeek = new Date(year,month,this.date - 4);
				endOfWeek = new Date(year,month,this.date + 2);
				break;

			// Only 6 (Saturday) reaches here.
			default:
				startOfWeek = new Date(year,month,this.date - 5);
				endOfWeek = new Date(year,month,this.date + 1);
				break;
			}

		// Reloads every day for the new week, then repaints.
		setEvents();
		repaint();
	}
	
	/**
	 * This method arranges all the events for the week into the
	 * days
	 */
	protected void setEvents()
	{
		setMonday();
		setTuesday();
		setWednesday();
		setThursday();
		setFriday();
		setSaturday();
		setSunday();
		
		repaint();
	}

	/**
	 * This method sets the Monday events.  It gets any holiday and/or
	 * moon phase event.  It sets the full event canvas to 'on' if it
	 * is put in 'overflow' mode.
	 * Iterate through all the events for the day and set the somewhat
	 * arbitrary
	 * rules for whether each event type should get an icon in the 'icon'
	 * canvas
	 */
	protected void setMonday()
	{
		// Next free slot in monUser, which is also the number of slots used so far.
		int workingY = 0;

		// place holidays and/or moon phases in their respective canvas
		Date date = new Date(startOfWeek.getYear(),startOfWeek.getMonth(),
				startOfWeek.getDate());
		// The holiday icon is set without an isEmpty check, so it takes precedence. The moon
		// phase, then the first user event with an icon, fill the canvas only if nothing is there
		// yet.
		CalendarEvent ev = calDataBase.getHoliday(date);
		if (ev != null) {
			if (ev.icon != 0)
				monIconCanvas.setImage(ev);
			// An empty holiday string leaves monHol unchanged.
			if (ev.eventStr.compareTo("") != 0) {
				monHol = ev.eventStr;
			}
		}

		ev = calDataBase.getMoonPhase(date);
		if (ev != null) {
			if (monIconCanvas.isEmpty())
				monIconCanvas.setImage(ev);
			monMoon = ev.eventStr;
		}

		// Iterate through all the events for the day and set the somewhat
		// arbitrary
		// rules for whether each event type should get an icon in the 'icon'
		// canvas
		Vector eventList = calDataBase.getUserEvents(date);
		// With no user events, the holiday and moon text set above still show.
		if (eventList == null)
			return;
		for (int y=0; y<eventList.size(); y++) {
			// Once all NUMLABELS slots are used, each further event only switches on the overflow
			// indicator; its icon and text are not used.
			if (workingY > (NUMLABELS - 1)) {
				monFullCanvas.fullOn();
				continue;
			}
			ev = (CalendarEvent)eventList.elementAt(y);
			if (ev.icon != 0) {
				if (monIconCanvas.isEmpty()) {
					monIconCanvas.setImage(ev);
				}
			}

			// Events with an empty string take no slot.
			if (ev.eventStr.compareTo("") != 0) {
				if (ev.untimed) {
					monUser[workingY++] = ev.eventStr;
				} else {
					String temp = calDataBase.createTimeString(ev.date.getHours(),ev.date.getMinutes(),false);
					// Timed events start at slot 2 or later. For example, one untimed then one
					// timed event fill slots 0 and 2, leaving 1 empty.
					if (workingY < 2)
						workingY = 2;
					monUser[workingY++] = temp + "  " + ev.eventStr;
				}
			}
		}
	}


	/**
	 * This method sets the Tuesday events.  It gets any holiday and/or
	 * moon phase event.  It sets the full event canvas to 'on' if it
	 * is put in 'overflow' mode.
	 * Iterate through all the events for the day and set the somewhat
	 * arbitrary
	 * rules for whether each event type should get an icon in the 'icon'
	 * canvas
	 */
	protected void setTuesday()
	{
		// Same rules as setMonday, for startOfWeek plus one day. Date rolls the day into the next
		// month when needed.
		int workingY = 0;

		// place holidays and/or moon phases in their respective canvas
		Date date = new Date(startOfWeek.getYear(),startOfWeek.getMonth(),
				startOfWeek.getDate()+1);
		CalendarEvent ev = calDataBase.getHoliday(date);
		if (ev != null) {
			if (ev.icon != 0)
				tueIconCanvas.setImage(ev);
			if (ev.eventStr.compareTo("") != 0) {
				tueHol = ev.eventStr;
			}
		}

		ev = calDataBase.getMoonPhase(date);
		if (ev != null) {
			if (tueIconCanvas.isEmpty())
				tueIconCanvas.setImage(ev);
			tueMoon = ev.eventStr;
		}

		// Iterate through all the events for the day and set the somewhat
		// arbitrary
		// rules for whether each event type should get an icon in the 'icon'
		// canvas
		Vector eventList = calDataBase.getUserEvents(date);
		if (eventList == null)
			return;
		for (int y=0; y<eventList.size(); y++) {
			if (workingY > (NUMLABELS - 1)) {
				tueFullCanvas.fullOn();
				continue;
			}
			ev = (CalendarEvent)eventList.elementAt(y);
			if (ev.icon != 0) {
				if (tueIconCanvas.isEmpty()) {
					tueIconCanvas.setImage(ev);
				}
			}

			if (ev.eventStr.compareTo("") != 0) {
				if (ev.untimed) {
					tueUser[workingY++] = ev.eventStr;
				} else {
					String temp = calDataBase.createTimeString(ev.date.getHours(),ev.date.getMinutes(),false);
					if (workingY < 2)
						workingY = 2;
					tueUser[workingY++] = temp + "  " + ev.eventStr;
				}
			}
		}
	}

	/**
	 * This method sets the Wednesday events.  It gets any holiday and/or
	 * moon phase event.  It sets the full event canvas to 'on' if it
	 * is put in 'overflow' mode.
	 * Iterate through all the events for the day and set the somewhat
	 * arbitrary
	 * rules for whether each event type should get an icon in the 'icon'
	 * canvas
	 */
	protected void setWednesday()
	{
		// Same rules as setMonday, for startOfWeek plus two days.
		int workingY = 0;

		// place holidays and/or moon phases in their respective canvas
		Date date = new Date(startOfWeek.getYear(),startOfWeek.getMonth(),
				startOfWeek.getDate()+2);
		CalendarEvent ev = calDataBase.getHoliday(date);
		if (ev != null) {
			if (ev.icon != 0)
				wedIconCanvas.setImage(ev);
			if (ev.eventStr.compareTo("") != 0) {
				wedHol = ev.eventStr;
			}
		}

		ev = calDataBase.getMoonPhase(date);
		if (ev != null) {
			if (wedIconCanvas.isEmpty())
				wedIconCanvas.setImage(ev);
			wedMoon = ev.eventStr;
		}

		// Iterate through all the events for the day and set the somewhat
		// arbitrary
		// rules for whether each event type should get an icon in the 'icon'
		// canvas
		Vector eventList = calDataBase.getUserEvents(date);
		if (eventList == null)
			return;
		for (int y=0; y<eventList.size(); y++) {
			if (workingY > (NUMLABELS - 1)) {
				wedFullCanvas.fullOn();
				continue;
			}
			ev = (CalendarEvent)eventList.elementAt(y);
			if (ev.icon != 0) {
				if (wedIconCanvas.isEmpty()) {
					wedIconCanvas.setImage(ev);
				}
			}

			if (ev.eventStr.compareTo("") != 0) {
				if (ev.untimed) {
					wedUser[workingY++] = ev.eventStr;
				} else {
					String temp = calDataBase.createTimeString(ev.date.getHours(),ev.date.getMinutes(),false);
					if (workingY < 2)
						workingY = 2;
					wedUser[workingY++] = temp + "  " + ev.eventStr;
				}
			}
		}
	}

	/**
	 * This method sets the Thursday events.  It gets any holiday and/or
	 * moon phase event.  It sets the full event canvas to 'on' if it
	 * is put in 'overflow' mode.
	 * Iterate through all the events for the day and set the somewhat
	 * arbitrary
	 * rules for whether each event type should get an icon in the 'icon'
	 * canvas
	 */
	protected void setThursday()
	{
		// Same rules as setMonday, for startOfWeek plus three days.
		int workingY = 0;

		// place holidays and/or moon phases in their respective canvas
		Date date = new Date(startOfWeek.getYear(),startOfWeek.getMonth(),
				startOfWeek.getDate()+3);
		CalendarEvent ev = calDataBase.getHoliday(date);
		if (ev != null) {
			if (ev.icon != 0)
				thuIconCanvas.setImage(ev);
			if (ev.eventStr.compareTo("") != 0) {
				thuHol = ev.eventStr;
			}
		}

		ev = calDataBase.getMoonPhase(date);
		if (ev != null) {
			if (thuIconCanvas.isEmpty())
				thuIconCanvas.setImage(ev);
			thuMoon = ev.eventStr;
		}

		// Iterate through all the events for the day and set the somewhat
		// arbitrary
		// rules for whether each event type should get an icon in the 'icon'
		// canvas
		Vector eventList = calDataBase.getUserEvents(date);
		if (eventList == null)
			return;
		for (int y=0; y<eventList.size(); y++) {
			if (workingY > (NUMLABELS - 1)) {
				thuFullCanvas.fullOn();
				continue;
			}
			ev = (CalendarEvent)eventList.elementAt(y);
			if (ev.icon != 0) {
				if (thuIconCanvas.isEmpty()) {
					thuIconCanvas.setImage(ev);
				}
			}

			if (ev.eventStr.compareTo("") != 0) {
				if (ev.untimed) {
					thuUser[workingY++] = ev.eventStr;
				} else {
					String temp = calDataBase.createTimeString(ev.date.getHours(),ev.date.getMinutes(),false);
					if (workingY < 2)
						workingY = 2;
					thuUser[workingY++] = temp + "  " + ev.eventStr;
				}
			}
		}
	}

	/**
	 * This method sets the Friday events.  It gets any holiday and/or
	 * moon phase event.  It sets the full event canvas to 'on' if it
	 * is put in 'overflow' mode.
	 * Iterate through all the events for the day and set the somewhat
	 * arbitrary
	 * rules for whether each event type should get an icon in the 'icon'
	 * canvas
	 */
	protected void setFriday()
	{
		// Same rules as setMonday, for startOfWeek plus four days.
		int workingY = 0;

		// place holidays and/or moon phases in their respective canvas
		Date date = new Date(startOfWeek.getYear(),startOfWeek.getMonth(),
				startOfWeek.getDate()+4);
		CalendarEvent ev = calDataBase.getHoliday(date);
		if (ev != null) {
			if (ev.icon != 0)
				friIconCanvas.setImage(ev);
			if (ev.eventStr.compareTo("") != 0) {
				friHol = ev.eventStr;
			}
		}

		ev = calDataBase.getMoonPhase(date);
		if (ev != null) {
			if (friIconCanvas.isEmpty())
				friIconCanvas.setImage(ev);
			friMoon = ev.eventStr;
		}

		// Iterate through all the events for the day and set the somewhat
		// arbitrary
		// rules for whether each event type should get an icon in the 'icon'
		// canvas
		Vector eventList = calDataBase.getUserEvents(date);
		if (eventList == null)
			return;
		for (int y=0; y<eventList.size(); y++) {
			if (workingY > (NUMLABELS - 1)) {
				friFullCanvas.fullOn();
				continue;
			}
			ev = (CalendarEvent)eventList.elementAt(y);
			if (ev.icon != 0) {
				if (friIconCanvas.isEmpty()) {
					friIconCanvas.setImage(ev);
				}
			}

			if (ev.eventStr.compareTo("") != 0) {
				if (ev.untimed) {
					friUser[workingY++] = ev.eventStr;
				} else {
					String temp = calDataBase.createTimeString(ev.date.getHours(),ev.date.getMinutes(),false);
					if (workingY < 2)
						workingY = 2;
					friUser[workingY++] = temp + "  " + ev.eventStr;
				}
			}
		}
	}


	/**
	 * This method sets the Saturday events.  It gets any holiday and/or
	 * moon phase event.  It sets the full event canvas to 'on' if it
	 * is put in 'overflow' mode.
	 * Iterate through all the events for the day and set the somewhat
	 * arbitrary
	 * rules for whether each event type should get an icon in the 'icon'
	 * canvas
	 */
	protected void setSaturday()
	{
		// Same rules as setMonday, for startOfWeek plus five days, but limited to WEEKENDLABELS
		// slots.
		int workingY = 0;

		// place holidays and/or moon phases in their respective canvas
		Date date = new Date(startOfWeek.getYear(),startOfWeek.getMonth(),
				startOfWeek.getDate()+5);
		CalendarEvent ev = calDataBase.getHoliday(date);
		if (ev != null) {
			if (ev.icon != 0)
				satIconCanvas.setImage(ev);
			if (ev.eventStr.compareTo("") != 0) {
				satHol = ev.eventStr;
			}
		}

		ev = calDataBase.getMoonPhase(date);
		if (ev != null) {
			if (satIconCanvas.isEmpty())
				satIconCanvas.setImage(ev);
			satMoon = ev.eventStr;
		}

		// Iterate through all the events for the day and set the somewhat
		// arbitrary
		// rules for whether each event type should get an icon in the 'icon'
		// canvas
		Vector eventList = calDataBase.getUserEvents(date);
		if (eventList == null)
			return;
		for (int y=0; y<eventList.size(); y++) {
			// The weekend limit is 3 slots (0-2).
			if (workingY > (WEEKENDLABELS - 1)) {
				satFullCanvas.fullOn();
				continue;
			}
			ev = (CalendarEvent)eventList.elementAt(y);
			if (ev.icon != 0) {
				if (satIconCanvas.isEmpty()) {
					satIconCanvas.setImage(ev);
				}
			}

			if (ev.eventStr.compareTo("") != 0) {
				if (ev.untimed) {
					satUser[workingY++] = ev.eventStr;
				} else {
					String temp = calDataBase.createTimeString(ev.date.getHours(),ev.date.getMinutes(),false);
					// A timed event jumps to slot 2, the last weekend slot, so every later event
					// on this day goes to overflow.
					if (workingY < 2)
						workingY = 2;
					satUser[workingY++] = temp + "  " + ev.eventStr;
				}
			}
		}
	}


	/**
	 * This method sets the Sunday events.  It gets any holiday and/or
	 * moon phase event.  It sets the full event canvas to 'on' if it
	 * is put in 'overflow' mode.
	 * Iterate through all the events for the day and set the somewhat
	 * arbitrary
	 * rules for whether each event type should get an icon in the 'icon'
	 * canvas
	 */
	protected void setSunday()
	{
		// Same rules as setSaturday, for startOfWeek plus six days.
		int workingY = 0;

		// place holidays and/or moon phases in their respective canvas
		Date date = new Date(startOfWeek.getYear(),startOfWeek.getMonth(),
				startOfWeek.getDate()+6);
		CalendarEvent ev = calDataBase.getHoliday(date);
		if (ev != null) {
			if (ev.icon != 0)
				sunIconCanvas.setImage(ev);
			if (ev.eventStr.compareTo("") != 0) {
				sunHol = ev.eventStr;
			}
		}

		ev = calDataBase.getMoonPhase(date);
		if (ev != null) {
			if (sunIconCanvas.isEmpty())
				sunIconCanvas.setImage(ev);
			sunMoon = ev.eventStr;
		}

		// Iterate through all the events for the day and set the somewhat
		// arbitrary
		// rules for whether each event type should get an icon in the 'icon'
		// canvas
		Vector eventList = calDataBase.getUserEvents(date);
		if (eventList == null)
			return;
		for (int y=0; y<eventList.size(); y++) {
			// The weekend limit is 3 slots (0-2).
			if (workingY > (WEEKENDLABELS - 1)) {
				sunFullCanvas.fullOn();
				continue;
			}
			ev = (CalendarEvent)eventList.elementAt(y);
			if (ev.icon != 0) {
				if (sunIconCanvas.isEmpty()) {
					sunIconCanvas.setImage(ev);
				}
			}

			if (ev.eventStr.compareTo("") != 0) {
				if (ev.untimed) {
					sunUser[workingY++] = ev.eventStr;
				} else {
					String temp = calDataBase.createTimeString(ev.date.getHours(),ev.date.getMinutes(),false);
					// A timed event jumps to slot 2, the last weekend slot, so every later event
					// on this day goes to overflow.
					if (workingY < 2)
						workingY = 2;
					sunUser[workingY++] = temp + "  " + ev.eventStr;
				}
			}
		}
	}

	public void print() {
		PrintThread thread = new PrintThread(this);
		thread.start();
	}		
}
