/*
 * Asks at start up for a user name. The list is filled from the data base's users, with the last
 * user preselected. Choosing an entry copies it into the text field, and OK, Enter in the field
 * and a double-click on the list all run okButton_Action on the trimmed name. A name the data base
 * calls new must be confirmed in a modal ConfirmUserDlg before addUser; a known name goes to
 * setUser. load() then reads that user's data and the dialog hides. Exit and closing the window
 * end the program.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.util.Vector;

//
//  Log in at start up: pick a user or type a new name, then load that
//  user's calendar (events, to dos, addresses, preferences, puzzle, holidays).
public class UserDlg extends Dialog
{
	boolean fComponentsAdjusted = false;

	Frame m_parent;
	CalendarDataBase m_calDataBase;
	ConfirmUserDlg m_confirmDlg;
	boolean m_confirmed;

	//{{DECLARE_CONTROLS
	Label label1;
	List userList;
	Label label2;
	TextField nameTextField;
	Button okButton;
	Button exitButton;
	//}}

	public UserDlg(Frame parent, boolean modal, CalendarDataBase calDataBase)
	{
		super(parent, modal);
		m_parent = parent;
		m_calDataBase = calDataBase;

		//{{INIT_CONTROLS
		setLayout(null);
		setVisible(false);
		setSize(250,232);
		setBackground(new Color(12632256));
		label1 = new Label("Select your name:");
		label1.setBounds(12,8,226,20);
		add(label1);
		userList = new List(6, false);
		userList.setBounds(12,30,226,104);
		userList.setBackground(Color.white);
		add(userList);
		label2 = new Label("Or type a new name:");
		label2.setBounds(12,140,226,20);
		add(label2);
		nameTextField = new TextField();
		nameTextField.setBounds(12,162,226,24);
		nameTextField.setBackground(Color.white);
		add(nameTextField);
		okButton = new Button();
		okButton.setActionCommand("button");
		okButton.setLabel("OK");
		okButton.setBounds(36,198,72,24);
		add(okButton);
		exitButton = new Button();
		exitButton.setActionCommand("button");
		exitButton.setLabel("Exit");
		exitButton.setBounds(142,198,72,24);
		add(exitButton);
		setTitle("Brightleaf Calendar User");
		//}}

		// getUsers() drops users without a data file and may change the last user.
		Vector users = m_calDataBase.getUsers();
		// A null users vector leaves the list empty; the entry equal to getLastUser() is selected.
		for (int i = 0; users != null && i < users.size(); i++)
		{
			userList.add((String)users.elementAt(i));
			if (users.elementAt(i).equals(m_calDataBase.getLastUser()))
				userList.select(i);
		}
		nameTextField.setText(m_calDataBase.getLastUser());

		//{{REGISTER_LISTENERS
		addWindowListener(new SymWindow());
		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
		exitButton.addActionListener(lSymAction);
		userList.addActionListener(lSymAction);
		nameTextField.addActionListener(lSymAction);
		userList.addItemListener(new SymItem());
		//}}
	}

	public void addNotify()
	{
		Dimension size = getSize();
		super.addNotify();

		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		setSize(insets().left + insets().right + size.width, insets().top + insets().bottom + size.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point point = components[i].getLocation();
			point.translate(insets().left, insets().top);
			components[i].setLocation(point);
		}
		fComponentsAdjusted = true;
	}

	public void show()
	{
		Rectangle bounds = getParent().bounds();
		Rectangle abounds = bounds();

		move(bounds.x + (bounds.width - abounds.width)/ 2,
			bounds.y + (bounds.height - abounds.height)/2);
		super.show();
		// Focus goes to the name field with its text selected, so typing replaces the prefilled
		// last user.
		nameTextField.requestFocus();
		nameTextField.selectAll();
	}

	class SymWindow extends java.awt.event.WindowAdapter
	{
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			if (object == UserDlg.this)
				exitButton_Action(null);	// there must be a user: closing quits
		}
	}

	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			// SymAction also listens to the confirm dialog's Yes and No buttons, so those are told
			// apart here. Any other source (OK, the list or the text field) counts as OK.
			if (object == exitButton)
				exitButton_Action(event);
			else if (m_confirmDlg != null && (object == m_confirmDlg.yesButton || object == m_confirmDlg.noButton))
			{
				// Hiding the modal confirm dialog lets its show() call in okButton_Action return
				// with this answer.
				m_confirmed = (object == m_confirmDlg.yesButton);
				m_confirmDlg.setVisible(false);
			}
			else
				okButton_Action(event);
		}
	}

	class SymItem implements java.awt.event.ItemListener
	{
		public void itemStateChanged(java.awt.event.ItemEvent event)
		{
			if (userList.getSelectedItem() != null)
				nameTextField.setText(userList.getSelectedItem());
		}
	}

	void okButton_Action(java.awt.event.ActionEvent event)
	{
		String name = nameTextField.getText().trim();
		if (name.length() == 0)
			return;		// there must be a user

		if (m_calDataBase.isNewUser(name))
		{
			// show() on the modal dialog blocks until it is hidden. m_confirmed is reset first, so
			// only a Yes handled by SymAction allows addUser.
			m_confirmDlg = new ConfirmUserDlg(m_parent, true, name);
			m_confirmDlg.yesButton.addActionListener(new SymAction());
			m_confirmDlg.noButton.addActionListener(new SymAction());
			m_confirmed = false;
			m_confirmDlg.show();
			m_confirmDlg.dispose();
			if (!m_confirmed)
				return;
			m_calDataBase.addUser(name);
		}
		else
			m_calDataBase.setUser(name);

		m_calDataBase.load();

		// The start up thread (CedcoCalendar.GetBkImg) waits for the last
		// image index; give it today's image when the user has none.
		if (m_calDataBase.getLastImageIndex() == -1 && m_parent instanceof CedcoCalendar)
			m_calDataBase.setLastImageIndex(((CedcoCalendar)m_parent).getImageIndex());

		// Hiding the modal dialog returns control to the code that showed it. On an empty or
		// declined name the method returns earlier and the dialog stays open.
		setVisible(false);
	}

	void exitButton_Action(java.awt.event.ActionEvent event)
	{
		System.exit(0);
	}
}
