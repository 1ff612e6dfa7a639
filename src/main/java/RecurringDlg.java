import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCButton;
import jclass.bwt.JCLabel;

import symantec.itools.awt.BorderPanel;
import symantec.itools.awt.shape.HorizontalLine;

/**
 * Dialog that picks how a calendar event repeats. The choice is kept as a code in parent.recur: 0
 * none, 1 daily, 2 weekly, 3 every two weeks, 4 monthly on the date, 5 monthly on the weekday, 6
 * yearly.
 */
public class RecurringDlg extends Dialog
{
    JCLabel descLabel;
    JCButton okButton, cancelButton;
    BorderPanel borderPanel1;
    JCLabel  timeLabel, dateLabel, label2, label3;
    Checkbox dayRadio;
    CheckboxGroup recurGroup;
    Checkbox weekRadio, twoWeeksRadio, monthRadio;
    Checkbox onDateRadio;  //on this date
    CheckboxGroup monthGroup;
    Checkbox onDayRadio;
    Checkbox yearRadio, notRadio;
    BorderPanel borderPanel2;
    HorizontalLine horizontalLine1;
    BorderPanel borderPanel3;
    /**
     * parent must be non-null. Its calEvent, recur and calDataBase are read here, and recur is
     * written when OK is pressed.
     */
    ScheduleEventDlg parent;
    CalendarEvent calEvent;
    RECBL recurButtonListener = new RECBL();
    RBL radioBtnListener = new RBL();

    void Dialog1_WindowClosing(WindowEvent event)
    {
        hide();    // hide the Dialog
        dispose();  // free the system resources
    }

    public RecurringDlg(Frame parentFrame, ScheduleEventDlg parent, boolean modal)
    {
        super(parentFrame, modal);

        this.parent = parent;
        this.calEvent = parent.calEvent;             // the event whose recurrence is being set
        setLayout(null);
        // 12632256 is the packed RGB value 0xC0C0C0, that is 192,192,192.
        setBackground(new Color(12632256));

        descLabel = new JCLabel();
        add(descLabel);
        descLabel.setAlignment(3);
        descLabel.setShadowType(1);
        descLabel.setShadowThickness(1);

        okButton = new JCButton();
        add(okButton);
        okButton.addActionListener(recurButtonListener);
        String labelList[]= {"OK"};
        okButton.setTextList(labelList);

        cancelButton = new JCButton();
        add(cancelButton);
        cancelButton.addActionListener(recurButtonListener);
        cancelButton.setText("Cancel");

                    // create the border panel which shows the date and time of the event
        borderPanel1 = new BorderPanel();
        borderPanel1.setLayout(null);
        add(borderPanel1);

        try { borderPanel1.setAlignStyle(0); } catch (PropertyVetoException e) {}
        try { borderPanel1.setBevelStyle(0); } catch (PropertyVetoException e) {}

        dateLabel = new JCLabel();
        dateLabel.setAlignment(3);
        // This text is replaced by setCalendarEvent once addNotify runs.
        dateLabel.setText("alskdhf alskdhf alskdhf alskhf alskdhf ");
        dateLabel.setShadowType(0);
        borderPanel1.add(dateLabel);

        timeLabel = new JCLabel();
        borderPanel1.add(timeLabel);
        timeLabel.setText("");

        label2 = new JCLabel();
        label2.setAlignment(3);
        label2.setText("");

        label3 = new JCLabel();
        add(label3);
        label3.setAlignment(3);
        label3.setText("Scheduled Date:");

        recurGroup = new CheckboxGroup();

        dayRadio = new Checkbox("Every Day", recurGroup, false);
        add(dayRadio);
        dayRadio.addItemListener(radioBtnListener);

        weekRadio = new Checkbox("Every Week", recurGroup, false);
        add(weekRadio);
        weekRadio.addItemListener(radioBtnListener);

        twoWeeksRadio = new Checkbox("Every Two Weeks", recurGroup, false);
        add(twoWeeksRadio);
        twoWeeksRadio.addItemListener(radioBtnListener);

        monthRadio = new Checkbox("Every Month", recurGroup, false);
        add(monthRadio);
        monthRadio.addItemListener(radioBtnListener);

        monthGroup = new CheckboxGroup();

        // The two monthly sub-choices have their own group, so one of them stays selected while a
        // recurGroup button is chosen. They start disabled until Every Month is picked.
        onDateRadio = new Checkbox("On this Date", monthGroup, false);
        add(onDateRadio);
        onDateRadio.addItemListener(radioBtnListener);
        onDateRadio.disable();

        onDayRadio = new Checkbox("On this Day of this Week", monthGroup, false);
        add(onDayRadio);
        onDayRadio.addItemListener(radioBtnListener);
        onDayRadio.disable();

        yearRadio = new Checkbox("Every Year", recurGroup, false);
        add(yearRadio);
        yearRadio.addItemListener(radioBtnListener);

        notRadio = new Checkbox("Not Recurring", recurGroup, true);
        add(notRadio);
        notRadio.addItemListener(radioBtnListener);

        borderPanel2 = new BorderPanel();
        borderPanel2.setLayout(null);
        add(borderPanel2);


        try { borderPanel2.setBevelStyle(0); } catch (PropertyVetoException e) {}

        horizontalLine1 = new HorizontalLine();
        add(horizontalLine1);

        try { horizontalLine1.setBevelStyle(1); } catch (PropertyVetoException e) {}

        borderPanel3 = new BorderPanel();
        borderPanel3.setLayout(null);
        add(borderPanel3);
        try { borderPanel3.setLabel("Schedule Recurring Event For:"); } catch (PropertyVetoException e) {}
        try { borderPanel3.setAlignStyle(0); } catch (PropertyVetoException e) {}
        try { borderPanel3.setBevelStyle(0); } catch (PropertyVetoException e) {}
        setTitle("Recurring Event");
        // Window here is the inner class below, not java.awt.Window.
        addWindowListener(new Window());

        setRadioBtn();                  // set the appropriate recurrence radio button
    }

    public void addNotify()
    {
        super.addNotify();
        // The client area is 305 by 334, and the insets are added so the border does not eat into
        // it. Every offset below adds insets().left or insets().top for the same reason.
        resize(insets().left + insets().right + 305, insets().top + insets().bottom + 334);
        okButton.reshape(insets().left + 214, insets().top + 6, 77, 32);
        cancelButton.reshape(insets().left + 214, insets().top + 43, 77, 32);
        borderPanel1.setBounds(insets().left + 0, insets().top + 51, 199, 62);
        descLabel.reshape(insets().left + 7, insets().top + 7, 194, 24);
        dateLabel.reshape(0, 0, 120, 20);
        timeLabel.reshape(120, 0, 50, 20);
        label3.reshape(insets().left + 1, insets().top + 37, 144, 18);
        dayRadio.reshape(insets().left + 22, insets().top + 124, 119, 22);
        weekRadio.reshape(insets().left + 22, insets().top + 148, 119, 22);
        twoWeeksRadio.reshape(insets().left + 22, insets().top + 172, 119, 18);
        onDateRadio.reshape(insets().left + 52, insets().top + 222, 177, 15);
        horizontalLine1.reshape(insets().left + 22, insets().top + 290, 241, 2);
        borderPanel3.reshape(insets().left + 2, insets().top + 105, 297, 226);
        borderPanel2.reshape(insets().left + 15, insets().top + 209, 247, 60);
        onDayRadio.reshape(insets().left + 52, insets().top + 241, 177, 19);
        monthRadio.reshape(insets().left + 22, insets().top + 192, 119, 22);
        yearRadio.reshape(insets().left + 22, insets().top + 265, 119, 22);
        notRadio.reshape(insets().left + 22, insets().top + 297, 119, 22);

        // Example: a parent at x 100 with width 700 and a dialog 313 wide gives x = 100 + 193 =
        // 293. A dialog wider than its parent is placed left of the parent's edge.
        Rectangle parentBounds = getParent().bounds();
        Rectangle r = bounds();
        // Center the dialog in the parent
        move(parentBounds.x + (parentBounds.width - r.width) / 2,
             parentBounds.y + (parentBounds.height - r.height) / 2);

        // This runs after setRadioBtn in the constructor, so the event's own recur code decides
        // the buttons shown and replaces the one taken from parent.recur.
        setCalendarEvent(parent.calEvent);
   }

        // A version with a title in it
    public RecurringDlg(Frame parentFrame, ScheduleEventDlg parent, String title, boolean modal)
    {
        this(parentFrame, parent, modal);
        setTitle(title);
    }

    /**
     * Fills the labels and buttons from e. e and e.date must be non-null. The year is held as an
     * offset from 1900, so month 0, day 5, year 98 gives monthName(0) + " 5, 1998".
     */
    public void setCalendarEvent(CalendarEvent e)
    {
        int month, day, year;
        String dateStr, blank;

        month = e.date.getMonth();
        day = e.date.getDate();
        year = e.date.getYear();
        dateStr = new String(parent.calDataBase.monthName(month) + " " + day + ", " + (1900 + year));

        dateLabel.setText(dateStr);
        blank = new String("");

        descLabel.setText(e.eventStr);

        // Codes outside 0 to 6 fall back to Not Recurring. The monthly sub-choices are only
        // enabled here, never disabled, so for the other codes they keep their current enabled
        // state.
        switch (e.recur)
        {
          case 0:                 // not recurring, we'll just use this a default
              notRadio.setState(true);
              break;
           case 1:                 // every day
              dayRadio.setState(true);
              break;
          case 2:                 // every week
              weekRadio.setState(true);
              break;
          case 3:                 // every two weeks
              twoWeeksRadio.setState(true);
              break;
          case 4:               // every month on this date specified
              monthRadio.setState(true);
              onDateRadio.setState(true);
              onDayRadio.enable();       // turn on the day of the week radio button
              onDateRadio.enable();      // turn on the date radio button
              break;
          case 5:               // monthly on this day
              monthRadio.setState(true);
              onDayRadio.setState(true);
              onDayRadio.enable();       // turn on the day of the week radio button
              onDateRadio.enable();      // turn on the date radio button
              break;
          case 6:                 // every year
              yearRadio.setState(true);
              break;
          default:                   // default is 0
              notRadio.setState(true);
              break;
        }
     }
     
    /**
     * Same mapping as setCalendarEvent, but read from parent.recur. Checkbox.setState fires no
     * item event, so RBL never runs here, and cases 4 and 5 must enable the sub-choices
     * themselves.
     */
    public void setRadioBtn()
    {
          switch (parent.recur)
          {
              case 0:                 // not recurring, we'll just use this a default
                  notRadio.setState(true);
                  break;
                 case 1:                 // every day
                  dayRadio.setState(true);
                  break;
              case 2:                 // every week
                  weekRadio.setState(true);
                  break;
              case 3:                 // every two weeks
                  twoWeeksRadio.setState(true);
                  break;
              case 4:               // every month on this date specified
                  monthRadio.setState(true);
                  onDateRadio.setState(true);
                  onDayRadio.enable();       // turn on the day of the week radio button
                  onDateRadio.enable();      // turn on the date radio button
                  break;
              case 5:               // monthly on this day
                  monthRadio.setState(true);
                  onDayRadio.setState(true);
                  onDayRadio.enable();       // turn on the day of the week radio button
                  onDateRadio.enable();      // turn on the date radio button
                  break;
              case 6:                 // every year
                  yearRadio.setState(true);
                  break;
              default:                   // default is 0
                  notRadio.setState(true);
                  break;
          }
    }

    /**
     * Writes the code back to parent.recur only; calEvent.recur is left as it is. If no recurGroup
     * button is on, parent.recur keeps its old value.
     */
    public void setRecur()
    {
        if(notRadio.getState())
          parent.recur = 0;
        else if(dayRadio.getState())
          parent.recur = 1;
        else if(weekRadio.getState())
          parent.recur = 2;
        else if(twoWeeksRadio.getState())
        {
          parent.recur = 3;
        }
        else if (monthRadio.getState())  // weed out the last two choices
        {
          // Monthly with neither sub-choice selected counts as on this date, code 4.
          if(onDateRadio.getState() || !onDayRadio.getState())  // on this date unless the day of the week is chosen
            parent.recur = 4;
          else if(onDayRadio.getState())
            parent.recur = 5;
        }
        else if(yearRadio.getState())
          parent.recur = 6;

    }

    public synchronized void show()
    {
        // Focus is requested before the dialog is shown.
        notRadio.requestFocus(); // Try to set the focus
        super.show();
    }

 // used for radio button changes
    class RBL implements ItemListener
    {
        /**
         * Runs for every button change, including the monthly sub-choices, and sets their enabled
         * state from monthRadio alone. Disabling keeps their selection, so going back to Every
         * Month restores the earlier sub-choice.
         */
        public void itemStateChanged(ItemEvent event)
        {
          if(monthRadio.getState())
          {
            onDayRadio.enable();       // turn on the day of the week radio button
            onDateRadio.enable();      // turn on the date radio button
          }
          else
          {
            onDayRadio.disable();      // turn off the day of the week radio button
            onDateRadio.disable();     // turn off the date radio button
          }
        }
    }    // END  ItemListener

    // used for button actions
    class RECBL implements JCActionListener
    {
        public void actionPerformed(JCActionEvent event)
        {
            Object object = event.getSource();
            if (object == okButton)
            {
                // OK saves the choice before the dialog is disposed. Cancel and the window close
                // button leave parent.recur untouched.
                setRecur();
                RecurringDlg.this.hide(); // hide the Dialog
                RecurringDlg.this.dispose(); // free the system resources
            }
            if (object == cancelButton)
            {
                RecurringDlg.this.hide(); // hide the Dialog
                RecurringDlg.this.dispose(); // free the system resources
            }
        }
    }  // END CLASS RECBL


 // used for window events
    class Window extends WindowAdapter
    {
        public void windowClosing(WindowEvent event)
        {
          Object object = event.getSource();
          if (object == RecurringDlg.this)
            Dialog1_WindowClosing(event);
        }
    }
}
