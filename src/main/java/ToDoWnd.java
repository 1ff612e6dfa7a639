import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;

class ToDoWnd extends Window
{
	static final int NUMLINES = 19;

	//Images
	Image backImg, uncheckedboxImg, checkedboxImg;
	ToDo toDo;
	ToDo removeToDoItem;
	int indexOffset;
	
	boolean initialized = false;		//set once the first update has laid out the items
	MediaTracker tracker;				//Allows user to wait till the image has loaded up
	ImageButton closeToDoBtn, newToDoBtn, editToDoBtn, scrollUpBtn, scrollDwnBtn;
	int curX, curY;
	Point p;
	boolean dragging = false;
	LabelCanvas moveAreaCnv;
	PositionLayout posLayout = new PositionLayout();

	//The number labels, ToDo desc labels and checkboxes.
	TransparentLabel numberLabels[] = new TransparentLabel[NUMLINES];
	TransparentCanvas checkBoxesCanvas[] = new TransparentCanvas[NUMLINES];
	TransparentLabel toDoDescLabels[] = new TransparentLabel[NUMLINES];
	TransparentLabel dateLabels[] = new TransparentLabel[NUMLINES];

	TDWML toDoMouseListener = new TDWML();
	CBCL checkboxListener = new CBCL();
	TDDLDL toDoDescLabelAndDateLabelListener = new TDDLDL();
	TDABL btnListener = new TDABL();

	TransparentLabelGroup descLabelGroup = new TransparentLabelGroup();
	TransparentLabelGroup dateLabelGroup = new TransparentLabelGroup();

	CalendarDataBase calDataBase;

	Frame parent;
	
	//A dialog box that pops up whenever the user wants to add a to do item etc...
	ToDoDlg toDoDlg;
	TDBL toDoBtnListener = new TDBL();

	ConfirmDlg confirmDelDlg;

	//Constructor
	public ToDoWnd(Frame par, CalendarDataBase cdb)
	{
		super(par);

		parent = par;

		calDataBase = cdb;

		// The wait cursor covers image loading and dialog creation and is reset after the dialogs
		// exist.
		parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		addMouseListener(toDoMouseListener);

		//Image tracker and the image.
		backImg = Toolkit.getDefaultToolkit().getImage("images/backToDo.gif");
		tracker = new MediaTracker(this);
		tracker.addImage(backImg,0);
		// Blocks until the image has loaded. resize() below needs its real width and height, which
		// are not known before loading.
		try {tracker.waitForAll();} catch (InterruptedException e) {System.out.println("Error waiting for image to load");}
		uncheckedboxImg = Toolkit.getDefaultToolkit().getImage("images/uncheckbox.gif");
		tracker = new MediaTracker(this);
		tracker.addImage(uncheckedboxImg,0);
		try {tracker.waitForAll();} catch (InterruptedException e) {System.out.println("Error waiting for image to load");}
		checkedboxImg = Toolkit.getDefaultToolkit().getImage("images/checkbox.gif");
		tracker = new MediaTracker(this);
		tracker.addImage(checkedboxImg,0);
		try {tracker.waitForAll();} catch (InterruptedException e) {System.out.println("Error waiting for image to load");}

		resize(backImg.getWidth(null), backImg.getHeight(null));
		setLayout(posLayout);

		closeToDoBtn = new ImageButton("images/closetodoup.gif", "images/closetododwn.gif");
		closeToDoBtn.addActionListener(btnListener);
		add("251 0", closeToDoBtn);
		newToDoBtn = new ImageButton("images/newtodoup.gif", "images/newtododwn.gif");
		newToDoBtn.addActionListener(btnListener);
		add("92 396", newToDoBtn);
		editToDoBtn = new ImageButton("images/edittodoup.gif", "images/edittododwn.gif");
		editToDoBtn.addActionListener(btnListener);
		add("137 396", editToDoBtn);
		
		//Initialize and add the scrollbarUpBtn and scrollbarDwnBtn
		scrollUpBtn = new ImageButton("images/todoupbtnup.gif", "images/todoupbtndwn.gif", "images/todoupbtndis.gif");
		scrollUpBtn.addActionListener(btnListener);
		add("240 38", scrollUpBtn);
		// Both scroll buttons start disabled. setToDoItems, selectToDoItem and the scroll handlers
		// enable them as the item count allows.
		scrollUpBtn.disable();

		scrollDwnBtn = new ImageButton("images/tododwnbtnup.gif", "images/tododwnbtndwn.gif", "images/tododwnbtndis.gif");
		scrollDwnBtn.addActionListener(btnListener);
		add("240 390", scrollDwnBtn);
		scrollDwnBtn.disable();

		//Add all the labels, checkBox Canvas and toDoDescLabels to the screen.
		for(int i = 0;i < NUMLINES;i++)
		{
			// Each row's components get the row index i. Listeners add indexOffset to a
			// component's id to reach the database index.
			numberLabels[i] = new TransparentLabel(20, 15, i, "");
			numberLabels[i].setFont(new Font("Arial", Font.BOLD, 12));
			numberLabels[i].setTextPos(2, 10);
			numberLabels[i].setWrapping(false);
			// Rows are added at "0 0". init() gives each one its real bounds.
			add("0 0", numberLabels[i]);
			numberLabels[i].addMouseListener(toDoMouseListener);

			checkBoxesCanvas[i] = new TransparentCanvas(18, 17, i, cdb);
			add("0 0", checkBoxesCanvas[i]);
			checkBoxesCanvas[i].addMouseListener(checkboxListener);

			toDoDescLabels[i] = new TransparentLabel(200, 12, i, "", descLabelGroup);
			toDoDescLabels[i].setFont(new Font("Arial", Font.PLAIN, 12));
			toDoDescLabels[i].setTextPos(22, 10);
			toDoDescLabels[i].setWrapping(false);
			add("0 0", toDoDescLabels[i]);
			toDoDescLabels[i].addMouseListener(toDoDescLabelAndDateLabelListener);

			dateLabels[i] = new TransparentLabel(100, 12, i, "", dateLabelGroup);
			dateLabels[i].setFont(new Font("Arial", Font.PLAIN, 12));
			dateLabels[i].setTextPos(2, 10);
			dateLabels[i].setWrapping(false);
			add("0 0", dateLabels[i]);
			dateLabels[i].addMouseListener(toDoDescLabelAndDateLabelListener);
		}

		//Initialize the dialog box and all its buttons.
		toDoDlg = new ToDoDlg(parent, "", false, cdb);
		// Every dialog button refreshes the list the same way; TDBL does not look at which button
		// was pressed.
		toDoDlg.addButton.addActionListener(toDoBtnListener);
		toDoDlg.addAnotherButton.addActionListener(toDoBtnListener);
		toDoDlg.updateButton.addActionListener(toDoBtnListener);
		toDoDlg.removeButton.addActionListener(toDoBtnListener);

		//This dialog box displays and asks for confirmation when user checks all the xers.
		confirmDelDlg = new ConfirmDlg(parent, false);
		confirmDelDlg.yesButton.addActionListener(new CDDL());

		parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		moveAreaCnv = new LabelCanvas(160, 35, "To Do List", Color.white, Color.black, false);
		moveAreaCnv.setFont(new Font("Arial", Font.BOLD, 18));
		moveAreaCnv.addMouseMotionListener(new MMABL());
		moveAreaCnv.addMouseListener(new MABL());
		add("0 0", moveAreaCnv);

		CSToolTip tip = new CSToolTip("Click here & drag to move To Do List View", moveAreaCnv);
		CSToolTip.setToolTip(tip);
	}
	//Constructor
	
	//Centers the window.
	public void addNotify()
	{
                super.addNotify();
                // Centers this window over its parent once the native peer exists and the bounds
                // are valid.
                Rectangle pBnd = getParent().bounds();
                Rectangle fBnd = bounds();
                move(pBnd.x + (pBnd.width - fBnd.width)/2, pBnd.y + (pBnd.height - fBnd.height)/2);
	}
	//Centers the window.

	//Resizes the components etc...
	protected void init()
	{
		// The rows start at y=66 with a 17 px pitch, so the 19th row sits at 66 + 18*17 = 372.
		int y = 66;
		
		for(int i = 0;i < NUMLINES;i++)
		{
			numberLabels[i].setBounds(20, y, 20, 15);
			// The checkbox is drawn 3 px above the row's text line.
			checkBoxesCanvas[i].setBounds(43, y-3, 18, 17);
			toDoDescLabels[i].setBounds(43, y, 164, 15);		
			dateLabels[i].setBounds(211, y, 54, 15);		
			y = y + 17;
		}
	}
	//Resizes the components etc...

	//If the got the show signal
	public void show()
	{
		// show() is ignored while dragging. Otherwise it re-lays out and refills the rows every
		// time the window is shown.
		if(!dragging)
		{
			super.show();
			init();
			setToDoItems();
		}
	}
	//If the got the show signal

	//Updates the screen
	public void update(Graphics g)
	{
		// Overriding update skips the AWT background clear and goes straight to paint. The first
		// update lays out and fills the rows once.
		if(!dragging)
		{
			if(!initialized)
			{
				init();
				setToDoItems();
				initialized = true;
			}
			paint(g);
		}
	}
	//Updates the screen

	//Draws the background, and the components only while not dragging
	public void paint(Graphics g)
	{
		g.drawImage(backImg, 0, 0, this);

		// During a drag only the background image is drawn, not the child components.
		if(!dragging)
			super.paint(g);
	}
	
	//Fills the to do items
	protected void setToDoItems()
	{
		int i = 0, j = 0;
		String dateString, yearStr;

		//get rid of everything
		for(j = 0;j < NUMLINES;j++)
		{
			numberLabels[j].clear();
			toDoDescLabels[j].clear();
			checkBoxesCanvas[j].clear();
			checkBoxesCanvas[j].show();
			dateLabels[j].clear();
		}
		//get rid of everything

		//Enable the scroll down only if there are more items than fit in the view
		if((calDataBase.totalNumOfToDoItems() - indexOffset) > NUMLINES)
			scrollDwnBtn.enable();
		else
			scrollDwnBtn.disable();
		//Enable the scroll down only if there are more items than fit in the view

		ToDo toDo;

		// Walks at most one item per row; the item read is j + indexOffset, and the loop stops
		// once all NUMLINES rows are filled or getToDoItem returns null past the end. Rows not
		// reached stay cleared.
		for(j = 0;j < calDataBase.totalNumOfToDoItems();j++)
		{
			if(i >= NUMLINES)
				break;

			toDo = calDataBase.getToDoItem(j+indexOffset);
		
			if(toDo == null)
				return;
			
			// Top-level items show their priority as the row number. A sub item leaves the number
			// label empty and always shows a checkbox.
			if(!calDataBase.isToDoItemASubItem(toDo))
			{
				int n;
				String tdStr;

				n	  = toDo.priority;
				tdStr = toDo.toDoStr;

				numberLabels[i].setText(n + ".");

				//If this item has sub items
				if(toDo.subItemsVector != null)
				{
					toDoDescLabels[i].setTextPos(2, 10);
					checkBoxesCanvas[i].setImage((Image) null);
					checkBoxesCanvas[i].setVisible(false);
				}
				//If this item has sub items
				else
				{
					toDoDescLabels[i].setTextPos(22, 10);

					checkBoxesCanvas[i].setVisible(true);
					//Set the unchecked or checked box image depending on the state of each to do item
					if(!toDo.checked)
						checkBoxesCanvas[i].setImage(uncheckedboxImg);
					else
						checkBoxesCanvas[i].setImage(checkedboxImg);
					//Set the unchecked or checked box image depending on the state of each to do item
				}

				//Show the date for this to do item
				if(toDo.date != null)
				{
					// getYear counts from 1900 and getMonth from 0, so a date in March 2005 gives
					// year 105 % 100 = 5, padded to "05", and month 3, shown as "3/7/05".
					int year = toDo.date.getYear() % 100;
					int month = toDo.date.getMonth() + 1;
					int day = toDo.date.getDate();

					if(year < 10)
						yearStr = new StringBuffer("0").append(String.valueOf(year)).toString();
					else
						yearStr = String.valueOf(year);

					dateString = new String(new StringBuffer().append(month).append("/").append(day).append("/").append(yearStr).toString());
					dateLabels[i].setText(dateString);
				}
				//Show the date for this to do item

				toDoDescLabels[i++].setText(tdStr);
			}
			//A sub item: no number, just its checkbox, description and date
			else
			{
				if(toDo.checked)
					checkBoxesCanvas[i].setImage(checkedboxImg);
				else
					checkBoxesCanvas[i].setImage(uncheckedboxImg);

				toDoDescLabels[i].setTextPos(22, 10);
				toDoDescLabels[i].setText(toDo.toDoStr);

				//Show the date for this to do item
				if(toDo.date != null)
				{
					int year = toDo.date.getYear() % 100;
					int month = toDo.date.getMonth() + 1;
					int day = toDo.date.getDate();

					if(year < 10)
						yearStr = new StringBuffer("0").append(String.valueOf(year)).toString();
					else
						yearStr = String.valueOf(year);

					dateString = new String(new StringBuffer().append(month).append("/").append(day).append("/").append(yearStr).toString());
					dateLabels[i].setText(dateString);
				}
				//Show the date for this to do item

				i++;
			}
		}
	}
	//Fills the to do items

	//Select/highlight a to do item
	public void selectToDoItem(ToDo t)
	{
		int index = calDataBase.getIndexOfToDoItem(t);
		
		// A negative index means the item is not in the database, and nothing changes.
		if(index < 0)return;

		int offset = 0;
		
		if(index >= NUMLINES)
		{
			// Jumps to the page holding the item; with 19 rows, index 45 gives offset 38 and row
			// 45 - 38 = 7.
			offset = (index/NUMLINES) * NUMLINES;
			indexOffset = offset;
			scrollUpBtn.enable();

			if((calDataBase.totalNumOfToDoItems() - indexOffset) > NUMLINES)
				scrollDwnBtn.enable();
		}
		else
			indexOffset = 0;

		TransparentLabel tl = toDoDescLabels[index - offset];
		tl.select();
		setToDoItems();
		repaint();
	}
	//Select/highlight a to do item

	class MABL extends MouseAdapter
	{
		public void mousePressed(MouseEvent event)
		{
			// Buttons are hidden and dragging is set so that show(), update() and paint() draw
			// only the background while the window moves.
			closeToDoBtn.setVisible(false);
			scrollUpBtn.setVisible(false);
			scrollDwnBtn.setVisible(false);
			newToDoBtn.setVisible(false);
			editToDoBtn.setVisible(false);
			dragging  = true;
			// Stores the negated press point inside the title canvas. A drag event at (14,8) after
			// a press at (10,5) moves the window by (4,3).
			curX = -event.getX();
			curY = -event.getY();
		}
		public void mouseReleased(MouseEvent event)
		{
			closeToDoBtn.setVisible(true);
			scrollUpBtn.setVisible(true);
			scrollDwnBtn.setVisible(true);
			newToDoBtn.setVisible(true);
			editToDoBtn.setVisible(true);
			dragging  = false;
			repaint();
		}
	}

	class MMABL extends MouseMotionAdapter
	{
		public void mouseDragged(MouseEvent event)
		{
			p = getLocation();
			setLocation(p.x + curX + event.getX(), p.y + curY + event.getY());
		}
	}

	//Double clicking the window opens the dialog to add a to do item
	protected class TDWML extends MouseAdapter
	{
		public void mouseClicked(MouseEvent event)
		{
			int nClicks = event.getClickCount();
			if(nClicks > 1)
			{
				//show the dialog box
				Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
				Dimension td = toDoDlg.getSize();
				toDoDlg.move((d.width - td.width)/2, (d.height - td.height)/2);
				toDoDlg.show();
				toDoDlg.addMode();
			}
		}
	}
	//Double clicking the window opens the dialog to add a to do item

	//User may double click any of the to do items for better selection
	protected class TDDLDL extends MouseAdapter
	{
		public void mouseClicked(MouseEvent event)
		{
			TransparentLabel tl = (TransparentLabel) event.getSource();
			
			// Double-clicking an empty row opens the dialog to add an item. Double-clicking a
			// filled row opens it to update the item in that row.
			if(tl.getText().compareTo("") == 0)
			{
				int nClicks = event.getClickCount();

				if(nClicks > 1)
				{
					//show the dialog box
					Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
					Dimension td = toDoDlg.getSize();
					toDoDlg.move((d.width - td.width)/2, (d.height - td.height)/2);
					toDoDlg.show();
					toDoDlg.addMode();
				}
			}
			else
			{
				int nClicks = event.getClickCount();

				if(nClicks > 1)
				{
					ToDo toDo = calDataBase.getToDoItem(tl.id + indexOffset);

					//show the dialog box
					Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
					Dimension td = toDoDlg.getSize();
					toDoDlg.move((d.width - td.width)/2, (d.height - td.height)/2);
					toDoDlg.show();
					toDoDlg.updateMode(toDo);
				}
			}
		}
	}
	//User may double click any of the to do items for better selection

	//Updates the to do list
	protected class TDBL implements JCActionListener
	{
		/**
		 * Refills and repaints the rows after the dialog has acted.
		 */
		public void actionPerformed(JCActionEvent event)
		{
			setToDoItems();
			repaint();
		}
	}
	//Updates the to do list

	//When user checks or unchecks the xers.
	protected class CBCL extends MouseAdapter
	{
		public void mouseClicked(MouseEvent event)
		{
			TransparentCanvas tc = (TransparentCanvas) event.getSource();
			int nClicks = event.getClickCount();

			// Same rule for checkboxes: on an empty row a double click adds an item, and on a
			// filled row a single click toggles the check.
			if(tc.isEmpty())
			{
				if(nClicks > 1)
				{
					//show the dialog box
					Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
					Dimension td = toDoDlg.getSize();
					toDoDlg.move((d.width - td.width)/2, (d.height - td.height)/2);
					toDoDlg.show();
					toDoDlg.addMode();
				}
			}
			else if(!tc.isEmpty())
			{
				ToDo toDo = calDataBase.getToDoItem(tc.id + indexOffset);

				//Flip and flop the checked and the unchecked boxes.
				if(!toDo.checked)
				{
					checkBoxesCanvas[tc.id].setImage(checkedboxImg);
					toDo.checked = true;

					//If this is the user's last to do item checked up, ask the user
					//if he/she wants to remove the items.
					if(calDataBase.toDoItemAllChecked(toDo))
					{
						removeToDoItem = toDo;
						confirmDelDlg.show();
					}
				}
				else
				{
					checkBoxesCanvas[tc.id].setImage(uncheckedboxImg);
					toDo.checked = false;
				}
			}
		}
	}
	//When user checks or unchecks the xers.

	protected class CDDL implements ActionListener
	{
		/**
		 * Removes the item only on the yes button, and then refreshes the rows.
		 */
		public void actionPerformed(ActionEvent event)
		{
			//When user wants to remove all the to do items from the list.
			if(event.getSource() == confirmDelDlg.yesButton)
			{
				calDataBase.removeToDoItem(removeToDoItem);
				setToDoItems();
				repaint();
			}
		}
	}

	protected class TDABL implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object o = event.getSource();

			if(o == newToDoBtn)
			{
				//show the dialog box
				Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
				Dimension td = toDoDlg.getSize();
				toDoDlg.move((d.width - td.width)/2, (d.height - td.height)/2);
				toDoDlg.show();
				toDoDlg.addMode();
				return;
			}
			else if(o == editToDoBtn)
			{
				// Edit acts on the selected description label and does nothing when no row is
				// selected.
				TransparentLabel tl = descLabelGroup.getSelected();

				if(tl != null)
				{
					ToDo toDo = calDataBase.getToDoItem(tl.id + indexOffset);

					if(toDo != null)
					{
						//show the dialog box
						Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
						Dimension td = toDoDlg.getSize();
						toDoDlg.move((d.width - td.width)/2, (d.height - td.height)/2);
						toDoDlg.show();
						toDoDlg.updateMode(toDo);
						return;
					}
				}
			}
			else if(o == scrollUpBtn)
			{
				// Scrolling moves one item at a time, and the offset is clamped at 0.
				indexOffset--;
				
				if(indexOffset <= 0)
				{
					indexOffset = 0;
					scrollUpBtn.disable();
				}

				// Scrolling back up always leaves items below the view, so down is enabled again.
				if(indexOffset < (calDataBase.totalNumOfToDoItems() - NUMLINES))
					scrollDwnBtn.enable();

				setToDoItems();
				repaint();
				return;
			}
			else if(o == scrollDwnBtn)
			{
				indexOffset++;
				
				// Disables scrolling down once the last item is visible; with 25 items this
				// happens at an offset of 6.
				if(indexOffset >= (calDataBase.totalNumOfToDoItems() - NUMLINES))
					scrollDwnBtn.disable();

				if(indexOffset > 0)
					scrollUpBtn.enable();

				setToDoItems();
				repaint();
				return;
			}
			else if(o == closeToDoBtn)
			{
				Preferences p = new Preferences();
				p = calDataBase.getPreferences();
				
				// The closing sound plays only when the stored preferences ask for it.
				if(p.playSound)
					SunAudioClip.playClip("assets/audio/cedco.au");

				hide();
			}
		}
	}
}
//End ToDoWnd class
