import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.FilteredImageSource;
import java.awt.image.PixelGrabber;
import java.awt.image.RGBImageFilter;
import java.io.Serializable;

/**
 * PieceComponent is a component that draws it's piece image based on it's rotation angle
 * and responds and control rotatating a piece;
 */
public class PieceComponent extends Component 
		implements ActionListener, Serializable {

	// The rotated image and the original image to be rotated
	public transient Image m_rotatedImage;
	public transient Image m_image;

	// The restricted area for the puzzle piece - this is the puzzle shape for that piece
	public transient Polygon m_polygon;

	// A Dimension object to record the size of the m_image
	private transient Dimension m_sizeDim = new Dimension();

	// Register event with this ActionListener
	private transient ActionListener m_actionListener;

	// The popup menu to contain the rotate options
	private transient RotationMenu m_rotationMenu;

	private transient int m_mouseX;
	private transient int m_mouseY;

	// The original location of this PieceComponent
	private transient Point m_originalPoint = new Point();
	private transient Point m_currentPoint = new Point();
	/**
	 * Only m_set, m_index, m_rotationCode, m_hard and m_statusCode among these are serialized;
	 * transient fields come back null or zero, not with their initializers.
	 */
	public Point m_set = new Point();
	private transient RML rotateListener = new RML();

	private int m_index;
	public int m_rotationCode;
	public boolean m_hard;
	public int m_statusCode;

	// constants for rotation angles
	public static final transient int _ROTATE0 = 0x00;
	public static final transient int _ROTATE90 = 0x01;
	public static final transient int _ROTATE180 = 0x02;
	public static final transient int _ROTATE270 = 0x03;

	// constants for status code
	public static final transient int FRAMED = 0x00;
	public static final transient int PLAYING = 0x01;
	public static final transient int SOLVED = 0x02;

	/**
	 * Static, so turning painting off affects every piece at once.
	 */
	public static transient boolean m_paintable = true;
	
	public transient CedcoCalendar cedcal;
	
	Frame f = new Frame();
	
	public transient PieceComponent m_this;
	
	public static void setPaintable(boolean paintable){
		PieceComponent.m_paintable = paintable;
	}
	public void dispose(){
		if(m_rotatedImage != null){
			m_rotatedImage.flush();
			m_rotatedImage = null;
		}
		if(m_image != null){
			m_image.flush();
			m_image = null;
		}
	}
	
	public PieceComponent(Image i, Polygon polygon, Point originalPoint, 
										int index, CedcoCalendar cal) {

		m_image = i; // the image of the puzzle piece
		m_originalPoint = originalPoint; // the original (actual) location of comp
		// Taken before the piece is placed, so it holds the default location until move updates
		// it.
		m_currentPoint = getLocation();
		m_index = index;

		// record the image size
		m_sizeDim.width = i.getWidth(null);
		m_sizeDim.height = i.getHeight(null);

		// enable mouse events
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);

		// set the  size of this Component
    	resize(m_sizeDim);

		// Create the mask for the puzzle piece
		m_polygon = polygon;
		cedcal = cal;
		addMouseListener(new PML());
		addFocusListener(new SymFocus());

		m_rotationMenu = new RotationMenu(f,0,0);
 		m_rotationMenu.lblLeft.addMouseListener(rotateListener);
 		m_rotationMenu.lblRight.addMouseListener(rotateListener);
 		m_rotationMenu.lblAround.addMouseListener(rotateListener);
 		m_rotationMenu.lblBack.addMouseListener(rotateListener);
 		
 		// Lets the inner menu listener hand this piece to the calendar.
 		m_this = this;
	}

	/**
	 * In hard mode the full menu always opens, shorter when the piece is in the pieces frame; in
	 * easy mode it opens only outside the frame, where it shows the put-back entry. The -15 and
	 * -20 offsets place the menu under the cursor.
	 */
	private void processPopupTrigger(MouseEvent e){
		if(this.m_hard){
			this.requestFocus();
			boolean inFrame = cedcal.m_puzzlePiecesFrame.isPieceInPieceFrame(this);
			m_rotationMenu.setLocation(getLocationOnScreen().x + e.getX()-15 , getLocationOnScreen().y + e.getY()-20);
			m_rotationMenu.setAdvanced(true);
			if(inFrame){
	 			m_rotationMenu.borderPanel1.setBounds(1,1,118,90);
	 			m_rotationMenu.setSize(120,92);
			}
			else{
				m_rotationMenu.borderPanel1.setBounds(1,1,118,114);
				m_rotationMenu.setSize(120,116);
			}
			m_rotationMenu.show();
		}
		else if(!this.m_hard){
			this.requestFocus();
			boolean inFrame = cedcal.m_puzzlePiecesFrame.isPieceInPieceFrame(this);
			boolean back = inFrame == false;
			if(back){
		 		m_rotationMenu.setLocation(getLocationOnScreen().x + e.getX()-15 , getLocationOnScreen().y + e.getY()-20);
			 	m_rotationMenu.setAdvanced(false);
				m_rotationMenu.borderPanel1.setBounds(1,1,118,114);
	 			m_rotationMenu.setSize(120,116);
	 			m_rotationMenu.show();
			}
		}
	}

	/* Pass along all mouse events, and make the popup menu visible when
	   a popup is requested
	 */
	protected void processMouseEvent(MouseEvent e) {
		// While the menu is open every mouse event on the piece is dropped, so it cannot be
		// dragged or pressed.
		if(!m_rotationMenu.isVisible()){
			if (e.isPopupTrigger()) {
				processPopupTrigger(e);
			} else {
				super.processMouseEvent(e);
			}
		}
	}


	/** Handle the events when the menu items are selected.
	 * Rotate the image when 'left', 'right' or '180' is selected.
	 */
	public void actionPerformed(ActionEvent evt) {

		int oldRotationCode = getRotationCode();
		int newRotationCode = oldRotationCode;
		String cmdStr = evt.getActionCommand();

		// Left from 0 wraps to 3, right from 3 wraps to 0, and 180 maps 1 to 3 and 3 to 1.
		if (cmdStr.equalsIgnoreCase("Rotate Left 90")) {
			newRotationCode = (oldRotationCode == _ROTATE0) ?
								_ROTATE270 : oldRotationCode - 1;
  		}
		else if (cmdStr.equalsIgnoreCase("Rotate Right 90")) {
			newRotationCode = (oldRotationCode == _ROTATE270) ?
								_ROTATE0 : oldRotationCode + 1;
		}
		else if (cmdStr.equalsIgnoreCase("Rotate 180")) {
			newRotationCode = (oldRotationCode < _ROTATE180) ?
								oldRotationCode + 2 : oldRotationCode - 2;
		}

		// Unrecognized commands leave the code unchanged, so nothing is resized or repainted.
		if(newRotationCode != oldRotationCode){
			setRotationCode(newRotationCode);
			invalidate();
			repaint();
		}
	}

	// Reset the image and clear the rotated image
	public void resetImage(Image i) {
		// Sets the code directly, so the size stays as it was until paint resizes to the new
		// image.
		m_image = i;
		m_rotatedImage = null;
		m_rotationCode = _ROTATE0;
	}

	public void setEasy(boolean easy){
		 m_hard = !easy;
	}

	public boolean getEasy(){
		if(m_hard)
		   return false;

		else
			return true;}

	// Method to set the rotation angle by input rotationCode
	public void setRotationCode(int rotationCode) {
		// A quarter turn swaps width and height, e.g. a 40 by 60 image becomes 60 by 40.
		if (rotationCode != m_rotationCode) {

			// If the new rotation code is different to the current,
			// reset the rotated image to null
			m_rotatedImage = null;
			m_rotationCode = rotationCode;

			// Set the new size of this component based on whether the
			// rotation code is 0 or 2
			Dimension resetDim;
			switch (rotationCode) {
				case _ROTATE90:
				case _ROTATE270:
					resetDim = new Dimension(m_image.getHeight(null),
											 m_image.getWidth(null));
					break;
				default:
					resetDim = new Dimension(m_image.getWidth(null),
											 m_image.getHeight(null));
					break;
			}

			resetSize(resetDim);
		}
	}

	// Get the current rotation code
	public int getRotationCode() {
		return m_rotationCode;
	}

	/**
	 * Skips the background clear that the default update does before painting.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	// Get the image to be painted
	public Image getPaintImage() {
		Image newImage = null;

		// The rotated image is cached until the code or image changes; if creation fails the
		// unrotated image is drawn and nothing is cached, so the next paint tries again.
		if (m_rotationCode != _ROTATE0) {
			if (m_rotatedImage == null) {
				newImage = createRotatedImage(m_image, m_rotationCode);
				if (newImage == null) {
					newImage = m_image;
				}
				else {
					m_rotatedImage = newImage;
				}
			}
			else {
				newImage = m_rotatedImage;
			}
		}
		else {
			newImage = m_image;
		}

		return newImage;
	}

	public int getIndex() {
		return m_index;
    }


	// Paint the image based on the rotation code or if has been rotated.
	public void paint(Graphics g) {
		Image img = getPaintImage();
  	// resize to get component to appear in correct position
		resize(img.getWidth(null), img.getHeight(null));
		// The piece is still resized when painting is off; only the drawing is skipped.
		if(this.m_paintable){
			g.drawImage(img, 0, 0, this);
			super.paint(g);
		}
	}

	// Method for applying the rotation filter to the image
	private Image createRotatedImage(Image src, int rotationCode) {

		// Get the width and height of the source image
		Dimension sizeDim = new Dimension(src.getWidth(null),
											src.getHeight(null));

		// Set the result dimension based on whether the rotation code is 0 or 2
		Dimension resultDim;
		switch (rotationCode) {
			case _ROTATE90:	// 1
			case _ROTATE270: // 3
				resultDim = new Dimension(src.getHeight(null),
											src.getWidth(null));
				break;
			default:
				resultDim = new Dimension(src.getWidth(null),
											src.getHeight(null));
				break;
		}

		// Get the pixels width by width + height for the filter
		int[] pels = new int[sizeDim.width * sizeDim.height];
		PixelGrabber pelgrab = new PixelGrabber(src.getSource(),
					0, 0, sizeDim.width, sizeDim.height, pels,
					0, sizeDim.width);
		// An interrupted grab is ignored; pixels not yet grabbed stay 0.
		try {
			pelgrab.grabPixels();
		}
		catch (InterruptedException ex) {
		}

		// Initialise the filter
		FRRGB filter = new FRRGB(rotationCode,
							sizeDim, resultDim, pels);

		// Create a blank iamge of the fitted size
		MediaTracker t = new MediaTracker(this);
		Image img = createImage(resultDim.width, resultDim.height);

		// Get the image's graphics and fill with white for
		// transparency to work
		Graphics g = img.getGraphics();
		g.setColor(Color.white);
		g.fillPolygon(m_polygon);
		g.dispose();

		Image returnedImage = createImage(new FilteredImageSource(
							img.getSource(), filter));

		img = null;
		g = null;
		t = null;
		return returnedImage;
	}



	// Get the current location of the PieceComponent - might not be the same
	// as the actual location, for example after dropping.
	public Point getCurrentLocation() {
		return m_currentPoint;
	}

	/**
	 * Keeps the piece centered: 40 by 60 at (100, 100) resized to 60 by 40 moves to (90, 110). The
	 * recorded size used by getWidth and getHeight changes only if the new size actually took.
	 */
	public boolean resetSize(Dimension sizeDim) {
		Dimension oldSize = new Dimension(this.getSize());
		Point oldLocation = new Point(this.getLocation());
		this.setSize(sizeDim);
		this.setLocation(new Point(
			oldLocation.x + ((oldSize.width - sizeDim.width) / 2),
			oldLocation.y + ((oldSize.height - sizeDim.height) / 2)));
		if ((getSize().width == sizeDim.width) && 
			(getSize().height == sizeDim.height)) {
			m_sizeDim = sizeDim;
			return true;
		}
		return false;
	}

	/**
	 * Returns the recorded size, not the live bounds.
	 */
	public int getWidth() {
		return m_sizeDim.width;
	}

	public int getHeight() {
		return m_sizeDim.height;
	};

	/**
	 * A copy, so callers cannot change the stored origin.
	 */
	public Point getOrigLocation() {
		return new Point(m_originalPoint.x, m_originalPoint.y);
	}

	public void setter(int x, int y){
		m_set.x = x;
		m_set.y = y;
	}

	public Point getter(){
		return m_set;
	}

	public boolean inside(int x, int y){
		return m_polygon.inside(x,y);} //checks whether (x,y) lies inside
									   //the piece's polygon

	public void move(int x, int y){
		super.move(x,y);   			   //move the component and record
		m_currentPoint.x = x;		   //its current location
		m_currentPoint.y = y;
	}

   /* sets "statusCode" of a piece to one among FRAMED, PLAYING, SOLVED */

	public void setStatus(int statusCode){
		m_statusCode = statusCode;}

	public int getStatus(){
		return m_statusCode;}

	public void invalidate() {
		super.invalidate();
	}

	public void validate() {
		super.validate();
	}

	public int getMouseX() {
		return m_mouseX;
	}

	public int getMouseY() {
		return m_mouseY;
	}

	// Image filter that maps each destination pixel to its source pixel
	// for the given rotation
	private class FRRGB extends RGBImageFilter
    {
		int m_code;		// rotation code
		int m_srcTotal;	// width * height of source
		int m_dstTotal;	// width * height of destination
		Dimension m_srcDim; // dimension of source
		Dimension m_dstDim; // dimension of destination
		int[] m_srcPels;	// source pixels

		public FRRGB(int code, Dimension srcDim, Dimension dstDim, int [] pels)
        {
			m_code = code;
			m_srcDim = srcDim;
			m_dstDim = dstDim;
			m_srcPels = pels;
			// These hold the last valid index, width * height - 1; indexes above it are clamped.
			m_srcTotal = m_srcDim.width * m_srcDim.height - 1;
			m_dstTotal = m_dstDim.width * m_dstDim.height - 1;
			canFilterIndexColorModel = false;
		}

		public int filterRGB(int x, int y, int rgb)
        {
			int ndx;
			switch (m_code)
            {
				case _ROTATE90:
					// Destination column x comes from source row (width - x - 1); for a 4 by 3
					// source, destination (0, 0) reads index 8, the bottom-left pixel.
					ndx = (m_dstDim.width - x - 1) * m_srcDim.width + y;
					if (ndx > m_srcTotal)
                    {
						System.out.println("_ROTATE90 ndx > m_srcTotal!");
						ndx = m_srcTotal;
					}
					break;
				case _ROTATE270:
					// Flipping y first makes destination (0, 0) read source (row 0, column width -
					// 1), the top-right pixel.
					y = m_dstDim.height - y - 1;
					ndx = x * m_srcDim.width + y;
					if (ndx > m_srcTotal)
                    {
						System.out.println("_ROTATE270 ndx > m_srcTotal!");
						ndx = m_srcTotal;
					}
					break;
				default:
					// Used for 180: reading the pixel array backwards puts the last source pixel
					// at (0, 0).
					ndx = m_srcTotal - (y * m_dstDim.width + x);
					if (ndx > m_srcTotal)
                    {
						System.out.println("_ROTATE270 ndx > m_srcTotal!");
						ndx = m_srcTotal;
					}
			}
			return m_srcPels[ndx];
      	}
	}

   /* Mouse Adapter class to record location of mouse when the
    mouse is pressed. Used to determine whether it is within the
    non-transparent part of the image to allow dragging on that part
    of the image. */
	public class PML extends MouseAdapter {

			/**
			 * Presses made after the cursor has left keep the previously recorded position.
			 */
			public void mousePressed(MouseEvent e)
            {
                // get the cursor position - help determine whether
                // the cursor is over a non-zero opacity pixel
                if (!mouseOut)
				{
                	m_mouseX = e.getX();
                	m_mouseY = e.getY();
				}
                super.mousePressed(e);
			}
        	public void mouseExited(MouseEvent e)
            {
                mouseOut = true;
            }

            public void mouseEntered(MouseEvent e)
            {
				mouseOut = false;
            }

			boolean mouseOut;
	};
	
	//hides the rotation menu when the piece loses focus.
	 class SymFocus extends FocusAdapter
		    {
			 public void focusLost(FocusEvent event)
			     {
				 Object object = event.getSource();
				 m_rotationMenu.setVisible(false);
			     }
		    }


	//rotates the piece or puts it back in the box when an entry
	//of the rotation menu is pressed.
	 public class RML extends MouseAdapter {


		 public void mousePressed(MouseEvent e)
	           	{
	 			int oldRotationCode = getRotationCode();
	 			int newRotationCode = oldRotationCode;
	             super.mousePressed(e);
	 			if(e.getSource()==m_rotationMenu.lblLeft) {
	  				newRotationCode = (oldRotationCode == _ROTATE0) ?
	 									_ROTATE270 : oldRotationCode - 1;
	   			}
	 			else if(e.getSource()==m_rotationMenu.lblRight){
	 				newRotationCode = (oldRotationCode == _ROTATE270) ?
	 									_ROTATE0 : oldRotationCode + 1;
	 			}
	 			else if(e.getSource()== m_rotationMenu.lblAround){
	 				newRotationCode = (oldRotationCode < _ROTATE180) ?
	 									oldRotationCode + 2 : oldRotationCode - 2;
	 			}
	 			else if(e.getSource()== m_rotationMenu.lblBack){
	 				// Puts the piece back without changing its rotation.
	 				cedcal.pieceBackInBox(m_this);
	 			}
	 			if(newRotationCode != oldRotationCode){
	 				setRotationCode(newRotationCode);
	 				invalidate();
	 				repaint();
	 			}
	         }
	 }

}
