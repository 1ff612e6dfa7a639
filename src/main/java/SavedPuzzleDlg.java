/*
 * Tells the user that a puzzle being left is kept, or that the saved puzzle is about to be
 * restored. setLabel picks the text and the mode before the dialog is shown. OK and closing the
 * window both go to okButton_Action, which hides the dialog. Only in saving mode does it also end
 * puzzle mode on the shared CedcoCalendar: it redraws the toolbar, clears m_activePuzzle, hides
 * the pieces frame when there is one and repaints.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;

import symantec.itools.awt.WrappingLabel;

//
//  Notice shown when a puzzle in play is left ("saving": it is kept and
//  saved at exit) or when the saved puzzle is put back at start ("restoring").
public class SavedPuzzleDlg extends Dialog
{
	boolean fComponentsAdjusted = false;

	CedcoCalendar m_calendar;
	boolean m_saving = false;

	//{{DECLARE_CONTROLS
	WrappingLabel wrappingLabel1;
	Button okButton;
	//}}

	public SavedPuzzleDlg(Frame parent, boolean modal, CedcoCalendar calendar)
	{
		super(parent, modal);
		m_calendar = calendar;

		//{{INIT_CONTROLS
		setLayout(null);
		setVisible(false);
		setSize(260,106);
		setBackground(new Color(12632256));
		wrappingLabel1 = new WrappingLabel();
		try {
			wrappingLabel1.setAlignStyle(1);
		}
		catch (PropertyVetoException e) { }
		wrappingLabel1.setBounds(12,8,236,52);
		wrappingLabel1.setFont(new Font("Dialog", Font.BOLD, 12));
		add(wrappingLabel1);
		okButton = new Button();
		okButton.setActionCommand("button");
		okButton.setLabel("OK");
		okButton.setBounds(94,72,72,24);
		add(okButton);
		setTitle("Puzzle");
		//}}

		//{{REGISTER_LISTENERS
		addWindowListener(new SymWindow());
		okButton.addActionListener(new SymAction());
		//}}
	}

	public void setLabel(String mode)
	{
		// Any mode other than "saving", including "restoring", shows the restore text and makes OK
		// only hide the dialog.
		m_saving = mode.equals("saving");
		try {
			if (m_saving)
				wrappingLabel1.setText("Your puzzle is kept.  It is saved when you exit and restored the next time you start the calendar.");
			else
				wrappingLabel1.setText("Your saved puzzle will now be restored.");
		}
		catch (PropertyVetoException e) { }
	}

	public void addNotify()
	{
		// The size is read before super.addNotify() so the size set in the constructor is kept as
		// the content size. The window then grows by the insets and each child moves by the left
		// and top inset, only once because of fComponentsAdjusted.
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

		// Centres the dialog on the parent: a 400 by 300 parent at (100,100) and a 260 by 106
		// dialog give (170, 197).
		move(bounds.x + (bounds.width - abounds.width)/ 2,
			bounds.y + (bounds.height - abounds.height)/2);
		super.show();
	}

	class SymWindow extends java.awt.event.WindowAdapter
	{
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			if (object == SavedPuzzleDlg.this)
				okButton_Action(null);
		}
	}

	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == okButton)
				okButton_Action(event);
		}
	}

	void okButton_Action(java.awt.event.ActionEvent event)
	{
		this.setVisible(false); // hide the Dialog

		// Leave puzzle mode; the pieces stay in the data base (m_playPuzzle)
		// and exitCalendar() saves them.
		if (m_saving)
		{
			m_calendar.drawToolbar();
			m_calendar.m_calDataBase.m_activePuzzle = false;
			if (m_calendar.m_puzzlePiecesFrame != null)
				m_calendar.m_puzzlePiecesFrame.setVisible(false);
			m_calendar.repaint();
		}
	}
}
