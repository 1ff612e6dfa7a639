/*
 * Shows one day of a calendar in a borderless window drawn over a background image. The header has
 * a draggable weekday area and the date, with holiday and moon phase text at the top. Early and
 * untimed events go into four top rows, events from 8 to 17 o'clock into twenty rows (two per
 * hour), and later events into three bottom rows. The constructor builds the components, init
 * places them at fixed pixel bounds, and setEvents clears and refills them from CalendarDataBase
 * whenever the day changes or a dialog button fires. Inner listeners share curObject (the last
 * clicked component, read by the Edit button) and the dragging flag, which suppresses painting
 * while the window moves.
 */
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

/**
 * Window has no title bar, so moving and closing are handled by the drag area and close button
 * listeners below.
 */
class DCalWnd extends Window {
  Font font;
  FontMetrics fontMetrics;
  MediaTracker tracker;
  Image backImg;
  /**
   * Time this window was built; drawCalendar compares year, month and date against it to draw
   * today's header in red.
   */
  Date currentDate;
  /**
   * Midnight of the day displayed, rebuilt from year, month and date so the time of day is
   * dropped.
   */
  Date dayToShow;
  Frame parent;
  CalendarDataBase calDataBase;
  Object curObject;

  int width;
  int height;

  /**
   * year, month and date follow java.util.Date conventions: years since 1900, zero-based month,
   * day of month; prevDay and nextDay change only date and let the Date constructor roll it over.
   */
  int year;
  int month;
  /**
   * Weekday index taken once in the constructor; setDay and the day buttons do not change it.
   */
  int day;
  int date;

  /**
   * Negated press offset inside the drag area, set on mouse press and added to each drag position.
   */
  int curX;
  int curY;
  Point p;
  /**
   * True between press and release on the drag area; show, update and paint skip work while it is
   * set.
   */
  boolean dragging = false;

  // How many labels for the top/bottom area.
  static final int TOP_LABELS = 4;
  int availableTopLabels = TOP_LABELS;
  /**
   * Two rows for each hour from 8 to 17, so slot index is 2 * (hour - 8) plus 0 or 1.
   */
  static final int TIME_LABELS = 20;
  /**
   * Also sizes the per-hour canvases as BOT_LABELS + 7, which is ten, one per hour from 8 to 17.
   */
  static final int BOT_LABELS = 3;
  int availableBotLabels = BOT_LABELS;

  static final int LABELID = 100;
  /**
   * Lets update run init and setEvents only on its first call.
   */
  boolean initialized = false;

  // Daily Calendar Graphics
  private PositionLayout posLayout = new PositionLayout();
  ImageButton closeDayBtn;
  ImageButton prevDayBtn;
  ImageButton nextDayBtn;
  ImageButton newDayBtn;
  ImageButton editDayBtn;
  LabelCanvas moveAreaCnv;

  /**
   * topIconCanvas holds one icon for the top area (holiday, then moon phase, then an early user
   * event); topFullCanvas marks that early events did not fit in the four top rows.
   */
  TransparentCanvas topIconCanvas;
  TransparentCanvas topFullCanvas;
  TransparentLabel[] topLabels;
  /**
   * Single group passed to every event label, top, time and bottom alike.
   */
  TransparentLabelGroup eventsLabelGroup;
  TpLL topLabelListener = new TpLL(); // Top label listener

  /**
   * Row pairs per hour: index 2 * (hour - 8) is the first event, the next index the second.
   */
  TransparentLabel[] timeLabels;
  TLL timeLabelListener = new TLL(); // Time label listener
  /**
   * Indexed by hour - 8; the first event with an icon in that hour sets it.
   */
  TransparentCanvas[] timeIconCanvas;
  TILL timeIconListener = new TILL();
  /**
   * Indexed by hour - 8; turned on when an hour has more than two events, and clicking it then
   * opens the popup list of that hour's events.
   */
  TransparentCanvas[] timeFullCanvas;
  TIFL iconFullListener = new TIFL();

  TransparentLabel[] bottomLabels;
  BLL bottomLabelListener = new BLL();
  TransparentCanvas bottomIconCanvas;
  TransparentCanvas bottomFullCanvas;

  ScheduleEventDlg scheduleEventDlg;
  SL schedBtnListener = new SL();

  UserEventWnd userEventWnd;


  //  Tool tips.
  CSToolTip[][] tooltips = new CSToolTip[TIME_LABELS][3];

  /**
   * Builds every child component once; later days reuse them, and setEvents only changes their
   * text, bounds and attached events.
   */
  public DCalWnd(Frame parent, CalendarDataBase calDataBase) {
    super(parent);
    this.calDataBase = calDataBase;
    this.parent = parent;
    // Wait cursor on the parent while images load and events are read; it is restored at the end
    // of the constructor.
    parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    this.addMouseListener(new DML());

    currentDate = new Date();
    year = currentDate.getYear();
    month = currentDate.getMonth();
    day = currentDate.getDay();
    date = currentDate.getDate();
    // The three-argument Date constructor gives midnight, dropping the current time of day.
    dayToShow = new Date(year, month, date);

    backImg = Toolkit.getDefaultToolkit().getImage("images/backDay.gif");
    tracker = new MediaTracker(this);
    eventsLabelGroup = new TransparentLabelGroup();

    // waitForAll blocks until the background image is loaded, so the width and height read for
    // resize below are known rather than -1.
    tracker.addImage(backImg, 0);
    try {
        tracker.waitForAll();
     }
    catch (InterruptedException e){System.out.println("Error waiting for image to load");}
    resize(backImg.getWidth(null), backImg.getHeight(null));
    setLayout(posLayout);

    // Setup close day window button.
    closeDayBtn = new ImageButton("images/dlyclsup.gif", "images/dlyclsdwn.gif");
    closeDayBtn.addMouseListener(new DCBL());
    // Components added at "0 0" here get their real bounds later in init and setEvents.
    add("253 0", closeDayBtn);
    CSToolTip.setToolTip(new CSToolTip("Close Daily View", closeDayBtn));

    // Setup show previous day button.
    prevDayBtn = new ImageButton("images/prevdlyup.gif", "images/prevdlydwn.gif");
    prevDayBtn.addMouseListener(new DPBL());
    add("0 411", prevDayBtn);
    CSToolTip.setToolTip(new CSToolTip("Previous Day", prevDayBtn));

    // Setup show next day button.
    nextDayBtn = new ImageButton("images/nextdlyup.gif", "images/nextdlydwn.gif");
    nextDayBtn.addMouseListener(new DNBL());
    add("243 411", nextDayBtn);
    CSToolTip.setToolTip(new CSToolTip("Next Day", nextDayBtn));

    // Setup add new daily event.
    newDayBtn = new ImageButton("images/newdlyup.gif", "images/newdlydwn.gif");
    newDayBtn.addMouseListener(new NBL());
    add("95 401", newDayBtn);
    CSToolTip.setToolTip(new CSToolTip("Add new event", newDayBtn));

    // Setup edit currently selected daily event.
    editDayBtn = new ImageButton("images/editdlyup.gif", "images/editdlydwn.gif");
    editDayBtn.addMouseListener(new EBL());
    add("144 401", editDayBtn);
    CSToolTip.setToolTip(new CSToolTip("Edit selected item", editDayBtn));

    // Set day of week label to be draggable.
    moveAreaCnv = new LabelCanvas(122, 35, "Monday", Color.white, Color.black, false);
    moveAreaCnv.addMouseMotionListener(new MMABL());
    moveAreaCnv.addMouseListener(new MABL());
    add("0 0", moveAreaCnv);
    moveAreaCnv.setFont(new Font("Arial", Font.BOLD, 20));
    CSToolTip.setToolTip(new CSToolTip("Click here & drag to move Daily View", moveAreaCnv));

    topLabels = new TransparentLabel[TOP_LABELS];
    for (int i = 0; i < TOP_LABELS; i++) {
      // TLL maps labelItem.id through getHour, so a time row's hour is right only if its id
      // matches the array index passed here.
      topLabels[i] = new TransparentLabel(0, 0, i, "", eventsLabelGroup);
      add("0 0" , topLabels[i]);
      topLabels[i].setFont(new Font("Dialog", Font.PLAIN, 12));
      topLabels[i].setTextPos(2, 10);
      topLabels[i].addMouseListener(topLabelListener);
      tooltips[i][0] = new CSToolTip("Double click to add new event", topLabels[i]);
      CSToolTip.setToolTip(tooltips[i][0]);
    }

    // Holiday and moon phase images.
    topFullCanvas = new TransparentCanvas(22, 22, 0, calDataBase);
    add("0 0", topFullCanvas);
    topIconCanvas = new TransparentCanvas(22, 22, 0, calDataBase);
    add("0 0", topIconCanvas);

    // Labels for hour by hour display of events.
    timeLabels = new TransparentLabel[TIME_LABELS];
    for (int i = 0; i < TIME_LABELS; i++) {
      timeLabels[i] = new TransparentLabel(0, 0, i, "Time events", eventsLabelGroup);
      add("0 0" , timeLabels[i]);
      timeLabels[i].setFont(new Font("Dialog", Font.PLAIN, 12));
      timeLabels[i].setTextPos(2, 10);
      timeLabels[i].addMouseListener(timeLabelListener);
      tooltips[i][1] = new CSToolTip("Double click to add new event", timeLabels[i]);
      CSToolTip.setToolTip(tooltips[i][1]);
    }

    // Images for hour by hour display of event icons.
    timeIconCanvas = new TransparentCanvas[BOT_LABELS + 7];
    timeFullCanvas = new TransparentCanvas[BOT_LABELS + 7];
    for (int i = 0; i < BOT_LABELS + 7; i++) {
      timeIconCanvas[i] = new TransparentCanvas(22, 22, i, calDataBase);
      add("0 0", timeIconCanvas[i]);
      timeIconCanvas[i].addMouseListener(timeIconListener);

      timeFullCanvas[i] = new TransparentCanvas(22, 22, i, calDataBase);
      add("0 0", timeFullCanvas[i]);
      timeFullCanvas[i].addMouseListener(iconFullListener);
    }

    // Labels for events after the hourly slots.
    bottomLabels = new TransparentLabel[BOT_LABELS];
    for (int i = 0; i < BOT_LABELS; i++) {
      bottomLabels[i] = new TransparentLabel(0, 0, i, "Bottom events", eventsLabelGroup);
      add("0 0" , bottomLabels[i]);
      bottomLabels[i].addMouseListener(bottomLabelListener);
      bottomLabels[i].setFont(new Font("Dialog", Font.PLAIN, 12));
      bottomLabels[i].setTextPos(2, 10);
      tooltips[i][2] = new CSToolTip("Double click to add new event", bottomLabels[i]);
      CSToolTip.setToolTip(tooltips[i][2]);
    }

    // Images for events after the hourly slots.
    bottomFullCanvas = new TransparentCanvas(22, 22, 0, calDataBase);
    add("100 100", bottomFullCanvas);
    bottomIconCanvas = new TransparentCanvas(22, 22, 0, calDataBase);
    add("0 0", bottomIconCanvas);

    // Create dialog used to create and edit user events.
    scheduleEventDlg = new ScheduleEventDlg(parent, false, calDataBase);
    // Any of the four dialog buttons triggers SL, which rebuilds the day's rows from the database.
    scheduleEventDlg.addButton.addActionListener(schedBtnListener);
    scheduleEventDlg.updateButton.addActionListener(schedBtnListener);
    scheduleEventDlg.removeButton.addActionListener(schedBtnListener);
    scheduleEventDlg.addAnotherButton.addActionListener(schedBtnListener);

    // Create popup list used to select user events.
    userEventWnd = new UserEventWnd(parent, calDataBase);
    // Choosing an entry in the popup list opens it in the dialog for editing.
    userEventWnd.eventListBox.addItemListener(new CEL());

    // Fills the rows once before the window is first shown.
    setEvents();
    parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    addMouseListener(new SymMouse());
  }

  /**
   * Fixed pixel positions that line up with the background image; time rows come in pairs 12
   * pixels apart with a larger gap between hours.
   */
  public void init() {
    topFullCanvas.setBounds(15, 40, 12, 12);
    topIconCanvas.setBounds(15, 65, 22, 22);

    // Top four labels for events.
	int topY = 39;
    // Top rows at y = 39, 51, 63 and 75.
    for (int t = 0; t < TOP_LABELS; t++) {
      topLabels[t].setBounds(38, topY, 233, 12);
      topY += 12;
    }

    // Set 20 time labels.
    timeLabels[0].setBounds(38, 91, 209, 12);
    timeLabels[1].setBounds(38, 103, 209, 12);
    timeLabels[2].setBounds(38, 118, 209, 12);
    timeLabels[3].setBounds(38, 130, 209, 12);
    timeLabels[4].setBounds(38, 144, 209, 12);
    timeLabels[5].setBounds(38, 156, 209, 12);
    timeLabels[6].setBounds(38, 171, 209, 12);
    timeLabels[7].setBounds(38, 183, 209, 12);
    timeLabels[8].setBounds(38, 199, 209, 12);
    timeLabels[9].setBounds(38, 211, 209, 12);
    timeLabels[10].setBounds(38, 227, 209, 12);
    timeLabels[11].setBounds(38, 239, 209, 12);
    timeLabels[12].setBounds(38, 255, 209, 12);
    timeLabels[13].setBounds(38, 267, 209, 12);
    timeLabels[14].setBounds(38, 282, 209, 12);
    timeLabels[15].setBounds(38, 294, 209, 12);
    timeLabels[16].setBounds(38, 310, 209, 12);
    timeLabels[17].setBounds(38, 322, 209, 12);
    timeLabels[18].setBounds(38, 338, 209, 12);
    timeLabels[19].setBounds(38, 350, 209, 12);

    // Setup image locations for time association.
    timeFullCanvas[0].setBounds(15, 103, 12, 12);
    timeFullCanvas[1].setBounds(15, 130, 12, 12);
    timeFullCanvas[2].setBounds(15, 156, 12, 12);
    timeFullCanvas[3].setBounds(15, 183, 12, 12);
    timeFullCanvas[4].setBounds(15, 211, 12, 12);
    timeFullCanvas[5].setBounds(15, 239, 12, 12);
    timeFullCanvas[6].setBounds(15, 267, 12, 12);
    timeFullCanvas[7].setBounds(15, 294, 12, 12);
    timeFullCanvas[8].setBounds(15, 322, 12, 12);
    timeFullCanvas[9].setBounds(15, 350, 12, 12);

    // Hour icons sit in the right column at x = 247, one per hour pair.
    timeIconCanvas[0].setBounds(247, 93, 22, 22);
    timeIconCanvas[1].setBounds(247, 120, 22, 22);
    timeIconCanvas[2].setBounds(247, 146, 22, 22);
    timeIconCanvas[3].setBounds(247, 173, 22, 22);
    timeIconCanvas[4].setBounds(247, 201, 22, 22);
    timeIconCanvas[5].setBounds(247, 229, 22, 22);
    timeIconCanvas[6].setBounds(247, 257, 22, 22);
    timeIconCanvas[7].setBounds(247, 284, 22, 22);
    timeIconCanvas[8].setBounds(247, 312, 22, 22);
    timeIconCanvas[9].setBounds(247, 340, 22, 22);

    bottomFullCanvas.setBounds(15, 366, 22, 22);
    bottomIconCanvas.setBounds(15, 389, 22, 22);

    // Three bottom labels for events.
	int bottomY = 365;
    // Bottom rows at y = 365, 377 and 389.
    for (int b = 0; b < BOT_LABELS; b++) {
      bottomLabels[b].setBounds(38, bottomY, 233, 12);
      bottomY += 12;
    }
  }

  /**
   * Bounds and events are rebuilt after the super call on every show, so a reopened window
   * reflects database changes.
   */
  public void show() {
    if (dragging == true)
      return;
    super.show();
    init();
    setEvents();
  }

  /**
   * Calls paint directly instead of the default update, which would clear the background first;
   * the first call also does the one-time init and setEvents.
   */
  public void update(Graphics g) {
    if (dragging == true)
      return;
    if (initialized == false) {
      init();
      setEvents();
      initialized = true;
    }
    paint(g);
  }

  /**
   * The background is drawn even while dragging; the header text and children are drawn only once
   * the drag ends.
   */
  public void paint(Graphics g) {
    g.drawImage(backImg, 0, 0, this);
    if (dragging == true)
      return;

    drawCalendar(g);
    super.paint(g);
  }

  /**
   * The date header is drawn to the right of the weekday area, with baselines at y = 18 for month
   * and day and y = 33 for the year.
   */
  public void drawCalendar(Graphics g) {
    // getDay gives 0 for Sunday through 6 for Saturday, which dayOfWeek turns into the name.
    moveAreaCnv.setText(calDataBase.dayOfWeek(dayToShow.getDay()));
    g.setColor(Color.black);
    font = new Font("Arial", Font.BOLD, 14);
    g.setFont(font);

    // Compares the stored fields, not dayToShow, against the construction time to decide on red.
    if (date == currentDate.getDate() && month == currentDate.getMonth()
                                      && year == currentDate.getYear()) {
      g.setColor(Color.red);
      String dateStr = new StringBuffer(" ").append(calDataBase.monthName(dayToShow.getMonth())).append(" ").append(dayToShow.getDate()).append(",").toString();
      g.drawString(dateStr, moveAreaCnv.getWidth() + 6, 18);
      // getYear counts from 1900, so 1900 is added back for display.
      String yearStr = new StringBuffer(" ").append(dayToShow.getYear() + 1900).toString();
      g.drawString(yearStr, moveAreaCnv.getWidth() + 6, 33);
      g.setColor(Color.black);
    } else {
      String dateStr = new StringBuffer(" ").append(calDataBase.monthName(dayToShow.getMonth())).append(" ").append(dayToShow.getDate()).append(",").toString();
      g.drawString(dateStr,  moveAreaCnv.getWidth() + 6, 18);
      String yearStr = new StringBuffer(" ").append(dayToShow.getYear() + 1900).toString();
      g.drawString(yearStr, moveAreaCnv.getWidth() + 6, 33);
    }
  }

  /**
   * date may go to zero or below; the Date constructor rolls it back into the previous month, e.g.
   * month 2 with date 0 gives the last day of February. It does not refill the rows; callers run
   * setEvents.
   */
  public void prevDay() {
    date = date - 1;
    dayToShow = new Date(year, month, date);
    repaint();
  }

  /**
   * date may pass the month's length; the Date constructor rolls it forward, e.g. day 32 of
   * January becomes February 1.
   */
  public void nextDay() {
    date = date + 1;
    dayToShow = new Date(year, month, date);
    repaint();
  }

  // Change the day being viewed.
  public void setDay(Date day) {
    // Copies the fields from the given Date and rebuilds dayToShow at midnight before refilling
    // the rows.
    year = day.getYear();
    month = day.getMonth();
    date = day.getDate();
    dayToShow = new Date(year, month, date);
    setEvents();
    repaint();
  }

  // Refresh the daily view of events.
  public void reshowDay() {
    setEvents();
    repaint();
  }

  // Reset all tool tips to the default help text.
  public void resetToolTips() {
    // Only rows 0 to 3 of column 0 and rows 0 to 2 of column 2 are created in the constructor, so
    // the other entries are null and are skipped.
    for (int i = 0; i < TIME_LABELS; i++) {
      if (tooltips[i][0] != null)
	    tooltips[i][0].setTipHelp("Double click to add new event");
      if (tooltips[i][1] != null)
	    tooltips[i][1].setTipHelp("Double click to add new event");
      if (tooltips[i][2] != null)
	    tooltips[i][2].setTipHelp("Double click to add new event");
	}
  }

  // Sort and set events for current day...
  protected void setEvents() {

    int holidayIcon = 0;
    int spare = 0;
    int holidayTextShown = 0;
    int holidayIconShown = 0;
    int moonTextShown = 0;
    int moonIconShown = 0;
    int userIconShown = 0;
    int spare2 = 0;

    resetToolTips();

    // Holiday and moon text resize top labels 0 and 1, so their standard bounds are restored
    // before refilling.
    topFullCanvas.setBounds(15, 40, 12, 12);
    topIconCanvas.setBounds(15, 65, 22, 22);

    int topY = 39;
    for (int i = 0; i < TOP_LABELS; i++) {
	  topLabels[i].setBounds(38, topY, 233, 12);
      topY += 12;
	}

    // Same font as the event labels, so measured widths match what is drawn.
    fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(
       new java.awt.Font("Dialog", Font.PLAIN, 12));

    // Clear any current events.
    for (int i = 0; i < TOP_LABELS; i++) {
      topLabels[i].clear();
      // Removing before adding leaves one listener per label, whether or not a holiday or moon
      // phase removed it last time; adding alone would register it twice.
      topLabels[i].removeMouseListener(topLabelListener);	// a holiday or moon phase shown took it off
      topLabels[i].addMouseListener(topLabelListener);
    }
    for (int i = 0; i < TIME_LABELS; i++) {
      timeLabels[i].clear();
    }
    for (int i = 0; i < BOT_LABELS; i++) {
      bottomLabels[i].clear();
    }
    topIconCanvas.clear();
    topFullCanvas.clear();
    bottomFullCanvas.clear();
    bottomIconCanvas.clear();
    for (int i = 0; i < BOT_LABELS + 7; i++) {
      timeIconCanvas[i].clear();
      timeFullCanvas[i].clear();
    }
	       
    // Calculate and layout holidays. Some days have no holidays.
    int textWidth;
    // The holiday icon goes in the top icon slot; its text is right-aligned in row 0 so it ends at
    // x = 270, e.g. an 80-pixel string gets width 85 at x = 185.
    CalendarEvent event = calDataBase.getHoliday(dayToShow);
    if (event != null) {
	holidayIcon = event.icon;
	if (holidayIcon != 0) {
	    topIconCanvas.setImage(event);
		holidayIconShown = 1;
	    }
	if (event.eventStr.compareTo("") != 0) {
	    textWidth = fontMetrics.stringWidth(event.eventStr) + 5;
	    topLabels[0].setBounds(270 - textWidth, 39, textWidth, 12);
	    topLabels[0].setText(event.eventStr);
		// With the listener gone, double-clicking the holiday row opens no dialog.
		topLabels[0].removeMouseListener(topLabelListener);
		tooltips[0][0].setTipHelp(event.eventStr);
		holidayTextShown = 1;
	    }
	}
	else
	    holidayTextShown = 0;
    
    // Calculate and layout the moon phase.
    event = calDataBase.getMoonPhase(dayToShow);
    if (event != null) {
	if (event.eventStr.compareTo("") != 0) {
	    moonTextShown = 1;
	    if (holidayTextShown == 1) {
		textWidth = fontMetrics.stringWidth(event.eventStr) + 5;
		topLabels[1].setBounds(270 - textWidth, 51, textWidth, 12);
		topLabels[1].setText(event.eventStr);
		topLabels[1].removeMouseListener(topLabelListener);
		tooltips[1][0].setTipHelp(event.eventStr);
		}		
	    else {
		textWidth = fontMetrics.stringWidth(event.eventStr) + 5;
		topLabels[0].setBounds(270 - textWidth, 39, textWidth, 12);
		topLabels[0].setText(event.eventStr);
		topLabels[0].removeMouseListener(topLabelListener);
		tooltips[0][0].setTipHelp(event.eventStr);
		}
	    }
	else
	    moonTextShown = 0;
	// The moon icon is used only when the holiday has no icon, which also covers days with no
	// holiday; it is set even when the moon text is empty.
	if (holidayIcon == 0) {
	    topIconCanvas.setImage(event);
	    moonIconShown = 1;
	    }
	}

    // Get events and sort for hour by hour display.
    Vector userEvents = calDataBase.getUserEvents(dayToShow);
    // With no user events, the method ends here and the hourly and bottom rows stay cleared.
    if (userEvents == null)
	return;
    int size = userEvents.size();
    if (size == 0)
	return;

    // Number of top rows already used by holiday and moon text, e.g. both present gives k = 2, so
    // early events start at row 2.
    int k = 0; // Next free top label after holiday and moon phase text.
    if (holidayTextShown == 1 && moonTextShown == 1)
	k = 2;
    if (holidayTextShown == 1 && moonTextShown == 0)
	k = 1;
    if (holidayTextShown == 0 && moonTextShown == 1)
	k = 1;

    // Insert cal events before 8AM.
    for (int i = 0; i < size; i++) {
        event = (CalendarEvent) userEvents.elementAt(i);
        // An early event's icon is used only when no holiday, moon or earlier user icon was set.
        if ((event.icon != 0 && event.date.getHours()< 8) || event.untimed) {
	    if (holidayIconShown == 0 && moonIconShown == 0 && userIconShown == 0) {
	        topIconCanvas.setImage(event);		
		userIconShown = 1;
		}
	    }
	// Sort early events.
	if (event.date.getHours() < 8 || event.untimed)
	    insertEarlyEvent(event, k++);
	}

    // Insert cal events from 8AM to 5PM.
    for (int i = 8 ; i <= 17; i++) {
	// Inner loop runs only for a non-empty list, which insertHourEvents needs because it reads the
	// first element; each call is given the whole list and writes the same rows from its first
	// event.
	Vector calEvents = calDataBase.getUserEventsOnHour(dayToShow, i);

        for (int j = 0; j < calEvents.size(); j++) {
            insertHourEvents(calEvents);
		}
    }

    // Insert cal events after the hourly slots.
    insertLateEvents();
  }

  /**
   * Expects a non-empty list whose events share one hour, which is read from the first element.
   */
  protected void insertHourEvents(Vector data) {
    int index = 0;
    String timeStr = null;
    String eventStr = null;
    String tempStr = null;

    int hours = ( (CalendarEvent) data.elementAt(index)).date.getHours();
    int start = 0;

    // start is the first time row for the hour, 2 * (hours - 8), e.g. 13 gives 10; an hour outside
    // 8 to 17 leaves it at 0.
    switch (hours) {
	case 8:
	    start = 0;
	    break;
	case 9:
	    start = 2;
	    break;
	case 10:
	    start = 4;
	    break;
	case 11:
	    start = 6;
	    break;
	case 12:
	    start = 8;
	    break;
	case 13:
	    start = 10;
	    break;
	case 14:
	    start = 12;
	    break;
	case 15:
	    start = 14;
	    break;
	case 16:
	    start = 16;
	    break;
	case 17:
	    start = 18;
	    break;
    }

    // Hour slot for the icon and overflow canvases, e.g. start 10 gives slot 5.
    int index2 = start/2;
    // Only process the first two events, (third event sets fullOn).
    int size = data.size();
    int m = 0;
    // Three or more events turn on the overflow marker and only the first two get rows; the rest
    // are reached through the popup.
    if (size > 2) {     
	timeFullCanvas[index2].fullOn();
	m = 2;
	}
    else
	m = size;

    for (int i = 0; i < m; i++) {
        CalendarEvent event = ( (CalendarEvent) data.elementAt(i));
        int minutes = event.date.getMinutes();
        timeStr = calDataBase.createTimeString(hours, minutes, false);
        // Row text is the time, two spaces and the event text, cut to 37 characters by getStrEnd.
        eventStr = new StringBuffer(String.valueOf(timeStr)).append("  ").append(event.eventStr).toString();
		// The first event with an icon sets the hour's icon; later ones do not replace it.
		if (event.icon != 0 && timeIconCanvas[index2].isEmpty())
		    timeIconCanvas[index2].setImage(event);
	        
		if (event.redLetterDay)
		    timeLabels[start].setColor(Color.red);
		else
		    timeLabels[start].setColor(Color.black);
			
		tempStr = eventStr.substring(0, getStrEnd(eventStr));
		timeLabels[start].setText(tempStr);
        tooltips[start][1].setTipHelp(event.eventStr);
		// Attaching the event lets double-click and the Edit button open it; start++ moves to the
		// hour's second row.
		timeLabels[start++].addCalEvent(event);
    }
  }

  /**
   * Row width limit: strings over 37 characters are cut to 37, shorter ones kept whole, e.g. 50
   * gives 37 and 20 gives 20.
   */
  public int getStrEnd(String str) {
    int size = str.length();
    if (size > 37)
      return 37;
    else
      return size;
  }

  /**
   * index is the top row to use; with holiday and moon text in rows 0 and 1, a third early event
   * gets index 4 and only marks overflow.
   */
  protected void insertEarlyEvent(CalendarEvent event, int index) {
    String strTime = null;
    String strEvent = null;
    String tempStr = null;

	// Index 3 leaves the overflow marker as it is, on or off.
	if (index > 3) {
	    topFullCanvas.fullOn();
		return;
		}
	else if (index < 3)
		topFullCanvas.fullOff();

	// Timed events show the time and three spaces; untimed events show only their text,
	// right-justified.
	if (event.untimed == false) {
		int hours = event.date.getHours();
		int minutes = event.date.getMinutes();
		strTime = calDataBase.createTimeString(hours, minutes, false);
		strEvent = new StringBuffer(String.valueOf(strTime)).append("   ").append(event.eventStr).toString();
		tempStr = strEvent.substring(0, getStrEnd(strEvent));
		topLabels[index].setText(tempStr);
		tooltips[index][0].setTipHelp(event.eventStr);
		}
	else {
		strEvent = new StringBuffer("").append(event.eventStr).toString();
		tempStr = strEvent.substring(0, getStrEnd(strEvent));
		topLabels[index].setText(tempStr);
		topLabels[index].rightJustifyOn();
		tooltips[index][0].setTipHelp(event.eventStr);
		}
	topLabels[index].addCalEvent(event);
  }

  /**
   * Shows the first three events after 17 o'clock; reaching a fourth turns on the bottom overflow
   * marker and stops.
   */
  protected void insertLateEvents() {
    String chold = null;
    String timeStr = null;
    String eventStr = null;
    String tempStr = null;

    Vector data = calDataBase.getUserEventsAfterHour(dayToShow, 17);

    for (int i = 0; i < data.size(); i++) {		
	if (i > 2) {
	    bottomFullCanvas.fullOn();
		return;
		}
	else
	    bottomFullCanvas.fullOff();

	CalendarEvent event = ((CalendarEvent) data.elementAt(i));
        chold = new String();
        int hours = event.date.getHours();
        int minutes = event.date.getMinutes();
        timeStr = calDataBase.createTimeString(hours, minutes, false);
        eventStr = new StringBuffer(String.valueOf(timeStr)).append("  ").append(event.eventStr).toString();

	    // The first event with an icon sets the bottom icon; later ones do not replace it.
	    if (event.icon != 0 && bottomIconCanvas.isEmpty())
		bottomIconCanvas.setImage(event);

	    if (event.redLetterDay)
		bottomLabels[i].setColor(Color.red);
	    else
		bottomLabels[i].setColor(Color.black);

	  tempStr = eventStr.substring(0, getStrEnd(eventStr));		
      bottomLabels[i].setText(tempStr);
	  bottomLabels[i].addCalEvent(event);		
      tooltips[i][2].setTipHelp(event.eventStr);		
	  }
  }

  /**
   * Maps a time row index to its hour, index / 2 + 8, e.g. 11 gives 13; indexes outside 0 to 19
   * throw ArrayIndexOutOfBoundsException.
   */
  protected int getHour(int index) {
	  int hours[];

	  hours = new int[20];

      hours[0] = 8;
      hours[1] = 8;
      hours[2] = 9;
      hours[3] = 9;
      hours[4] = 10;
      hours[5] = 10;
      hours[6] = 11;
      hours[7] = 11;
      hours[8] = 12;
      hours[9] = 12;
      hours[10] = 13;
      hours[11] = 13;
      hours[12] = 14;
      hours[13] = 14;
      hours[14] = 15;
      hours[15] = 15;
      hours[16] = 16;
      hours[17] = 16;
      hours[18] = 17;
      hours[19] = 17;

	  return hours[index];
  }

  /**
   * Called by SymMouse for presses on the window itself; with an empty body such presses do
   * nothing further.
   */
  void DCalWnd_MousePressed(java.awt.event.MouseEvent event) {

  }

  /**
   * Top rows: if the popup list is open, a click only closes it; a double-click edits a user
   * event, otherwise opens the add dialog at hour 7, before the hourly slots.
   */
  protected class TpLL extends MouseAdapter {

    public void mouseClicked(MouseEvent event) {

      // Recorded before anything else so the Edit button can open this row's event later.
      curObject = event.getSource();
      if (userEventWnd.isVisible()) {
	     userEventWnd.hide();
	     return;
		}
      if (event.getClickCount() > 1) {
        TransparentLabel labelItem = (TransparentLabel) event.getSource();
        CalendarEvent chold = labelItem.getCalEvent();

        // Edit mode if item is user's event.
        if (calDataBase.isUserEvent(chold) == true) {
	    scheduleEventDlg.updateMode(chold);
	    scheduleEventDlg.show();
        }
        else {  // Do add event if Holiday, Moon Phase
	    scheduleEventDlg.addMode();
	    scheduleEventDlg.setDate(dayToShow, 7);
	    scheduleEventDlg.show();
        }

        // The dialog is not modal in the shown construction, so this refresh runs right after
        // showing it; SL refreshes again when a dialog button fires.
        setEvents();
        repaint();
      }
    }
  }

  /**
   * Time rows: same popup and double-click handling as the top rows, but a new event starts at the
   * row's hour from getHour.
   */
  protected class TLL extends MouseAdapter {

    public void mouseClicked(MouseEvent event) {
      curObject = event.getSource();
      if (userEventWnd.isVisible()) {
	     userEventWnd.hide();
  	     return;
	   }

      if (event.getClickCount() > 1) {
        TransparentLabel labelItem = (TransparentLabel) event.getSource();
        int id = labelItem.id;
		int hr = getHour(id);
	    CalendarEvent chold = labelItem.getCalEvent();

        // Edit mode if item is user's event.
        if (calDataBase.isUserEvent(chold) == true) {
	      scheduleEventDlg.updateMode(chold);
	      scheduleEventDlg.show();
        }
        else { // Do add event if Holiday, Moon Phase.
          scheduleEventDlg.addMode();
	      scheduleEventDlg.setDate(dayToShow, hr);
	      scheduleEventDlg.show();
        }
        setEvents();
        repaint();
      }
    }
  }

  /**
   * Hour icons: a click records curObject and closes an open popup; a double-click calls getSource
   * without using the result.
   */
  protected class TILL extends MouseAdapter {

    public void mouseClicked(MouseEvent event) {
		curObject = event.getSource();
		if (userEventWnd.isVisible()) {
			userEventWnd.hide();
			return;
			}
		if (event.getClickCount() > 1) {
			event.getSource();
			}
    }
  }

  /**
   * Overflow markers: an open popup is closed; a marker that is on opens the popup for hour id +
   * 8, placed 2 pixels left of and 14 pixels above the marker; otherwise a double-click adds an
   * event at that hour. Every click ends with a refresh.
   */
  protected class TIFL extends MouseAdapter {

    public void mouseClicked(MouseEvent event) {
		curObject = event.getSource();
		TransparentCanvas canvas = (TransparentCanvas) event.getSource();
		if (userEventWnd.isVisible()) 
			userEventWnd.hide();
		else if (canvas.fullOn) {
	            int month = dayToShow.getMonth();
		    int year = dayToShow.getYear();
		    int date = dayToShow.getDate();
		    Date dt = new Date(year, month, date);
		    int hour = canvas.id + 8;
			userEventWnd.setDateAndHour(dt, hour);
		    userEventWnd.move(canvas.getLocationOnScreen().x - 2,
                               canvas.getLocationOnScreen().y - 14);
		    userEventWnd.show();
		} 
		else if (event.getClickCount() > 1) {
			int hour = canvas.id + 8;
                        scheduleEventDlg.addMode();
                        scheduleEventDlg.setDate(dayToShow, hour);
		        scheduleEventDlg.show();
			}
		setEvents();
		repaint();
    }
  }

  /**
   * Bottom rows: as for the top rows, but a new event starts at hour 18, after the hourly slots.
   */
  protected class BLL extends MouseAdapter {

    public void mouseClicked(MouseEvent event) {
      curObject = event.getSource();
      if (userEventWnd.isVisible()) {
	     userEventWnd.hide();
	     return;
		}

      if (event.getClickCount() > 1) {
        TransparentLabel labelItem = (TransparentLabel) event.getSource();
        CalendarEvent chold = labelItem.getCalEvent();

        // Only edit mode if item is user's event.
        if (calDataBase.isUserEvent(chold) == true) {
	      scheduleEventDlg.updateMode(chold);
	      scheduleEventDlg.show();
        }
        else { // Do add event if Holiday, Moon Phase.
	      scheduleEventDlg.addMode();
	      scheduleEventDlg.setDate(dayToShow, 18);
	      scheduleEventDlg.show();
        }
        setEvents();
        repaint();
      }
    }
  }

  /**
   * Dragging the weekday area moves the whole window; the buttons are hidden and painting is
   * suppressed until release.
   */
  class MABL extends MouseAdapter {
    public void mousePressed(java.awt.event.MouseEvent event) {
		closeDayBtn.setVisible(false);
		prevDayBtn.setVisible(false);
		nextDayBtn.setVisible(false);
		newDayBtn.setVisible(false);
		editDayBtn.setVisible(false);

	    dragging = true;
		// Negated press point inside the drag area, so adding each drag position keeps that point
		// under the cursor.
		curX = -event.getX();
		curY = -event.getY();
    }

    public void mouseReleased(java.awt.event.MouseEvent event) {
		closeDayBtn.setVisible(true);
		prevDayBtn.setVisible(true);
		nextDayBtn.setVisible(true);
		newDayBtn.setVisible(true);
		editDayBtn.setVisible(true);

	    dragging = false;
		// Repaint after the drag so the header and children skipped during it are drawn.
		repaint();
   }
  }

  /**
   * Drag positions are relative to the drag area, so the window moves by how far the cursor moved
   * since the press, e.g. press at (10, 5) and drag at (13, 9) moves it by (3, 4).
   */
  class MMABL extends MouseMotionAdapter {
    public void mouseDragged(java.awt.event.MouseEvent event) {
	p = getLocation();
	setLocation(p.x + curX + event.getX(), p.y + curY + event.getY());
   }
  }

  /**
   * Close plays the click sound when the stored preferences allow it, hides the popup and hides
   * the window without disposing it, so it can be shown again.
   */
  class DCBL extends MouseAdapter {
    public void mouseReleased(java.awt.event.MouseEvent event) {
      Preferences preferences = new Preferences();
      if ( calDataBase.getPreferences().playSound )
        SunAudioClip.playClip("assets/audio/cedco.au");

      userEventWnd.hide();
      setVisible(false);
    }
  }

  /**
   * Previous-day button: an open popup is only closed; otherwise the day steps back and the rows
   * are refilled before the queued repaint runs.
   */
  class DPBL extends MouseAdapter {
    public void mouseReleased(java.awt.event.MouseEvent event) {
      Preferences preferences = new Preferences();
      if ( calDataBase.getPreferences().playSound )
        SunAudioClip.playClip("assets/audio/cedco.au");

      if (userEventWnd.isVisible()) {
	        userEventWnd.hide();
	        return;
      }

      prevDay();
      setEvents();
    }
  }

  /**
   * Next-day button: same as previous-day, stepping forward.
   */
  class DNBL extends MouseAdapter {
    public void mouseReleased(java.awt.event.MouseEvent event) {
      Preferences preferences = new Preferences();
      if ( calDataBase.getPreferences().playSound )
        SunAudioClip.playClip("assets/audio/cedco.au");

      if (userEventWnd.isVisible()) {
	        userEventWnd.hide();
	        return;
      }

      nextDay();
      setEvents();
    }
  }

  /**
   * New button: opens the dialog in add mode for the shown day, using the one-argument setDate
   * with no hour.
   */
  class NBL extends MouseAdapter {
    public void mouseReleased(java.awt.event.MouseEvent event) {
      Preferences preferences = new Preferences();
      if ( calDataBase.getPreferences().playSound )
        SunAudioClip.playClip("assets/audio/cedco.au");

      if (userEventWnd.isVisible()) {
	     userEventWnd.hide();
	     return;
		}

      scheduleEventDlg.addMode();
      scheduleEventDlg.setDate(dayToShow);
      scheduleEventDlg.show();
    }
  }

  /**
   * Edit button: edits the event on the last clicked row; the event is read before the popup
   * check, and a click that only closes the popup edits nothing.
   */
  class EBL extends MouseAdapter {
    public void mouseReleased(java.awt.event.MouseEvent event) {
      // curObject may be a canvas from an icon click, which gives no event here.
      TransparentLabel label = curObject instanceof TransparentLabel ? (TransparentLabel) curObject : null;
      CalendarEvent userEvent = label != null ? label.getCalEvent() : null;
      Preferences preferences = new Preferences();
      if ( calDataBase.getPreferences().playSound )
        SunAudioClip.playClip("assets/audio/cedco.au");

      // Close popup.
      if (userEventWnd.isVisible()) {
	     userEventWnd.hide();
	     return;
      }
      if (userEvent == null)	// nothing selected yet, an icon or an empty line
        return;

      scheduleEventDlg.updateMode(userEvent);
      scheduleEventDlg.show();
    }
  }

  /**
   * Runs after add, update, remove or add-another in the dialog so the rows show the database's
   * current state.
   */
  public class SL implements JCActionListener {
    public void actionPerformed(JCActionEvent event) {
      setEvents();
      repaint();
    }
  }

  /**
   * Releases on the window background play the click sound when enabled and close an open popup.
   */
  class DML extends MouseAdapter {
    public void mouseReleased(java.awt.event.MouseEvent event) {
      Preferences preferences = new Preferences();
      if ( calDataBase.getPreferences().playSound )
        SunAudioClip.playClip("assets/audio/cedco.au");

      if (userEventWnd.isVisible())
	     userEventWnd.hide();
    }
  }

  /**
   * A selection in the popup list opens that event for editing and then closes the list; a null
   * selection is ignored.
   */
  protected class CEL implements JCItemListener {
    public void itemStateChanged(JCItemEvent event) {

      CalendarEvent chold = userEventWnd.getSelectedItem();
      if (chold != null) {
        scheduleEventDlg.updateMode(chold);
        scheduleEventDlg.show();
        userEventWnd.hide();
      }
    }
  }

  /**
   * Passes on only presses whose source is the window itself, not its children.
   */
  class SymMouse extends java.awt.event.MouseAdapter {
    public void mousePressed(java.awt.event.MouseEvent event) {
      Object object = event.getSource();
      if (object == DCalWnd.this)
        DCalWnd_MousePressed(event);
    }
  }
}
