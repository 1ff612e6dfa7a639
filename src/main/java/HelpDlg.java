/*
 * Shows help pages in an embedded HotJava browser bean inside a frame, with Back, OK and Next
 * buttons along the bottom, and centres the frame at 80% of the screen. The constructor builds the
 * components and wires listener inner classes; each listener checks the event source and calls a
 * handler method on the frame. Back and Next step through the HotJava document stack, and one
 * history listener registered on both the browser and the stack forwards each history event to the
 * other side. OK, Enter on OK, or closing the window only hides the frame. Layout is absolute:
 * addNotify shifts the components by the insets once, and every resize re-runs resizeComponents.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

import sunw.hotjava.bean.BrowserHistoryEvent;
import sunw.hotjava.bean.BrowserHistoryListener;
import sunw.hotjava.bean.HotJavaBrowserBean;
import sunw.hotjava.bean.HotJavaDocumentStack;

import symantec.itools.net.RelativeURL;

public class HelpDlg extends Frame
{
	/**
	 * Set once addNotify has shifted the components by the window insets, so a later addNotify
	 * does not shift them again.
	 */
	boolean		fComponentsAdjusted = false;

	/**
	 * Navigation history that Back and Next step through; SymBrowserHistory relays history events
	 * between it and the browser.
	 */
	HotJavaDocumentStack browserStack;
	HotJavaBrowserBean browser;
    Button btnOK;
	Button btnBack;
	Button btnNext;

	public HelpDlg()
	{
		// Null layout: every position comes from setBounds here and later from resizeComponents.
		setLayout(null);
		setVisible(false);
		setSize(323,238);
		browserStack = new HotJavaDocumentStack();
		browser = new HotJavaBrowserBean();
		
		try {
			// The start page comes from a relative path resolved by RelativeURL; if that throws
			// MalformedURLException, setDocumentURL is never called and the browser is left
			// without a document.
			URL u = RelativeURL.getURL("Help/opening.htm"); 
			String s = u.toString();
			System.out.println(s);
			browser.setDocumentURL(u);
		} catch (MalformedURLException ex) {}
			
		// These bounds, and the identical ones given to the three buttons, hold only until
		// resizeComponents sets sizes derived from the frame.
		browser.setBounds(12,12,96,84);
		add(browser);	

		btnBack = new Button();
		btnBack.setLabel("Back");
		btnBack.setBounds(132,204,84,24);
		btnBack.setBackground(new Color(12632256));
		add(btnBack);

		btnOK = new Button();
		btnOK.setLabel("OK");
		btnOK.setBounds(132,204,84,24);
		btnOK.setBackground(new Color(12632256));
		add(btnOK);

		btnNext = new Button();
		btnNext.setLabel("Next");
		btnNext.setBounds(132,204,84,24);
		btnNext.setBackground(new Color(12632256));
		add(btnNext);

		setTitle("Register Lumen Calendar");

		SymWindow aSymWindow = new SymWindow();
		addWindowListener(aSymWindow);

 		SymKey aSymKey = new SymKey();
		btnOK.addKeyListener(aSymKey);
		btnBack.addKeyListener(aSymKey);
		btnNext.addKeyListener(aSymKey);

		SymComponent aSymComponent = new SymComponent();
		this.addComponentListener(aSymComponent);

		// The same listener goes on both the browser and the stack; it tells them apart by event
		// source.
		SymBrowserHistory aSymBrowserHistory = new SymBrowserHistory();
        browser.addBrowserHistoryListener(aSymBrowserHistory);
		browserStack.addBrowserHistoryListener(aSymBrowserHistory);

		SymAction aSymAction= new SymAction();
		btnOK.addActionListener(aSymAction);
		btnBack.addActionListener(aSymAction);
		btnNext.addActionListener(aSymAction);

	}


	/**
	 * Runs the full constructor, then replaces its default title.
	 */
	public HelpDlg(String sTitle)
	{
		this();
		setTitle(sTitle);
	}

	/**
	 * The location uses the same 80%-of-screen size that addNotify applies, so the frame ends up
	 * centred. Example: a 1000x800 screen gives w=800, h=640 and location (100,80).
	 */
	public void setVisible(boolean b)
	{
		if (b){
			Dimension screenSize = getToolkit().getScreenSize();
			int w = screenSize.width - (int)(screenSize.width * 0.2);
			int h = screenSize.height - (int)(screenSize.height * 0.2);
			setLocation((screenSize.width/2) -(w/2), (screenSize.height/2) - (h/2));
			super.setVisible(b);
			toFront();
			}
		else{
			super.setVisible(b);
			}
	}

	static public void main(String args[])
	{
		(new HelpDlg()).setVisible(true);
	}

	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		super.addNotify();

		// Guard so the inset shift below happens once per frame even if addNotify runs again.
		if (fComponentsAdjusted)
			return;

		// Size the window to 80% of the screen and shift components by the insets
		Dimension screenSize = getToolkit().getScreenSize();
		setSize(screenSize.width - (int)(screenSize.width * 0.2), 
			screenSize.height - (int)(screenSize.height * 0.2));
		
		// Insets are known only after super.addNotify creates the peer, which is why this shift
		// follows it; each component moves right by the left inset and down by the top inset.
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(insets().left, insets().top);
			components[i].setLocation(p);
		}

		fComponentsAdjusted = true;

		resizeComponents();
	}

	void Frame1_WindowClosing(WindowEvent event)
	{
		setVisible(false);
	}

	/**
	 * Lays out from the frame's outer bounds. The browser spans the width minus 20 px on each
	 * side, starting at y=39 and leaving 115 px below. The three 100x40 buttons sit 50 px above
	 * the bottom edge, with OK centred, Back 150 px to its left and Next 150 px to its right.
	 * Example: an 800x640 frame gives the browser (20,39,760,525) and places OK at x=350, Back at
	 * x=200 and Next at x=500, all at y=590.
	 */
	public void resizeComponents()
	{
		Dimension d = getSize();

		Rectangle r = bounds();


		// Calculate the size of the browser based on the size of the container.
		int x = 20;
		int y = 39;
		int w = r.width - 40;
		int h = r.height - 115;

		browser.reshape(x,y,w,h);

		// Now Place all the remaining buttons
		x = (r.width/2) - 50;
		y = r.height - 50;
		w = 100;
		h = 40;
		btnOK.reshape(x,y,w,h);

		x -= 150;
		btnBack.reshape(x,y,w,h);

		x += 300;
		btnNext.reshape(x,y,w,h);
		
	}

	void btnOK_MouseClicked(MouseEvent event)
	{
		setVisible(false);
	}

	void btnOK_KeyPressed(KeyEvent event)
	{
		setVisible(false);
	}

	/**
	 * Reached on every resize through SymComponent, so the layout tracks the frame size.
	 */
	void HelpDlg_ComponentResized(ComponentEvent event)
	{
		resizeComponents();
		repaint();
	}

	class SymWindow extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == HelpDlg.this)
				Frame1_WindowClosing(event);
		}
	}

	class SymKey extends KeyAdapter
	{
		/**
		 * Enter on a focused button does what a click does: hide on OK, step back on Back, step
		 * forward on Next. Other keys fall through and do nothing.
		 */
		public void keyPressed(KeyEvent event)
		{
			Object object = event.getSource();
			if (object == btnOK)
			{
				if (event.getKeyChar() == java.awt.event.KeyEvent.VK_ENTER)
				{
					btnOK_KeyPressed(event);
					return;
				}
			}

			if (object == btnBack)
			{
				if (event.getKeyChar() == java.awt.event.KeyEvent.VK_ENTER)
				{
					backDoc();
					return;
				}
			}

			if (object == btnNext)
			{
				if (event.getKeyChar() == java.awt.event.KeyEvent.VK_ENTER)
				{
					nextDoc();
					return;
				}
			}
		}

	}

	/**
	 * Both steps go only through the document stack; the browser follows through the history
	 * events that SymBrowserHistory forwards.
	 */
	void nextDoc()
	{
		browserStack.nextDocument();
	}

	void backDoc()
	{
		browserStack.previousDocument();
	}

	class SymComponent extends ComponentAdapter
	{
		public void componentResized(ComponentEvent event)
		{
			Object object = event.getSource();
			if (object == HelpDlg.this)
				HelpDlg_ComponentResized(event);
		}
	}

	// Propogate events from browser to browserStack
	void browser_executeHistoryCommand(BrowserHistoryEvent event)
	{
		browserStack.executeHistoryCommand(event);
	}

	// Propogate events from browserStack to browser
	void browserStack_executeHistoryCommand(BrowserHistoryEvent event)
	{
		browser.executeHistoryCommand(event);
	}

	class SymBrowserHistory implements BrowserHistoryListener
	{
		/**
		 * Events from any source other than the browser or the stack are ignored.
		 */
		public void executeHistoryCommand(BrowserHistoryEvent arg1)
		{
			Object object = arg1.getSource();
			if (object == browser)
				browser_executeHistoryCommand(arg1);
			else if (object == browserStack)
				browserStack_executeHistoryCommand(arg1);
		}
	}

	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == btnOK)
			{
				btnOK_ActionPerformed(event);
				return;
			}

			if (object == btnBack)
			{
				backDoc();
				return;
			}

			if (object == btnNext)
			{
				nextDoc();
				return;
			}
				
		}
	}

	void btnOK_ActionPerformed(ActionEvent event)
	{		
		setVisible(false);
	}
}
