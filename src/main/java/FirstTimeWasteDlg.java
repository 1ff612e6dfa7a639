/*
 * Shows an introductory dialog whose category label cycles once a second through category names
 * read from an advice text file. Clicking the label hands the chosen category and all parsed
 * advice to a second dialog. The constructor builds a fixed-pixel layout, then calls
 * readAdviceFile, which fills adviceVec, categoriesStr and m_numCategories. Only after that
 * succeeds does it start CategoryThread, which writes m_curCategory and the label text. The
 * label's listener reads m_curCategory, stops the thread and opens the next dialog, and closing
 * the window interrupts the thread through stopThread.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

import symantec.itools.awt.BorderPanel;
import symantec.itools.awt.ImagePanel;
import symantec.itools.awt.WrappingLabel;
import symantec.itools.net.RelativeURL;

public class FirstTimeWasteDlg extends Dialog
{
	/** 
	 * Opens advice file 
	 * @exception IOException If file does not exist
	 */

	protected void readAdviceFile() throws IOException
	{
		String s = new String();
		// Reads the file strictly forward in one pass, so its parts must come in the order parsed
		// here: the [GENERAL] block with a count line and one character name per line, then the
		// CatNum count and the category names, then one section per character and category. Each
		// value is the text after the first '=' with the line's last character dropped; a line
		// with 3 after the '=' and one trailing character yields 3.
		adviceFile = new RandomAccessFile("diladv.txt", "r");			
		String strValue = null;		
		// Skips every line up to the [GENERAL] header; the empty starting string makes the loop
		// read at least one line.
		while (!s.startsWith("[GENERAL]"))				
			s = adviceFile.readLine();			

		// The line right after the header holds the number of characters; a non-integer value
		// makes parseInt throw NumberFormatException rather than IOException.
		s = adviceFile.readLine();
		strValue = s.substring(s.indexOf("=")+1,s.length()-1);			
		int numChars = Integer.parseInt(strValue);			
						
		// One Advice per character, in file order; its position is the character index that
		// getAdvice takes.
		adviceVec = new Vector(numChars);
			
		for (int i=0;i<numChars;i++) {
			s = adviceFile.readLine();						
			strValue = s.substring(s.indexOf("=")+1,s.length()-1);
			Advice advice = new Advice();
			advice.characterStr = strValue;
			adviceVec.addElement(advice);				
		}		
		
		// Scans forward from the last value read to the CatNum line that gives the category count.
		while (!strValue.startsWith("CatNum"))
			strValue = adviceFile.readLine();
			
		String catNumStr = strValue.substring(strValue.indexOf("=")+1,strValue.length()-1);	
		int numCategories = Integer.parseInt(catNumStr);
		m_numCategories = numCategories;
		// Category names are stored by position, so categoriesStr[i] names the same category as
		// element i of each Advice's charAdviceVec.
		categoriesStr = new String[numCategories];
		for (int i=0;i<numCategories;i++) {
			s = adviceFile.readLine();
			strValue = s.substring(s.indexOf("=")+1,s.length()-1);
			categoriesStr[i] = strValue;			
		}			
				
		for (int i=0;i<numChars;i++) {
			Advice advice = (Advice)adviceVec.elementAt(i);
			// strSize[j] will hold how many advice strings the character has in category j.
			advice.strSize = new int[numCategories];	
		}		

		for (int i=0;i<numChars;i++) {
			Advice advice = (Advice)adviceVec.elementAt(i);
			advice.charAdviceVec = new Vector(numCategories);
			for (int j=0;j<numCategories;j++) {
				// Section headers number categories from 1, so for a character named X and j = 0
				// the header searched for is [X1].
				String characComStr = new StringBuffer("[").append(advice.characterStr).
					append(j+1).append("]").toString();
				
				s = new String();
				// Searching only forward means sections must follow character order and, within
				// each character, category order; a section that lies before the current position
				// is never found.
				while (!s.startsWith(characComStr))
					s = adviceFile.readLine();
						
				// Seeding with the header text, which starts with '[', forces the next loop to
				// read at least one line past the header before it matches NumAdvices=.
				strValue = characComStr;
				while (!strValue.startsWith("NumAdvices="))
					strValue = adviceFile.readLine();
										
				String strNumStr = 
					strValue.substring(strValue.indexOf("=")+1,strValue.length()-1);			
		
				int numValues = Integer.parseInt(strNumStr);											
								
				String[] strAres = new String[numValues];
						
				// The numValues lines right after the NumAdvices line are taken as the advice
				// strings, in order.
				for (int k=0;k<numValues;k++) {
					s = adviceFile.readLine();
					strValue = s.substring(s.indexOf("=")+1,s.length()-1);						
					strAres[k] = strValue;
				}				
				
				advice = (Advice)adviceVec.elementAt(i);
				advice.strSize[j] = numValues;	
				// Arrays are added in category order, so element j of charAdviceVec is the array
				// for category j.
				advice.charAdviceVec.addElement(strAres);						
			}
		}			
		adviceFile.close();		
	}
													
	RandomAccessFile adviceFile;			
	String[] categoriesStr;	
	int m_numCategories;
	/**
	 * Filled by readAdviceFile and passed whole to the second dialog.
	 */
	Vector adviceVec;
	/**
	 * Stays null when the advice file could not be read, and is set back to null by stopThread.
	 */
	CategoryThread catThread;	
	TransparentLabel catLabel;
	/**
	 * Category last shown by CategoryThread; the label listener passes it on as the selected
	 * category.
	 */
	int m_curCategory;
	Frame m_parent;
	
	/**
	 * Retrieves advice
	 *
	 * @param character The index of the character to be lookued up.
	 * @param category The index of the category to be lookued up.
	 * @param adviceIndex The index of the advice within the category.
	 * @return The String containing the advice.
	 */

	public String getAdvice(int character,int category,int adviceIndex)
	{
		// Indexes three levels: character into adviceVec, category into that character's
		// charAdviceVec, then adviceIndex into the string array. An index out of range throws
		// ArrayIndexOutOfBoundsException, and strSize gives the valid count for the last level.
		Advice adviceObj = (Advice)adviceVec.elementAt(character);	
		String[] strVec = (String [])adviceObj.charAdviceVec.elementAt(category);	
		return strVec[adviceIndex];
	}		
	
	/** Displays the label with specified category of the strings. 
	 *
	 * @param categoryIndex The index of the category to be displayed
	 */

	protected void showCategory(int categoryIndex)
	{	
		// Called from CategoryThread's loop, so the label text changes off the AWT event thread.
		String shortCat = categoriesStr[categoryIndex];
		
		catLabel.setText(shortCat);	
	}
		
	public FirstTimeWasteDlg(Frame parent, boolean modal)
	{
		super(parent, modal);
		m_parent = parent;
		
		// With a null layout every component below is placed by setBounds in pixels, and addNotify
		// later shifts them all by the window insets.
		setLayout(null);
		setVisible(false);
		setSize(443,312);
		setFont(new Font("Dialog", Font.PLAIN, 12));
		setBackground(new Color(12632256));
		square1 = new symantec.itools.awt.shape.Square();
		try {
            square1.setBevelStyle(0);
		} catch (java.beans.PropertyVetoException e) {
		}			
		
		square1.setBounds(6,9,77,77);
		add(square1);
		imagePanel1 = new ImagePanel();
		try {
            imagePanel1.setImageURL(RelativeURL.getURL("images/Timedil.GIF"));
		} catch (java.net.MalformedURLException e) {
		} catch (java.beans.PropertyVetoException e2) {
		}
		try {
            imagePanel1.setStyle(3);
		} catch (java.beans.PropertyVetoException e) {
		}	
		imagePanel1.setLayout(null);
		imagePanel1.setBounds(7,10,75,75);
		add(imagePanel1);
		borderPanel1 = new BorderPanel();
		try {
            borderPanel1.setBevelStyle(0);
		} catch (java.beans.PropertyVetoException e) {
		}
		try {
            borderPanel1.setIPadBottom(1);
		} catch (java.beans.PropertyVetoException e) {
		}
		try {
            borderPanel1.setIPadSides(1);
		} catch (java.beans.PropertyVetoException e) {
		}
		try {
            borderPanel1.setPaddingRight(4);
		} catch (java.beans.PropertyVetoException e) {
		}
		try {
            borderPanel1.setPaddingBottom(4);
		} catch (java.beans.PropertyVetoException e) {
		}
		try {
            borderPanel1.setPaddingTop(4);
		} catch (java.beans.PropertyVetoException e) {
		}
		try {
            borderPanel1.setIPadTop(1);
		} catch (java.beans.PropertyVetoException e) {
		}
		try {
            borderPanel1.setPaddingLeft(4);
		} catch (java.beans.PropertyVetoException e) {
		}	
		
		borderPanel1.setLayout(null);
		borderPanel1.setBounds(88,1,356,116);
		add(borderPanel1);
		wrappingLabel1 = new WrappingLabel();
		try {
            wrappingLabel1.setText("Are you tired of getting bad advice from friends, family and co-workers? Save yourself some time by getting all the bad advice you'll ever need right here.  And you wont even have to smile politely when you get it.");
		} catch (java.beans.PropertyVetoException e) {
		}
		wrappingLabel1.setBounds(0,0,344,61);
		wrappingLabel1.setFont(new Font("Dialog", Font.BOLD, 12));
		borderPanel1.add(wrappingLabel1);
		wrappingLabel2 = new WrappingLabel();
		try {
            wrappingLabel2.setText("Select a category from Dogbert's flip chart and Dilbert, Dogbert, the Boss, Wally or a co-Worker will impart wisdom on a variety of topics - maybe even the one you've chosen!");
		} catch (java.beans.PropertyVetoException e) {
		}
		wrappingLabel2.setBounds(0,59,344,49);
		wrappingLabel2.setFont(new Font("Dialog", Font.BOLD, 12));
		borderPanel1.add(wrappingLabel2);
		borderPanel2 = new BorderPanel();
		try {
            borderPanel2.setBevelStyle(0);
		} catch (java.beans.PropertyVetoException e) {
		}
		try {
            borderPanel2.setIPadBottom(4);
		} catch (java.beans.PropertyVetoException e) {
		}
		try {
            borderPanel2.setPaddingRight(4);
		} catch (java.beans.PropertyVetoException e) {
		}
		try {
            borderPanel2.setPaddingBottom(4);
		} catch (java.beans.PropertyVetoException e) {
		}
		try {
            borderPanel2.setPaddingTop(4);
		} catch (java.beans.PropertyVetoException e) {
		}
		try {
            borderPanel2.setIPadTop(4);
		} catch (java.beans.PropertyVetoException e) {
		}
		try {
            borderPanel2.setPaddingLeft(4);
		} catch (java.beans.PropertyVetoException e) {
		}	
		
		borderPanel2.setLayout(null);
		borderPanel2.setBounds(16,115,417,194);
		add(borderPanel2);
		imagePanel2 = new ImagePanel();
		try {
            imagePanel2.setImageURL(RelativeURL.getURL("images/timedog.gif"));
		} catch (java.net.MalformedURLException e) {
		} catch (java.beans.PropertyVetoException e2) {
		}
		try {
            imagePanel2.setStyle(3);
		} catch (java.beans.PropertyVetoException e) {
		}	
		imagePanel2.setLayout(null);
		imagePanel2.setBounds(0,1,401,177);
		borderPanel2.add(imagePanel2);
		setTitle("Time Wasting Advice");
		// The category label sits inside the lower image panel; its action listener is what moves
		// on to the advice dialog.
		catLabel = new TransparentLabel(267,85,0); 	
		catLabel.setBounds(68,14,267,85);
		catLabel.setTextPos(40,47);
		catLabel.addActionListener(catLabelListener);
		imagePanel2.add(catLabel);
		
		addWindowListener(new SymWindow());		
		try {				
			// Must run before the thread starts, since the thread reads m_numCategories and
			// categoriesStr.
			readAdviceFile();			
		}
		catch (IOException e) {
			// On a read failure the constructor returns with catThread still null, so no cycling
			// starts; CLAL and stopThread check for null because of this.
			setVisible(false);				
			return;
		}				

		catThread = new CategoryThread(this);
		catThread.start();
		
	}

	symantec.itools.awt.shape.Square square1;
	symantec.itools.awt.ImagePanel imagePanel1;
	symantec.itools.awt.BorderPanel borderPanel1;
	symantec.itools.awt.WrappingLabel wrappingLabel1;
	symantec.itools.awt.WrappingLabel wrappingLabel2;
	symantec.itools.awt.BorderPanel borderPanel2;
	symantec.itools.awt.ImagePanel imagePanel2;
	 
	
	/**
	 * Handles the category label's action: stops the cycling so m_curCategory stays fixed, hides
	 * this dialog and opens a non-modal second dialog with that category and the full advice
	 * vector.
	 */
	class CLAL implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (catThread != null)	// none when the advice file could not be read
				catThread.stop();
			hide();	
			new SecTimeWasteDlg(m_parent,false,
				m_curCategory,adviceVec).show();
							
		}
	}
	
	CLAL catLabelListener = new CLAL();
	
	//Flag to indicate when components are adjusted after they are added
	boolean fComponentsAdjusted = false;

	/**
	 * Grows the dialog by its insets and shifts the components accordingly,
	 * once only.
	 */
	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension size = getSize();
	   	
		super.addNotify();
		
		// The flag keeps a later addNotify from growing the window and shifting the components a
		// second time. Example: with insets left 4, right 4, top 23 and bottom 4, 443 by 312
		// becomes 451 by 339 and square1 moves from (6,9) to (10,32).
		if (fComponentsAdjusted)
			return;
		
		// Adjust components according to the insets
		setSize(insets().left + insets().right + size.width, insets().top + insets().bottom + size.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point span = components[i].getLocation();
			span.translate(insets().left, insets().top);
			components[i].setLocation(span);
		}
		fComponentsAdjusted = true;
	}
	
	public FirstTimeWasteDlg(Frame parent, String title, boolean modal)
	{
		this(parent, modal);
		this.setTitle(title);
	}
	
	/**
	 * Shows dialog in center of parent frame.
	 *
	 * This overrides the show() method.
	 */
	public synchronized void show()
	{	
		// This code centers a dialog
		
        Rectangle bounds = getParent().bounds();
		// Example: a parent at (100,100) sized 800 by 600 and a dialog of 451 by 339 place the
		// dialog at (274,230), using integer division.
		Rectangle abounds = bounds();
		
		move(bounds.x + (bounds.width - abounds.width)/ 2,
			bounds.y + (bounds.height - abounds.height)/2);
			
		super.show();
	}
		
    public void stopThread()
	{
		if (catThread != null) {
            // The interrupt ends the thread's loop either at its isInterrupted check or through
            // the InterruptedException thrown from sleep; clearing the field makes later calls do
            // nothing.
            catThread.interrupt();
			catThread = null;
		}			
	}


	void Dialog1_WindowClosing(WindowEvent e)
	{
        // Stops cycling first so the hidden dialog's label is no longer updated.
        stopThread();		
		setVisible(false); 
	}

	/**
	 * Cycles through the categories, showing one each second.
	 */

	static class CategoryThread extends Thread
	{
		/**
		 * The dialog whose label and current category this thread updates.
		 */
		private FirstTimeWasteDlg dialog;		
		/**
		 * Index of the next category to show; it wraps to 0 at m_numCategories, so with 3
		 * categories it shows 0, 1, 2, 0 and so on.
		 */
		int category;		
		
		public CategoryThread(FirstTimeWasteDlg dlg)
		{
			dialog = dlg;
			dialog = dlg;
		}
		
		public void run()
		{						
			while (!isInterrupted()) {	
				CadspecUtils Utils = new CadspecUtils();				
				// m_curCategory is set before the label changes, so a click picks up the category
				// on display.
				dialog.m_curCategory = category;
				dialog.showCategory(category);				
				category++;
				if (category>=dialog.m_numCategories) category = 0;				
				
				try {					
					// An interrupt during sleep clears the interrupted flag and throws, so
					// returning here is what ends the thread in that case.
					sleep(1000);
				} catch(InterruptedException e ) {
					return;
				}								 
			}
		}
	}
	
	class SymWindow extends java.awt.event.WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			// Only closing events from this dialog itself are forwarded.
			if (object == FirstTimeWasteDlg.this)
				Dialog1_WindowClosing(event);
		}
	}
}
