/*
 * Lists the pictures of a weekly theme as "Week n  title" and returns the chosen one as a 1-based
 * index through getImageIndex once the dialog closes. The constructor adds theme.numImages rows
 * and preselects the given index when it is in range. OK, a double-click and Enter on the list
 * take the selection. Cancel and closing the window restore the index passed in. Both paths hide
 * and dispose the dialog.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.List;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * WeeklyImageChgDlg lets the user pick one picture of a weekly image kit
 * from the list of its titles (one picture per week).
 */
public class WeeklyImageChgDlg extends Dialog
{
	boolean fComponentsAdjusted = false;

	//{{DECLARE_CONTROLS
	List imageList;
	Button okButton;
	Button cancelButton;
	//}}

	protected int m_curImageIndex; // current image index.
	/**
	 * Kept so cancelButton_Action can undo a change to m_curImageIndex.
	 */
	protected int m_oldImageIndex; // original image index.

	public WeeklyImageChgDlg(Frame parent, boolean modal, Theme theme, int index)
	{
		super(parent, modal);

		//{{INIT_CONTROLS
		setLayout(null);
		setVisible(false);
		setSize(356,292);
		setBackground(new Color(12632256));
		imageList = new List(0, false);
		imageList.setBounds(8,8,256,276);
		imageList.setBackground(Color.white);
		add(imageList);
		okButton = new Button();
		okButton.setActionCommand("button");
		okButton.setLabel("OK");
		okButton.setBounds(276,8,72,24);
		add(okButton);
		cancelButton = new Button();
		cancelButton.setActionCommand("button");
		cancelButton.setLabel("Cancel");
		cancelButton.setBounds(276,40,72,24);
		add(cancelButton);
		setTitle("Change Image");
		//}}

		// One entry per picture of the kit.
		for (int i = 1; i <= theme.numImages; i++) {
			// A null imageTitlesVec, or a week past its end, gives an empty title, so the list
			// always has numImages rows. With 52 images and 50 titles, weeks 51 and 52 show only
			// their number.
			String title = "";
			if (theme.imageTitlesVec != null && i <= theme.imageTitlesVec.size())
				title = (String)theme.imageTitlesVec.elementAt(i - 1);
			imageList.add("Week " + i + "  " + title);
		}

		m_curImageIndex = index;
		m_oldImageIndex = index;
		// An index outside 1..numImages is still returned unchanged but selects no row.
		if (index >= 1 && index <= theme.numImages) {
			imageList.select(index - 1);
			imageList.makeVisible(index - 1);
		}

		//{{REGISTER_LISTENERS
		addWindowListener(new SymWindow());
		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
		cancelButton.addActionListener(lSymAction);
		imageList.addActionListener(lSymAction);
		//}}
	}

	public void addNotify()
	{
		// Read before super.addNotify() so the constructor's size grows by the insets once;
		// fComponentsAdjusted stops a second shift of the children.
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
	}

	public int getImageIndex()
	{
		return m_curImageIndex;
	}

	class SymWindow extends java.awt.event.WindowAdapter
	{
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			if (object == WeeklyImageChgDlg.this)
				cancelButton_Action(null);
		}
	}

	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == okButton || object == imageList)
				okButton_Action(event);
			else if (object == cancelButton)
				cancelButton_Action(event);
		}
	}

	// OK or a double-click: take the selected picture.
	void okButton_Action(java.awt.event.ActionEvent event)
	{
		// With nothing selected the result stays as it was; otherwise list row 0 becomes index 1.
		if (imageList.getSelectedIndex() >= 0)
			m_curImageIndex = imageList.getSelectedIndex() + 1;
		this.setVisible(false); // hide the Dialog
		dispose();
	}

	void cancelButton_Action(java.awt.event.ActionEvent event)
	{
		m_curImageIndex = m_oldImageIndex;
		this.setVisible(false); // hide the Dialog
		dispose();
	}
}
