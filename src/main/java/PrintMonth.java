/*
 * Lays out one month's calendar in a frame sized to a preloaded background image, and prints it.
 * The constructor loads the image, sizes the frame to it, and creates 31 sets of components, one
 * set per possible day: a date label, an event label and two icon canvases. setEvents calls
 * moveComponents to place those sets for the shown month, then fills them from the calendar
 * database. update runs setEvents once before the first paint, and setMonth runs it again for a
 * new month. paint draws the title, weekday headings and grid, then calls the container paint
 * last.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.util.Date;
import java.util.Vector;

import symantec.itools.net.RelativeURL;

public class PrintMonth extends Frame {
	int xo;
	/**
	 * Vertical offset added to the month title, the weekday headings and the first row of day
	 * cells.
	 */
	int yo = 20;
	Font  font;
	FontMetrics fontMetrics;
	MediaTracker tracker;	
	java.awt.Image backImg;
	/**
	 * One slot per possible day of a month, so index i in each component array belongs to day i+1.
	 */
	final static int numCalPlaces = 31;
	/**
	 * Vertical text position used inside each event label, below the date label and icons.
	 */
	final static int textLabelPos = 32;
	
	private PositionLayout posLayout	=	new PositionLayout();
	Date 	currentDate, monthToShow;
	int	width, height;
	int 	year;
	int 	month;
	int	day;
	int	date;

	TransparentLabel [] dateLabel;
	TransparentLabel [] eventLabel;
	TransparentCanvas [] leftIconCanvas;
	TransparentCanvas [] rightIconCanvas;

	CalendarDataBase calDataBase;
	/**
	 * Set after the first update has filled the cells, so later repaints skip setEvents unless
	 * setMonth is called.
	 */
	boolean initialized = false;
	
	/**
	 * Keeps addNotify from adding the insets to the size and component positions more than once.
	 */
	boolean fComponentsAdjusted = false;
	
	public PrintMonth(CalendarDataBase calDataBase)	throws java.io.IOException
	{
		//{{INIT_CONTROLS
		setLayout(null);
		setVisible(false);
		setSize(687,423);
		setTitle("Print Monthly Calendar");
		//}}

		//{{REGISTER_LISTENERS
		SymWindow aSymWindow = new SymWindow();
		addWindowListener(aSymWindow);
		//}}

		this.calDataBase	=	calDataBase;

		// pre-load the month background
		backImg	=	Toolkit.getDefaultToolkit().getImage(
					RelativeURL.getURL("images/backMonth.gif"));
	
		tracker	=	new MediaTracker(this);

		tracker.addImage(backImg,0);

		try {
			// Blocks until the background has loaded, so its width and height are known for the
			// resize below and for centring in setVisible; an interrupt only prints a message.
			tracker.waitForAll();
		} catch (InterruptedException e) {
			System.out.println("Error waiting for image to load");
		}

		setLayout(posLayout);

		currentDate	=	new Date();

		// As in Date, year counts from 1900 and month is zero-based; date is the day of the month,
		// which moveComponents uses to mark today.
		year		=	currentDate.getYear();
		month		=	currentDate.getMonth();
		day			=	currentDate.getDay();
		date		=	currentDate.getDate();
		
		// Pinned to the first of the month so that its getDay gives the weekday the month starts
		// on.
		monthToShow		=	new Date(year, month, 1);
		
		resize(backImg.getWidth(null), backImg.getHeight(null));
		
		dateLabel		=	new TransparentLabel[numCalPlaces];
		eventLabel		=	new TransparentLabel[numCalPlaces];
		leftIconCanvas	=	new TransparentCanvas[numCalPlaces];
		rightIconCanvas	=	new TransparentCanvas[numCalPlaces];

		for(int i = 0; i < numCalPlaces; i++)
		{
			dateLabel[i]		=	new TransparentLabel(22, 20, (i+1),
										String.valueOf(i + 1));
			dateLabel[i].setTextPos(2,15);
			add("0 0", dateLabel[i]);
			
			leftIconCanvas[i]	=	new TransparentCanvas(22, 22,
										(i+1), calDataBase);
			add("0 0", leftIconCanvas[i]);
			
			rightIconCanvas[i]	=	new TransparentCanvas(22, 22,
										(i+1), calDataBase);
			add("0 0", rightIconCanvas[i]);

			eventLabel[i]	=	new TransparentLabel(74, 49,(i+1), "");
			eventLabel[i].setFont(new Font("Arial", Font.PLAIN, 11));
			eventLabel[i].setTextPos(2, textLabelPos);

			add("0 0", eventLabel[i]);			
		}
	}

	/**
	 * The first update fills every day cell before anything is drawn.
	 */
	public void update(java.awt.Graphics g)
	{
		if(!initialized)
		{
			setEvents();
			initialized = true;
		}

		paint(g);
	}

	public void paint(java.awt.Graphics g)
	{
		drawCalendar(g);
		drawCalLines(g);

		super.paint(g);
	}

	/**
	 * Only the year and month of the argument are kept; the cells are rebuilt and a repaint is
	 * requested.
	 */
	public void setMonth(Date monthToShow)
	{
		this.year		=	monthToShow.getYear();
		this.month		=	monthToShow.getMonth();

		this.monthToShow=	new Date(year, month, 1);
		
		setEvents();
		
		repaint();
	}

	protected void drawCalLines(Graphics g)
	{
		// The grid has seven 75-pixel columns from x=10 to 535 and six rows from y=89 to 388, with
		// each horizontal line drawn twice for thickness.
		g.setColor(Color.black);
		
		// vertical lines
		// left most position
		g.drawLine(10, 90, 10, 388);
		// one 
		g.drawLine(85, 90, 85, 388);
		// two
		g.drawLine(160, 90, 160, 388);
		// three
		g.drawLine(235, 90, 235, 388);
		// four
		g.drawLine(310, 90, 310, 388);
		// five
		g.drawLine(385, 90, 385, 388);
		// six
		g.drawLine(460, 90, 460, 388);
		// seven
		g.drawLine(535, 90, 535, 388);

		// horizontal lines
		g.drawLine(10, 89, 535, 89);
		g.drawLine(10, 137, 535, 137);
		g.drawLine(10, 187, 535, 187);
		g.drawLine(10, 237, 535, 237);
		g.drawLine(10, 287, 535, 287);
		g.drawLine(10, 337, 535, 337);
		g.drawLine(10, 387, 535, 387);

		// second pass, one pixel lower, for thicker lines
		g.drawLine(10, 90, 535, 90);
		g.drawLine(10, 138, 535, 138);
		g.drawLine(10, 188, 535, 188);
		g.drawLine(10, 238, 535, 238);
		g.drawLine(10, 288, 535, 288);
		g.drawLine(10, 338, 535, 338);
		g.drawLine(10, 388, 535, 388);
	}
	
	protected void drawCalendar(Graphics g)
	{
		// Both width and height end up as the smaller of the frame's two dimensions.
		width	=	size().width;
		height	=	size().height;
			
		if(width  < height)
			height	=	width;
		else
			width		=	height;

		int yStart	=	height/4;
	
		g.setColor(Color.black);
		font		=	new Font("TimesRoman", Font.BOLD, 32);
		g.setFont(font);

		fontMetrics	=	g.getFontMetrics();

		// getYear counts from 1900, so a value of 99 is printed as 1999.
		g.drawString(" " + calDataBase.monthName(monthToShow.getMonth()) + " " 
						+ (1900 + monthToShow.getYear()), 10, 30 + yo);

		font	=	new Font("Arial", Font.BOLD, 18);
		g.setFont(font);
		
		Preferences prefs	=	calDataBase.getPreferences();
		int weekStartsOn	=	prefs.weekStartsOn;
		int xDistance = 0;
		int	xStart = 0;
		
		for(int i = 0; i < 7; i++)
		{
			// alter days plotted to take into account
			// what day the week starts on
			int firstDayToPlot	=	i + weekStartsOn;

			if(firstDayToPlot > 6)
				firstDayToPlot	=	i + weekStartsOn - 7;

			// only paint week days in color if user has
			// selected to have them in color
			if(prefs.monthInColor)
			{			
				if((calDataBase.dayOfWeek(firstDayToPlot) == "Sun") ||
					(calDataBase.dayOfWeek(firstDayToPlot) == "Sat"))
				{
					g.setColor(Color.red);
				}
				else
				{
					g.setColor(Color.black);
				}
			}
			else
			{
				g.setColor(Color.black);
			}

			g.drawString(calDataBase.dayOfWeek(firstDayToPlot), xStart + 32, 65 + yo);
			
			// Headings step 75 pixels, matching the grid column width.
			xStart += 75;
		}
	}

	/**
	 * Places each day's four components in its cell at x = 16 + 75 * column. The column of day 1
	 * is the weekday of the 1st minus weekStartsOn, wrapped into 0..6. For example, a month
	 * starting on weekday 0 with weekStartsOn 1 gives -1, which becomes 6. Day 1 then sits in the
	 * last column, and day 2 starts the next row at column 0.
	 */
	protected void moveComponents()
	{
		int yPos, xPos;
		
		Graphics g	=	getGraphics();

		Preferences prefs	=	calDataBase.getPreferences();
		int weekStartsOn	=	prefs.weekStartsOn;

 		int first			=	monthToShow.getDay();

		int numDaysToPlot	=	calDataBase.numberOfDaysInMonth(
				monthToShow.getMonth(), monthToShow.getYear());

		first -= weekStartsOn;
		if(first < 0)
			first += 7;

		yPos		=	69;
		yPos += yo;

		xPos		=	16;

		for(int i = 1; i <= numCalPlaces; i++,first++)
		{
			// Only the cell matching today's day, in the current month and year, is coloured blue.
			if( (i == date) && (month == currentDate.getMonth()) &&
				(year == currentDate.getYear()) )
			{
				dateLabel[i - 1].setColor(Color.blue);
			}
			else
			{
				dateLabel[i - 1].setColor(Color.black);
			}
			
			// number of days to plot in the month
			if(i <= numDaysToPlot)
			{
				eventLabel[i - 1].reshape(xPos + (first*75), yPos, 74, 49);
				eventLabel[i - 1].show();
				
				dateLabel[i - 1].reshape(xPos + (first*75), yPos, 22, 20);
				dateLabel[i - 1].show();

				leftIconCanvas[i - 1].reshape(xPos + 22 + (first*75), yPos, 28, 22);
				leftIconCanvas[i - 1].show();

				rightIconCanvas[i - 1].reshape(xPos + 50 + (first*75), yPos, 22, 22);
				rightIconCanvas[i - 1].show();
			}
			else
			{
				dateLabel[i - 1].hide();
				eventLabel[i - 1].hide();
				leftIconCanvas[i - 1].hide();
				rightIconCanvas[i - 1].hide();
			}
			
			// last column reached: wrap to the next row
			if(first >= 6)
			{
				first	=	-1;
				yPos	+=	50;
			}
		}

	}
	
	/**
	 * Rebuilds every cell for the shown month. It clears the icons, the red-letter mark and the
	 * text, then applies holidays, moon phases and user events in that order. Because of that
	 * order, a holiday icon claims the left canvas before a moon phase or a user icon.
	 */
	protected void setEvents()
	{
		moveComponents();
		
		for(int i = 0; i < numCalPlaces; i++)
		{
			int numEvents	=	0;
			// For a cell past the month's end, the lenient Date constructor rolls into the next
			// month; moveComponents keeps those cells hidden.
			Date dateToSearchFor	=	new Date(year, month, i + 1);

			// clear the icons things
			leftIconCanvas[i].clear();
			rightIconCanvas[i].clear();

			dateLabel[i].setRedLetterDayOff();
			eventLabel[i].clear();

			// check holidays & moon phases
			CalendarEvent holidayEvent	=
					calDataBase.getHoliday(dateToSearchFor);
			CalendarEvent moonEvent		=
					calDataBase.getMoonPhase(dateToSearchFor);

			if(holidayEvent != null)
			{
				// A holiday adds text only when it has a non-empty string and no icon; a holiday
				// with an icon fills the left canvas instead.
				if(holidayEvent.eventStr.compareTo("") != 0 &&
					holidayEvent.icon == 0)
				{
					numEvents++;
					eventLabel[i].setText("-" + holidayEvent.eventStr);
				}
				
				if(holidayEvent.icon != 0)
					leftIconCanvas[i].setImage(holidayEvent);
			}

			// check for moon phases
			if(moonEvent != null)
			{
				if(leftIconCanvas[i].isEmpty())
					leftIconCanvas[i].setImage(moonEvent);
				else
					rightIconCanvas[i].setImage(moonEvent);
			}				
			
			// check user specified events
			Vector calEvents	=
						calDataBase.getUserEvents(dateToSearchFor);

			if(calEvents != null)
			{
				for(int k = 0; k < calEvents.size(); k++)
				{
					CalendarEvent tempEvent	=	
									(CalendarEvent)calEvents.elementAt(k);

					// is this a redletter day
					if(tempEvent.redLetterDay)
					{
						dateLabel[i].setRedLetterDayOn();
					}

					if(tempEvent.icon != 0) // icon ?
					{
						if(leftIconCanvas[i].isEmpty())
							leftIconCanvas[i].setImage(tempEvent);
						else
							rightIconCanvas[i].setImage(tempEvent);
					}
					else
					{
						eventLabel[i].addText(tempEvent);
						numEvents++;
					}
					
					// Holiday text counts too. A holiday plus two text user events reaches 3 and
					// switches the right canvas to its full state.
					if(numEvents > 2)
						rightIconCanvas[i].fullOn();
				}
			}
		}
	}

	public void setVisible(boolean b)
	{	
		// Centres the frame using the background image size rather than the frame size.
		if(b)
		{
			Dimension screenDimension = getToolkit().getScreenSize();
			
			setLocation( (screenDimension.width/2  - backImg.getWidth(null)/2),
						 (screenDimension.height/2 - backImg.getHeight(null)/2 ));
		}

		super.setVisible(b);
	}

	/**
	* Main method for panel.
	*
	*/
	public static void main(String[] args)
	{
	}

	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		// The size is read before the peer exists. After super.addNotify, the frame grows by the
		// insets and every child is shifted by the top-left inset.
		super.addNotify();

		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		setSize(insets().left + insets().right + d.width, insets().top + insets().bottom + d.height);

		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets().left, insets().top);
			components[i].setLocation(p);
		}
		
		fComponentsAdjusted = true;
	}

	class SymWindow extends java.awt.event.WindowAdapter
	{
		/**
		 * Closing the window hides the frame; the frame itself is kept.
		 */
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			
			if (object == PrintMonth.this)
				Frame1_WindowClosing(event);
		}
	}

	void Frame1_WindowClosing(java.awt.event.WindowEvent event)
	{
		setVisible(false);
	}
	
	/**
	 * getPrintJob returns null when no job is started, for example when the dialog is cancelled,
	 * and then the frame is only hidden. Otherwise the frame is printed to the job's graphics, a
	 * NullPointerException during printing is swallowed, and the job is still ended.
	 */
	public void print()
	{
		PrintJob pjob	=	getToolkit().getPrintJob(this, "Monthly Planner", null);
		
		if(pjob != null)
		{
			Graphics pg = pjob.getGraphics();
			
			try
			{
				print(pg);
			
				pg.dispose();
			}
			catch(java.lang.NullPointerException e)
			{
				// ignored
			}
		}
		else
		{
			setVisible(false);
			return;
		}
		
		pjob.end();
		setVisible(false);
		
		pjob.finalize();
		
		System.runFinalization();

		System.gc();
	}
}
