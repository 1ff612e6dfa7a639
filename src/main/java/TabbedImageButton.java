/*
 * Acts as a tab selector by showing one of several equal-width frames cut side by side from a
 * single image file. The constructor blocks until the image and each cropped frame are loaded,
 * then sizes the canvas to one frame. setTabIndex clamps the index it is given, and paint draws
 * the frame at curFrame. A mouse click chooses the frame from the click's vertical position.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;

class TabbedImageButton extends java.awt.Canvas implements MouseListener
{
	Image[] images;
	Dimension size = new Dimension(0,0);
	int curFrame;
	int numImages;

	public TabbedImageButton(String fileName, int numTabs)
	{
		numImages = numTabs;
		addMouseListener(this);
		images = new Image[numImages];
		// Waits synchronously so the width and height read below are known; an interruption only
		// prints a message.
		MediaTracker t = new MediaTracker(this);
		Image image = Toolkit.getDefaultToolkit().getImage(fileName);
		t.addImage(image, 0);
		try { t.waitForAll(); } catch (InterruptedException e) {
System.out.println("Error waiting for image to load");
		}
		int bigW = image.getWidth(null);
		int bigH = image.getHeight(null);
		MediaTracker mt = new MediaTracker(this);
		CropImageFilter filter;
		FilteredImageSource fsrc;
		for (int i=0; i<numImages; i++)
		{
			// Slices are cut from left to right. A 300-pixel-wide image with 3 tabs gives frames
			// at x 0, 100 and 200, each 100 wide; any pixels left over from the integer division
			// are dropped.
			filter = new CropImageFilter(i*bigW/numImages, 0, bigW/numImages, bigH);
			fsrc = new FilteredImageSource(image.getSource(), filter);
			images[i] = createImage (fsrc);
			mt.addImage(images[i], i);
		}
		try { mt.waitForAll(); } catch (InterruptedException e) {
System.out.println("Error waiting for image to load");
		}
		size.width = images[0].getWidth(null);
		size.height = images[0].getHeight(null);
		resize(size);
	}

	public int getTabIndex()
	{
		return curFrame;
	}

	public void setTabIndex(int index)
	{
		// Clamps the index to the valid range: with 3 images, 5 becomes 2 and -1 becomes 0.
		if (index > numImages - 1)
			curFrame = numImages - 1;
		else
		if (index < 0)
			curFrame = 0;
		else
 			curFrame = index;
		repaint();
	}

	/**
	 * Skips the default background clear so that switching frames does not flicker.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		drawImage(g, images[curFrame]);
	}
	
	public void drawImage(Graphics g, Image image)
	{
		if ((image.getWidth(null) > 0) && (image.getHeight(null) > 0))
		{
			Image img = createImage(image.getWidth(null), image.getHeight(null));
			Graphics dbGraphics = img.getGraphics();
			dbGraphics.drawImage(image, 0, 0, null);
			dbGraphics.dispose();
			g.drawImage(img, 0, 0, this);
		}
		else
		{
			// Until the image's size is known, it is drawn into a 1 by 1 scratch image with this
			// canvas as the observer, so the canvas is notified as the image data arrives.
			Image img = createImage(1, 1);
			Graphics dbGraphics = img.getGraphics();
			dbGraphics.drawImage(image, 0, 0, this);
			dbGraphics.dispose();
		}
	}

	public void mouseClicked(MouseEvent e)
	{
		int y = e.getY();
		// With 3 images and a height of 60, a click at y 45 gives 45 * 3 / 60 = 2.
		curFrame = (y*numImages)/size.height;
		repaint();
	}

	public void mousePressed(MouseEvent e)
	{
	}
	
	public void mouseReleased(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
	}
		
	public void mouseExited(MouseEvent e)
	{
	}

}
