/*
 * Prints three reports through AWT print jobs: a daily, weekly or monthly schedule read from a
 * calendar database, a to-do list, and an address book. Each print method asks the toolkit for a
 * print job, derives margins from the page size at 72 points per inch, and then loops over pages.
 * For each page it draws a border frame and a centred title, fills lines until a bottom limit,
 * draws a page number and disposes that page's Graphics. Layout state lives in instance fields
 * (curLinePos, fm, LINESPC, the margins) shared with drawStringChar, which wraps text and moves
 * curLinePos down, so callers set the font and fm before each call. The frame is built hidden and
 * passed as the owner of every print job.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.util.Date;
import java.util.Vector;

/************************************************************/
/* Class PrintWnd */

public class PrintWnd extends Frame
{
	/**
	 * Horizontal indent in points for lines under a heading; it also seeds subItemIndent, so
	 * sub-items start 2 * INDENT right of the left margin.
	 */
	final int INDENT = 20;
    /**
     * w holds the last measured string width. curLinePos is the running vertical position that
     * every draw adds LINESPC to, and drawStringChar also advances it when it wraps. i is the item
     * index for the to-do and address loops.
     */
    int w, h, i, curLinePos;
    /**
     * The right and bottom margins are absolute page coordinates, not widths. With unit = 72 / 8 =
     * 9 on a 612 x 792 page, leftMargin = 36, topMargin = 27, rightMargin = 612 - 72 = 540 and
     * botMargin = 792 - 63 = 729.
     */
    int printRes, unit, leftMargin, rightMargin, topMargin, botMargin;
    /**
     * indexOffset is added to the loop index when printToDoList fetches items; this class never
     * assigns it.
     */
    int line, indexOffset, subItemIndent = INDENT;
    String str;
    int pagenum;
    Vector subAddrVec;
    int m_offset;
    String tmp;
    /**
     * LINESPC is the ascent of the 16-point title font, set once per job and reused as the
     * baseline offset for text in every font.
     */
    int LINESPC, pageHeight;
    /**
     * Shared font metrics; drawStringChar measures characters with this, so it must match the font
     * currently set on the Graphics being drawn to.
     */
    FontMetrics fm;
    /**
     * Set after the first insets adjustment so that a later addNotify does not grow the frame
     * again.
     */
    boolean       fComponentsAdjusted=false;

    /**
     * The 591 x 401 size set here is the same size that setVisible assumes when it centres the
     * frame.
     */
    public PrintWnd(String title)
    {
	super(title);			// Frame-Init
        setLayout(new BorderLayout(0,0));
        setVisible(false);
        setSize(591, 401);
    }

    /**
     * Records the size before super.addNotify creates the peer, because insets are only known
     * afterwards. It then enlarges the frame by the insets so the content area keeps the requested
     * size, and shifts every child down and right by the top-left inset.
     */
    public void addNotify()		     // peers are alive now. Adjust components.
    {
	Dimension size = getSize();

	super.addNotify();
        // Without this guard each re-creation of the peer would add the insets to the size once
        // more.
        if (fComponentsAdjusted) return;

        // Adjust components according to insets

	setSize(insets().left + insets().right + size.width,
		insets().top + insets().bottom + size.height);
        Component components[] = getComponents();

        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(insets().left, insets().top);
            components[i].setLocation(p);
	}
        fComponentsAdjusted=true;
    }

    public void setVisible(boolean bState)
    {
	// The offsets 295 and 200 are half of the 591 x 401 frame size; on a 1024 x 768 screen the
	// frame goes to (217, 184).
	if (bState) {			     // position the frame centered
                Toolkit  tk = getToolkit();
		Dimension dSize = tk.getScreenSize();

		setLocation((dSize.width/2)-295, (dSize.height/2)-200);
            }

        super.setVisible(bState);
    }

    /**
     * Calls paint directly instead of the inherited update, which would first clear the
     * background.
     */
    public void update(Graphics g)
    {
        paint(g);
    }

    public void paint(Graphics g)
    {
        super.paint(g);
    }

	/**
	 * Prints the schedule from startDate to endDate. "day" keeps the start as given, "week" moves
	 * the start back to a Monday and the end forward to a Sunday, and any other mode covers whole
	 * months from day 1 of the start month to the last day of the end month. The passed Date
	 * objects are changed in place by these adjustments. The day and month then advance day by day
	 * across month and year boundaries, and only days that have a holiday, moon phase or user
	 * event are printed. scheduleMode must not be null.
	 */
	public void printList(Date startDate, Date endDate, CalendarDataBase database, String scheduleMode)
	{
		int dd,mm;
		CalendarEvent holiday, moon;
                CalendarEvent userEvent;
		Vector userEvents;
		int beginDay, endDay, printYear, printMonth;
		Font linkfont, boldfont, italicfont, titleFont, fontSmall;

		linkfont = new Font("SansSerif", Font.PLAIN, 12);
		italicfont = new Font("SansSerif", Font.ITALIC, 12);
		boldfont = new Font("SansSerif", Font.BOLD, 12);
		titleFont = new Font("SansSerif", Font.PLAIN, 16);
		fontSmall = new Font("SansSerif", Font.PLAIN, 10);

	        Dimension dim = new Dimension();

		// getPrintJob returns null when the print dialog is cancelled, and the method then ends
		// without printing.
		PrintJob pjob = getToolkit().getPrintJob(this, "Cedco Calendar", null);
		if (pjob == null)
			return;
                dim = pjob.getPageDimension();
		// 72 points per inch, so unit is one eighth of an inch, 9 points.
		printRes = 72;
                unit = printRes/8;
		leftMargin = unit * 4;
		topMargin = unit * 3;
		rightMargin = dim.width - (unit * 8);
		botMargin = dim.height - (unit * 7);
		if (scheduleMode.equals("day")) {
			beginDay = startDate.getDate();
		} else {
			if (scheduleMode.equals("week")) {
				// getDay() is 0 for Sunday and 1 for Monday. setDate with a day out of range rolls
				// into the neighbouring month, so a start on Wednesday the 2nd of a month after a
				// 31-day month steps back to Monday the 31st, and beginDay and printMonth then
				// belong to the earlier month.
				while (startDate.getDay() != 1)
					startDate.setDate(startDate.getDate()-1);               // Mon is first day of week
				beginDay = startDate.getDate();
				while (endDate.getDay() != 0)
					endDate.setDate(endDate.getDate()+1);               // Sun is last day of week
			} else {
				// getYear() counts years since 1900 and getMonth() is 0-based; numberOfDaysInMonth
				// is called with those same values.
				beginDay = 1;
				startDate.setDate(beginDay);
				endDate.setDate(database.numberOfDaysInMonth(endDate.getMonth(), endDate.getYear()));
			}
		}
		// These lookups are repeated for every printed day inside the page loop, which is where
		// their results are used.
		holiday = database.getHoliday(startDate);
		moon = database.getMoonPhase(startDate);
		userEvents = database.getUserEvents(startDate);
		printYear = startDate.getYear();
		printMonth = startDate.getMonth();

		if (pjob != null) {
			Graphics pg = pjob.getGraphics();
			pg.setFont(titleFont);
			fm = pg.getFontMetrics(titleFont);
                        curLinePos=topMargin+fm.getHeight();
			pg.setColor(Color.black);

			// endDay is the last day to print in the current month: the end date's day when the
			// range ends in this month, otherwise the month's length.
			if (printMonth == endDate.getMonth() && printYear == endDate.getYear())
				endDay = endDate.getDate();
			else
				endDay = database.numberOfDaysInMonth(printMonth, printYear);

			// Only the first page reuses the Graphics fetched above; each later page takes a new
			// one from the job.
			LINESPC = fm.getAscent();
                        pageHeight = dim.height-50;
                        boolean firstPage = true;
                        pagenum=0;

			// dd and mm persist across pages, so each page resumes with the first day the previous
			// page did not reach.
			for (dd=beginDay, mm=printMonth; dd <= endDay; ) {
				pagenum++;
				if (!firstPage) {
					// next page
					pg = pjob.getGraphics();
                                        }
                                else
                                      firstPage=false;
				// The frame sits 5 points outside the side margins and 3 points below botMargin,
				// with a rule 30 points under the top edge that separates the title.
				pg.drawLine(leftMargin-5,topMargin, rightMargin+5,topMargin);
				pg.drawLine(leftMargin-5,topMargin+30, rightMargin+5,topMargin+30);
				pg.drawLine(leftMargin-5,topMargin, leftMargin-5,botMargin+3);
				pg.drawLine(leftMargin-5,botMargin+3,rightMargin+5,botMargin+3);
				pg.drawLine(rightMargin+5,topMargin,rightMargin+5,botMargin+3);
				pg.setFont(titleFont);
				fm = pg.getFontMetrics(titleFont);
				if (scheduleMode.equals("day"))
					str="Daily Schedule";
				else {
					if (scheduleMode.equals("week"))
						str="Weekly Schedule";
					else
						str="Monthly Schedule";
				}
	                        w=fm.stringWidth(str);
				// The x position reduces to (leftMargin + rightMargin) / 2 - w / 2, centring the
				// text between the margins; with margins 36 and 540 and w = 120 it is 288 - 60 =
				// 228.
				pg.drawString(str, (rightMargin/2-w/2)+(leftMargin/2), curLinePos);
                                curLinePos+=(LINESPC*2);
				// A new day starts only while curLinePos is more than 60 points above botMargin.
				// Once started, a day prints all its lines, so a busy day can run below that
				// limit.
				while (curLinePos <(botMargin-60)  && dd <= endDay && (mm <= endDate.getMonth() || printYear <= endDate.getYear())) {
					// The Date constructor takes years since 1900 and a 0-based month, matching
					// printYear and mm.
					startDate = new Date(printYear, mm, dd);
					holiday = database.getHoliday(startDate);
					moon = database.getMoonPhase(startDate);
					userEvents = database.getUserEvents(startDate);
                pg.setFont(linkfont);
                fm = pg.getFontMetrics(linkfont);

                        // The bold date heading appears only for days with at least one entry;
                        // empty days add no lines.
                        if (holiday != null || moon != null || userEvents.size() > 0)
                            {
                            pg.setFont(boldfont);
    	                    fm = pg.getFontMetrics(boldfont);
                            // 1900 is added back to the years-since-1900 value, so printYear 124
                            // prints as 2024.
                            str = new StringBuffer().append(database.monthName(mm)).append(" ").append(startDate.getDate()).append(", ").append(1900+printYear).toString();
                            // curLinePos is advanced before drawing, and text is drawn at
                            // curLinePos + LINESPC, one ascent lower.
                            curLinePos+=fm.getHeight();
                            drawStringChar(str, leftMargin, curLinePos+LINESPC, pg);
                            }

                            if (holiday != null) {
                            pg.setFont(italicfont);
    	                    fm = pg.getFontMetrics(italicfont);
                    	    str = holiday.eventStr;
                            curLinePos+=fm.getHeight();
                            drawStringChar(str, leftMargin+INDENT, curLinePos+LINESPC, pg);
                    	}
                            if (moon != null) {
                                pg.setFont(italicfont);
    	                        fm = pg.getFontMetrics(italicfont);
                		str = moon.eventStr;
                                curLinePos+=fm.getHeight();
                                drawStringChar(str, leftMargin+INDENT, curLinePos+LINESPC, pg);
                		}

                                for (int k = 0; k < userEvents.size(); k++) {
                                                pg.setFont(linkfont);
    	                                        fm = pg.getFontMetrics(linkfont);
                                      		userEvent = (CalendarEvent)userEvents.elementAt(k);
                                                if (userEvent != null) {

                                                // Timed events get the time from createTimeString
                                                // prefixed; untimed events print their text alone.
                                                if (userEvent.untimed!=true)
    		                                    str = new StringBuffer().append(database.createTimeString(userEvent.date.getHours(), userEvent.date.getMinutes(), false)).append(" ").append(userEvent.eventStr).toString();
                                        	else
                                		   str = userEvent.eventStr;
                                                curLinePos+=fm.getHeight();
                                                drawStringChar(str, leftMargin+INDENT, curLinePos+LINESPC, pg);
                                                }
                                        }

                                dd++;
				// When the days of a month run out before the end date's month and year are
				// reached, the month advances, wrapping from 11 to 0 with the year increased. For
				// a week from Monday 29 December to Sunday 4 January, after day 31 mm becomes 0,
				// printYear increases, endDay becomes 4 and dd restarts at 1.
				if (dd > endDay && (mm != endDate.getMonth() || printYear != endDate.getYear())) {
					if (mm < 11)
						mm++;
					else {
						mm = 0;
						printYear++;
                                                }
					if (mm == endDate.getMonth() && printYear == endDate.getYear())
						endDay = endDate.getDate();
                                                else
                                                endDay = database.numberOfDaysInMonth(mm, printYear);
					dd = 1;
					}
                                        }
                                     // The page number is centred on the botMargin line, then
                                     // curLinePos is reset to the first title line so the next
                                     // page starts at the top.
                                     pg.setFont(fontSmall);
                            fm = pg.getFontMetrics(fontSmall);
    			    str="Page "+String.valueOf(pagenum);
                            w=fm.stringWidth(str);
                            pg.drawString(str, (rightMargin/2-w/2)+(leftMargin/2), botMargin);
                                pg.setFont(titleFont);
     	                        fm = pg.getFontMetrics(titleFont);
                                curLinePos=topMargin+fm.getHeight();
                                pg.dispose();
				}
	    }
            // end sends the finished pages to the printer.
            pjob.end();
            pjob.finalize();

}

	/**
	 * Prints the database's to-do items in index order, one Graphics per page. Top-level items are
	 * indented by INDENT with a checkbox to their left, sub-items by a further subItemIndent, and
	 * an item with a date gets " - M/D/YY" after its text.
	 */
	public void printToDoList(CalendarDataBase database) {
		Font linkfont, boldfont, italicfont, titleFont, fontSmall;

		linkfont = new Font("SansSerif", Font.PLAIN, 12);
		italicfont = new Font("SansSerif", Font.ITALIC, 12);
		boldfont = new Font("SansSerif", Font.BOLD, 12);
		titleFont = new Font("SansSerif", Font.PLAIN, 16);
		fontSmall = new Font("SansSerif", Font.PLAIN, 10);
        Dimension dim = new Dimension();

		PrintJob pjob = getToolkit().getPrintJob(this, "Cedco Calendar", null);
		if (pjob == null)
			return;
               dim = pjob.getPageDimension();
		printRes = 72;
                unit = printRes/8;
		leftMargin = unit * 4;
		topMargin = unit * 3;
		rightMargin = dim.width - (unit * 8);
		botMargin = dim.height - (unit * 7);

		if (pjob != null) {
                        // i and pagenum are instance fields, so they are reset here at the start
                        // of every job.
                        i=0;
                        pagenum=0;
                        while(i<database.totalNumOfToDoItems())
                        {
			Graphics pg = pjob.getGraphics();
                        pg.setColor(Color.black);

			pg.setFont(titleFont);
			fm = pg.getFontMetrics(titleFont);
			LINESPC = fm.getAscent();
                        curLinePos=topMargin+fm.getHeight();
                        pagenum+=1;
			pg.setFont(titleFont);
			fm = pg.getFontMetrics(titleFont);
			pg.drawLine(leftMargin-5,topMargin, rightMargin+5,topMargin);
			pg.drawLine(leftMargin-5,topMargin+30, rightMargin+5,topMargin+30);
			pg.drawLine(leftMargin-5,topMargin, leftMargin-5,botMargin+3);
			pg.drawLine(leftMargin-5,botMargin+3,rightMargin+5,botMargin+3);
			pg.drawLine(rightMargin+5,topMargin,rightMargin+5,botMargin+3);
			pg.setFont(titleFont);
			fm = pg.getFontMetrics(titleFont);
			str="To Do List";
                        w=fm.stringWidth(str);
			pg.drawString(str, (rightMargin/2-w/2)+(leftMargin/2), curLinePos);
                        curLinePos+=(2*LINESPC);

                        // Items are added while curLinePos is more than 60 points above botMargin;
                        // i carries over to the next page.
                        while ((curLinePos < botMargin-60) && i<database.totalNumOfToDoItems()) {
                               ToDo thisItem = database.getToDoItem(i+indexOffset);
                		if (thisItem == null)
					return;
				boolean isChecked = thisItem.checked;
                                                 // The database decides whether an item is a
                                                 // sub-item; sub-items are not separated by the extra
                                                 // blank line that top-level items get.
                                                 if (!database.isToDoItemASubItem(thisItem)) {
                                                    str = thisItem.toDoStr;
        	                        	pg.setFont(linkfont);
    	                            	fm = pg.getFontMetrics(linkfont);
                                        // Every item advances one line after itself, so this extra
                                        // advance leaves a blank line above each top-level item
                                        // except the very first.
                                        if (i > 0) curLinePos+=fm.getHeight();
                                        drawStringChar(str, leftMargin+INDENT, curLinePos+LINESPC, pg);
                            			// w is the full unwrapped width; if drawStringChar wrapped
                            			// the text, curLinePos already points at the last wrapped
                            			// line.
                            			w=fm.stringWidth(str);
                                        // The -3 lifts the box so that its bottom edge sits a
                                        // little above the text baseline.
                                        drawCheckBox(leftMargin + INDENT, curLinePos + LINESPC - 3, isChecked, pg);
                                        if (thisItem.date != null) {
                				if (leftMargin+INDENT+w >= rightMargin-1) {	// the text was broken into lines: its date starts the next
                					curLinePos+=fm.getHeight();
                					w=0;
                				}
                				// getYear() of 105 gives 5, getMonth() of 2 gives 3, and day 9
                				// gives the text " - 3/9/5", without zero padding.
                				int year = thisItem.date.getYear() % 100;
                				int month = thisItem.date.getMonth()+1;
                				int day = thisItem.date.getDate();
                                                String dateStr = new String(new StringBuffer().append(month).append("/").append(day).append("/").append(year).toString());
                                                drawStringChar(" - " + dateStr, leftMargin+INDENT+w, curLinePos+LINESPC, pg);
                			}
                                        curLinePos+=fm.getHeight();
                                        }
                        		else {
                                        str = thisItem.toDoStr;
                                        pg.setFont(linkfont);
    	                                fm = pg.getFontMetrics(linkfont);
                      			drawStringChar(str, (leftMargin+INDENT)+subItemIndent, curLinePos+LINESPC, pg);

					w=fm.stringWidth(str);

				// Sub-items put their checkbox subItemIndent further right, matching their text.
				drawCheckBox(leftMargin + INDENT+ subItemIndent, curLinePos + LINESPC - 3, isChecked, pg);

                                        if (thisItem.date != null) {
                				if (leftMargin+INDENT+subItemIndent+w >= rightMargin-1) {	// the text was broken into lines: its date starts the next
                					curLinePos+=fm.getHeight();
                					w=0;
                				}
                				int year = thisItem.date.getYear() % 100;
                				int month = thisItem.date.getMonth()+1;
                				int day = thisItem.date.getDate();
                                                String dateStr = new String(new StringBuffer().append(month).append("/").append(day).append("/").append(year).toString());
                                                drawStringChar(" - " + dateStr, leftMargin+INDENT+subItemIndent+w, curLinePos+LINESPC, pg);
                			}
                                        curLinePos+=fm.getHeight();
                                    }
                        	        // The index advances only after the item is drawn, so the item
                        	        // that stops a full page is never skipped.
                        	        i++;
                               }
                        pg.setFont(fontSmall);
                        fm = pg.getFontMetrics(fontSmall);
    			str="Page "+String.valueOf(pagenum);
                        w=fm.stringWidth(str);
                        pg.drawString(str, (rightMargin/2-w/2)+(leftMargin/2), botMargin);

			pg.setFont(titleFont);
      			fm = pg.getFontMetrics(titleFont);
                        curLinePos=topMargin+fm.getHeight();
        		pg.dispose();
                        pg=null;
                        }
      	}
            pjob.end();
            pjob.finalize();
	}

    /**
     * Prints every address returned by getAddrsBetween("A", "Z"), one entry per block. Each entry
     * has a bold name line formatted according to the database sort type, followed by labelled
     * organization, address, phone, e-mail and notes fields in 10-point fonts, and a rule after
     * the notes.
     */
    public void printAddress(CalendarDataBase database) {
	Font fontSmall, boldfont, titleFont, linkfont;
        linkfont = new Font("SansSerif", Font.PLAIN, 10);
        boldfont = new Font("SansSerif", Font.BOLD, 10);

        titleFont = new Font("SansSerif", Font.PLAIN, 16);
        fontSmall = new Font("SansSerif", Font.PLAIN, 10);
        Address addr;
        Dimension dim = new Dimension();

    	PrintJob pjob = getToolkit().getPrintJob(this, "Cedco Calendar", null);
        if (pjob == null)
            return;
        dim = pjob.getPageDimension();
    printRes = 72;
            unit = printRes/8;
    leftMargin = unit * 4;
    topMargin = unit * 3;
    rightMargin = dim.width - (unit * 8);
    botMargin = dim.height - (unit * 7);

        if (pjob != null) {
		Graphics pg = pjob.getGraphics();
                pg.setColor(Color.black);
                pg.setFont(titleFont);
        	fm = pg.getFontMetrics(titleFont);
                LINESPC = fm.getAscent();
                curLinePos=topMargin+fm.getHeight();

		subAddrVec = null;
		subAddrVec = database.getAddrsBetween("A", "Z");
                if (subAddrVec == null)
			return;
		i=0;
                pagenum=0;
                boolean firstPage = true;
                while (i < subAddrVec.size()) {
                           pagenum+=1;
				if (!firstPage) {
					// next page
					pg = pjob.getGraphics();
                                        }
                                else
                                      firstPage=false;
    	pg.setFont(titleFont);
        	fm = pg.getFontMetrics(titleFont);

			pg.drawLine(leftMargin-5,topMargin, rightMargin+5,topMargin);
			pg.drawLine(leftMargin-5,topMargin+30, rightMargin+5,topMargin+30);
			pg.drawLine(leftMargin-5,topMargin, leftMargin-5,botMargin+3);
			pg.drawLine(leftMargin-5,botMargin+3,rightMargin+5,botMargin+3);
			pg.drawLine(rightMargin+5,topMargin,rightMargin+5,botMargin+3);
			pg.setFont(titleFont);
			fm = pg.getFontMetrics(titleFont);
			str="Address Book";
                        w=fm.stringWidth(str);
			pg.drawString(str, (rightMargin/2-w/2)+(leftMargin/2), curLinePos);
                        curLinePos+=(2*LINESPC);
                // An entry starts only while more than 150 points remain above botMargin, because
                // an entry is printed whole and takes many lines.
                while (curLinePos < botMargin-150 && i < subAddrVec.size()) {
                    addr = (Address)subAddrVec.elementAt(i);

                    // compareTo("") != 0 means the organization is not empty; addr.organization
                    // must not be null.
                    if (addr.organization.compareTo("")!=0) {
                    // Sort type 1 prints "First Last", 3 with an organization prints
                    // "Organization, First", and 2, 3 without an organization and any other value
                    // print "Last, First".
                    switch (database.getSortType())
                    {
                       case 1:
                          str = new StringBuffer().append(addr.firstName).append(" ").append(addr.lastName).toString();
                          break;
                       case 2:
                          str = new StringBuffer().append(addr.lastName).append(", ").append(addr.firstName).toString();
                          break;
                       case 3:
                          str = new StringBuffer().append(addr.organization).append(", ").append(addr.firstName).toString();
                          break;
                       default:
                          str = new StringBuffer().append(addr.lastName).append(", ").append(addr.firstName).toString();
                          break;
                    }
                    }
                    else {
   	                switch (database.getSortType())
         	            {
                	          case 1:
                              str = new StringBuffer().append(addr.firstName).append(" ").append(addr.lastName).toString();
                              break;
                          case 2:
                              str = new StringBuffer().append(addr.lastName).append(", ").append(addr.firstName).toString();
                              break;
                          case 3:
                              str = new StringBuffer().append(addr.lastName).append(", ").append(addr.firstName).toString();
                              break;
                          default:
                              str = new StringBuffer().append(addr.lastName).append(", ").append(addr.firstName).toString();
        	                        break;
            	        }
                    }
                                pg.setFont(boldfont);
    	                        fm = pg.getFontMetrics(boldfont);
                                pg.drawString(str, leftMargin+INDENT, curLinePos+LINESPC);
                            				w=fm.stringWidth(str);
                                // Unlike the to-do list, the box is placed at the baseline with no
                                // upward offset, and it is always drawn unchecked.
                                drawCheckBox(leftMargin + INDENT, curLinePos + LINESPC, false, pg);

                                curLinePos+=fm.getHeight();
                                addr = (Address)subAddrVec.elementAt(i);
                                // the bold metrics stay in use for the rest of the entry
                                pg.setFont(boldfont);
						str ="Organization: ";
                                 		w=fm.stringWidth(str);
					pg.drawString(str, leftMargin+INDENT+subItemIndent, curLinePos+LINESPC);
                                pg.setFont(linkfont);
                                        drawStringChar(new StringBuffer().append(" ").append(addr.organization).toString(), leftMargin+INDENT+subItemIndent+w, curLinePos+LINESPC, pg);
                                        curLinePos+=fm.getHeight();

                                        pg.setFont(boldfont);
                                        str = "Address: ";
                                        w=fm.stringWidth(str);
					pg.drawString(str, leftMargin+INDENT+subItemIndent, curLinePos+LINESPC);
                                        curLinePos+=(fm.getHeight());
                pg.setFont(linkfont);
                                tmp="";
                            // The address is split at each '\n' and every piece is drawn on its
                            // own line indented by 2 * subItemIndent; the last piece is drawn
                            // after the loop, so "a\nb" gives lines "a" and "b", and an empty
                            // address still takes one line.
                            for(int j=0;j<addr.address.length();j++) {
                                if (addr.address.charAt(j)!='\n')
                                    tmp+=addr.address.charAt(j);
                                else {
                                    drawStringChar(tmp, leftMargin+INDENT+(subItemIndent*2), curLinePos+LINESPC, pg);
                                    curLinePos+=(fm.getHeight());
                                    tmp="";
                                    }
                                }
                    drawStringChar(tmp, leftMargin+INDENT+(subItemIndent*2), curLinePos+LINESPC, pg);
                    curLinePos+=(fm.getHeight());
                    pg.setFont(boldfont);
                    str="Work Phone: ";
                    pg.drawString(str, leftMargin+INDENT+subItemIndent, curLinePos+LINESPC);
                    // The label width is measured after drawing; the value then starts right after
                    // the label.
                    w=fm.stringWidth(str);

                        pg.setFont(linkfont);
                        str = new StringBuffer().append(" ").append(addr.workPhone).toString();
                        drawStringChar(str, leftMargin+INDENT+subItemIndent+w, curLinePos+LINESPC, pg);
                        curLinePos+=(fm.getHeight());
                    pg.setFont(boldfont);
                    str="Home Phone: ";
                    pg.drawString(str, leftMargin+INDENT+subItemIndent, curLinePos+LINESPC);
                    w=fm.stringWidth(str);
                    pg.setFont(linkfont);
                        str = new StringBuffer().append(" ").append(addr.homePhone).toString();
                        drawStringChar(str, leftMargin+INDENT+subItemIndent+w, curLinePos+LINESPC, pg);                                        curLinePos+=(fm.getHeight());

                                    pg.setFont(boldfont);
                                    str="Fax: ";
                                    pg.drawString(str, leftMargin+INDENT+subItemIndent, curLinePos+LINESPC);
                                    w=fm.stringWidth(str);
                        pg.setFont(linkfont);
                                        str = new StringBuffer().append(" ").append(addr.faxPhone).toString();
						drawStringChar(str, leftMargin+INDENT+subItemIndent+w, curLinePos+LINESPC, pg);
                                        curLinePos+=(fm.getHeight());

                    pg.setFont(boldfont);
                    str="E-mail: ";
                    pg.drawString(str, leftMargin+INDENT+subItemIndent, curLinePos+LINESPC);
                    w=fm.stringWidth(str);
                    pg.setFont(linkfont);
                        str = new StringBuffer().append(" ").append(addr.email).toString();
                        drawStringChar(str, leftMargin+INDENT+subItemIndent+w, curLinePos+LINESPC, pg);
                                        curLinePos+=(fm.getHeight());

                                    pg.setFont(boldfont);
                                    str="Notes: ";
                                    pg.drawString(str, leftMargin+INDENT+subItemIndent, curLinePos+LINESPC);
                                    w=fm.stringWidth(str);
                        pg.setFont(linkfont);
											tmp="";
										   	// Notes are split at '\n' like the address, but each
										   	// piece aligns with the end of the "Notes: " label
										   	// using w.
										   	for(int j=0;j<addr.notes.length();j++) {
       	                            	if (addr.notes.charAt(j)!='\n')
           	                    	tmp+=addr.notes.charAt(j);
                    	                else {
					   			        		drawStringChar(tmp, leftMargin+INDENT+w+subItemIndent, curLinePos+LINESPC, pg);
                                        		curLinePos+=(fm.getHeight());
			                                    tmp="";
											}
										}
										drawStringChar(tmp, leftMargin+INDENT+w+subItemIndent, curLinePos+LINESPC, pg);
                                        curLinePos+=(fm.getHeight());
							             		// One blank line and a rule spanning the frame width
							             		// separate this entry from the next.
							             		curLinePos+=fm.getHeight();
						        		    pg.drawLine(leftMargin-5, curLinePos, rightMargin+5, curLinePos);

												curLinePos+=fm.getHeight();
                      			i++;
                }

			                pg.setFont(fontSmall);
      		                  fm = pg.getFontMetrics(fontSmall);
                		str=new StringBuffer("Page ").append(String.valueOf(pagenum)).toString();
                                                   w=fm.stringWidth(str);
                                                   pg.drawString(str, (rightMargin/2-w/2)+(leftMargin/2), botMargin);
                                                pg.setFont(titleFont);
     	                                       fm = pg.getFontMetrics(titleFont);
                                                curLinePos=topMargin+fm.getHeight();
                        		pg.dispose();
		    }
                }
            pjob.end();
            pjob.finalize();

		}



	// Draws the string on the current line, wrapping at a space before the right margin.
	public void drawStringChar(String drawString, int charX, int charY, Graphics wg) {
		// Measures drawString one character at a time with fm from charX until the x position
		// reaches rightMargin - 1, backs up to the last space on that line, draws the piece and
		// moves down one fm height while text remains. The baseline comes from curLinePos +
		// LINESPC, not from charY, so each wrapped piece lands lower and curLinePos ends on the
		// last piece. An empty string draws nothing and leaves curLinePos unchanged. Continuation
		// lines start again at the original charX.
		int showLength, ch_w;
		String tmpStr = "";
		int startX = charX;
		int startIndex = 0;
		int idx = 0;
		while(idx < drawString.length()) {
			showLength = charX;
			// With charX 56, rightMargin 540 and 7-point characters, the loop stops after 69
			// characters, when 56 + 483 reaches 539.
			while(showLength < (rightMargin-1) && idx < drawString.length()) {
				ch_w = fm.stringWidth(String.valueOf(drawString.charAt(idx)));
				showLength += ch_w;
				tmpStr = new StringBuffer().append(tmpStr).append(String.valueOf(drawString.charAt(idx))).toString();
				idx++;
			}
			if (showLength >= (rightMargin-1)) {
				// idx is moved back onto the character that crossed the margin, and the search for
				// a space starts there.
				idx--;
				int breakIdx = idx;
				while(drawString.charAt(idx) != ' ' && idx > startIndex) {
					idx--;
				}
				// With no space between startIndex and the crossing character, the line is cut
				// before that character, which starts the next line.
				if (drawString.charAt(idx) != ' ')
					idx = breakIdx;	// no space on this line: break where it reaches the margin
			}
			wg.drawString(drawString.substring(startIndex, idx), startX, curLinePos+LINESPC);
			showLength = charX = startX;
			// A break at a space skips that space so the next line does not start with it; a
			// forced break resumes at the cut character.
			startIndex = (idx < drawString.length() && drawString.charAt(idx) != ' ') ? idx : idx + 1;
			if (idx < drawString.length())
				curLinePos += fm.getHeight();
			tmpStr = "";
		}
	}


    /**
     * Draws a 10 x 10 square whose right edge is 5 points left of x and whose bottom edge is at y,
     * adding both diagonals as an X when checked; for x = 56 and y = 100 the square spans 41 to 51
     * across and 90 to 100 down.
     */
    protected void drawCheckBox(int x, int y, boolean checked, Graphics g) 
    {
       x = x - 5;
       y = y -10;

       g.drawLine(x,y,x-10,y);
       g.drawLine(x-10,y,x-10,y+10);
       g.drawLine(x-10,y+10,x,y+10);
       g.drawLine(x,y+10,x,y);

       if (checked)
       {
          g.drawLine(x,y,x-10,y+10);
          g.drawLine(x-10,y,x,y+10);
       }
    }   
 


} // end PrintWnd
