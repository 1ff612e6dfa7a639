/*
 * Runs a slot-machine style dialog. An image strip of square frames stacked vertically sits in a
 * scroll window, and a SpinThread scrolls it for about five seconds with shrinking steps before
 * snapping to a frame boundary. Get More Advice stops any running spin and starts a new one. Back
 * to Work and the close box stop the spin and hide the dialog. Components and listeners are
 * created in addNotify rather than in the constructor, and show centers the dialog over its
 * parent.
 */
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import jclass.bwt.JCGroupBox;
import jclass.bwt.JCScrolledWindow;
import jclass.util.ConvertUtil;

public class TimeWastingDlg extends Dialog
{
	Button okButton;
	JCGroupBox jCGroupBox1;
	Label label1;
	JCScrolledWindow SpinWindow;
	JCGroupBox jCGroupBox2;
	Label AdviceFrom;
	JCGroupBox jCGroupBox3;
	Button MoreAdvice;

	ImageStrip m_imageStrip;
	/**
	 * The only spin thread the dialog keeps track of; it is null when none has been started or
	 * after stopSpinning.
	 */
	private SpinThread m_thread;
	String[] m_strings;
	
	void Dialog_WindowClosing (WindowEvent event) {
		stopSpinning();
		hide();
	}
	
	void okButton_Clicked (ActionEvent event) {
		stopSpinning();
		hide();
	}
	
	void moreAdvice_Clicked (ActionEvent event) {
		spinAgain();
	}
	
	public void stopSpinning()
	{
		// Interrupting only sets the flag that run checks at the top of each step. There is no
		// join, so the old thread may finish its current step after this returns.
		if (m_thread != null)
		{
			m_thread.interrupt();
			m_thread = null;
System.out.println("killed thread");
		}
	}
	
	/**
	 * Stops the previous spin first, so the dialog holds on to just the newest thread.
	 */
	public void spinAgain()
	{
		stopSpinning();
		m_thread = new SpinThread(this, m_imageStrip, AdviceFrom);
		if (m_thread != null)
			m_thread.start();
	}

	public TimeWastingDlg(Frame parent, boolean modal) {
		super(parent, modal);
	}

	public TimeWastingDlg(Frame parent, String title, boolean modal) {
		this(parent, modal);
		setTitle(title);
	}

	/**
	 * Everything is built when the peer is created; until then the dialog has no components or
	 * listeners.
	 */
	public void addNotify() {
		super.addNotify();

		setLayout(null);
		setVisible(false);
		setSize( 524, 356);
		setForeground(new Color(0xc0c0c0));
		setBackground(new Color(0xc0c0c0));
		okButton = new Button();
		okButton.setLabel("Back to Work");
		okButton.setBounds(76, 312, 108, 36);
		okButton.setForeground(new Color(0x0));
		add(okButton);
		jCGroupBox1 = new JCGroupBox();
		jCGroupBox1.setTitle(ConvertUtil.toCellValue(null, "", true));
		jCGroupBox1.setInsets(new Insets( 2,2,4,5));
		jCGroupBox1.setLayout(null);
		jCGroupBox1.setBounds(156, 12, 364, 60);
		add(jCGroupBox1);
		label1 = new Label("Time wasting advice from", Label.CENTER);
		label1.setBounds(12, 12, 336, 36);
		label1.setFont(new Font("Dialog", Font.BOLD, 24));
		label1.setForeground(new Color(0x0));
		jCGroupBox1.add(label1);
		SpinWindow = new JCScrolledWindow();
		SpinWindow.setInsets(new Insets( 0,0,0,0));
		SpinWindow.setScrollbarDisplay(2);
		SpinWindow.setBounds(12, 12, 75, 75);
		m_imageStrip = new ImageStrip("images/wasted.gif");
		SpinWindow.add(m_imageStrip);
		add(SpinWindow);
		jCGroupBox2 = new JCGroupBox();
		jCGroupBox2.setTitle(ConvertUtil.toCellValue(null, "", true));
		jCGroupBox2.setInsets(new Insets( 2,2,4,5));
		jCGroupBox2.setLayout(null);
		jCGroupBox2.setBounds(252, 84, 168, 48);
		add(jCGroupBox2);
		AdviceFrom = new Label("Boss", Label.CENTER);
		AdviceFrom.setBounds(12, 12, 144, 24);
		AdviceFrom.setFont(new Font("Dialog", Font.BOLD, 24));
		AdviceFrom.setForeground(new Color(0x0));
		jCGroupBox2.add(AdviceFrom);
		jCGroupBox3 = new JCGroupBox();
		jCGroupBox3.setTitle(ConvertUtil.toCellValue(null, "", true));
		jCGroupBox3.setInsets(new Insets( 2,2,4,5));
		jCGroupBox3.setLayout(null);
		jCGroupBox3.setBounds(10, 144, 503, 162);
		add(jCGroupBox3);
		MoreAdvice = new Button();
		MoreAdvice.setLabel("Get More Advice");
		MoreAdvice.setBounds(340, 312, 108, 36);
		MoreAdvice.setForeground(new Color(0x0));
		add(MoreAdvice);
		setTitle("Time Wasting Advice");

		//{{REGISTER_LISTENERS
                WindowListener lWindow = new SymWindow ();
		addWindowListener (lWindow);
                SymAction action = new SymAction ();
		okButton.addActionListener (action);
		MoreAdvice.addActionListener (action);
		//}}

	}

	public synchronized void show() {
		Rectangle mb = getParent().bounds();   
		Rectangle frmB = bounds();
		// Centering example: with the parent at y 50 and 400 high and the dialog 356 high, y = 50
		// + (400 - 356) / 2 = 72.
		move (mb.x + (mb.width - frmB.width)/2,   
		          mb.y + (mb.height - frmB.height)/2);
		super.show();
	}

	class SymWindow extends WindowAdapter {
		public void windowClosing (WindowEvent event) {
			Object object = event.getSource();
			if (object == TimeWastingDlg.this)
				Dialog_WindowClosing (event);
		}
	}

	class SymAction implements ActionListener {
		public void actionPerformed (ActionEvent event) {
			Object object = event.getSource();
                        System.out.println(object);
			if (object == okButton)
				okButton_Clicked (event);
			else if (object == MoreAdvice)
				moreAdvice_Clicked (event);
		}
	}


	class ImageStrip extends Canvas
	{
		protected Image m_image;
		protected int m_offsetY;
		
		public ImageStrip(String filename) {
			// load the image filmstrip
			MediaTracker t = new MediaTracker(this);
			m_image = Toolkit.getDefaultToolkit().getImage(filename);
			t.addImage(m_image, 0);
			try { t.waitForAll(); } catch (InterruptedException e) {
System.out.println("Error waiting for image to load");
			}
			int width = m_image.getWidth(null);
			// Frames are squares as wide as the image, so a 75 by 750 strip holds 10 frames. The
			// starting offset is a random frame number times 75.
			int numFrames = m_image.getHeight(null) / width;
			m_offsetY = (int)new CadspecUtils().random(0, numFrames -1 )*width;
		}
	
		public int getYOffset() {
			return m_offsetY;
		}
		
		public int getFrameNumber() {
			int width = m_image.getWidth(null);
			// Returns a pixel offset rounded down to a frame boundary, not a frame index: an
			// offset of 160 with a width of 75 gives 150.
			return (getYOffset()/width) * width;
		}
		
		public synchronized int setYOffset(int newOffset) {
			if (m_image != null) {
				int height = m_image.getHeight(null);
				int width = m_image.getWidth(null);
				// Negative offsets become 0, and larger ones wrap modulo height minus width so
				// that a full frame stays visible. For a 75 by 750 strip, 700 wraps to 25. The
				// canvas is then repainted at once on the caller's thread.
				m_offsetY = Math.max(0, newOffset) % (height - width);
				update(getGraphics());
			}
			return m_offsetY;
		}
		
		public Image getImage() {
			return m_image;
		}
		
		public void paint(Graphics g) {
			super.paint(g);
			// Draws the strip shifted up so that the row at the offset sits at the top of the
			// canvas.
			g.drawImage(m_image, 0, -getYOffset(), this);
		}
	}
	
	static class SpinThread extends Thread
	{
		private TimeWastingDlg dlg;
		
		ImageStrip m_imageStrip;
		Label m_adviceFrom;
		int m_lastFrame;
		boolean m_done;

		public SpinThread(TimeWastingDlg dlg, ImageStrip strip, Label from) {
			this.dlg = dlg;
			m_imageStrip = strip;
			m_adviceFrom = from;
			m_done = false;
		}
		
		public void run() {
			Image image = m_imageStrip.getImage();
			CadspecUtils cu = new CadspecUtils();
			int width = image.getWidth(null);
			int num = image.getHeight(null) / width;
			// Each spin starts from a fresh random frame.
			int start = (int)cu.random(0, num-1) * width;
			m_imageStrip.setYOffset(start);
			m_lastFrame = m_imageStrip.getFrameNumber();

long time;
			// spin for five seconds, slowing down a little on every step
			long endTime = System.currentTimeMillis() + 5000;
			// The first step is three frames long and shrinks by 10 percent on each pass, but
			// never below one pixel. With a width of 75, 225 becomes 202, then 181, then 162.
			int increment = image.getWidth(null) * 3;
			boolean done = false;
			while (!isInterrupted() && !done)
			{
				// The deadline is tested before the step, so one more step runs after the five
				// seconds have passed.
				done = (System.currentTimeMillis() >= endTime);
				time = System.currentTimeMillis() + 90;
				// Busy-waits 90 ms instead of sleeping, so an interrupt is noticed only at the
				// next loop test.
				while (System.currentTimeMillis() < time)
				{
				}
				increment = Math.max(1, (int)(increment*.9));
				m_imageStrip.setYOffset(m_imageStrip.getYOffset()+increment);
			}
			// Snaps to a frame boundary whether the loop timed out or was interrupted: with a
			// width of 75, 160 becomes 150.
			int offset = (m_imageStrip.getYOffset() / width) * width;
			m_imageStrip.setYOffset(offset);
		}
	}

}
