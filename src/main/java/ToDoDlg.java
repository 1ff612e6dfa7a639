/*
 * Implements a dialog for adding, editing and removing a to-do item with a priority, an optional
 * due date and up to NUMSUBITEMS subitems, stored through a CalendarDataBase. Subitem text, dates
 * and checked flags live in three parallel arrays, and only four rows are visible at once: the
 * scrollbar value picks the first array slot those rows show, and listeners copy each edit back
 * into that slot plus the row offset. The caller picks addMode or updateMode before showing the
 * dialog, since both reset the fields and set the priority range. The button listener then writes
 * the arrays into the database through addToDoItems, or removes the item being edited.
 */
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.Date;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCButton;
import jclass.bwt.JCSpinBox;

import symantec.itools.awt.BorderPanel;
import symantec.itools.awt.FormattedTextField;

public class ToDoDlg extends Dialog
{
	/**
	 * Fixes the length of all three subitem arrays, so it limits how many subitems one item can
	 * hold.
	 */
	final  static int NUMSUBITEMS = 27; // defines the number of subitems

	CalendarDataBase calDataBase;
	ToDo editToDo;
	/**
	 * Holds subitem text by position; an empty string marks an unused slot, which addToDoItems
	 * skips.
	 */
	String[] subString = new String[NUMSUBITEMS];
	/**
	 * Holds subitem due dates as the digit string read from the date fields, or "" when no date
	 * was accepted.
	 */
	String[] subDatesStr = new String[NUMSUBITEMS];
	boolean[] checkedItems = new boolean[NUMSUBITEMS];
	
	/**
	 * Each listener instance is shared by all the widgets it serves, and each handler tells its
	 * widgets apart by comparing the event source.
	 */
	BAL btnActionListener = new BAL();
	DTFFL dueTextFieldFocusListener = new DTFFL();
    SITFL subItemTextListener = new SITFL();
    SICL subItemCheckboxListener = new SICL();

	public ToDoDlg(Frame parent, boolean modal, CalendarDataBase calDataBase)
	{
		super(parent, modal); // call Dialog constructor
		
		this.parent = parent;
		this.calDataBase = calDataBase;
		addButton = new JCButton();
		add(addButton);
		addButton.addActionListener(btnActionListener);
				// Add starts disabled and is enabled by the item-text listener only once the main
				// item text is non-empty.
				String addLabels[] = {"Add"};
				addButton.setTextList(addLabels);
				addButton.disable();
		updateButton = new JCButton();
		add(updateButton);
		updateButton.addActionListener(btnActionListener);
				String updateLabels[] = {"Update"};
				updateButton.setTextList(updateLabels);
				updateButton.setVisible(false);
		cancelButton = new JCButton();
		add(cancelButton);
		cancelButton.addActionListener(btnActionListener);
				String cancelLabels[] = {"Cancel"};
				cancelButton.setTextList(cancelLabels);
		addAnotherButton = new JCButton();
		add(addAnotherButton);
		addAnotherButton.addActionListener(btnActionListener);
				addAnotherButton.disable();
				String addAnotherLabels[] = {"Add Another"};
				addAnotherButton.setTextList(addAnotherLabels);
		removeButton = new JCButton();
		add(removeButton);
		removeButton.addActionListener(btnActionListener);
				String removeLabels[] = {"Remove"};
				removeButton.setTextList(removeLabels);
				removeButton.setVisible(false);

	}
	
	/**
	 * Builds and positions all widgets only after super.addNotify has created the native peer,
	 * because insets() is only meaningful then and every bound is measured from it.
	 */
	public void addNotify()
	{
		super.addNotify();

		// buttons placed relative to borders of
		// dialog not panel
	    addButton.setBounds(insets().left + 373, insets().top + 3,92, 30);
		cancelButton.setBounds(insets().left + 373, insets().top + 34,92, 30);
		addAnotherButton.setBounds(insets().left + 373, insets().top+64,92, 30);
		// Remove shares the Add Another position; the mode methods show only one of each
		// overlapping pair (Add/Update, Add Another/Remove).
		removeButton.setBounds(insets().left + 373, insets().top+64,92, 30);
		updateButton.setBounds(insets().left + 373, insets().top + 3,92, 30);

		setLayout(null);
		resize(insets().left + insets().right + 469,insets().top + insets().bottom + 233);
		// Rows sit about 28 pixels apart, matching the one-slot step of the scrollbar that scrolls
		// them.
		setBackground(new Color(12632256));
		label1 = new Label("Priority:");
		label1.setBounds(insets().left + 11, insets().top + 16,43, 16);
		add(label1);
		prioritySpinBox = new JCSpinBox();
		prioritySpinBox.setBounds(insets().left + 61, insets().top + 10,54, 27);
		add(prioritySpinBox);
			
		label2 = new Label("Item:");
		label2.setBounds(insets().left + 11, insets().top + 41,33, 17);
		add(label2);
		itemTextField = new TextField();
		itemTextField.setBounds(insets().left + 10, insets().top + 59,263, 27);
		add(itemTextField);
		itemTextField.addTextListener(new ITFL());
		
		dueTextField = new FormattedTextField();
		dueTextField.setBounds(insets().left + 280, insets().top + 59, 66, 27);
		add(dueTextField);
		dueTextField.setMask("99//99//99");
		dueTextField.addFocusListener(dueTextFieldFocusListener);
		
		label3 = new Label("Due Date:");
		label3.setBounds(insets().left + 280, insets().top + 42,66, 16);
		add(label3);
		label4 = new Label("SubItems:");
		label4.setBounds(insets().left + 8, insets().top+ 90,68, 16);
		add(label4);
		subItemsScrollbar = new Scrollbar(Scrollbar.VERTICAL);
		subItemsScrollbar.setBounds(insets().left + 356, insets().top + 105,22, 120);
		add(subItemsScrollbar);
		// The scrollbar drives which four array slots the rows display; see SSBL.
		subItemsScrollbar.addAdjustmentListener(new SSBL());
		
		subCheckbox1 = new Checkbox("");
		subCheckbox1.setBounds(insets().left + 17, insets().top + 112,16, 16);
		add(subCheckbox1);
		subCheckbox1.addItemListener(subItemCheckboxListener);
		
		subTextField1 = new TextField();
		subTextField1.setBounds(insets().left + 36, insets().top + 109, 235, 27);
		add(subTextField1);
		subTextField1.addTextListener(subItemTextListener);
		
		subDueTextField1 = new FormattedTextField();
		subDueTextField1.setBounds(insets().left + 276, insets().top + 110,66, 27);
		add(subDueTextField1);
		subDueTextField1.setMask("99//99//99");
		subDueTextField1.addFocusListener(dueTextFieldFocusListener);
		
		subCheckbox2 = new Checkbox("");
		subCheckbox2.setBounds(insets().left + 17, insets().top + 140,16, 16);
		add(subCheckbox2);
		subCheckbox2.addItemListener(subItemCheckboxListener);
		
		subTextField2 = new TextField();
		subTextField2.setBounds(insets().left + 36, insets().top + 138,235, 27);
		add(subTextField2);
		subTextField2.addTextListener(subItemTextListener);
		
		subDueTextField2 = new FormattedTextField();
		subDueTextField2.setBounds(insets().left + 276, insets().top + 138,66, 27);
		add(subDueTextField2);
		subDueTextField2.setMask("99//99//99");
		subDueTextField2.addFocusListener(dueTextFieldFocusListener);
		
		subCheckbox3 = new Checkbox("");
		subCheckbox3.setBounds(insets().left + 17, insets().top + 168,16, 16);
		add(subCheckbox3);
		subCheckbox3.addItemListener(subItemCheckboxListener);
		
		subTextField3 = new TextField();
		subTextField3.setBounds(insets().left + 36, insets().top + 167,235, 27);
		add(subTextField3);
		subTextField3.addTextListener(subItemTextListener);
		
		subDueTextField3 = new FormattedTextField();
		subDueTextField3.setBounds(insets().left + 276, insets().top + 166,66, 27);
		add(subDueTextField3);
		subDueTextField3.setMask("99//99//99");
		subDueTextField3.addFocusListener(dueTextFieldFocusListener);
		
		subCheckbox4 = new Checkbox("");
		subCheckbox4.setBounds(insets().left + 17, insets().top + 196,16, 16);
		add(subCheckbox4);
		subCheckbox4.addItemListener(subItemCheckboxListener);
		
		subTextField4 = new TextField();
		subTextField4.setBounds(insets().left + 36, insets().top + 196,235, 27);
		add(subTextField4);
		subTextField4.addTextListener(subItemTextListener);
		
		subDueTextField4 = new FormattedTextField();
		subDueTextField4.setBounds(insets().left + 276, insets().top + 194,66, 27);
		add(subDueTextField4);
		subDueTextField4.setMask("99//99//99");
		subDueTextField4.addFocusListener(dueTextFieldFocusListener);
		
		// The panel is added after the rows, so it only draws a border around them.
		borderPanel1 = new BorderPanel();
		borderPanel1.setLayout(null);
		borderPanel1.setBounds(insets().left + 4, insets().top + 94,381, 139);
		add(borderPanel1);
		try
		{
			borderPanel1.setBevelStyle(0);
		}
		catch(PropertyVetoException ex) {}
		
		setTitle("Add To Do Item");
		addWindowListener(new Window());
		setResizable(false);
		errorMsgDlg = new ErrorMsgDlg(parent, true);
		// Centres the dialog on its parent, e.g. a parent at x=100 with width 800 and a dialog 469
		// wide gives x = 100 + (800-469)/2 = 265.
		Rectangle r1 = getParent().bounds();
		Rectangle r2 = bounds();
		
		move(r1.x+(r1.width-r2.width)/2,
			r1.y+(r1.height-r2.height)/2);
	}
	
	public ToDoDlg(Frame parent, String title, boolean modal, CalendarDataBase calDataBase)
	{
		this(parent, modal, calDataBase);
		setTitle(title);
	}
	
	// Called to show a dialog.
	public synchronized void show() 
	{
		super.show();
	}

	/**
	 * Resets the dialog for a new item. The priority range is 1 to count+1 and defaults to
	 * count+1, so a new item goes after every existing main item unless the user lowers it.
	 */
	public void addMode()
	{
		clearSettings();
		setTitle("Add To Do Item");
		addButton.show();
		addAnotherButton.show();
		updateButton.hide();
		removeButton.hide();
		itemTextField.requestFocus();
		int numOfToDoItems = calDataBase.numberOfMainToDoItems();
		prioritySpinBox.setMinimum(1);
		prioritySpinBox.setMaximum(numOfToDoItems+1);
		prioritySpinBox.setIntValue(numOfToDoItems + 1);
		subCheckbox1.setState(false);
		subCheckbox2.setState(false);
		subCheckbox3.setState(false);
		subCheckbox4.setState(false);
	}
	/**
	 * Loads the main item that owns editToDo, which may be a subitem, into the form. Priority is
	 * limited to the existing count because the item is already among them.
	 */
	public void updateMode(ToDo editToDo) 
	{
		clearSettings();
		setTitle("Edit To Do Item");
		addButton.setVisible(false);
		addAnotherButton.setVisible(false);
		updateButton.setVisible(true);
		removeButton.setVisible(true);
		this.editToDo = editToDo;
		ToDo editMainItem = calDataBase.getMainToDoItem(editToDo);
		prioritySpinBox.setMinimum(1);
		prioritySpinBox.setMaximum(calDataBase.numberOfMainToDoItems());
		prioritySpinBox.setIntValue(editMainItem.priority);
		itemTextField.setText(editMainItem.toDoStr);
		if(editMainItem.date != null)
		{
			dueTextField.setText(createDateString(editMainItem.date));
		}

		// check to see if main item has subitems
		if(editMainItem.subItemsVector == null)
		{
			return;	
		}
		int i;
		ToDo toDoItem = null;
		// Copies each subitem into the array slot matching its position in the vector; a subitem
		// with no date keeps the "" from clearSettings.
		for(i=0; i < editMainItem.subItemsVector.size(); i++)
		{
			toDoItem =(ToDo)editMainItem.subItemsVector.elementAt(i);
			subString[i]=toDoItem.toDoStr;
			if(toDoItem.date != null)
			{
				subDatesStr[i] = createDateString(toDoItem.date);
			}
			checkedItems[i] = toDoItem.checked;
		}
		// When editToDo is one of the subitems, the view scrolls so that subitem sits in the first
		// row; otherwise it starts at slot 0.
		i=editMainItem.subItemsVector.indexOf(editToDo);
		int index = i;
		if(i == -1)
		{	
			index = 0;
		}
		subItemsScrollbar.setValue(index);
		// Re-reads the value because the scrollbar clamps it to its range: with the 0..22 range
		// and visible amount 1 from clearSettings, asking for 25 gives 21.
		index = subItemsScrollbar.getValue();
		subTextField1.requestFocus();

		subTextField1.setText(subString[index]);
		subTextField2.setText(subString[index+1]);
		subTextField3.setText(subString[index+2]);
		subTextField4.setText(subString[index+3]);
		
		subDueTextField1.setText(subDatesStr[index]);
		subDueTextField2.setText(subDatesStr[index + 1]);
		subDueTextField3.setText(subDatesStr[index + 2]);
		subDueTextField4.setText(subDatesStr[index + 3]);
		
		subCheckbox1.setState(checkedItems[index]);
		subCheckbox2.setState(checkedItems[index + 1]);
		subCheckbox3.setState(checkedItems[index + 2]);
		subCheckbox4.setState(checkedItems[index + 3]);
	}
	/**
	 * Blanks every widget and array slot and rewinds the scrollbar. Its maximum of 22 with a
	 * visible amount of 1 caps the value at 21, so the fourth row reads at most slot 24 of the 27.
	 */
	protected void clearSettings()
	{
		itemTextField.setText("");
		dueTextField.setText("  /  /  ");
		subTextField1.setText("");
		subTextField2.setText("");
		subTextField3.setText("");
		subTextField4.setText("");
		subDueTextField1.setText("  /  /  ");
		subDueTextField2.setText("  /  /  ");
		subDueTextField3.setText("  /  /  ");
		subDueTextField4.setText("  /  /  ");
		// setValues takes value, visible amount, minimum and maximum in that order.
		subItemsScrollbar.setValues(0,1,0,22);
		for(int i=0;i<NUMSUBITEMS;i++)
		{
			subString[i]="";
			subDatesStr[i]="";
			checkedItems[i] = false;
		}
	}
	/**
	 * Returns true for an empty field and otherwise reads the text as a two-digit month, a
	 * two-digit day and the remaining characters as a two-digit year taken as 20xx. E.g. "022903"
	 * fails because February 2003 has 28 days, while "022904" passes. Any parse failure returns
	 * false.
	 */
	protected boolean checkDate(FormattedTextField date)
	{
		String dateStr = date.getText();
		if(dateStr.compareTo("")==0)
			 return true;
		int month;
		int day;
		int year;
		try
		{
			month = Integer.parseInt(dateStr.substring(0,2));
		}
		catch (RuntimeException e)
		{
			return false;
		}
		try
		{
			day = Integer.parseInt(dateStr.substring(2,4));
		}
		catch (RuntimeException e)
		{
			return false;
		}
		try
		{
			year = Integer.parseInt(dateStr.substring(4));
		}
		catch (NumberFormatException e)
		{
			return false;
		}
		if(month>12||month<1)
			return false;
		// numberOfDaysInMonth is passed a zero-based month and a full year, which is why 1 and
		// 2000 are applied here.
		if(day<1||day>calDataBase.numberOfDaysInMonth(month-1,2000+year))		
			return false;
		Date pDate = new Date(year,month-1,day);
		return true;
		
	}
	/**
	 * Runs when a date field loses focus. An invalid date brings up the modal error dialog, whose
	 * show blocks until the user closes it, and focus then returns to the offending field. A valid
	 * date from a subitem row is stored in the slot that row shows; the main due field matches no
	 * branch and is read directly in addToDoItems.
	 */
	protected void addDate(FormattedTextField date)
	{
		if(checkDate(date) == false)
		{
			errorMsgDlg = new ErrorMsgDlg(parent, true);
			errorMsgDlg.show();
			errorMsgDlg.hide();
			errorMsgDlg.dispose();
			errorMsgDlg = null;
			date.requestFocus();
			return;
		}

		int index = subItemsScrollbar.getValue();
		if(date == subDueTextField1)
		{
			subDatesStr[index]=subDueTextField1.getText();
		}
		else if(date == subDueTextField2)
		{
			subDatesStr[index + 1]=subDueTextField2.getText();
		}
		else if(date == subDueTextField3)
		{
			subDatesStr[index + 2]=subDueTextField3.getText();
		}
		else if(date == subDueTextField4)
		{
			subDatesStr[index + 3]=subDueTextField4.getText();
		}
	}
	/**
	 * Expects the six-digit form accepted by checkDate. java.util.Date counts years from 1900, so
	 * adding 100 maps "04" to 2004, e.g. "031504" gives 15 March 2004.
	 */
	protected Date makeDate(String date)
	{
		int month = Integer.parseInt(date.substring(0,2));
		int day = Integer.parseInt(date.substring(2,4));
		int year = Integer.parseInt(date.substring(4));
		return new Date(year + 100, month-1, day);
	}
	/**
	 * Creates a new main item from the form and then one subitem for each non-empty subString
	 * slot. Each subitem copies the main priority, its checked flag and its date. The main item
	 * must be added first because addSubToDoItem receives it as the parent.
	 */
	protected void addToDoItems()
	{
		ToDo mainToDoItemObj = new ToDo();
		mainToDoItemObj.priority = prioritySpinBox.getIntValue();
		mainToDoItemObj.toDoStr = itemTextField.getText();
		String temp = dueTextField.getText();
		// An empty main date gives a null date, which updateMode relies on to leave the due field
		// at its cleared value.
		if(temp.compareTo("") == 0)
		{
			mainToDoItemObj.date = null;
		}
		else
		{
			mainToDoItemObj.date = makeDate(temp);
		}

		calDataBase.addToDoItem(mainToDoItemObj);

		for(int i=0;i < NUMSUBITEMS; i++)
		{
			ToDo subToDoItemObj = null;
			if(subString[i].compareTo("") == 0)
				continue;

			subToDoItemObj = new ToDo();
			subToDoItemObj.priority = prioritySpinBox.getIntValue();
			subToDoItemObj.toDoStr = subString[i];
			subToDoItemObj.checked = checkedItems[i];
			if(subDatesStr[i].compareTo("")!=0)
			{
				subToDoItemObj.date = makeDate(subDatesStr[i]);
			}
			calDataBase.addSubToDoItem(mainToDoItemObj, subToDoItemObj);

		}
	}
	/**
	 * Inverts makeDate by producing zero-padded month, day and two-digit year. For example, a date
	 * of 5 March 2003 has getYear 103, so year is 3, month 2+1 is 3 and day is 5, giving "03",
	 * then "0305", then "030503".
	 */
	protected String createDateString(Date pDate)
	{
		String resultString = new String();
		int year, month, day;
		year = pDate.getYear() % 100;
		//Get month
		month = pDate.getMonth();
		month++;
		//Get day
		day = pDate.getDate();
		if(month < 10)
			resultString = new StringBuffer("0").append(month).toString();
		else
			resultString = String.valueOf(month);
		if(day < 10)
			resultString = new StringBuffer(String.valueOf(resultString)).append("0").append(day).toString();
		else
			resultString = new StringBuffer(String.valueOf(resultString)).append("").append(day).toString();
		if(year < 10)
			resultString = new StringBuffer(String.valueOf(resultString)).append("0").append(year).toString();
		else
			resultString = new StringBuffer(String.valueOf(resultString)).append("").append(year).toString();
 		return resultString;
	}
	/**
	 * Closing the window only hides the dialog, so the same instance can be reused through addMode
	 * or updateMode.
	 */
	class Window extends WindowAdapter
    {
        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            if(object == ToDoDlg.this)
            	Dialog1_WindowClosing(event);
        }
    }
	void Dialog1_WindowClosing(WindowEvent event)
    {
    	hide();
    }

	/**
	 * Dispatches the five buttons. Update removes editToDo and then rebuilds the whole item from
	 * the form, so the form's subitem arrays replace the stored subitems. Add Another saves and
	 * clears but keeps the dialog open; clearSettings does not reset the priority spin box.
	 */
	class BAL implements JCActionListener
	{
		public void actionPerformed(JCActionEvent event)
		{
			Object object = event.getSource(); 
			if(object == addButton)
			{
				addToDoItems();
				setVisible(false);
			} 
			else if(object == cancelButton)
			{
				setVisible(false);
			} 
			else if(object == addAnotherButton)
			{
				addToDoItems();
				clearSettings();
			}
			else if(object == updateButton)
			{
				calDataBase.removeToDoItem(editToDo);
				addToDoItems();
				setVisible(false);
			}
			else if(object == removeButton)
			{
				calDataBase.removeToDoItem(editToDo);
				setVisible(false);
			} 
		} 
	}
	/**
	 * Refreshes all four rows from the slots starting at the new scrollbar value; the
	 * post-increments step one slot per row.
	 */
	protected class SSBL implements AdjustmentListener
	{
		public void adjustmentValueChanged(AdjustmentEvent event)
		{
			int index = subItemsScrollbar.getValue();
			subTextField1.setText(subString[index]);
			subCheckbox1.setState(checkedItems[index]);
			subDueTextField1.setText(subDatesStr[index++]);
			subTextField2.setText(subString[index]);
			subCheckbox2.setState(checkedItems[index]);
			subDueTextField2.setText(subDatesStr[index++]);
			subTextField3.setText(subString[index]);
			subCheckbox3.setState(checkedItems[index]);
			subDueTextField3.setText(subDatesStr[index++]);
			subTextField4.setText(subString[index]);
			subCheckbox4.setState(checkedItems[index]);
			subDueTextField4.setText(subDatesStr[index]);
		}
	}
	/**
	 * Only focus loss matters: leaving a date field validates it and stores it through addDate.
	 */
	protected class DTFFL implements FocusListener
	{
		public void focusGained(FocusEvent event)
		{
		}
		public void focusLost(FocusEvent event)
		{
			addDate((FormattedTextField)event.getSource());
		}
	}
	/**
	 * Writes typed subitem text into the slot the row currently shows, so text in a row that has
	 * scrolled away stays in its array slot.
	 */
	class SITFL implements TextListener
	{
		public void textValueChanged(TextEvent event)
		{
			Object object = event.getSource();
			int index = subItemsScrollbar.getValue();
			if(object == subTextField1)
			{
				subString[index]=subTextField1.getText();
			}
			else if(object == subTextField2)
			{
				subString[index + 1]=subTextField2.getText();
			}
			else if(object == subTextField3)
			{
				subString[index + 2]=subTextField3.getText();
			}
			else if(object == subTextField4)
			{
				subString[index + 3]=subTextField4.getText();
			}
		}
	}

	/**
	 * Mirrors SITFL for the checkboxes, keeping checkedItems in step with the visible rows.
	 */
	protected class SICL implements ItemListener
	{
		public void itemStateChanged(ItemEvent event)
		{
			Object object = event.getSource();
			int index = subItemsScrollbar.getValue();
			if(object == subCheckbox1)
			{
				checkedItems[index]=subCheckbox1.getState();
			}
			else if(object == subCheckbox2)
			{
				checkedItems[index + 1]=subCheckbox2.getState();
			}
			else if(object == subCheckbox3)
			{
				checkedItems[index + 2]=subCheckbox3.getState();
			}
			else if(object == subCheckbox4)
			{
				checkedItems[index + 3]=subCheckbox4.getState();
			}
		}
	}
	/**
	 * Keeps Add and Add Another disabled while the main item text is empty, so addToDoItems is
	 * never reached from those buttons without a main description.
	 */
	class ITFL implements TextListener
	{
		public void textValueChanged(TextEvent event)
		{
			if(itemTextField.getText().compareTo("")!=0)
			{
				addButton.enable();
				addAnotherButton.enable();
			}
			else
			{	
				addButton.disable();
				addAnotherButton.disable();
			}
		} 
	}


	Label label1;
	JCSpinBox prioritySpinBox;
	JCButton addButton;
	JCButton cancelButton;
	JCButton addAnotherButton;
	JCButton updateButton;
	JCButton removeButton;
	
	Label label2;
	TextField itemTextField;
	FormattedTextField dueTextField;
	Label label3;
	Label label4;
	Scrollbar subItemsScrollbar;
	
	TextField subTextField1;
	TextField subTextField2;
	TextField subTextField3;
	TextField subTextField4;
		
	FormattedTextField subDueTextField1;
	FormattedTextField subDueTextField2;
	FormattedTextField subDueTextField3;
	FormattedTextField subDueTextField4;

	Checkbox subCheckbox1;
	Checkbox subCheckbox2;
	Checkbox subCheckbox3;
	Checkbox subCheckbox4;
	 
	BorderPanel borderPanel1;
	
	/**
	 * Used as the owner of the error dialog that addDate builds each time a date fails validation.
	 */
	Frame parent;
	ErrorMsgDlg errorMsgDlg;

	int oldScrollbarValue;
}
