/*
 * A fixed-size component that draws text, optionally over a red-letter image and inside a border,
 * and acts as one selectable entry of a TransparentLabelGroup. Text comes from plain strings or
 * from CalendarEvents, whose eventStr is prefixed with "-" while the events themselves are
 * collected in calEventsVec. drawText breaks the text into lines at spaces, once a line grows
 * wider than width-2, and at '\n'. It stops once the next baseline passes the label height. On a
 * mouse release the label fires an ActionEvent carrying its id and, if it holds text, selects
 * itself, which bolds its font and makes the group deselect the previously selected label.
 */
import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

class TransparentLabel extends Component {
  Font font;
  FontMetrics fontMetrics;
  Image redLetterImage;
  boolean redLetterDay = false;
  boolean rightJustify = false;
  boolean wrapping = true;
  /**
   * textX and textY give the baseline of the first line; oldTextX keeps the x position saved by
   * rightJustifyOn.
   */
  int width, height, xLoc, yLoc, textX, oldTextX, textY, id;

  String text;

  Color color = new Color(0, 0, 0);
  TransparentLabelGroup group;

  boolean selected = false;
  boolean borders = false;

  ActionListener actionListener;
  protected boolean pressed = false;

/**
 * calEventsVec holds the events whose text is shown, while calEvent is a separate single event set
 * through addCalEvent and is not touched by the text methods.
 */
Vector calEventsVec = new Vector();
CalendarEvent calEvent;

  public TransparentLabel(int w, int h, int identity)
  {
	this.width = w;
	this.height = h;

	resize(width, height);
	this.id = identity;

	enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    
	font = new Font("Dialog", Font.BOLD, 14);

	text = "";

	// Blocks until redltr.gif has loaded so paint can draw it immediately.
	MediaTracker mt = new MediaTracker(this);
	redLetterImage = Toolkit.getDefaultToolkit().getImage("images/redltr.gif");
	mt.addImage(redLetterImage, 0);
	try
	{
		mt.waitForAll();
	}
	catch (InterruptedException e)
	{System.out.println("Error waiting for image to load");}
  }

  public TransparentLabel(int w, int h, int identity, String s)
  {
	this(w, h, identity);
	text = s;
  }

  public TransparentLabel(int w, int h, int identity, CalendarEvent ce)
  {
	this(w, h, identity);
	text = "-"+ce.eventStr;
	calEventsVec.addElement(ce);
  }

  public TransparentLabel(int w, int h, int identity, String s, 
									TransparentLabelGroup grp)
  {
	this(w, h, identity, s);
	group = grp;
	// Only labels registered with a group respond to select and deselect.
	group.addLabel(this);
  }

  public TransparentLabel(int w, int h, int identity, CalendarEvent ce, 
									TransparentLabelGroup grp)
  {
	this(w, h, identity, ce);
	group = grp;
	group.addLabel(this);
  }

  /**
   * Replaces only the stored font used by paint and does not repaint.
   */
  public void setFont(Font f)
  {
	font = f;
  }

  public void addCalEvent(CalendarEvent ce)
  {
  	calEvent = ce;
  }  	

  public CalendarEvent getCalEvent()
  {
  	return(calEvent);
  }  	

  public void setTextPos(int x, int y)
  {
	textX = x;
	textY = y;
  }

  public void update(Graphics g)
  {
	paint(g);
  }

  public void setColor(Color c)
  {
    color = c;
  }

  
  public void rightJustifyOn()
  {
	int justifiedTextX, strWidth;
  	// A repeated call returns early so oldTextX is not overwritten with the already justified
  	// position.
  	if (rightJustify == true) {
  	  return;
  	} 
	// Measures with the stored font, for example label width 100 and string width 60 give textX
	// 40; when the text is as wide as the label or wider, textX is left unchanged but the flag is
	// still set.
	fontMetrics = getFontMetrics(font);
	strWidth = fontMetrics.stringWidth(text);
    justifiedTextX = width - strWidth;
  	if (justifiedTextX > 0) {
  	  oldTextX = textX;
  	  textX = justifiedTextX;
  	}  	  
  	rightJustify = true;
  }
  
  
  public void rightJustifyOff()
  {
  	if (rightJustify == false) {
  	  return;
  	}
    rightJustify = false;
    textX = oldTextX;
  	return;
  }
  
	public void paint(Graphics g)
	{
            	// Drawn first so the text lands on top of the image.
            	if(redLetterDay)
          		g.drawImage(redLetterImage, 0, 0, this);

		g.setFont(font);
		g.setColor(color);
		drawText(g);
		// An unselected label gets a light top/left and darker bottom/right edge, while a selected
		// label gets a solid black frame.
		if( borders && !selected ) {
			g.setColor(Color.lightGray);
            		g.drawLine(0,0,width, 0);
   	  		g.drawLine(0,0,0,height);
   	  		  
            		g.setColor(Color.gray);
	   	  	g.drawLine(width-1,height-1,width-1,0);
   	  		g.drawLine(width-1,height-1,0,height-1);
		}
		else if( borders && selected ) {
			g.setColor(Color.black);
            		g.drawLine(0,0,width, 0);
   	  		g.drawLine(0,0,0,height);
   	  		  
            		g.drawLine(width-1,height-1,width-1,0);
   	  		g.drawLine(width-1,height-1,0,height-1);
		}

        super.paint(g);
	}

	public void setWrapping(boolean b)
	{
		wrapping = b;
	}
	
	/**
	 * Rebuilds the font in bold with the same name and size, then lets the group deselect
	 * whichever label was selected before.
	 */
	public void select()
	{
		if(group != null) {
			selected = true;
			String name = font.getName();
			int size = font.getSize();
			font = new Font(name, Font.BOLD, size);
			group.select(this);
			repaint();
		}
	}

	public boolean isSelected()
	{
		return(selected);
	}

	/**
	 * Switches to the plain face of the same name and size.
	 */
	public void deselect()
	{
		if(group != null) {
			selected = false;
			String name = font.getName();
			int size = font.getSize();
			font = new Font(name, Font.PLAIN, size);
			repaint();
		}
	}

	protected void drawText(Graphics g)
  	{
		int i, start, beforeSpace, afterSpace, len;
		int y;
	
		i = beforeSpace = afterSpace = 0;
		start = 0;
		y = textY;
		len = text.length();

		// Empty text draws nothing.
		if(text.length() <= 0) return;

		// Metrics come from g so they match the font paint has just set.
		fontMetrics = g.getFontMetrics();

		if(wrapping == false) {
			g.drawString(text, textX, textY);
			return;
		}

  		while(i < len) {
			char ch = text.charAt(i);
	
			// Every space and the last character are break candidates: afterSpace is the newest
			// one and beforeSpace the one before it. The measured span runs from start up to but
			// not including afterSpace. For example, with "aa bb cc" and "aa bb" too wide,
			// beforeSpace is 2, so "aa" is drawn and start moves to 3.
			if((ch == ' ') || (i == text.length()-1)) {
				beforeSpace = afterSpace;
				afterSpace = i;

				String tempStrn = text.substring(start, afterSpace);
				int sw = fontMetrics.stringWidth(tempStrn);
				
				if( sw > (width-2) && beforeSpace > start ) {	// a word wider than the label stays whole
				  	g.drawString(text.substring(start, beforeSpace),
										 textX, y);
			  		// Lines are spaced at the font height minus 2 pixels, and text that would
			  		// start below the label height is dropped.
			  		y += fontMetrics.getHeight()-2;
				  	if(y > height) return;
				  	start = beforeSpace+1;
			  	}
		  	}
			// A newline forces a break regardless of width and resumes after it.
			if (ch == '\n') {
				String tempStrn = text.substring(start, i);
				start = i+1;
				g.drawString(tempStrn, textX, y);
		  		y += fontMetrics.getHeight()-2;
				if(y > height) return;
		  	}
			i++;
  		}
		// Draw the last line
  		g.drawString(text.substring(start, text.length()), textX, y);
  	}

	public void setText(String s)
	{
		text = s;
		repaint();
	}

	/**
	 * Does not repaint; rightJustifyOff puts back the pre-justification x position.
	 */
	public void clear()
	{
		calEventsVec.removeAllElements();
		calEvent = null;
		rightJustifyOff();
  		text = "";
	}

	/**
	 * Replaces both the text and the stored events with this single event.
	 */
	public void setText(CalendarEvent calEvent)
	{
		text = "-"+calEvent.eventStr;
		calEventsVec.removeAllElements();
		calEventsVec.addElement(calEvent);
		repaint();
	}

	public void addText(String s)
	{
		// Empty strings are ignored. Non-empty text is appended as is. On an empty label, a string
		// whose newline lies beyond index 1 is kept whole; otherwise its first character is
		// dropped, so "\n-Meeting" (newline at 0) becomes "-Meeting".
		if(s.compareTo("") == 0) return;
		int pos = 0;

		if(text.length() > 0) {
			text += s;
		} else {
			if(s.indexOf("\n") > 1) {
				text = s;
			} else {
				text = s.substring(1, s.length());
			}
		}
		repaint();
	}

	public void addText(CalendarEvent calEvent)
	{
		// The leading newline puts each event on its own line, and addText strips it when the
		// label starts out empty.
		String str = "\n-"+calEvent.eventStr;
		calEventsVec.addElement(calEvent);
		addText(str);
	}

	public String getText()
	{
		return( text );
	}

	public void reshape(int x, int y, int w, int h)
	{
		width = w;
		height = h;
		super.reshape(x, y, width, height);
	}

	public void borderOn()
	{
		borders = true;
		repaint();
	}

	public void borderOff()
	{
		borders = false;
		repaint();
	}

	public void setRedLetterDayOn()
	{
		redLetterDay = true;
		repaint();
	}

	public void setRedLetterDayOff()
	{
		redLetterDay = false;
		repaint();
	}

	public Dimension getPreferredSize()
	{
		return(new Dimension(width, height));
	}

	public Dimension getMinimumSize()
	{
		return(new Dimension(width, height));
	}

	public void addActionListener(ActionListener l) 
	{
	    actionListener = AWTEventMulticaster.add(actionListener, l);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	public void removeActionListener(ActionListener l) 
	{
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	public void processMouseEvent(MouseEvent event)
	{
		switch(event.getID()) {
			case MouseEvent.MOUSE_PRESSED:
				pressed = true;
			break;
            case MouseEvent.MOUSE_RELEASED:
	            if(actionListener != null) {
		            actionListener.actionPerformed(new ActionEvent(this,
		    	    	ActionEvent.ACTION_PERFORMED, String.valueOf(this.id)));
				}

				if(pressed) {
					pressed = false;
					repaint();
				}
				
				// Only labels holding text become selected on release.
				if(text.compareTo("") != 0) {
			 		select();
				}
            break;
			case MouseEvent.MOUSE_EXITED:
 				if(pressed) {
					pressed = false;
					repaint();
				}
 			break;
		}

		super.processMouseEvent(event);
	}
}
