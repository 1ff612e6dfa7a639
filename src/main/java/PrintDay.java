/*
 * Shows one calendar day in a frame drawn over a background image: a header with the date, a grid
 * of hour rows from 8 to 17, and labels filled with that day's holiday, moon phase and user events
 * from CalendarDataBase. The constructor loads the image, sizes the frame to it and creates every
 * label and canvas. init gives them fixed bounds once the frame is on screen, and setEvents clears
 * and refills them for dayToShow. Untimed events and events before 8 go to the top labels, events
 * from 8 through 17 to two labels per hour row, and later ones to the bottom labels. prevDay,
 * nextDay and setDay change dayToShow, rebuild the events and repaint.
 */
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

class PrintDay extends Frame {

  Font font;
  Font bigfont;
  FontMetrics fontMetrics;
  MediaTracker tracker;
  Image backImg;

  /**
   * Added to the y coordinate of components in init and setEvents and of the header text in
   * drawCalendar; drawCalLines uses fixed coordinates without it.
   */
  int yo = 20; // y offset

  Date currentDate;
  Date dayToShow;
  Frame parent;
  CalendarDataBase calDataBase;
  int width, height;
  /**
   * These use java.util.Date's deprecated fields: year counts from 1900, month from 0, day is the
   * weekday 0 to 6 and date is the day of month. prevDay and nextDay step date without normalising
   * it, so it may go below 1 or past the month's end; dayToShow is always rebuilt from year, month
   * and date, and Date normalises out-of-range values.
   */
  int year, month, day, date;

  /**
   * Four text rows above the 8 o'clock row, shared by the holiday, the moon phase and early or
   * untimed user events.
   */
  static final int TOP_LABELS = 4;
  int availableTopLabels = TOP_LABELS;
  /**
   * Two labels per hour for the ten hours 8 through 17; the icon and full-marker canvases have
   * TIME_LABELS/2 rows, one per hour.
   */
  static final int TIME_LABELS = 20;
  /**
   * Rows for events after hour 17; a fourth such event only turns on bottomFullCanvas.
   */
  static final int BOT_LABELS = 3;
  int availableBotLabels = BOT_LABELS;

  static final int LABELID = 100;

  boolean initialized = false;

  private PositionLayout posLayout = new PositionLayout();

  ImageButton closeDayBtn;
  ImageButton prevDayBtn;
  ImageButton nextDayBtn;
  ImageButton newDayBtn;
  ImageButton editDayBtn;
  /**
   * Icon canvases show one event's image; full canvases are turned on when a section has more
   * events than labels.
   */
  TransparentCanvas topIconCanvas;
  TransparentCanvas topFullCanvas;
  TransparentLabel topLabels[];
  TransparentLabelGroup eventsLabelGroup;
  TransparentLabel timeLabels[];
  TransparentCanvas timeIconCanvas[];
  TransparentCanvas timeFullCanvas[];
  TransparentLabel bottomLabels[];
  TransparentCanvas bottomIconCanvas;
  TransparentCanvas bottomFullCanvas;

  /**
   * Starts on today, with the time of day dropped by rebuilding dayToShow from year, month and
   * date only.
   */
  public PrintDay(Frame f, CalendarDataBase cd) {
    calDataBase = cd;
    parent = f;
    currentDate = new Date();
    year = currentDate.getYear();
    month = currentDate.getMonth();
    day = currentDate.getDay();
    date = currentDate.getDate();
    dayToShow = new Date(year, month, date);

    // take care of loading the image...
    backImg = Toolkit.getDefaultToolkit().getImage("images/backDay.gif");
    tracker = new MediaTracker(this);
    eventsLabelGroup = new TransparentLabelGroup();

    // add the image tracker
    tracker.addImage(backImg, 0);

    // load the image
    try {
      // Blocks until the background image is loaded, so its width and height are known for the
      // resize below and for centring in setVisible.
      tracker.waitForAll();
    } catch (InterruptedException ex) {
      // On interruption the frame is still built, but the image size may not be known yet.
      System.out.println("Error waiting for image to load");
    }

    // resize to image dimensions
    this.resize(backImg.getWidth(null), backImg.getHeight(null));

    // The layout must be set before the add calls below, which pass position strings to
    // PositionLayout as constraints; init later sets explicit bounds for every component added
    // here.
    setLayout(posLayout);

    // set the fonts
    bigfont = new Font("Arial", Font.BOLD, 16);

    // create the top text panel
    topLabels = new TransparentLabel[TOP_LABELS];

    // create the top labels
    for (int i=0; i<TOP_LABELS; i++) {
      topLabels[i] = new TransparentLabel(0, 0, i, "", eventsLabelGroup);
      add("0 0", topLabels[i]);
      topLabels[i].setFont(new Font("Dialog", Font.PLAIN, 12));
      topLabels[i].setTextPos(2, 10);
    }

    // Full marker for the top section; insertEarlyEvent turns it on when there are more early
    // events than top labels.
    topFullCanvas = new TransparentCanvas(22, 22, 0, calDataBase);
    add("0 0", topFullCanvas);

    topIconCanvas = new TransparentCanvas(22, 22, 0, calDataBase);
    add("0 0", topIconCanvas);

    // create the time labels
    timeLabels = new TransparentLabel[TIME_LABELS];

    // Labels come in pairs: labels 2k and 2k+1 belong to hour 8+k, the order that insertHourEvents
    // and getHour rely on.
    for (int i=0; i<TIME_LABELS; i++) {
      timeLabels[i] = new TransparentLabel(0, 0, i, "Time events", eventsLabelGroup);
      add("0 0", timeLabels[i]);
      timeLabels[i].setFont(new Font("Dialog", Font.PLAIN, 12));
      timeLabels[i].setTextPos(2, 10);
    }

    // create the time icon canvases, one per hour row
    timeIconCanvas = new TransparentCanvas[TIME_LABELS/2];
    timeFullCanvas = new TransparentCanvas[TIME_LABELS/2];

    // Row i serves hour 8+i, matching labelId/2 in insertHourEvents.
    for (int i=0; i<TIME_LABELS/2; i++) {
      timeIconCanvas[i] = new TransparentCanvas(22, 22, i, calDataBase);
      add("0 0", timeIconCanvas[i]);

      timeFullCanvas[i] = new TransparentCanvas(22, 22, i, calDataBase);
      add("0 0", timeFullCanvas[i]);
    }

    // create the bottom text panel
    bottomLabels = new TransparentLabel[BOT_LABELS];

    // create the bottom labels
    for (int i=0; i<BOT_LABELS; i++) {
      bottomLabels[i] = new TransparentLabel(0, 0, i, "Bottom events", eventsLabelGroup);
      add("0 0", bottomLabels[i]);
      bottomLabels[i].setFont(new Font("Dialog", Font.PLAIN, 12));
      bottomLabels[i].setTextPos(2, 10);
    }

    bottomFullCanvas = new TransparentCanvas(22, 22, 0, calDataBase);
    // The "100 100" position is replaced by the bounds set in init.
    add("100 100", bottomFullCanvas);

    bottomIconCanvas = new TransparentCanvas(22, 22, 0, calDataBase);
    add("0 0", bottomIconCanvas);

    // Fills the labels once before the frame is shown; show and update fill them again after init
    // has placed the components.
    setEvents();
  }

  /**
   * Places every component over the background image, all shifted down by yo. Top labels stack 12
   * pixels apart from y 59. Each hour's two time labels sit 12 pixels apart with a small gap
   * between hours, and they fall between the double rules drawn by drawCalLines.
   */
  public void init() {
    int i = 0, y = 0;

    topFullCanvas.setBounds(15, 40+yo, 12, 12);
    topIconCanvas.setBounds(15, 65+yo, 22, 22);

    y = 39+yo;

    for (i=0; i<TOP_LABELS; i++) {
      topLabels[i].setBounds(38, y, 233, 12);
      y = y + 12;
    }

    timeLabels[0].setBounds(38, 91+yo, 209, 12);
    timeLabels[1].setBounds(38, 103+yo, 209, 12);
    // Example: timeLabels[2], the first label for hour 9, gets y = 118 + 20 = 138, just below the
    // rules at 136 and 137.
    timeLabels[2].setBounds(38, 118+yo, 209, 12);
    timeLabels[3].setBounds(38, 130+yo, 209, 12);
    timeLabels[4].setBounds(38, 144+yo, 209, 12);
    timeLabels[5].setBounds(38, 156+yo, 209, 12);
    timeLabels[6].setBounds(38, 171+yo, 209, 12);
    timeLabels[7].setBounds(38, 183+yo, 209, 12);
    timeLabels[8].setBounds(38, 199+yo, 209, 12);
    timeLabels[9].setBounds(38, 211+yo, 209, 12);
    timeLabels[10].setBounds(38, 227+yo, 209, 12);
    timeLabels[11].setBounds(38, 239+yo, 209, 12);
    timeLabels[12].setBounds(38, 255+yo, 209, 12);
    timeLabels[13].setBounds(38, 267+yo, 209, 12);
    timeLabels[14].setBounds(38, 282+yo, 209, 12);
    timeLabels[15].setBounds(38, 294+yo, 209, 12);
    timeLabels[16].setBounds(38, 310+yo, 209, 12);
    timeLabels[17].setBounds(38, 322+yo, 209, 12);
    timeLabels[18].setBounds(38, 338+yo, 209, 12);
    timeLabels[19].setBounds(38, 350+yo, 209, 12);

    // Each full canvas sits beside the second label of its hour pair; row 0 is at y 123, the same
    // as timeLabels[1].
    timeFullCanvas[0].setBounds(15, 103+yo, 12, 12);
    timeFullCanvas[1].setBounds(15, 130+yo, 12, 12);
    timeFullCanvas[2].setBounds(15, 156+yo, 12, 12);
    timeFullCanvas[3].setBounds(15, 183+yo, 12, 12);
    timeFullCanvas[4].setBounds(15, 211+yo, 12, 12);
    timeFullCanvas[5].setBounds(15, 239+yo, 12, 12);
    timeFullCanvas[6].setBounds(15, 267+yo, 12, 12);
    timeFullCanvas[7].setBounds(15, 294+yo, 12, 12);
    timeFullCanvas[8].setBounds(15, 322+yo, 12, 12);
    timeFullCanvas[9].setBounds(15, 350+yo, 12, 12);

    // Icon canvases are 22 pixels high, so each spans both labels of its hour at the grid's right
    // edge.
    timeIconCanvas[0].setBounds(247, 93+yo, 22, 22);
    timeIconCanvas[1].setBounds(247, 120+yo, 22, 22);
    timeIconCanvas[2].setBounds(247, 146+yo, 22, 22);
    timeIconCanvas[3].setBounds(247, 173+yo, 22, 22);
    timeIconCanvas[4].setBounds(247, 201+yo, 22, 22);
    timeIconCanvas[5].setBounds(247, 229+yo, 22, 22);
    timeIconCanvas[6].setBounds(247, 257+yo, 22, 22);
    timeIconCanvas[7].setBounds(247, 284+yo, 22, 22);
    timeIconCanvas[8].setBounds(247, 312+yo, 22, 22);
    timeIconCanvas[9].setBounds(247, 340+yo, 22, 22);

    bottomFullCanvas.setBounds(15, 366+yo, 22, 22);
    bottomIconCanvas.setBounds(15, 389+yo, 22, 22);

    y = 365+yo;

    for (i=0; i<BOT_LABELS; i++) {
      bottomLabels[i].setBounds(38, y, 233, 12);
      y = y + 12;
    }
  }

  // public so external classes can call show
  public void show() {
    super.show();
    // we are sure now that is exists in the screen
    init();
    // setEvents must follow init: it right-aligns the holiday and moon labels, which init sets to
    // full width.
    setEvents();
  }

  /**
   * Centres the frame on the screen using the background image's size, which the constructor also
   * gave the frame.
   */
  public void setVisible(boolean flag) {
    if (flag) {
      // center on the screen
      Dimension d = getToolkit().getScreenSize();
      setLocation(d.width/2 - backImg.getWidth(null)/2, d.height/2 - backImg.getHeight(null)/2);
    }

    super.setVisible(flag);
  }

  /**
   * The first update places and fills the components once, guarded by initialized. Calling paint
   * directly skips the background fill done by AWT's default update.
   */
  public void update(Graphics g) {
    if (!initialized) {
      // better do the init once the thing exists in the screen !
      init();
      setEvents();
      initialized = true;
    }

    paint(g);
  }

  public void paint(Graphics g) {
    drawCalendar(g);

    drawCalLines(g);

    // super.paint comes last, so the container's child components are drawn over the header and
    // grid.
    super.paint(g);
  }

  /**
   * Draws the hour numerals 8 to 5 down the left and the grid. Each horizontal rule is drawn
   * twice, one pixel apart, to make a two-pixel line, and two verticals close the box from y 56 to
   * 423. For example, numeral 12 at y 235 sits in the row between rules 217 and 244 that holds
   * timeLabels[8] and [9].
   */
  protected void drawCalLines(Graphics g) {
    g.setColor(Color.black);
    g.setFont(bigfont);
    g.drawString("8", 15, 127);
    g.drawString("9", 15, 154);
    g.drawString("10", 15, 181);
    g.drawString("11", 15, 208);
    g.drawString("12", 15, 235);
    g.drawString("1", 15, 262);
    g.drawString("2", 15, 290);
    g.drawString("3", 15, 318);
    g.drawString("4", 15, 345);
    g.drawString("5", 15, 372);

    g.drawLine(10, 56, 270, 56);
    g.drawLine(10, 109, 270, 109);
    g.drawLine(10, 136, 270, 136);
    g.drawLine(10, 162, 270, 162);
    g.drawLine(10, 189, 270, 189);
    g.drawLine(10, 217, 270, 217);
    g.drawLine(10, 244, 270, 244);
    g.drawLine(10, 272, 270, 272);
    g.drawLine(10, 300, 270, 300);
    g.drawLine(10, 327, 270, 327);
    g.drawLine(10, 354, 270, 354);
    g.drawLine(10, 381, 270, 381);
    g.drawLine(10, 422, 270, 422);

    g.drawLine(10, 57, 270, 57);
    g.drawLine(10, 110, 270, 110);
    g.drawLine(10, 137, 270, 137);
    g.drawLine(10, 163, 270, 163);
    g.drawLine(10, 190, 270, 190);
    g.drawLine(10, 218, 270, 218);
    g.drawLine(10, 245, 270, 245);
    g.drawLine(10, 273, 270, 273);
    g.drawLine(10, 301, 270, 301);
    g.drawLine(10, 328, 270, 328);
    g.drawLine(10, 355, 270, 355);
    g.drawLine(10, 382, 270, 382);
    g.drawLine(10, 423, 270, 423);

    g.drawLine(10, 56, 10, 423);
    g.drawLine(270, 56, 270, 423);
  }

  /**
   * Draws the header from dayToShow: the month name and day of month with a trailing comma, the
   * year below them at x 100, and the full weekday name in the larger font on the left. getYear
   * counts from 1900, hence the +1900.
   */
  public void drawCalendar(Graphics g) {
    g.setColor(Color.black);
    font = new Font("Arial",Font.BOLD, 10);
    g.setFont(font);

    // Red marks today. The test uses the year, month and date fields, not dayToShow, and the
    // colour goes back to black afterwards.
    if( date == currentDate.getDate() && month == currentDate.getMonth() && year == currentDate.getYear()) {
      g.setColor(Color.red);
      g.setFont(font);
      g.drawString(new StringBuffer(" ").append(calDataBase.monthName(dayToShow.getMonth())).append(" ").append(dayToShow.getDate()).append(",").toString(), 100, 18 + yo);
      g.drawString(new StringBuffer(" ").append(dayToShow.getYear()+1900).toString(), 100, 33 + yo);
      g.setFont(bigfont);
      // convertDay expands the short weekday name; any other value from dayOfWeek prints as an
      // empty string.
      g.drawString(convertDay(calDataBase.dayOfWeek(dayToShow.getDay())), 10, 23+yo);
      g.setColor(Color.black);
    } else {
      g.setFont(font);
      g.drawString(new StringBuffer(" ").append(calDataBase.monthName(dayToShow.getMonth())).append(" ").append(dayToShow.getDate()).append(",").toString(), 100, 18 + yo);
      g.drawString(new StringBuffer(" ").append(dayToShow.getYear()+1900).toString(), 100, 33 + yo);
      g.setFont(bigfont);
      g.drawString(convertDay(calDataBase.dayOfWeek(dayToShow.getDay())), 10, 23+yo);
    }
  }

  /**
   * Only the seven exact three-letter forms are expanded; anything else, including a different
   * case, returns an empty string. s must not be null.
   */
  protected String convertDay(String s) {
    if (s.equals("Sun"))
      return "Sunday";
    if (s.equals("Mon"))
      return "Monday";
    if (s.equals("Tue"))
      return "Tuesday";
    if (s.equals("Wed"))
      return "Wednesday";
    if (s.equals("Thu"))
      return "Thursday";
    if (s.equals("Fri"))
      return "Friday";
    if (s.equals("Sat"))
      return "Saturday";
    return "";
  }

  public void prevDay() {
    // set day to the previous day
    date = date - 1;
    // Only date is stepped. Because Date normalises, stepping back from day 1 shows the previous
    // month's last day while month and year keep their old values.
    dayToShow = new Date(year, month, date);
    setEvents();

    repaint();
  }

  public void nextDay() {
    // set day to the next day
    date = date + 1;
    // Past the month's end Date rolls over; for example, date 32 in a 31-day month shows the 1st
    // of the next month.
    dayToShow = new Date(year, month, date);
    setEvents();

    repaint();
  }

  /**
   * Drops the time of day from d by rebuilding dayToShow from its year, month and date, which also
   * brings the fields back into their normal ranges.
   */
  public void setDay(Date d) {
    // set the day
    year = d.getYear();
    month = d.getMonth();
    date = d.getDate();
    dayToShow = new Date(year, month, date);
    setEvents();
    repaint();
  }

  /**
   * Rebuilds every label and canvas for dayToShow. Top labels fill in order: holiday, then moon
   * phase, then untimed or early user events, each taking the next free label. The top icon goes
   * to the holiday if its icon is non-zero, else to the moon phase event if there is one, else to
   * the first qualifying user event. Hour rows and late rows are filled only when getUserEvents
   * returns a non-empty vector, because the method returns before reaching them otherwise.
   */
  protected void setEvents() {
    int icon = 0, userEventSize = 0, i = 0, nextLabel = 0;
    boolean holidayLabel = false;
    boolean holidayIcon = false;
    boolean moonLabel = false;
    boolean moonIcon = false;
    boolean userEventIcon = false;

    // position of the label and icons
    topFullCanvas.setBounds(15, 40+yo, 12, 12);
    // Top bounds are reset on every rebuild, because the holiday and moon labels below are
    // narrowed to their text width and moved to the right edge.
    topIconCanvas.setBounds(15, 65+yo, 22, 22);

    int y = 39+yo;

    for (i=0; i<TOP_LABELS; i++) {
      topLabels[i].setBounds(38, y, 233, 12);
      y = y + 12;
    }

    // Measures with the same Dialog 12 font that the labels use, so the computed widths fit their
    // text.
    fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(new Font("Dialog", Font.PLAIN, 12));

    // top labels all events
    for (i=0; i<TOP_LABELS; i++)
      topLabels[i].clear();

    // time labels all events
    for (i=0; i<TIME_LABELS; i++)
      timeLabels[i].clear();

    // bottom labels all events
    for (i=0; i<BOT_LABELS; i++)
      bottomLabels[i].clear();

    // clear all icons
    topIconCanvas.clear();
    topFullCanvas.clear();
    bottomFullCanvas.clear();
    bottomIconCanvas.clear();

    for (i=0; i<TIME_LABELS/2; i++) {
      timeIconCanvas[i].clear();
      timeFullCanvas[i].clear();
    }

    // get the holiday for the day to show
    CalendarEvent currentEvent = calDataBase.getHoliday(dayToShow);

    if (currentEvent != null) {
      icon = currentEvent.icon;

      if (icon != 0) {
        topIconCanvas.setImage(currentEvent);
        holidayIcon = true;
      }

      if (currentEvent.eventStr.compareTo("") != 0) {
        // if it is a holiday
        int labelSize = fontMetrics.stringWidth(currentEvent.eventStr) + 5;
        // Width is the text width plus 5, anchored so the label ends at x 270, the grid's right
        // edge; text 60 pixels wide gives a 65-pixel label at x 205.
        topLabels[0].setBounds(270-labelSize, 39+yo, labelSize, 12);
        topLabels[0].setText(currentEvent.eventStr);
        holidayLabel = true;
      }
    }

    // The moon phase takes the second top label when a holiday label is present, and the first
    // otherwise.
    currentEvent = calDataBase.getMoonPhase(dayToShow);

    if (currentEvent != null) {
      if (currentEvent.eventStr.compareTo("") != 0) {
        moonLabel = true;

        if (holidayLabel == true) {
          // if there is a holiday, set the moon at the second position
          int labelSize = fontMetrics.stringWidth(currentEvent.eventStr) + 5;
          topLabels[1].setBounds(270-labelSize, 51+yo, labelSize, 12);
          topLabels[1].setText(currentEvent.eventStr);
        } else {
          // else there is no holiday, set the moon at the first position
          int labelSize = fontMetrics.stringWidth(currentEvent.eventStr) + 5;
          topLabels[0].setBounds(270-labelSize, 39+yo, labelSize, 12);
          topLabels[0].setText(currentEvent.eventStr);
        }
      } else
        moonLabel = false;

      // icon still holds the holiday's icon, or 0 when there was no holiday, so the moon phase
      // event sets the top icon only when the holiday did not.
      if (icon == 0) {
        topIconCanvas.setImage(currentEvent);
        moonIcon = true;
      }
    }

    // get the user events for the day to show
    Vector userEvents = calDataBase.getUserEvents(dayToShow);

    if (userEvents == null)
      return;

    userEventSize = userEvents.size();

    if (userEventSize == 0)
      return;

    // nextLabel starts at the number of top labels the holiday and moon phase used, 0 to 2.
    nextLabel = 0;

    if (holidayLabel && moonLabel)
      nextLabel = 2;
    if (holidayLabel && !moonLabel)
      nextLabel = 1;
    if (!holidayLabel && moonLabel)
      nextLabel = 1;

    // display user events if before 8am
    for (i=0; i<userEventSize; i++) {
      CalendarEvent u = (CalendarEvent) userEvents.elementAt(i);

      // The top icon comes from the first user event that is untimed, or starts before 8 with a
      // non-zero icon, and only when no holiday or moon icon was set.
      if ((u.icon != 0 && u.date.getHours() < 8) || u.untimed == true) {
        // set the icon in the upper left panel
        if (!holidayIcon && !moonIcon && !userEventIcon) {
          topIconCanvas.setImage(u);
          userEventIcon = true;
        }
      }

      // Untimed events and events before 8 each take the next top label; insertEarlyEvent shows
      // the full marker once they run past the fourth label.
      if (u.date.getHours() < 8 || u.untimed == true) {
        insertEarlyEvent(u, nextLabel++);
      }
    }

    int hour = 8;

    while (hour <= 17) {
      Vector hourEvents = calDataBase.getUserEventsOnHour(dayToShow, hour);

      // insertHourEvents handles the whole vector and is called once per element. An empty hour
      // never reaches it, which matters because it reads element 0. getUserEventsOnHour must not
      // return null here.
      for (int j=0; j<hourEvents.size(); j++) {
        insertHourEvents(hourEvents);
      }

      hour++;
    }

    insertLateEvents();
  }

  /**
   * Fills the two labels of one hour row, taking the hour from the first event. The switch maps
   * hour h in 8..17 to label (h-8)*2; any other hour leaves labelId 0, the 8 o'clock row. For
   * example, hour 14 gives labelId 12 and row 6, so events go to timeLabels[12] and [13] and the
   * icon to timeIconCanvas[6].
   */
  protected void insertHourEvents(Vector hourEvents) {
    int j = 0, hour = 0, minute = 0, row = 0, labelId = 0;
    int eventSize = hourEvents.size();
    String eventName;
    String timeStr;

    hour = ((CalendarEvent) hourEvents.elementAt(0)).date.getHours();

    switch (hour) {
      case 8:
        labelId = 0;
        break;
      case 9:
        labelId = 2;
        break;
      case 10:
        labelId = 4;
        break;
      case 11:
        labelId = 6;
        break;
      case 12:
        labelId = 8;
        break;
      case 13:
        labelId = 10;
        break;
      case 14:
        labelId = 12;
        break;
      case 15:
        labelId = 14;
        break;
      case 16:
        labelId = 16;
        break;
      case 17:
        labelId = 18;
        break;
    }

    row = labelId/2;

    // With more than two events, only the first two are shown and the row's full marker is turned
    // on.
    if (eventSize > 2) {
      // set icon panel into full events mode
      timeFullCanvas[row].fullOn();
      eventSize = 2;
    }

    for (j=0; j<eventSize; j++) {
      CalendarEvent u = (CalendarEvent) hourEvents.elementAt(j);
      minute = u.date.getMinutes();
      timeStr = calDataBase.createTimeString(hour, minute, false);
      eventName = new StringBuffer(String.valueOf(timeStr)).append("  ").append(u.eventStr).toString();

      // Only the first event with a non-zero icon sets the row icon, while isEmpty still reports
      // the canvas empty.
      if (u.icon != 0 && timeIconCanvas[row].isEmpty())
        timeIconCanvas[row].setImage(u);

      // set color to red if the event is a red letter day
      if (u.redLetterDay == true)
        timeLabels[labelId].setColor(Color.red);
      else
        timeLabels[labelId].setColor(Color.black);

      timeLabels[labelId].setText(eventName);
      // labelId++ moves the second event to the pair's second label.
      timeLabels[labelId++].addCalEvent(u);
    }
  }

  /**
   * Writes one early or untimed event into top label nextLabel. Indices past TOP_LABELS-1 only
   * turn on the full marker. Below the last index the marker is turned off, and at index 3 it is
   * left as it was. With a holiday and a moon phase, user events take labels 2 and 3, and a third
   * one reaches index 4 and turns the marker on.
   */
  protected void insertEarlyEvent(CalendarEvent u, int nextLabel) {
    int minute = 0, hour = 0;
    String eventName;
    String timeStr;

    // set each label for partially all day events
    if (nextLabel > TOP_LABELS-1) {
      topFullCanvas.fullOn();
      return;
    }

    if (nextLabel < TOP_LABELS-1) {
      topFullCanvas.fullOff();
    }

    // Timed events show the time string and then the text; untimed ones show only the text,
    // right-justified.
    if (u.untimed != true) {
      hour = u.date.getHours();
      minute = u.date.getMinutes();
      timeStr = calDataBase.createTimeString(hour, minute, false);
      eventName = new StringBuffer(String.valueOf(timeStr)).append("   ").append(u.eventStr).toString();
      topLabels[nextLabel].setText(eventName);
    } else {
      eventName = String.valueOf(u.eventStr);
      topLabels[nextLabel].rightJustifyOn();
      topLabels[nextLabel].setText(eventName);
    }

    topLabels[nextLabel].addCalEvent(u); // to see if mouse clicked
  }

  /**
   * Puts events after hour 17 into the three bottom labels in the order returned. A fourth event
   * turns on the bottom full marker and ends the loop, so later events are not shown. The marker
   * is turned off before each event that is shown.
   */
  protected void insertLateEvents() {
	Vector hourEvents = calDataBase.getUserEventsAfterHour(dayToShow, 17);

    for (int i=0; i<hourEvents.size(); i++) {
      if (i > (BOT_LABELS-1)) {
        bottomFullCanvas.fullOn();
        return;
      }

      bottomFullCanvas.fullOff();
      CalendarEvent u = (CalendarEvent) hourEvents.elementAt(i);
      String eventName;
      String timeStr = calDataBase.createTimeString(u.date.getHours(), u.date.getMinutes(), false);
      eventName = new StringBuffer(String.valueOf(timeStr)).append("  ").append(u.eventStr).toString();

      if (u.icon != 0 && bottomIconCanvas.isEmpty())
        bottomIconCanvas.setImage(u);

      if (u.redLetterDay == true)
        bottomLabels[i].setColor(Color.red);
      else
        bottomLabels[i].setColor(Color.black);

      bottomLabels[i].setText(eventName);
      bottomLabels[i].addCalEvent(u);
    }
  }

  /**
   * Inverse of the label numbering in insertHourEvents: maps a label index from 0 to 19 to its
   * hour, two labels per hour, so getHour(13) returns 14. An index outside 0 to 19 throws
   * ArrayIndexOutOfBoundsException.
   */
  protected int getHour(int hourPos) {
    int hourArray[] = {8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13, 13, 14, 14, 15, 15, 16, 16, 17, 17};

    return (hourArray[hourPos]);
  }

  /**
   * Printing is handed to a PrintThread created for this frame and started here.
   */
  public void print() {
    PrintThread t = new PrintThread(this);
    t.start();
  }
}
