/*
 * Shows a fixed-size, read-only reminder for one calendar event, plays a sound when built, and
 * lets the user either dismiss it or delete the event from the calendar database. The second
 * constructor calls the first to lay out the controls and register listeners, then stores the
 * display strings. addNotify copies those strings into the text fields when the dialog's native
 * peer is first created, so they must be assigned before the dialog is shown. paint draws the
 * event type's icon from the database. OK, pressing Enter on OK, or closing the window only hides
 * the dialog; the remove button, by click or Enter, deletes the stored event and then hides and
 * disposes the dialog.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;

import symantec.itools.awt.shape.HorizontalLine;
import symantec.itools.multimedia.ImageViewer;
import symantec.itools.multimedia.SoundPlayer;

public class AlarmDlg extends Dialog {
	CalendarDataBase calbase;
	CalendarEvent calevent;
	Frame parent;

	boolean fComponentsAdjusted = false;
	String date, time, eventType, recurring, description, notes;

	Button btnOK;
	Button btnRemoveThisEvent;
	Label lblDate;
	TextField txtDate;
	Label lblTime;
	TextField txtTime;
	Label lblEventType;
	TextField txtEventType;
	ImageViewer imgEventType;
	Label lblRecurring;
	TextField txtRecurring;
	Label lblDescription;
	TextField txtDescription;
	Label lblNotes;
	TextArea txtAreaNotes;
	HorizontalLine horizontalLine1;
	SoundPlayer soundPlayer1;

	public AlarmDlg(Frame parent, boolean modal, CalendarDataBase calbase, CalendarEvent calevent) {
		super(parent, modal);
		this.parent = parent;
		this.calbase = calbase;
		this.calevent = calevent;

		//{{INIT_CONTROLS
		setLayout(null);
		// This is the designed client size with the layout turned off; setVisible centers the
		// dialog using half of these two values.
		setSize(312,262);
		setBackground(new Color(12632256));
		btnOK = new Button();
		btnOK.setLabel("OK");
		btnOK.setBounds(36,220,96,30);
		btnOK.setBackground(new Color(12632256));
		add(btnOK);
		btnRemoveThisEvent = new Button();
		btnRemoveThisEvent.setLabel("Remove this Event");
		btnRemoveThisEvent.setBounds(144,220,144,30);
		btnRemoveThisEvent.setBackground(new Color(12632256));
		add(btnRemoveThisEvent);
		lblDate = new Label("Date:",Label.RIGHT);
		lblDate.setBounds(36,12,48,24);
		add(lblDate);
		txtDate = new TextField();
		txtDate.setEditable(false);
		txtDate.setBounds(96,12,204,22);
		add(txtDate);
		lblTime = new Label("Time:",Label.RIGHT);
		lblTime.setBounds(36,36,48,24);
		add(lblTime);
		txtTime = new TextField();
		txtTime.setEditable(false);
		txtTime.setBounds(96,36,204,22);
		add(txtTime);
		lblEventType = new Label("Event Type:",Label.RIGHT);
		lblEventType.setBounds(12,60,72,24);
		add(lblEventType);
		txtEventType = new TextField();
		txtEventType.setEditable(false);
		txtEventType.setBounds(132,60,168,22);
		add(txtEventType);
		imgEventType = new ImageViewer();
		imgEventType.setBounds(96,60,36,24);
		add(imgEventType);
		lblRecurring = new Label("Recurring:",Label.RIGHT);
		lblRecurring.setBounds(12,84,72,24);
		add(lblRecurring);
		txtRecurring = new TextField();
		txtRecurring.setEditable(false);
		txtRecurring.setBounds(96,84,204,22);
		add(txtRecurring);
		lblDescription = new Label("Description:",Label.RIGHT);
		lblDescription.setBounds(12,108,72,24);
		add(lblDescription);
		txtDescription = new TextField();
		txtDescription.setEditable(false);
		txtDescription.setBounds(96,108,204,22);
		add(txtDescription);
		lblNotes = new Label("Notes:",Label.RIGHT);
		lblNotes.setBounds(12,144,72,24);
		add(lblNotes);
		txtAreaNotes = new TextArea("",0,0,TextArea.SCROLLBARS_VERTICAL_ONLY);
		txtAreaNotes.setEditable(false);
		txtAreaNotes.setBounds(96,132,204,60);
		add(txtAreaNotes);
		horizontalLine1 = new HorizontalLine();
		try {
			horizontalLine1.setBevelStyle(0);
		} catch (PropertyVetoException e) { }
		horizontalLine1.setBounds(0,204,312,2);
		horizontalLine1.setForeground(new Color(16777215));
		horizontalLine1.setBackground(new Color(12632256));
		add(horizontalLine1);
		//}}

		setTitle("Reminder");
		setResizable(false);

		//{{REGISTER_LISTENERS
		addWindowListener(new SymWindow());
		SymAction lSymAction = new SymAction();
		btnOK.addActionListener(lSymAction);
		SymKey aSymKey = new SymKey();
		btnOK.addKeyListener(aSymKey);
		btnRemoveThisEvent.addActionListener(lSymAction);
		btnRemoveThisEvent.addKeyListener(aSymKey);
		//}}

		SunAudioClip.playClip("assets/audio/ding.au");
	}

	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		// The size is read before super.addNotify because the insets are only known once the peer
		// exists, and the designed size excludes them.
		super.addNotify();

		// The guard stops components from shifting a second time if the dialog is re-added. With
		// insets of left 4 and top 23, for example, btnOK moves from (36,220) to (40,243), and the
		// dialog grows by the inset totals.
		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		setSize(insets().left + insets().right + d.width, insets().top + insets().bottom + d.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
			 Point p = components[i].getLocation();   
			 p.translate(insets().left, insets().top);
			 components[i].setLocation(p);
		}
		fComponentsAdjusted = true;

		//{{ALOAD_INIT_COMPONENTS
		txtDate.setText(date);
		txtTime.setText(time);
		txtEventType.setText(eventType);
		txtRecurring.setText(recurring);
		txtDescription.setText(description);
		txtAreaNotes.setText(notes);
		//}}
	}

	public AlarmDlg(Frame parent, boolean modal, String date, String time, String eventType, 
						String recurring, String description, String notes, CalendarDataBase calbase, 
						CalendarEvent calevent) {
		// The chained constructor builds the controls and plays the clip before these strings are
		// set. That order works because the strings are only read later, in addNotify and paint.
		this(parent, modal, calbase, calevent);
		setTitle("Reminder");
		this.date = date;
		this.time = time;
		this.eventType = eventType;
		this.recurring = recurring;
		this.description = description;
		this.notes = notes;
	}

	/** Centers the dialog on the screen when it is shown. */
	public void setVisible(boolean b) {
		if (b) {
			Dimension d = getToolkit().getScreenSize();
			// The offsets 156 and 131 are half of the designed 312 by 262. They do not include the
			// extra size that addNotify adds for the insets.
			setLocation(d.width/2 - 156, d.height/2 - 131);
		}
		super.setVisible(b);
	}

	public void paint(Graphics g) {
		// A result of -1 skips drawing, and any other value is used as an index into
		// calbase.iconImg. The icon is painted straight onto the dialog at (105,83), not through
		// imgEventType.
		int eventIcon = Alarms.getIconEvent(eventType, calbase); 
		if (eventIcon != -1) 
			g.drawImage(calbase.iconImg[eventIcon], 105, 83, this); 
	}

	class SymWindow extends java.awt.event.WindowAdapter {
		public void windowClosing(java.awt.event.WindowEvent event) {
			Object object = event.getSource();
			// Only close requests for this dialog hide it. Hiding does not dispose it.
			if (object == AlarmDlg.this)
			Dialog1_WindowClosing(event);
		}
	}

	void Dialog1_WindowClosing(java.awt.event.WindowEvent event) {
		setVisible(false);
	}

	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == btnOK)
				btnOK_ActionPerformed(event);
			else if (object == btnRemoveThisEvent)
				removeThisEventAction(event);
		}
	}

	void btnOK_ActionPerformed(java.awt.event.ActionEvent event) {
		setVisible(false);
	}

	class SymKey extends java.awt.event.KeyAdapter {
		public void keyPressed(java.awt.event.KeyEvent event) {
			Object object = event.getSource();
			// The key char is compared with VK_ENTER, so Enter on a focused button does the same
			// as clicking it.
			if (object == btnOK && event.getKeyChar() == KeyEvent.VK_ENTER)
				btnOK_KeyPressed(event);
			else if (object == btnRemoveThisEvent && event.getKeyChar() == KeyEvent.VK_ENTER)
				removeThisEventKey(event);
		}
	}

	void btnOK_KeyPressed(java.awt.event.KeyEvent event) {
		setVisible(false);
	}

	/**
	 * The event is removed from the database before the dialog closes. Disposing, unlike OK,
	 * releases the dialog so it is not shown again.
	 */
	void removeThisEventAction(java.awt.event.ActionEvent event) {
		calbase.removeUserEvent(calevent);
		setVisible(false);
		this.dispose();
	}

	/**
	 * This mirrors removeThisEventAction for the Enter key, so both paths remove the event and
	 * dispose the dialog the same way.
	 */
	void removeThisEventKey(java.awt.event.KeyEvent event) {
		calbase.removeUserEvent(calevent);
		setVisible(false);
		this.dispose();
	}
}
