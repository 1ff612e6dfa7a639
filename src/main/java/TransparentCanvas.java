/*
 * A fixed-size AWT component that shows one image chosen from its state: the icon of a single
 * attached calendar event, a shared "full" image once two or more events are attached, or a
 * background image when no events are attached. setImage(CalendarEvent) adds events to calEventVec
 * and switches fullOn once the vector holds more than one event. paint picks the image in that
 * order of precedence. A mouse release notifies registered listeners with an ActionEvent whose
 * command is the component's id as a string.
 */
import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

class TransparentCanvas extends Component 
{
	/**
	 * width and height are reported as both preferred and minimum size, and reshape keeps them in
	 * step with the real bounds.
	 */
	int width, height, numImages, id;

	Vector calEventVec = new Vector();
	Image fullImage, backImg;

	CalendarDataBase calDataBase;

	boolean borders = false;
	boolean fullOn = false;

	ActionListener actionListener;
	protected boolean pressed = false; 

	public TransparentCanvas(int w, int h, int identity, 
									  CalendarDataBase cdb)
	{
		this.width = w;
		this.height = h;
		this.id = identity;
		calDataBase = cdb;

		resize(width, height);		
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);

		// Blocks until full.gif has loaded so the first paint can draw it; an interruption is only
		// printed and construction continues.
		MediaTracker mt = new MediaTracker(this);
		fullImage = Toolkit.getDefaultToolkit().getImage("images/full.gif");
		mt.addImage(fullImage, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
			System.out.println("Error waiting for image to load");
		}
	}

	public void setImage(CalendarEvent calEvent)
	{
		// Null events and events with icon 0 are not stored, but the canvas is still repainted;
		// the same event can be added twice.
		if(calEvent != null && calEvent.icon != 0)
			calEventVec.addElement(calEvent);

		// For example, adding a second event with a non-zero icon raises the size to 2 and turns
		// fullOn on.
		if(calEventVec.size() > 1)		
			fullOn();

		repaint();
	}

	public void setImage(Image img)
	{
		backImg = img;
		repaint();
	}

	/**
	 * Calls paint directly with no background fill, so areas the images leave uncovered keep
	 * whatever was drawn beneath.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}

	public void reshape(int x, int y, int w, int h)
	{
		width = w;
		height = h;
		super.reshape(x, y, width, height);
	}

	public void paint(Graphics g)
	{
		Image icon = null;
		
		// The top and left lines run to width and height, while the bottom and right lines sit at
		// width-1 and height-1 inside the bounds.
		if(borders==true) {
			g.setColor(Color.red);
            g.drawLine(0,0,width, 0);
   	  		          g.drawLine(0,0,0,height);
   	  		          
   	  		          g.drawLine(width-1,height-1,width-1,0);
   	  		          g.drawLine(width-1,height-1,0,height-1);
		}

		// fullOn wins over every other state and returns before super.paint.
		if(fullOn) {
			g.drawImage(fullImage, 0, 0, this);
			return;
		}

		// The background image is drawn only while no events are attached.
		if(calEventVec.size() == 0 && backImg != null) {
			g.drawImage(backImg, 0, 0, this);
			return;
		}

		if(calEventVec.size() == 1) {

			CalendarEvent calEvent = (CalendarEvent)calEventVec.elementAt(0);
			// Icon codes are 1-based: icon 3 reads iconImg[2]; events with icon 0 are never
			// stored, so the index is never negative.
			icon = calDataBase.iconImg[calEvent.icon-1];
			
			if(icon != null)	
				g.drawImage(icon, 0, 0, this);
		}	

		// Reached only when fullOn is off but several events are attached, for example after
		// fullOff.
		if(calEventVec.size() > 1) 
			g.drawImage(fullImage, 0, 0, this);

		super.paint(g);
	}

	public boolean isEmpty()
	{
		if(calEventVec.size() == 0 && backImg == null) {
			return(true);
		} else
			return(false);
	}

	public void fullOn()
	{
		fullOn = true;
		repaint();
	}
	
	public void fullOff()
	{
		fullOn = false;
		repaint();
	}
	
	/**
	 * Does not repaint; the caller must call repaint for the cleared state to show.
	 */
	public void clear()
	{
		calEventVec.removeAllElements();
		fullOn = false;
		backImg = null;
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

	/**
	 * Listeners are notified on every release, whether or not the press began on this component;
	 * pressed only decides whether to repaint. super.processMouseEvent then passes the event on to
	 * any MouseListeners.
	 */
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
