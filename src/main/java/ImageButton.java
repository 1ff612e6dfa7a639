/*
 * Canvas that works as a push button drawn from images: a normal image, a pressed image and
 * optionally a disabled one, each loaded synchronously through a MediaTracker in the constructor.
 * A mouse press selects the button, a release inside it fires an ActionEvent to the multicast
 * listener chain, and the state flag decides which image paint draws. Sticky buttons stay pressed
 * after release; addToGroup makes a button sticky and registers it with an ImageButtonGroup, whose
 * select deselects the member selected before. Through imageUpdate, the preferred size follows the
 * normal image and the parent is laid out again once the dimensions are known.
 */
import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

class ImageButton extends Canvas {
    /**
     * Index 0 is normal, 1 is pressed and 2 is disabled; numImages is 2 or 3, and the disabled
     * slot exists only with 3.
     */
    protected Image[] images;
    protected int curImage;

	protected int imgWidth, imgHeight;
    protected boolean allLoaded = false;
    protected int numImages;

    protected Dimension minSize;
    protected Dimension properSize;
    /**
     * Width and height of the normal image, or -1 while unknown; imageUpdate fills them in.
     */
    protected int iw;
    protected int ih;
	protected boolean initialized;
	protected boolean sizeAvailable;
	protected boolean btnDisabled = false;

	protected boolean mouseCursorIn = false;
	/**
	 * True while the button shows its pressed image.
	 */
	protected boolean state = false;
	/**
	 * When true, a release does not pop the button back up.
	 */
	protected boolean sticky = false;
    /**
     * Number of image rows, counted from the top, already repainted during progressive loading.
     */
    protected int last_refresh;

    protected MediaTracker tracker;
    protected Image offscreen;
	ImageButtonGroup group;
   	ActionListener actionListener;	


	public ImageButton(String normal_state, String pressed_state)
	{
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);

		numImages = 2;
		images = new Image[numImages];

        tracker = new MediaTracker(this);

		images[0] = Toolkit.getDefaultToolkit().getImage(normal_state);

        tracker.addImage(images[0],0);
		// Blocks until the normal image finishes loading or fails; an interruption is only logged.
		try { tracker.waitForAll(); }
		catch (InterruptedException e) { System.out.println("Error waiting for image to load"); }

		images[1] = Toolkit.getDefaultToolkit().getImage(pressed_state);

 		tracker.addImage(images[1],0);
		try { tracker.waitForAll(); }
		catch (InterruptedException e) { System.out.println("Error waiting for image to load"); }
		
		minSize = new Dimension(32,32);
        setImage();
	}

	public ImageButton(String normal_state, String pressed_state, String disabled_state)
	{
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);

		numImages = 3;
		images = new Image[numImages];

        tracker = new MediaTracker(this);

		images[0] = Toolkit.getDefaultToolkit().getImage(normal_state);
  
        tracker.addImage(images[0],0);
		try { tracker.waitForAll(); }
		catch (InterruptedException e) { System.out.println("Error waiting for image to load"); }

		images[1] = Toolkit.getDefaultToolkit().getImage(pressed_state); 

 		tracker.addImage(images[1],0);
		try { tracker.waitForAll(); }
		catch (InterruptedException e) { System.out.println("Error waiting for image to load"); }
		
		images[2] = Toolkit.getDefaultToolkit().getImage(disabled_state);  		tracker.addImage(images[2],0);
		try { tracker.waitForAll(); }
		catch (InterruptedException e) { System.out.println("Error waiting for image to load"); }
		
		minSize = new Dimension(32,32);
        setImage();
	}


	//Add this button into a group in which only one button
	//stays selected; selecting another deselects the previous one.
	public void addToGroup(ImageButtonGroup group)
	{
		this.group = group;
		group.addButton(this);
		// Grouped buttons must stay pressed after release so the group can track one selected
		// member.
		sticky = true;
	}
	

    /**
     * Resets the loading state and uses a 100x100 preferred size until the normal image's
     * dimensions are known. If getWidth or getHeight still returns -1, imageUpdate later calls
     * adjustToImage instead.
     */
    public void setImage() 
	{
         last_refresh = 0;
         initialized = false;
         sizeAvailable = false;

         properSize = new Dimension(100, 100);

         iw = images[0].getWidth(this);
         ih = images[0].getHeight(this);
		 	
         if ((iw != -1) && (ih != -1))   // we're ready
			adjustToImage();
    }


	public Image[] getImage()
	{
	
		return images;
	}
	                           
    public Dimension preferredSize() 
	{
        return properSize;
    }

    public Dimension minimumSize()
	{
        return minSize;
    }

    /**
     * Switches the preferred size to the image size and runs the parent's layout manager at once
     * so the new size takes effect.
     */
    protected void adjustToImage() 
	{
        sizeAvailable = true;
        properSize = new Dimension(iw, ih);
        
        // resize appropirately
        Container target = getParent();
        if (target != null) {
            // invoke the layout manager method directly
            LayoutManager mgr = target.getLayout();

			if (mgr != null)
                mgr.layoutContainer(target); 
        };
        
        // it should be all ready for display
        repaint();
    }

	/**
	 * Draws straight over the old contents instead of clearing them first, as the default update
	 * would.
	 */
	public void update(Graphics g)
	{
        paint(g); 
	}

    public void paint(Graphics g) 
	{
		Point imageOffset = getImageOffset();

        // images[2] is read only when btnDisabled is true, and disable sets that only for
        // three-image buttons.
        if (!btnDisabled)
		{
        	if (state)
			{
            	drawImage(g, images[1], imageOffset.x, imageOffset.y);
            }
        	else
			{
				drawImage(g, images[0], imageOffset.x, imageOffset.y);
            }
		}
		else //Paint the button disabled
		{
			drawImage(g, images[2], imageOffset.x, imageOffset.y);
		}
	}

	// Shows the disabled image when the button has one
	public void disable() 
	{
		if (numImages > 2)
		{
	        btnDisabled = true;
			repaint();
		}

		super.disable(); 
    }

	// Shows the normal image again when the button has a disabled image
	public void enable() 
	{
		if (numImages > 2)
		{
	        btnDisabled = false;
			repaint();
		}

		super.enable(); 
    }

	public void setSticky(boolean sticky) 
	{
        this.sticky = sticky;
    }

	/**
	 * Copies the source into a fresh image of the same size and draws that copy at the offset. If
	 * the source has no size yet, it is drawn into a throwaway 1x1 image with this button as
	 * observer, which routes loading progress to imageUpdate; nothing is shown in that case.
	 */
	protected void drawImage(Graphics g, Image sourceImage, int offsetX,
				 int offsetY) {
		if (sourceImage.getWidth(null) > 0 && sourceImage.getHeight(null) > 0) {
			Image saveImage = createImage(sourceImage.getWidth(null),
						      sourceImage.getHeight(null));
			Graphics saveG = saveImage.getGraphics(); 

			saveG.drawImage(sourceImage,0,0,null);

			saveG.dispose();
			g.drawImage(saveImage, offsetX, offsetY, this);
		} else {
			Image saveImage = createImage(1,1);
			Graphics saveG = saveImage.getGraphics(); 

			saveG.drawImage(sourceImage,0,0,this);

			saveG.dispose();
		}
	}




	/**
	 * Puts the image at the bottom-right of the component, since the offset is component size
	 * minus image size. Example: a 40x40 button with a 32x32 image draws at (8,8); before the size
	 * is known the offset is (0,0).
	 */
	protected Point getImageOffset() {
		int offX = 0;
		int offY = 0;
       
 		if (sizeAvailable) {
			offX = size().width - properSize.width;
		 	offY = size().height - properSize.height;
		}
		return new Point(offX, offY);
	}


	// ImageObserver abstract method: called when image information
	// is available
	public boolean imageUpdate(Image img, int flags, int x, int y,
							    int width, int height)
	{
        // slightly complicated; need to check for size info and
        // bits all at the same time
        if ((iw == -1) || (ih == -1))
		{
            // WIDTH and HEIGHT may arrive in separate calls; each is kept until both are known,
            // then adjustToImage runs.
            if ((flags &  WIDTH) != 0)
                 iw = width;
            if ((flags &  HEIGHT) != 0)
                 ih = height;
            // size check here!
            if ((iw != -1) && (ih != -1))
                // we're ready
                adjustToImage();
        }
        
        int repainty = 0;
		// When loading completes, a size that differs from the recorded one triggers another
		// relayout, and the rows below last_refresh get their final repaint.
		if ((flags & ALLBITS) != 0)
		{
            // size check as well as final display
            if (iw != width || ih != height)
			{
                 iw = width;
                 ih = height;
                 adjustToImage();
            }
            initialized = true;
            // now for last repaint
            repainty = height - last_refresh;
        }
		else
		{

			// fast update -- time to signal something
			if (y - last_refresh > 20)
				// more than a "certain amount"
                	repainty = y - last_refresh;
		}

		// Repaints only the band of newly arrived rows, shifted by the image offset. Example: with
		// last_refresh 0, an update at y=25 repaints rows 0 to 25 and sets last_refresh to 25; an
		// update at y=15 would wait, since it brings no more than 20 new rows.
		if ((repainty > 0) && (sizeAvailable))
		{
		 	// some repaint here to signal up...
			repaint(0,getImageOffset().y + last_refresh,size().width,repainty);
			last_refresh += repainty;
		}

		// Returning false tells the image producer that no more updates are wanted.
		if (initialized)
            return false;  // there's nothing more coming to us
		else
            return true;
	}

    public void select()
	{
		// In a group, group.select deselects the previously selected button before this one
		// repaints.
		if (group != null)
		{
				state = true;
				group.select(this);

				// Force repaint to change the button upon selection
            	repaint();
		}
		else
		{
	        state = true;
			// Force repaint to change the button upon selection
            repaint();
		}
            
    }

    public void deselect()
	{
		if (group != null)
		{
			state = false;
			repaint();
		}
		else
		{
        	state = false;
			repaint();
		}
    }

	/**
	 * Overrides Component.getWidth and getHeight with the normal image's size, or -1 if it is not
	 * yet known, instead of the component's size.
	 */
	public int getWidth()
	{
		return images[0].getWidth(null);
	}

	public int getHeight()
	{
		return images[0].getHeight(null);
	}

   	/**
	* Adds the specified action listener to receive action events from this
	* button.
	*/
   	public void addActionListener(ActionListener listener) 
	{
		actionListener = AWTEventMulticaster.add(actionListener, listener);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

   	/**
	Removes the specified action listener.
	*/
	public void removeActionListener(ActionListener listener)
	{
		actionListener = AWTEventMulticaster.remove(actionListener, listener);
	}

   	/**
   	 * A press selects the button. On release, if the button is pressed and the cursor is inside,
   	 * one ActionEvent with command clicked is fired; if the cursor is outside, the press is
   	 * undone. A non-sticky button is deselected on every release. A disabled button ignores
   	 * presses and releases, and an exit while disabled leaves mouseCursorIn unchanged; every event
   	 * still reaches super.
   	 */
   	public void processMouseEvent(MouseEvent e)
	{
		switch(e.getID())
		{
			case MouseEvent.MOUSE_PRESSED:
				if (!btnDisabled)
					select();
				break;
			case MouseEvent.MOUSE_RELEASED:
				if (!btnDisabled)
				{
					if (state)
						if (mouseCursorIn)
						{
							if (actionListener != null)
						 		actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "clicked"));
						}
						else
							deselect();
				}
				if (!sticky)
					deselect();
				break;
			case MouseEvent.MOUSE_ENTERED:
				mouseCursorIn = true;
				break;
			case MouseEvent.MOUSE_EXITED:
				if (!btnDisabled)
					mouseCursorIn = false;
				break;
			default:
		}
		super.processMouseEvent(e);
	}
		

}
