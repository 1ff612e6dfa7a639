/*
 * Canvas that draws one line of centred text over either a solid background colour or a background
 * image, double-buffered through an offscreen image built on each paint. When sizeable is set,
 * update widens the canvas to fit the text plus a 20 px margin before painting. For the image
 * variant it also records where a second copy of the image starts, so the background stretches
 * with the width. The setters for text, font and colour store the value and request a repaint.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

class LabelCanvas extends Canvas
{
	String text;
	Color textColor;
	Color backColor;
	Image backImg;
	int bImgX;
	Dimension dim;
	FontMetrics fontMetrics;
	Font font;
	FlowLayout layout = new FlowLayout();
	/**
	 * Base size from the constructor; update measures the text against these values, never against
	 * the widened size.
	 */
	int width, height;
	boolean sizeable = false;

	public LabelCanvas(int width,
					   int height,
					   String text,
					   Color textColor,
					   Color backColor,
					   boolean sizeable)
	{
		resize(width,height);
		dim = size();
		this.text = text;
		this.textColor = textColor;
		this.backColor = backColor;
		// Bold 28-point font used until setFont replaces it; paint measures and draws with this
		// field.
		font = new Font("Arial", Font.BOLD, 28);
		this.width = width;
		this.height = height;
		this.sizeable = sizeable;
	}

	public LabelCanvas(int width,
					   int height,
					   String text,
					   Color textColor,
					   String backImage,
					   boolean sizeable)
	{

		resize(width,height);
		dim = size();
		this.text = text;
		this.textColor = textColor;
		this.backColor = Color.black;
		font = new Font("Arial", Font.BOLD, 28);

		// Loaded synchronously so its width is known when update and paint run.
		backImg = Toolkit.getDefaultToolkit().getImage(backImage);

        MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(backImg,0);

		try { tracker.waitForAll(); }
		catch (InterruptedException e) { System.out.println("Error waiting for image to load"); }

		this.width = width;
		this.height = height;
		this.sizeable = sizeable;
	}

	public void update(Graphics g)
	{
		g.setFont(font);
		fontMetrics = g.getFontMetrics();
		int width = fontMetrics.stringWidth(text);

		//Widen button if button less than width of text + margin
		if (sizeable && backImg == null)
		{
			// Example: a base width of 100 and text 130 px wide give 150 px; text 70 px wide keeps
			// 100.
			if ((width + 20) > this.width)
				resize(width + 20, this.height);
			else
				resize(this.width, this.height);
		}

		if (sizeable && backImg != null)
		{
			if ((width + 20) > this.width)
			{
				resize(width + 20, this.height);
				// The second copy of the image is right-aligned to the new width; for a 150 px
				// canvas and a 60 px image it starts at 90.
				bImgX = (width+20)- backImg.getWidth(null);
			}
			else
			{
				bImgX = 0;
				resize(this.width, this.height);
			}
		}

		paint(g);
	}

	public void paint(Graphics g)
	{
		dim = size();
		Image offscreen = createImage(dim.width, dim.height);
		Graphics gOffscreen  = offscreen.getGraphics();

		gOffscreen.setFont(font);
		fontMetrics = gOffscreen.getFontMetrics();

		int strWidth = fontMetrics.stringWidth(text);
		int strHeight = fontMetrics.getAscent() + fontMetrics.getDescent();
		int strLine = fontMetrics.getAscent();

		// Centres the text box vertically, then adds the ascent to get the baseline. Example:
		// height 40, ascent 26 and descent 6 give 4 + 26 = 30.
		int starty = (dim.height - (strHeight) )/2;
		starty += strLine;

		// Fill with background color or image
		if (backImg == null)
		{
			gOffscreen.setColor(backColor);
			gOffscreen.fillRect(0, 0, dim.width,dim.height);
		}
		else
		{
			// When the right-aligned copy starts past the end of the first, a third copy starting
			// 30 px before the first copy's right edge covers part of the gap.
			if (bImgX > backImg.getWidth(this))
			{
				//Draw 3 Images for the background;
				gOffscreen.drawImage(backImg,0,0,null);
				gOffscreen.drawImage(backImg,backImg.getWidth(this) - 30,0,null);
				gOffscreen.drawImage(backImg,bImgX,0,null);
			}
			else
			{
				//Draw 2 Images for the background;
				gOffscreen.drawImage(backImg,0,0,null);
				gOffscreen.drawImage(backImg,bImgX,0,null);
			}
		}
		gOffscreen.setColor(textColor);
		gOffscreen.drawString(text , ((dim.width-strWidth) / 2) + 1, starty);
		gOffscreen.dispose();
		g.drawImage(offscreen,0,0,this);
	}

	public void setText(String text)
	{
		this.text = text;
		repaint();;
	}

	public void setFont(Font font)
	{
		this.font = font;
		repaint();
	}

	public void setFontColor(Color textColor)
	{
		this.textColor = textColor;
		repaint();;
	}


	/**
	 * Returns the size held in dim, which paint refreshes from size(), not Component's own width.
	 */
	public int getWidth()
	{
		return dim.width;
	}

	public int getHeight()
	{
		return dim.height;
	}

	void drawImage(Graphics g, Image sourceImage, int offsetX,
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

}
