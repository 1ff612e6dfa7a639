/*
 * A print dialog that collects what to print (daily, weekly or monthly schedule, address book or
 * to-do list), a List or Graphical style and a from/to date range, then hands them to a matching
 * print class when OK is pressed. The date buttons open a modal GoToDateDlg whose OK and Cancel
 * buttons report to the DBL listener. DBL writes the picked date into the shared dateFrom or
 * dateTo fields, chosen by the getFrom/getTo flags, or sets getDateCanceled. After the picker
 * closes, the button handler reads that flag, refreshes the read-only text fields and clears it.
 * The radio-button handlers enable or blank the date controls to suit each choice.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Date;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;

import symantec.itools.awt.BorderPanel;

public class PrintDlg extends Dialog
{

	/**
	 * Print helpers are built anew on every OK and kept here; a later print replaces the earlier
	 * reference.
	 */
	PrintDay m_printDay;	
	PrintWeek m_printWeek;
	PrintMonth m_printMonth;
	PrintWnd m_printList;
	Frame m_parentFrame;
	CalendarDataBase m_calBase;
	/**
	 * Kept in a field so DBL can tell which of the current picker's buttons fired.
	 */
	GoToDateDlg m_goToDateDlg;
	/**
	 * Both dates start at the moment of construction, and DBL changes them in place rather than
	 * replacing them.
	 */
	Date dateFrom = new Date();
	Date dateTo = new Date();
	/**
	 * Set just before the picker opens, so DBL knows whether the picked date belongs to dateFrom
	 * or dateTo.
	 */
	boolean getFrom = false;
	boolean getTo = false;
	/**
	 * Set by DBL on Cancel, read by the date-button handler once the modal picker returns, then
	 * reset to false.
	 */
	boolean getDateCanceled = false;

	/**
	 * One listener instance is added to the buttons of every picker this dialog creates.
	 */
	private DBL dialogBoxBtnListener = new DBL();


        /**
         * Builds every control at absolute positions (null layout), wires the listeners, keeps the
         * frame and database, and fills both date fields with today; db must be non-null because
         * monthName is called on it before returning.
         */
        public PrintDlg(Frame parent, boolean modal, CalendarDataBase db)
        {
		super(parent, modal);
		//{{INIT_CONTROLS
		setLayout(null);
		// setVisible is overridden below, but with false it skips the centering code, so no parent
		// bounds are read here.
		setVisible(false);
		// These sizes and the child positions below exclude the window insets; addNotify adds them
		// later.
		setSize(393,274);
		btnOK = new Button();
		btnOK.setLabel("OK");
		btnOK.setBounds(216,228,80,33);
		btnOK.setBackground(new java.awt.Color(12632256));
		add(btnOK);
		btnCancel = new Button();
		btnCancel.setLabel("Cancel");
		btnCancel.setBounds(300,228,80,33);
		btnCancel.setBackground(new java.awt.Color(12632256));
		add(btnCancel);
		printWhatPanel = new BorderPanel();
		// A vetoed property change is ignored, so the panel keeps its default for that property
		// and construction goes on.
		try
		{
			printWhatPanel.setBevelStyle(0);
		} catch (java.beans.PropertyVetoException e) {}
		try
		{
			printWhatPanel.setLabel("Print What");
		} catch (java.beans.PropertyVetoException e) {}
		try
		{
			printWhatPanel.setAlignStyle(0);
		} catch (java.beans.PropertyVetoException e) {}
		printWhatPanel.setLayout(null);
		printWhatPanel.setBounds(12,108,201,157);
		add(printWhatPanel);
		printWhatGrp = new CheckboxGroup();
		// Daily Schedule starts selected, and the date controls start enabled to match it.
		rdPrintDay = new Checkbox("Daily Schedule",printWhatGrp, true);
		rdPrintDay.setBounds(2,1,168,20);
		printWhatPanel.add(rdPrintDay);
		rdPrintWeek = new Checkbox("Weekly Schedule",printWhatGrp, false);
		rdPrintWeek.setBounds(2,23,168,20);
		printWhatPanel.add(rdPrintWeek);
		rdPrintMonth = new Checkbox("Monthly Schedule",printWhatGrp, false);
		rdPrintMonth.setBounds(2,47,168,20);
		printWhatPanel.add(rdPrintMonth);
		rdPrintAddress = new Checkbox("Address Book",printWhatGrp, false);
		rdPrintAddress.setBounds(2,71,168,20);
		printWhatPanel.add(rdPrintAddress);
		rdPrintToDo = new Checkbox("To Do List",printWhatGrp, false);
		rdPrintToDo.setBounds(2,95,168,20);
		printWhatPanel.add(rdPrintToDo);
		datePanel = new BorderPanel();
		try
		{
			datePanel.setBevelStyle(0);
		} catch (java.beans.PropertyVetoException e) {}
		try
		{
			datePanel.setLabel("Date");
		} catch (java.beans.PropertyVetoException e) {}
		try
		{
			datePanel.setAlignStyle(0);
		} catch (java.beans.PropertyVetoException e) {}
		datePanel.setLayout(null);
		datePanel.setBounds(12,12,372,93);
		add(datePanel);
		btnFromDate = new Button();
		btnFromDate.setLabel("From Date...");
		btnFromDate.setBounds(14,0,96,24);
		btnFromDate.setBackground(new java.awt.Color(12632256));
		datePanel.add(btnFromDate);
		btnToDate = new Button();
		btnToDate.setLabel("To Date...");
		btnToDate.setBounds(14,27,96,24);
		btnToDate.setBackground(new java.awt.Color(12632256));
		datePanel.add(btnToDate);
		txtFromDate = new TextField();
		txtFromDate.setEditable(false);
		txtFromDate.setBounds(122,0,216,24);
		datePanel.add(txtFromDate);
		txtToDate = new TextField();
		txtToDate.setEditable(false);
		txtToDate.setBounds(122,27,216,24);
		datePanel.add(txtToDate);
		stylePanel = new BorderPanel();
		try
		{
			stylePanel.setBevelStyle(0);
		} catch (java.beans.PropertyVetoException e) {}
		try
		{
			stylePanel.setLabel("Style");
		} catch (java.beans.PropertyVetoException e) {}
		try
		{
			stylePanel.setAlignStyle(0);
		} catch (java.beans.PropertyVetoException e) {}
		stylePanel.setLayout(null);
		stylePanel.setBounds(216,108,168,84);
		add(stylePanel);
		styleGrp = new CheckboxGroup();
		// List starts selected, so the list branches in btnOK_ActionPerformed apply by default.
		rdList = new Checkbox("List ",styleGrp, true);
		rdList.setBounds(2,1,144,20);
		stylePanel.add(rdList);
		rdGraphical = new Checkbox("Graphical",styleGrp, false);
		rdGraphical.setBounds(2,23,144,20);
		stylePanel.add(rdGraphical);
		setTitle("Print");
		//}}

		//{{REGISTER_LISTENERS
		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		btnOK.addActionListener(lSymAction);
		btnCancel.addActionListener(lSymAction);
		btnFromDate.addActionListener(lSymAction);
		btnToDate.addActionListener(lSymAction);
		SymItem lSymItem = new SymItem();
		rdPrintAddress.addItemListener(lSymItem);
		rdPrintToDo.addItemListener(lSymItem);
		rdPrintMonth.addItemListener(lSymItem);
		rdPrintWeek.addItemListener(lSymItem);
		rdPrintDay.addItemListener(lSymItem);
		rdGraphical.addItemListener(lSymItem);
		rdList.addItemListener(lSymItem);
		//}}

		m_parentFrame = parent;
		m_calBase = db;

		// The style panel is hidden, so its radio buttons cannot be clicked, and List stays the
		// selected style.
		stylePanel.setVisible(false);
		// dateTo's text goes into both fields because both dates were created during this
		// construction. The field shows the month name from the database, the day, and the year
		// plus 1900.
		String sDate = new String(m_calBase.monthName(dateTo.getMonth()) + " ");
		sDate += String.valueOf(dateTo.getDate()) + ", ";
		sDate += String.valueOf(dateTo.getYear()+1900); //year is stored minus 1900
		txtToDate.setText(sDate);
		txtFromDate.setText(sDate);
	}

        /**
         * Ensures the inset adjustment in addNotify runs only once, even if addNotify is called
         * again.
         */
        boolean fComponentsAdjusted = false;

        public void addNotify()
        {
            // The design size is read here; the insets are read after super.addNotify, once the
            // native peer exists.
            Dimension size = getSize();
            super.addNotify();
            
            if (fComponentsAdjusted)
                return;
            
            // Adjust components according to the insets
            setSize(insets().left + insets().right + size.width, insets().top + insets().bottom + size.height);
            Component components[] = getComponents();
            for (int i = 0; i < components.length; i++)
            {
                Point point_ = components[i].getLocation();
                point_.translate(insets().left, insets().top);
                components[i].setLocation(point_);
            }
            fComponentsAdjusted = true;
        }

    /**
     * Delegates to the main constructor, then replaces the default "Print" title.
     */
    public PrintDlg(Frame parent, String title, boolean modal, CalendarDataBase db)
	{
		this(parent, modal, db);
		setTitle(title);
	}

	/**
	 * Shows or hides the component depending on the boolean flag b.
	 * @param b  if true, show the component; otherwise, hide the component.
	 * @see java.awt.Component#isVisible
	 */
    public void setVisible(boolean b)
    {
        // Centres over the parent on each show. Example: parent bounds (0,0,800,600) and a 393x274
        // dialog give location (203,163).
        if(b)
        {
			Rectangle bounds = getParent().getBounds();
			Rectangle abounds = getBounds();

		    setLocation(bounds.x + (bounds.width - abounds.width)/ 2,
			bounds.y + (bounds.height - abounds.height)/2);
        }
        super.setVisible(b);
    }

	/**
	 * Closing the window only hides it; the controls and the chosen dates stay for the next
	 * showing.
	 */
	class SymWindow extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == PrintDlg.this)
				Dialog1_WindowClosing(event);
		}
	}

	void Dialog1_WindowClosing(WindowEvent event)
	{
		setVisible(false);
	}

	class SymAction implements java.awt.event.ActionListener
	{
		/**
		 * Routes each button event to its handler by comparing the event source with each button.
		 */
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == btnOK)
				btnOK_ActionPerformed(event);
			else if (object == btnCancel)
				btnCancel_ActionPerformed(event);
			else if (object == btnToDate)
				btnToDate_ActionPerformed(event);
			else if (object == btnFromDate)
				btnFromDate_ActionPerformed(event);
		}
	}

	/**
	 * Hides the dialog first, then runs only the first branch whose what-to-print and style states
	 * are both set. If none matches, nothing is printed.
	 */
	void btnOK_ActionPerformed(ActionEvent event)
	{
		setVisible(false);

		// The graphical branches use only dateFrom; dateTo applies only to the list branches.
		if(rdPrintDay.getState() && rdGraphical.getState()) //print daily based on dateFrom	
		{
			m_printDay = new PrintDay(m_parentFrame, m_calBase);
			m_printDay.setVisible(true);
			m_printDay.setDay(dateFrom);
			m_printDay.print();
		}
		else if(rdPrintWeek.getState() && rdGraphical.getState()) //print weekly based on dateFrom
		{
			m_printWeek = new PrintWeek(m_parentFrame,m_calBase,dateFrom);
			m_printWeek.setVisible(true);
			m_printWeek.print();
		}
		else if(rdPrintMonth.getState() && rdGraphical.getState())
		{
			try
			{
				// The PrintMonth constructor can throw IOException; then a message goes to
				// standard output and no month is printed.
				m_printMonth = new PrintMonth(m_calBase);	//print monthly based on dateFrom	
				m_printMonth.setVisible(true);
				m_printMonth.setMonth(dateFrom);
				m_printMonth.print();
			}
			catch(IOException e)
			{
				System.out.println( "Error waiting for monthly calendar window to be constructed." );
			}
		}
		else if(rdPrintDay.getState() && rdList.getState()) 
		{
			// Each list print gets a new PrintWnd; the last argument picks day, week or month
			// grouping over dateFrom..dateTo.
			m_printList = new PrintWnd("Print Acme Calendar");	
			m_printList.printList(dateFrom,dateTo,m_calBase, "day");
		}
		else if(rdPrintWeek.getState() && rdList.getState())
		{
			m_printList = new PrintWnd("Print Acme Calendar");	
			m_printList.printList(dateFrom,dateTo,m_calBase,"week");
		}
		else if(rdPrintMonth.getState() && rdList.getState())
		{
			m_printList = new PrintWnd("Print Acme Calendar");	
			m_printList.printList(dateFrom,dateTo,m_calBase,"month");
		}
		else if(rdPrintToDo.getState() && rdList.getState())
		{
			// To-do and address printing take only the database, so the date range has no effect
			// on them.
			m_printList = new PrintWnd("Print Acme Calendar");	
			m_printList.printToDoList(m_calBase);
		}
		else if(rdPrintAddress.getState() && rdList.getState())
		{
			m_printList = new PrintWnd("Print Acme Calendar");	
			m_printList.printAddress(m_calBase);
		}
	}

	void btnCancel_ActionPerformed(ActionEvent event)
	{
		setVisible(false);
	}

	class SymItem implements java.awt.event.ItemListener
	{
		/**
		 * Runs on item-state changes, not mouse clicks; the handler names stand as written.
		 */
		public void itemStateChanged(ItemEvent event)
		{
			Object object = event.getSource();
			if (object == rdPrintAddress)
				rdPrintAddress_MouseClicked(event);
			else if (object == rdPrintToDo)
				rdPrintToDo_MouseClicked(event);
			else if (object == rdPrintMonth)
				rdPrintMonth_MouseClicked(event);
			else if (object == rdPrintWeek)
				rdPrintWeek_MouseClicked(event);
			else if (object == rdPrintDay)
				rdPrintDay_MouseClicked(event);
			else if (object == rdGraphical)
				rdGraphical_MouseClicked(event);
			else if (object == rdList)
				rdList_MouseClicked(event);
		}
	}

	/**
	 * Address Book has only a list form, so Graphical is disabled and List is forced. The date
	 * buttons are disabled and the fields blanked, but dateFrom and dateTo keep their values.
	 */
	void rdPrintAddress_MouseClicked(ItemEvent event)
	{
		rdGraphical.setEnabled(false);
		rdList.setState(true);
		btnToDate.setEnabled(false);
		btnFromDate.setEnabled(false);
		txtToDate.setText("");
		txtFromDate.setText("");
	}

	/**
	 * Same as Address Book: list-only and with no date range.
	 */
	void rdPrintToDo_MouseClicked(ItemEvent event)
	{
		rdGraphical.setEnabled(false);
		rdList.setState(true);
		btnToDate.setEnabled(false);
		btnFromDate.setEnabled(false);
		txtToDate.setText("");
		txtFromDate.setText("");
	}
	/**
	 * Re-enables Graphical and From Date and redisplays the kept dateFrom; the To date comes back
	 * only under List style, which is the only style that uses it.
	 */
	void rdPrintMonth_MouseClicked(ItemEvent event)
	{
		rdGraphical.setEnabled(true);
		btnFromDate.setEnabled(true);
		String sDate = new String(m_calBase.monthName(dateFrom.getMonth()) + " ");
		sDate += String.valueOf(dateFrom.getDate()) + ", ";
		sDate += String.valueOf(dateFrom.getYear()+1900); //year is stored minus 1900
		txtFromDate.setText(sDate);
		if(rdList.getState())
		{
		  sDate = new String(m_calBase.monthName(dateTo.getMonth()) + " ");
		  sDate += String.valueOf(dateTo.getDate()) + ", ";
		  sDate += String.valueOf(dateTo.getYear()+1900); //year is stored minus 1900
		  txtToDate.setText(sDate);
		  btnToDate.setEnabled(true);
		}
	}

	/**
	 * Same restoring logic as the monthly handler, for weekly printing.
	 */
	void rdPrintWeek_MouseClicked(ItemEvent event)
	{
		rdGraphical.setEnabled(true);
		btnFromDate.setEnabled(true);
		String sDate = new String(m_calBase.monthName(dateFrom.getMonth()) + " ");
		sDate += String.valueOf(dateFrom.getDate()) + ", ";
		sDate += String.valueOf(dateFrom.getYear()+1900); //year is stored minus 1900
		txtFromDate.setText(sDate);
		if(rdList.getState())
		{
		  sDate = new String(m_calBase.monthName(dateTo.getMonth()) + " ");
		  sDate += String.valueOf(dateTo.getDate()) + ", ";
		  sDate += String.valueOf(dateTo.getYear()+1900); //year is stored minus 1900
		  txtToDate.setText(sDate);
		  btnToDate.setEnabled(true);
		}
	}

	/**
	 * Same restoring logic as the monthly handler, for daily printing.
	 */
	void rdPrintDay_MouseClicked(ItemEvent event)
	{
		rdGraphical.setEnabled(true);
		btnFromDate.setEnabled(true);
		String sDate = new String(m_calBase.monthName(dateFrom.getMonth()) + " ");
		sDate += String.valueOf(dateFrom.getDate()) + ", ";
		sDate += String.valueOf(dateFrom.getYear()+1900); //year is stored minus 1900
		txtFromDate.setText(sDate);
		if(rdList.getState())
		{
		  sDate = new String(m_calBase.monthName(dateTo.getMonth()) + " ");
		  sDate += String.valueOf(dateTo.getDate()) + ", ";
		  sDate += String.valueOf(dateTo.getYear()+1900); //year is stored minus 1900
		  txtToDate.setText(sDate);
		  btnToDate.setEnabled(true);
		}
	}

	void btnFromDate_ActionPerformed(ActionEvent event)
	{
		// These flags must be set before the picker opens, because DBL reads them while it is
		// open.
		getFrom = true;
		getTo = false;
		m_goToDateDlg = new GoToDateDlg((Frame)getParent(), true, m_calBase);
		m_goToDateDlg.changeDate(dateFrom);
		m_goToDateDlg.okJCButton.addActionListener(dialogBoxBtnListener);
		m_goToDateDlg.cancelJCButton.addActionListener(dialogBoxBtnListener);
		// A modal dialog's setVisible(true) blocks until it is hidden, so DBL has run by the time
		// the next line executes.
		m_goToDateDlg.setVisible(true); //pop up dialog box
		// If the picker is closed by its window instead of OK or Cancel, the flag stays false and
		// the fields show the dates unchanged.
		if(!getDateCanceled)
		{
			String sDate = new String(m_calBase.monthName(dateFrom.getMonth()) + " ");
			sDate += String.valueOf(dateFrom.getDate()) + ", ";
			sDate += String.valueOf(dateFrom.getYear()+1900); //year is stored minus 1900
			txtFromDate.setText(sDate);
			//need to update to date to if needed
			if(txtToDate.isEnabled())
			{
				String sToDate = new String(m_calBase.monthName(dateTo.getMonth()) + " ");
				sToDate += String.valueOf(dateTo.getDate()) + ", ";
				sToDate += String.valueOf(dateTo.getYear()+1900); //year is stored minus 1900
				if(btnToDate.isEnabled())
					txtToDate.setText(sToDate);
			}
		}
		// Resetting here means a cancel affects only this one pick.
		getDateCanceled = false;
	}

	void btnToDate_ActionPerformed(ActionEvent event)
	{
		// Marks dateTo as the target for DBL; the blocking and cancel handling match
		// btnFromDate_ActionPerformed.
		getFrom = false;
		getTo = true;
		m_goToDateDlg = new GoToDateDlg((Frame)getParent(), true, m_calBase);
		m_goToDateDlg.changeDate(dateTo);
		m_goToDateDlg.okJCButton.addActionListener(dialogBoxBtnListener);
		m_goToDateDlg.cancelJCButton.addActionListener(dialogBoxBtnListener);
		m_goToDateDlg.setVisible(true); //pop up dialog box
		if(!getDateCanceled)
		{
			String sDate = new String(m_calBase.monthName(dateTo.getMonth()) + " ");
			sDate += String.valueOf(dateTo.getDate()) + ", ";
			sDate += String.valueOf(dateTo.getYear()+1900); //year is stored minus 1900
			txtToDate.setText(sDate);
		}
		getDateCanceled = false;
	}

	/**
	 * Graphical printing uses only dateFrom, so the To controls are disabled and blanked while
	 * dateTo keeps its value.
	 */
	void rdGraphical_MouseClicked(ItemEvent event)
	{
		btnToDate.setEnabled(false);
		txtToDate.setText("");
	}

	/**
	 * Brings back the To date that was kept while Graphical was selected.
	 */
	void rdList_MouseClicked(ItemEvent event)
	{
		btnToDate.setEnabled(true);
		String sDate = new String(m_calBase.monthName(dateTo.getMonth()) + " ");
		sDate += String.valueOf(dateTo.getDate()) + ", ";
		sDate += String.valueOf(dateTo.getYear()+1900); //year is stored minus 1900
		txtToDate.setText(sDate);
	}

	/**
	 * Receives both buttons of whichever picker is open and updates the shared dates or the cancel
	 * flag.
	 */
	protected class DBL implements JCActionListener
	{
		public void actionPerformed( JCActionEvent e )
		{
			Object source = e.getSource();

			if(source == m_goToDateDlg.okJCButton)
			{
				Date date = m_goToDateDlg.getDate();

				if(getFrom)
				{
					// Month, day and year are copied into the existing object, so dateFrom keeps
					// its time of day.
					dateFrom.setMonth(date.getMonth());
					dateFrom.setDate(date.getDate());
					dateFrom.setYear(date.getYear());
					// If the range would be reversed, dateTo is pulled up to equal dateFrom.
					// Example: with from = day 10 and to = day 12 of the same month, picking day
					// 15 as the from date also sets to to day 15.
					if(dateFrom.after(dateTo))
					{
						dateTo.setYear(dateFrom.getYear());
						dateTo.setMonth(dateFrom.getMonth());
						dateTo.setDate(dateFrom.getDate());
					}
				}		
				else if(getTo)					
				{
					//only allow setting of todate if it is later or equal to the fromdate
					if(date.getYear() > dateFrom.getYear() ||
					   (date.getYear() >= dateFrom.getYear() &&
					    date.getMonth() > dateFrom.getMonth()) ||
					   (date.getYear() >= dateFrom.getYear() &&
					    date.getMonth() >= dateFrom.getMonth() &&
					    date.getDate() >= dateFrom.getDate()))
					{
						// Reached only when the picked date is not before dateFrom, by year, then
						// month, then day. Example: with from = month 5, day 10, a pick of month
						// 5, day 9 is ignored, and the handler then redisplays the old dateTo.
						dateTo.setMonth(date.getMonth());
						dateTo.setDate(date.getDate());
						dateTo.setYear(date.getYear());
					}
				}
			}
			// A separate check rather than an else, so an OK click never sets the cancel flag.
			if(source == m_goToDateDlg.cancelJCButton)
			{
				getDateCanceled = true;
			}
		}
	}

	// Controls
	Button btnOK;
	Button btnCancel;
	BorderPanel printWhatPanel;
	Checkbox rdPrintDay;
	/**
	 * Makes the five what-to-print choices exclusive, so exactly one is selected.
	 */
	CheckboxGroup printWhatGrp;
	Checkbox rdPrintWeek;
	Checkbox rdPrintMonth;
	Checkbox rdPrintAddress;
	Checkbox rdPrintToDo;
	BorderPanel datePanel;
	Button btnFromDate;
	Button btnToDate;
	TextField txtFromDate;
	TextField txtToDate;
	BorderPanel stylePanel;
	Checkbox rdList;
	/**
	 * Makes List and Graphical exclusive.
	 */
	CheckboxGroup styleGrp;
	Checkbox rdGraphical;
}
