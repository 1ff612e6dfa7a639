import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Date;
import java.util.Vector;

import jclass.bwt.JCListBox;

//
//  Popup list of the user events of a day (or of one hour of a day).
//  The calendar windows listen to eventListBox and ask getSelectedItem().
class UserEventWnd extends Window
{
	static final int MAX_ROWS = 8;

	CalendarDataBase calDataBase;
	Vector events = new Vector();	// CalendarEvent of each row

	//{{DECLARE_CONTROLS
	JCListBox eventListBox;
	//}}

	public UserEventWnd(Frame parent, CalendarDataBase calDataBase)
	{
		super(parent);
		this.calDataBase = calDataBase;

		//{{INIT_CONTROLS
		setLayout(new BorderLayout());
		setBackground(Color.black);
		eventListBox = new JCListBox();
		eventListBox.setFont(new Font("Dialog", Font.PLAIN, 12));
		eventListBox.setBackground(Color.white);
		add("Center", eventListBox);
		//}}
	}

	public void setDate(Date date)
	{
		setEvents(calDataBase.getUserEvents(date));
	}

	public void setDateAndHour(Date date, int hour)
	{
		setEvents(calDataBase.getUserEventsOnHour(date, hour));
	}

	public CalendarEvent getSelectedItem()
	{
		int index = eventListBox.getSelectedIndex();
		if (index < 0 || index >= events.size())
			return null;
		return (CalendarEvent)events.elementAt(index);
	}

	//  Fill the list with the events and size the window to them.
	protected void setEvents(Vector data)
	{
		eventListBox.removeAll();
		events = (data != null) ? data : new Vector();
		for (int i = 0; i < events.size(); i++)
		{
			CalendarEvent event = (CalendarEvent)events.elementAt(i);
			if (event.untimed)
				eventListBox.add(event.eventStr);
			else
				eventListBox.add(calDataBase.createTimeString(event.date.getHours(),
					event.date.getMinutes(), false) + "  " + event.eventStr);
		}
		// as wide as the longest row, as high as the rows (up to MAX_ROWS)
		addNotify();
		FontMetrics fm = getFontMetrics(eventListBox.getFont());
		int width = 100;
		for (int i = 0; i < eventListBox.getItemCount(); i++)
			width = Math.max(width, fm.stringWidth(eventListBox.getItem(i)) + 30);
		Dimension d = eventListBox.getPreferredSize(Math.max(1, Math.min(events.size(), MAX_ROWS)));
		resize(width + 2, d.height + 2);
		validate();
	}

	public void show()
	{
		// keep the list on the screen
		Dimension screen = getToolkit().getScreenSize();
		Rectangle r = bounds();
		move(Math.max(0, Math.min(r.x, screen.width - r.width)), Math.max(0, Math.min(r.y, screen.height - r.height)));
		super.show();
	}

	public Insets insets()
	{
		return new Insets(1, 1, 1, 1);	// black frame around the list
	}
}
