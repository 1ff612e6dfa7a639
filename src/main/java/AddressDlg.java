/*
 * Dialog for entering, editing or removing one Address record in a CalendarDataBase, built from
 * absolutely positioned AWT fields and JClass buttons. The constructor creates and wires the
 * components. addNotify then sizes, places and centers them once the peer exists. Callers choose
 * addMode or updateMode before showing it. The button listener BAL reads the fields into an
 * Address and then adds it to the database, writes it into the record given to updateMode, or
 * removes that record. Key and focus listeners strip tabs from the two text areas, steer Tab
 * traversal by hand, gate the add buttons on a non-empty last name and select field text on focus.
 */
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCButton;

public class AddressDlg extends Dialog {
	
	// Main AddressBooks Components.
	Label firstLabel;
	Label addressLabel;
    Label wphoneLabel;
	Label faxLabel;
	Label emailLabel;
	Label notesLabel;
	Label lastLabel;
	Label organizationLabel;
	Label hphoneLabel;
	TextField firstTextField;
	TextField lastTextField;
	TextField orgTextField;
	TextField hphoneTextField;
    TextField wphoneTextField;
	TextField faxTextField;
	TextField emailTextField;
	TextArea addressTextArea;
	TextArea notesTextArea;
	JCButton addJCButton;
	JCButton updateJCButton;
	JCButton cancelJCButton;
	JCButton addAnotherJCButton;
	JCButton removeJCButton;
	CalendarDataBase m_calDataBase;
	
	/**
	 * One listener instance is shared by all five buttons, and it tells them apart by event
	 * source.
	 */
	BAL btnListener = new BAL();
	/**
	 * Record handed to updateMode. updateAddress writes into this same object and removeAddress
	 * passes it to the database, so both rely on updateMode having run first; otherwise
	 * updateAddress throws NullPointerException on the first field write.
	 */
	Address updateAddrs;

	/**
	 * One key listener and one focus listener are shared by several fields, and each handler
	 * dispatches on the event source.
	 */
	SymKey aSymKey = new SymKey();
	SymFocus aSymFocus = new SymFocus();
	
	public AddressDlg(Frame parent, boolean modal,CalendarDataBase database)
	{
		super(parent, modal);
		m_calDataBase = database;
		
		// With a null layout nothing is positioned until addNotify sets every component's bounds
		// explicitly.
		setLayout(null);
		// Creates the labels, text fields and text areas.
		firstLabel = new Label("First Name:", Label.RIGHT);
		add(firstLabel);
		addressLabel = new Label("Address:", Label.RIGHT);
		add(addressLabel);
		wphoneLabel = new Label("Work Phone:", Label.RIGHT);
		add(wphoneLabel);
		faxLabel = new Label("Fax:", Label.RIGHT);
		add(faxLabel);
		emailLabel = new Label("E-mail:", Label.RIGHT);
		add(emailLabel);
		notesLabel = new Label("Notes:", Label.RIGHT);
		add(notesLabel);
		lastLabel = new Label("Last Name:", Label.RIGHT);
		add(lastLabel);
		organizationLabel = new Label("Organization:", Label.RIGHT);
		add(organizationLabel);
		hphoneLabel = new Label("Home Phone:");
		add(hphoneLabel);
		firstTextField = new TextField();
		firstTextField.addFocusListener(aSymFocus);
		add(firstTextField);
		lastTextField = new TextField();
		lastTextField.addFocusListener(aSymFocus);
		// The last-name field is the only text field given the key listener, because
		// SymKey.keyReleased uses its text to enable or disable the add buttons.
		lastTextField.addKeyListener(aSymKey);
		add(lastTextField);
		orgTextField = new TextField();
		orgTextField.addFocusListener(aSymFocus);
		add(orgTextField);
		
		addressTextArea = new TextArea("", 0, 0, TextArea.SCROLLBARS_NONE);
		addressTextArea.setBackground(new Color(12632256));
		add(addressTextArea);
		addressTextArea.setText("");
		// The key listener lets SymKey intercept Tab in this area, strip the tabs and move focus
		// itself.
		addressTextArea.addKeyListener(aSymKey);
		addressTextArea.addFocusListener(aSymFocus);
		hphoneTextField = new TextField();
		hphoneTextField.addFocusListener(aSymFocus);
		add(hphoneTextField);
		wphoneTextField = new TextField();
		wphoneTextField.addFocusListener(aSymFocus);
		add(wphoneTextField);
		faxTextField = new TextField();
		faxTextField.addFocusListener(aSymFocus);
		add(faxTextField);
		emailTextField = new TextField();
		emailTextField.addFocusListener(aSymFocus);
		add(emailTextField);
		notesTextArea = new TextArea("", 0, 0, TextArea.SCROLLBARS_NONE);
		add(notesTextArea);
		notesTextArea.setText("");
		notesTextArea.addKeyListener(aSymKey);
		notesTextArea.addFocusListener(aSymFocus);
		
		// The Add button of the AddressBook.
		addJCButton = new JCButton();
		add(addJCButton);
		String[] btnStr=new String[1];
		btnStr[0] = new String("Add");
		addJCButton.setTextList(btnStr);
		addJCButton.addActionListener(btnListener);
		
		// This is the Cancel Button for the AddressBook.
		cancelJCButton = new JCButton();
		add(cancelJCButton);
		btnStr=new String[1];
		btnStr[0] = new String("Cancel");
		cancelJCButton.setTextList(btnStr);
		cancelJCButton.addActionListener(btnListener);
		
		addAnotherJCButton = new JCButton();
		add(addAnotherJCButton);
		btnStr=new String[1];
		btnStr[0] = new String("Add Another");
		addAnotherJCButton.setTextList(btnStr);
		addAnotherJCButton.addActionListener(btnListener);
		
		updateJCButton = new JCButton();
		add(updateJCButton);
		btnStr=new String[1];
		btnStr[0] = new String("Update");
		updateJCButton.setTextList(btnStr);
		updateJCButton.addActionListener(btnListener);
		// Update and Remove start hidden. They share bounds with Add and Add Another, and addMode
		// and updateMode swap which pair is visible.
		updateJCButton.setVisible(false);
		
		removeJCButton = new JCButton();
		add(removeJCButton);
		btnStr=new String[1];
		btnStr[0] = new String("Remove");
		removeJCButton.setTextList(btnStr);
		removeJCButton.addActionListener(btnListener);
		removeJCButton.setVisible(false);
		
		// The add buttons stay disabled until a last name is entered.
		addJCButton.setEnabled(false);
		addAnotherJCButton.setEnabled(false);
		updateJCButton.setEnabled(true);

	}

    public void addNotify() {
		super.addNotify();
		// Runs after super.addNotify() so that insets() reflect the window border. The client area
		// is 420 by 356 pixels plus those insets, and every child is offset by the left and top
		// insets.
		resize(insets().left + insets().right + 420, insets().top + insets().bottom + 356);
		setBackground(new Color(12632256));
		firstLabel.reshape(insets().left + 21, insets().top + 12, 77, 15);
		addressLabel.reshape(insets().left + 21, insets().top + 93, 77, 15);
		hphoneLabel.reshape(insets().left + 21, insets().top + 171, 77, 15);
		wphoneLabel.reshape(insets().left + 21, insets().top + 199, 77, 15);
		faxLabel.reshape(insets().left + 21, insets().top + 227, 77, 15);
		organizationLabel.reshape(insets().left + 21, insets().top + 64, 77, 15);
		notesLabel.reshape(insets().left + 21, insets().top + 280, 77, 15);
		emailLabel.reshape(insets().left + 21, insets().top + 251, 77, 15);
		lastLabel.reshape(insets().left + 21, insets().top + 39, 77, 15);
		wphoneTextField.reshape(insets().left + 102, insets().top + 197, 214, 24);
		hphoneTextField.reshape(insets().left + 102, insets().top + 170, 214, 24);
		faxTextField.reshape(insets().left + 102, insets().top + 224, 214, 24);
		emailTextField.reshape(insets().left + 102, insets().top + 251, 214, 24);
		firstTextField.reshape(insets().left + 102, insets().top + 8, 214, 24);
		lastTextField.reshape(insets().left + 102, insets().top + 35, 214, 24);
		orgTextField.reshape(insets().left + 102, insets().top + 62, 214, 24);
		addressTextArea.reshape(insets().left + 102, insets().top + 89, 214, 78);
		notesTextArea.reshape(insets().left + 102, insets().top + 278, 214, 78);
		addJCButton.reshape(insets().left + 327, insets().top + 8, 85, 27);
		// Same bounds as Add, so only one button of the pair is meant to be visible at a time.
		updateJCButton.reshape(insets().left + 327, insets().top + 8, 85, 27);
		cancelJCButton.reshape(insets().left + 327, insets().top + 35, 85, 27);
		addAnotherJCButton.reshape(insets().left + 327, insets().top + 62, 85, 27);
		removeJCButton.reshape(insets().left + 327, insets().top + 62, 85, 27);
		
		addWindowListener(new Window());
		
		setResizable(false);
		setTitle("Add New Address");
		// Center the dialog over its parent.
		Rectangle r = getParent().bounds();
		Rectangle bounds = bounds();
		move(r.x + (r.width - bounds.width)/2, r.y +(r.height - bounds.height)/2);
    }

    /**
     * Delegates to the three-argument constructor and then replaces the title. addNotify later
     * sets a fixed title, which overrides this one when the peer is created afterwards.
     */
    public AddressDlg(Frame parent, String title, boolean modal,CalendarDataBase database) {
        this(parent, modal, database);
        setTitle(title);
    }

	public synchronized void show() {
		super.show();
	}
	
	class Window extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == AddressDlg.this) {
				// Closing the window only hides the dialog, whereas the buttons also dispose it.
				Dialog1_WindowClosing(event);
			}
		}
	}
	
	void Dialog1_WindowClosing(WindowEvent event) {
		hide();
	}
	
	/**
	 * Prepares the dialog for a new entry: fields are blank, and Add and Add Another are visible
	 * but disabled until a last name is typed.
	 */
	public void addMode() 
	{
		clearComponents();
		addJCButton.setVisible(true);
		addAnotherJCButton.setVisible(true);
		updateJCButton.setVisible(false);
		removeJCButton.setVisible(false);
		addJCButton.setEnabled(false);
		addAnotherJCButton.setEnabled(false);
		updateJCButton.setEnabled(true);
		firstTextField.requestFocus();
	}
	
	/**
	 * Loads adrs into the fields and keeps the reference for a later update or remove. setText
	 * fires no key events, so keyReleased does not run here, and Update is enabled directly even
	 * when the last name is empty.
	 */
	public void updateMode(Address adrs) 
	{
		updateAddrs = adrs;
		clearComponents();
		addJCButton.setVisible(false);
		addAnotherJCButton.setVisible(false);
		updateJCButton.setVisible(true);
		removeJCButton.setVisible(true);
		firstTextField.setText(adrs.firstName);
		lastTextField.setText(adrs.lastName);
		orgTextField.setText(adrs.organization);
		hphoneTextField.setText(adrs.homePhone);
		wphoneTextField.setText(adrs.workPhone);
		faxTextField.setText(adrs.faxPhone);
		emailTextField.setText(adrs.email);
		addressTextArea.setText(adrs.address);
		notesTextArea.setText(adrs.notes);
		addJCButton.setEnabled(false);
		addAnotherJCButton.setEnabled(false);
		updateJCButton.setEnabled(true);
		firstTextField.requestFocus();
	}
	
	protected void clearComponents()
	{
		// Clears all the fields in the AddressBook.
		firstTextField.setText("");
		lastTextField.setText("");
		orgTextField.setText("");
		hphoneTextField.setText("");
		wphoneTextField.setText("");
		faxTextField.setText("");
		emailTextField.setText("");
		addressTextArea.setText("");
		notesTextArea.setText("");
	}
	
	/**
	 * Builds a new Address from the current field texts and hands it to the database. Each call
	 * adds a separate record, which is how Add Another can add several.
	 */
	protected void addAddress()
	{
		Address adrs = new Address();
		adrs.firstName = firstTextField.getText();
		adrs.lastName = lastTextField.getText();
		adrs.organization = orgTextField.getText();
		adrs.address = addressTextArea.getText();
		adrs.workPhone = wphoneTextField.getText();
		adrs.homePhone = hphoneTextField.getText();
		adrs.faxPhone = faxTextField.getText();
		adrs.email = emailTextField.getText();
		adrs.notes = notesTextArea.getText();	
		m_calDataBase.addAddress(adrs);
	}
	
	/**
	 * Writes the field texts into the record from updateMode in place without calling the
	 * database, so the change reaches others only through that shared object.
	 */
	protected void updateAddress()
	{
		updateAddrs.firstName = firstTextField.getText();
		updateAddrs.lastName = lastTextField.getText();
		updateAddrs.organization = orgTextField.getText();
		updateAddrs.address = addressTextArea.getText();
		updateAddrs.workPhone = wphoneTextField.getText();
		updateAddrs.homePhone = hphoneTextField.getText();
		updateAddrs.faxPhone = faxTextField.getText();
		updateAddrs.email = emailTextField.getText();
		updateAddrs.notes = notesTextArea.getText();
	}
	
	protected void removeAddress()
	{
		m_calDataBase.removeAddress(updateAddrs);
	}
	
	protected boolean checkIfEmpty()
	{
		int count=0;	
		// Counts the empty fields; the result is always true.
		if (firstTextField.getText() == "")
			++count;
		if (lastTextField.getText() == "")
			++count;
		if (orgTextField.getText() == "")
			++count;
		if (addressTextArea.getText() == "")
			++count;
		if (faxTextField.getText() == "")
			++count;
		if (hphoneTextField.getText() == "")
			++count;
		return true;
	}
	
	// Remove the tabs from the textfield.
	// Loops through the string and removes from specific location.
	String parseOutTabs(String s1)
	{
		int val=0;
		
		// The index advances only when the current character is kept. After a removal the next
		// character has shifted into val, so runs of consecutive tabs are all removed. Example:
		// "a\tb\t" keeps 'a' (val 1), drops the tab to give "ab\t", keeps 'b' (val 2), drops the
		// last tab and returns "ab". A null argument throws NullPointerException at length().
		for (val = 0; val < s1.length();)
		{
			if (s1.charAt(val) == '\t')
				s1 = new String(s1.substring(0,val) + s1.substring(val+1,s1.length()));
			else
				val += 1;
		}
		return s1;
	}
	
	class SymKey extends KeyAdapter
	{
		public void keyPressed(KeyEvent event)
		{
			Object object = event.getSource();
			// Tab without Shift in Notes strips the tabs and then moves forward to Add if it is
			// enabled, otherwise to Cancel, since a disabled Add cannot take focus usefully.
			if (object == notesTextArea && event.getKeyChar()=='\t' && !event.isShiftDown()) {
				notesTextArea_KeyPressed(event);
				if (addJCButton.isEnabled()==true)
					addJCButton.requestFocus();
				else
					cancelJCButton.requestFocus();
			}
			if (object == addressTextArea && event.getKeyChar()=='\t' && !event.isShiftDown()) {
				addressTextArea_KeyPressed(event);
				hphoneTextField.requestFocus();
			}
			// Shift+Tab moves backward, Notes to E-mail and Address to Organization, following the
			// on-screen order of the fields.
			if (object == notesTextArea && event.getKeyChar()=='\t' && event.isShiftDown()) {
				notesTextArea_KeyPressed(event);
				emailTextField.requestFocus();
			}
			if (object == addressTextArea && event.getKeyChar()=='\t' && event.isShiftDown()) {
				addressTextArea_KeyPressed(event);
				orgTextField.requestFocus();
			}
		}

    	void notesTextArea_KeyPressed(KeyEvent event)
		{
			// This function is used to remove the tabs.
    		String s = notesTextArea.getText();
    		notesTextArea.setText(parseOutTabs(s));
		}
		
    	void addressTextArea_KeyPressed(KeyEvent event)
		{
			//This function is used to remove the tabs.
    		String s = addressTextArea.getText();
    		addressTextArea.setText(parseOutTabs(s));
		}
    	
		public void keyReleased(KeyEvent event)
		{
			Object object = event.getSource();
			// The state is recomputed on every key release in the last-name field, so clearing it
			// disables the buttons again. Update is toggled here too, which matters only in update
			// mode where it is visible.
			if (object == lastTextField)
			{
				if (lastTextField.getText().length() > 0)
				{
					addJCButton.setEnabled(true);
					addAnotherJCButton.setEnabled(true);
					updateJCButton.setEnabled(true);
				} else {
					addJCButton.setEnabled(false);
					addAnotherJCButton.setEnabled(false);
					updateJCButton.setEnabled(false);
				}
			}
		}
	}
	
	protected class BAL implements JCActionListener{ 
     	public void actionPerformed(JCActionEvent event)
		{
			Object object = event.getSource();
			// Add saves and closes. Update and Remove likewise close after their action, and
			// Cancel closes without changing anything.
			if (object == addJCButton)
			{
				addAddress();
				setVisible(false);
				dispose();
				return;
			}
			if (object == cancelJCButton)
			{
				setVisible(false);
				dispose();
				return;
			}
			// Add Another saves but keeps the dialog open. The buttons are disabled again by hand
			// because clearComponents empties the last name without firing keyReleased.
			if (object == addAnotherJCButton)
			{
				addAddress();
				clearComponents();
				addJCButton.setEnabled(false);
				addAnotherJCButton.setEnabled(false);
				firstTextField.requestFocus();
				return;
			}
			if (object == updateJCButton)
			{
				updateAddress();
				setVisible(false);
				dispose();
				return;
			}
			if (object == removeJCButton)
			{
				removeAddress();
				setVisible(false);
				dispose();
				return;
			}
		}
     }
	
	class SymFocus extends FocusAdapter
	{
		/**
		 * Selecting all text on focus lets typing replace the old value. focusLost clears the
		 * selection with select(0,0) so the field does not stay highlighted after focus leaves it.
		 */
		public void focusGained(FocusEvent event)
		{
			// Select the fields you are focusing in.
			Object object = event.getSource();
			if (object == firstTextField) {
				firstTextField.selectAll();
			}
			if (object == lastTextField) {
				lastTextField.selectAll();
			}
			if (object == orgTextField) {
				orgTextField.selectAll();
			}
			if (object == hphoneTextField) {
				hphoneTextField.selectAll();
			}
			if (object == wphoneTextField) {
				wphoneTextField.selectAll();
			}
			if (object == faxTextField) {
				faxTextField.selectAll();
			}
			if (object == emailTextField) {
				emailTextField.selectAll();
			}
			if (object == addressTextArea) {
				addressTextArea.selectAll();
			}
			if (object == notesTextArea) {
				notesTextArea.selectAll();
			}
		}

		public void focusLost(FocusEvent event) {
			// Deselect the fields you are leaving selection of.
			Object object = event.getSource();
			if (object == firstTextField) {
				firstTextField.select(0,0);
			}
			if (object == lastTextField) {
				lastTextField.select(0,0);
			}
			if (object == orgTextField) {
				orgTextField.select(0,0);
			}
			if (object == hphoneTextField) {
				hphoneTextField.select(0,0);
			}
			if (object == wphoneTextField) {
				wphoneTextField.select(0,0);
			}
			if (object == faxTextField) {
				faxTextField.select(0,0);
			}
			if (object == emailTextField) {
				emailTextField.select(0,0);
			}
			if (object == addressTextArea) {
				addressTextArea.select(0,0);
			}
			if (object == notesTextArea) {
				notesTextArea.select(0,0);
			}
		}
	}

}
