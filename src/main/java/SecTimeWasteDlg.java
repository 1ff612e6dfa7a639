/*
 * Shows a slot-machine style dialog. A vertical strip of square image frames scrolls inside a
 * small scrolled window while a background SpinThread slows it down for about five seconds. The
 * strip then rests on one frame, and the dialog shows a random advice string for that frame's
 * advisor in the dialog's category. show() centres the dialog on its parent and starts the spin.
 * spinAgain() interrupts any running thread before starting a new one. The thread updates the
 * advisor name on every frame and calls displayAdvice when it stops. Frame numbers double as
 * indexes into the Advice vector.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.IOException;
import java.util.Vector;

import jclass.bwt.JCButton;
import jclass.bwt.JCScrolledWindow;

import symantec.itools.awt.BorderPanel;
import symantec.itools.awt.Label3D;
import symantec.itools.awt.WrappingLabel;

public class SecTimeWasteDlg extends Dialog
{
	int m_category;
	int m_character;
	Frame m_parent;
	/**
	 * Advice entries indexed by frame number; each supplies characterStr, charAdviceVec (one
	 * String[] per category) and strSize (how many strings to draw from per category).
	 */
	Vector m_adviceVec;
	ImageStrip m_imageStrip;
	JCScrolledWindow spinWindow;
	/**
	 * The running spin thread, or null when none; it is replaced on each spinAgain.
	 */
	private SpinThread m_thread;
	String[] m_strings;

    /**
     * Set once addNotify has shifted the components by the insets, so a later addNotify does not
     * shift them a second time.
     */
    boolean fComponentsAdjusted = false;
    BorderPanel adviceBorderPanel;
    Label3D timeLabel3D;
    Label3D adviceFromLabel3D;
    WrappingLabel adviceWrappingLabel;
    Label3D thinkingLabel3D;
    JCButton backButton;
    JCButton moreButton;

    public SecTimeWasteDlg(Frame parent, String title, boolean modal, int category, Vector adviceVec) {
        this(parent, modal, category, adviceVec);
        setTitle(title);
    }

    public SecTimeWasteDlg(Frame parent, boolean modal, int category, Vector adviceVec) {
        super(parent, modal);

        m_parent = parent;
		m_category = category;
		m_adviceVec = adviceVec;

        // Null layout: every child is placed by the absolute bounds given below, which addNotify
        // later moves by the window insets.
        setLayout(null);
        setVisible(false);
        setSize(391,301);
        setBackground(new Color(12632256));
        timeLabel3D = new Label3D();
        // The Symantec bean setters declare PropertyVetoException; a veto is ignored and
        // construction continues.
        try {
            timeLabel3D.setBevelStyle(0);
        } catch(java.beans.PropertyVetoException e) {}
        try {
            timeLabel3D.setText("Time wasting advice from");
        } catch(java.beans.PropertyVetoException e) {}
        timeLabel3D.setBounds(110,13,261,46);
        timeLabel3D.setFont(new Font("Dialog", Font.BOLD, 20));
        add(timeLabel3D);
        adviceFromLabel3D = new Label3D();
        try {
            adviceFromLabel3D.setBevelStyle(0);
        } catch(java.beans.PropertyVetoException e) {}
        try {
            adviceFromLabel3D.setText("Boss");
        } catch(java.beans.PropertyVetoException e) {}
        adviceFromLabel3D.setBounds(138,67,196,46);
        adviceFromLabel3D.setFont(new Font("Dialog", Font.BOLD, 20));
        add(adviceFromLabel3D);
        adviceBorderPanel = new BorderPanel();
        try {
            adviceBorderPanel.setBevelStyle(0);
        } catch(java.beans.PropertyVetoException e) {}
        try {
            adviceBorderPanel.setIPadBottom(4);
        } catch(java.beans.PropertyVetoException e) {}
        try {
            adviceBorderPanel.setPaddingRight(4);
        } catch(java.beans.PropertyVetoException e) {}
        try {
            adviceBorderPanel.setPaddingBottom(4);
        } catch(java.beans.PropertyVetoException e) {}
        try {
            adviceBorderPanel.setPaddingTop(4);
        } catch(java.beans.PropertyVetoException e) {}
        try {
            adviceBorderPanel.setIPadTop(4);
        } catch(java.beans.PropertyVetoException e) {}
        try {
            adviceBorderPanel.setPaddingLeft(4);
        } catch(java.beans.PropertyVetoException e) {}
        adviceBorderPanel.setLayout(null);
        adviceBorderPanel.setBounds(18,123,355,127);
        add(adviceBorderPanel);
        // The advice label and the thinking label share the border panel; spinAgain and
        // displayAdvice keep only one of them visible, and the thinking label is the one shown
        // first.
        adviceWrappingLabel = new WrappingLabel();
        adviceWrappingLabel.setVisible(false);
        adviceWrappingLabel.setBounds(-1,-1,340,113);
        adviceWrappingLabel.setFont(new Font("Dialog", Font.PLAIN, 18));
        adviceBorderPanel.add(adviceWrappingLabel);
        thinkingLabel3D = new Label3D();
        try {
            thinkingLabel3D.setText("Your advice is forthcoming...thinking...thinking...");
        } catch(java.beans.PropertyVetoException e) {}
        thinkingLabel3D.setBounds(6,30,326,50);
        thinkingLabel3D.setFont(new Font("Dialog", Font.BOLD, 12));
        adviceBorderPanel.add(thinkingLabel3D);
        backButton = new JCButton();
        backButton.setLabel("Back to Work");
        backButton.setInsets(new Insets(0,5,0,5));
        backButton.setArmLabel("");
        backButton.setBounds(30,259,119,35);
        backButton.setFont(new Font("Dialog", Font.BOLD, 12));
        add(backButton);
        moreButton = new JCButton();
        moreButton.setLabel("Get More Advice");
        moreButton.setInsets(new Insets(0,5,0,5));
        moreButton.setArmLabel("");
        moreButton.setBounds(240,259,119,35);
        moreButton.setFont(new Font("Dialog", Font.BOLD, 12));
        add(moreButton);

        setTitle("Time Wasting Advice");

        SymWindow aSymWindow = new SymWindow();
        this.addWindowListener(aSymWindow);
        SymJCAction lSymJCAction = new SymJCAction();
        moreButton.addActionListener(lSymJCAction);
        backButton.addActionListener(lSymJCAction);

        // A 75x75 window that clips the image strip, so only the part at the strip's current Y
        // offset is visible.
        spinWindow = new JCScrolledWindow ();
        spinWindow.setLayout(null);
        spinWindow.reshape(insets().left+12, insets().top+12, 75, 75);

        // Loads the strip synchronously and picks a random starting frame before the dialog is
        // ever shown.
        m_imageStrip = new ImageStrip("images/wasted.gif");
        spinWindow.add(m_imageStrip);

        add(spinWindow);
        spinWindow.setScrollbarDisplay(2);
    }

    /**
     * Insets are only known once the peer exists, so the size is captured before
     * super.addNotify(). The dialog is then grown by the insets and every child is moved by (left,
     * top), which turns the constructor's bounds into client-area coordinates. For example, with
     * insets left 4 and top 23, the button at (30,259) ends at (34,282).
     */
    public void addNotify() {
            // Record the size of the window prior to calling parents addNotify.
            Dimension size = getSize();

            super.addNotify();

            if (fComponentsAdjusted)
                    return;

            // Adjust components according to the insets
            setSize(insets().left + insets().right + size.width, insets().top
                           + insets().bottom + size.height);
            Component components[] = getComponents();
            for (int i = 0; i < components.length; i++) {
                    Point p = components[i].getLocation();
                    p.translate(insets().left, insets().top);
                    components[i].setLocation(p);
            }
            fComponentsAdjusted = true;
    }

    // used for centering
        public synchronized void show() {
        // Centres on the parent's bounds with integer halving: a parent at x=100 with width 800
        // and this 391-wide dialog give x = 100 + 409/2 = 304.
        Rectangle bounds = getParent().bounds();
        Rectangle abounds = bounds();

        move(bounds.x + (bounds.width - abounds.width)/ 2,
                bounds.y + (bounds.height - abounds.height)/2);

        super.show();

        // Every show restarts the spin, so reopening the dialog draws a fresh advisor and advice.
        spinAgain();
        }

	/**
	 * Only requests a stop. SpinThread checks isInterrupted once per frame, so it ends after its
	 * current frame dwell, and it still snaps to a frame and displays advice on the way out.
	 */
	public void stopSpinning()
	{
		if (m_thread != null)
		{
            m_thread.interrupt();
            m_thread = null;
		}
	}

	public void spinAgain()
	{
		// Stopping first keeps two threads from moving the same strip and writing the same labels.
		stopSpinning();

		try {
			adviceWrappingLabel.setVisible(false);
            thinkingLabel3D.setVisible(true);
            thinkingLabel3D.setText("Your advice is forthcoming...thinking...thinking...");
		} catch(java.beans.PropertyVetoException e) {}

		// Start a new thread, spinning through the character strings
		m_thread = new SpinThread(this, m_imageStrip, this);
		if (m_thread != null)
		{
			m_thread.start();
		}
	}

	/**
	 * Called by the spin thread on every frame with the current frame number. Unlike getAdvice it
	 * does not clamp the index, so the advice vector needs an entry for every frame of the strip.
	 */
	public void setAdvisor(int advisor)
	{
		Advice advice = (Advice)m_adviceVec.elementAt(advisor);

		try {
            adviceFromLabel3D.setText(advice.characterStr);
		} catch(java.beans.PropertyVetoException e) {}
	}

	/**
	 * Final step of a spin: swaps the thinking label for the advice label and fills it with a
	 * random string for this advisor and m_category.
	 */
	public void displayAdvice(int advisor)
	{
		Advice advice = (Advice)m_adviceVec.elementAt(advisor);

		// Get a string for the appropriate category
		String myAdvice = getAdvice(advisor, m_category);

		thinkingLabel3D.setVisible(false);
		adviceWrappingLabel.setVisible(true);

		try{
			adviceWrappingLabel.setText(myAdvice);
		} catch(java.beans.PropertyVetoException e) {}
	}

	/**
	 * Clamps out-of-range indexes down to the last entry: with 3 characters, character 5 uses
	 * index 2, and category is clamped the same way within that character's charAdviceVec. The
	 * string is then picked by CadspecUtils.random over 0..strSize[category]-1, truncated to int,
	 * so only the first strSize entries of the category array are drawn from.
	 */
	protected String getAdvice(int character, int category)
	{
		CadspecUtils myCadspecUtils = new CadspecUtils();
		int	advice_index = 0;

		// Clamp the character and category to the available entries
		if (character >= m_adviceVec.size())
			character = m_adviceVec.size()-1;
		Advice advice = (Advice)m_adviceVec.elementAt(character);

		if (category >= advice.charAdviceVec.size())
			category = advice.charAdviceVec.size()-1;
		String[] advices  = (String[])advice.charAdviceVec.elementAt(category);
		// Pick a random advice string from the category
		return (advices[(int)myCadspecUtils.random(0, advice.strSize[category]-1)]);
	}

    /**
     * Closing the window only hides it; the dialog and its components stay for a later show().
     */
    class SymWindow extends java.awt.event.WindowAdapter {
        public void windowClosing(java.awt.event.WindowEvent event) {
            Object object = event.getSource();
            if (object == SecTimeWasteDlg.this)
                Dialog1_WindowClosing(event);
        }
    }

    void Dialog1_WindowClosing(java.awt.event.WindowEvent event) {
        hide();
    }

    class SymJCAction implements jclass.bwt.JCActionListener {
        public void actionPerformed(jclass.bwt.JCActionEvent event) {
            Object object = event.getSource();
            if (object == moreButton)
                moreButton_actionPerformed(event);
            else if (object == backButton)
                backButton_actionPerformed(event);
        }
    }

    /**
     * Hides this dialog, then opens a new non-modal FirstTimeWasteDlg on the same parent frame.
     */
    void moreButton_actionPerformed(jclass.bwt.JCActionEvent event) {
        stopSpinning();
        setVisible(false);
        FirstTimeWasteDlg wastedTimeDlg = new FirstTimeWasteDlg(m_parent, false);
        wastedTimeDlg.setVisible(true);  // display first time dlg as a non-modal window
    }

    void backButton_actionPerformed(jclass.bwt.JCActionEvent event) {
        stopSpinning();
        setVisible(false);
    }

	/**
	 * Canvas over a vertical strip of square frames stacked top to bottom, where frame n starts at
	 * Y = n * width. paint draws the image shifted up by the offset, so that position appears at
	 * the canvas top.
	 */
	class ImageStrip extends Canvas
	{
		protected Image m_image;
		protected int m_offsetY = 0;

		public ImageStrip(String fileName)
		{
			// waitForAll blocks until the image is loaded, so getWidth/getHeight below return real
			// sizes rather than -1. If the wait is interrupted, only a message is printed and
			// construction continues.
			MediaTracker ImageTracker = new MediaTracker(this);

			//
			// Open the image
			m_image = Toolkit.getDefaultToolkit().getImage(fileName);
			ImageTracker.addImage(m_image, 0); 

			//
			// Wait for the image to load
			try
			{ 
				ImageTracker.waitForAll();
			}
			catch(InterruptedException e)
			{ 
				System.out.println("Error waiting for image to load");
			}
			int myImageWidth   = m_image.getWidth(null);
			int myImageHeight  = m_image.getHeight(null);
			// Integer frame count: a 75x750 strip gives 10 frames, and random frame 4 gives offset
			// 300.
			int numFrames = myImageHeight/myImageWidth;

			// Randomly select a frame number
			CadspecUtils myCadspecUtils = new CadspecUtils();
			int myFrameNumber = (int)myCadspecUtils.random(0, numFrames-1);
			this.m_offsetY = myFrameNumber*myImageWidth;
		}

		public int getYOffset()
		{
			return m_offsetY;
		}

		public int getFrameNumber()
		{
			int myImageWidth  = this.m_image.getWidth(null);
			int myY = getYOffset();

			return (myY/myImageWidth);
		}

		/**
		 * The offset is floored at 0 and wrapped modulo (height - width), so it stays in
		 * 0..height-width-1 and scrolling wraps back to the top; with 75x750, 700 becomes 25. It
		 * repaints at once through update on the calling thread.
		 */
		public synchronized int setYOffset(int offsetY)
		{
			if (m_image != null)
			{
				int imageHeight = m_image.getHeight(null);
				int imageWidth  = m_image.getWidth(null);

				this.m_offsetY = Math.max(0,offsetY) % (imageHeight-imageWidth);

				update(getGraphics());
			}

			return m_offsetY;
		}


		public Image getImage()
		{
			return m_image;
		}

		public void paint(Graphics g)
		{
			super.paint(g);
			g.drawImage(this.m_image, 0, -getYOffset(), this);
		}
	}


	// This runs the slot machine
	static class SpinThread extends Thread
	{
		// Dialog that owns the thinking label

		private SecTimeWasteDlg owner;
		boolean m_done;
		ImageStrip m_imageStrip;
		SecTimeWasteDlg m_dlg;
		Label3D  m_thinkingLabel;
		int		 m_lastFrame;
		SunAudioClip dilSlotClip;

		/**
		 * Captures the strip and the thinking label up front and opens the looping sound clip; in
		 * spinAgain's call, owner and dlg are the same dialog.
		 */
		public SpinThread(SecTimeWasteDlg owner, ImageStrip imageStrip, SecTimeWasteDlg dlg)
		{
			super();
			this.owner = owner;

			//
			// Save the image strip
			m_imageStrip = imageStrip;
			m_thinkingLabel = owner.thinkingLabel3D;
			m_done = false;
			//
			// Save a reference to the calling dialog
			m_dlg = dlg;

			try
			{
				this.dilSlotClip = new SunAudioClip("assets/audio/dilslot.au");
			}
			catch (IOException err)
			{

			}
		}

		/**
		 * Starts on a random frame and moves the strip by a step that shrinks by 10% each frame
		 * down to a floor of 1 pixel. The loop runs for about 5 seconds or until the thread is
		 * interrupted.
		 */
		public void run()
		{
			Image image = m_imageStrip.getImage();
			CadspecUtils myCadspecUtils = new CadspecUtils();

			// Determine the number of frames
			int imageWidth  = image.getWidth(null);
			int imageHeight = image.getHeight(null);

			int numFrames = imageHeight/imageWidth;

			// Randomly set the start frame
			int myFrameNumber = (int)myCadspecUtils.random(0,numFrames-1);
			m_imageStrip.setYOffset(myFrameNumber*imageWidth);
			m_lastFrame = m_imageStrip.getFrameNumber();

			// The first step is three frame heights, since frames are square. With width 75 the
			// steps run 202, 181, 162 and so on after each decay, reaching the 1-pixel floor after
			// a few dozen frames.
			int accel = imageWidth*3;

			// Make the thinking label visible again
			m_thinkingLabel.setVisible(true);

			//
			// Set up for text blinking and animation halting
			//
			long exitTime = System.currentTimeMillis() + 5000;
			boolean animationDone = false;
			int frameDwellTime = 90;
			boolean showPrompt = true;
			int     cntChanges = 0;

			this.dilSlotClip.loop();

			while (!isInterrupted() && !animationDone)
			{
				//
				// See if we've spun long enough so that we can stop the animation
				//
				if (System.currentTimeMillis() < exitTime)
				{
					animationDone = false;
				}
				else
				{
					animationDone = true;
				}

				// Busy-wait for one frame
				long frameEndTime = System.currentTimeMillis() + frameDwellTime;
				// Busy-waits rather than sleeping, so an interrupt is only noticed at the next
				// loop test.
				do
				{
				}
				while (System.currentTimeMillis() < frameEndTime);

				double multiplier = 0.90;

				accel = (int)(multiplier*accel);

				// set the minimum acceleration
				accel = Math.max(1, accel);
				m_imageStrip.setYOffset(m_imageStrip.getYOffset()+accel);

				// Show the advisor for the current frame
				m_dlg.setAdvisor(m_imageStrip.getFrameNumber());
				// Blinks the prompt: six frames with the text, then six frames blank, about half a
				// second each at 90 ms per frame.
				if (showPrompt == true)
				{
					try {
						m_dlg.thinkingLabel3D.setText("Your advice is forthcoming...thinking...thinking...");
					} catch(java.beans.PropertyVetoException e) {
					}

					cntChanges++;

					if (cntChanges == 6)
					{
						showPrompt = false;
						cntChanges = 0;
					}
				}
				else
				{
					try {
						m_dlg.thinkingLabel3D.setText("");
					} catch(java.beans.PropertyVetoException e) {
					}

					cntChanges++;

					if (cntChanges == 6)
					{
						showPrompt = true;
						cntChanges = 0;
					}
				}
			}

			// Reached on timeout and on interrupt alike.
			this.dilSlotClip.stop();

			// Snap to the start of the current frame


			int putToRest = (m_imageStrip.getYOffset()/imageWidth) * imageWidth;

			// The offset has been rounded down to its frame start, for example 260 with width 75
			// becomes 225 (frame 3), so the window rests squarely on one frame and that frame
			// picks the advice.
			m_imageStrip.setYOffset(putToRest);
			m_dlg.displayAdvice(m_imageStrip.getFrameNumber());
		}
	}
}
