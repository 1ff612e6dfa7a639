import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

/**
 * RotationMenu is the small pop-up window a PieceComponent shows on a right-click:
 * rotate left, rotate right, rotate 180 and put back in the box.
 * The PieceComponent listens to the labels itself; this window only highlights
 * the entry under the mouse and hides itself after a choice or when the mouse leaves.
 */
public class RotationMenu extends Window
{
	//{{DECLARE_CONTROLS
	Panel borderPanel1;
	Label lblLeft;
	Label lblRight;
	Label lblAround;
	Label lblBack;
	//}}

	static final Color MENU_COLOR = new Color(12632256);
	static final Color SELECT_COLOR = new Color(128);

	public RotationMenu(Frame parent, int x, int y)
	{
		super(parent);

		//{{INIT_CONTROLS
		setLayout(null);
		setVisible(false);
		setBounds(x,y,120,116);
		setBackground(Color.darkGray);
		setFont(new Font("Dialog", Font.PLAIN, 12));
		borderPanel1 = new Panel();
		borderPanel1.setLayout(null);
		borderPanel1.setBounds(1,1,118,114);
		borderPanel1.setBackground(MENU_COLOR);
		add(borderPanel1);
		lblLeft = new Label("Rotate Left 90\u00b0");
		lblLeft.setBounds(2,4,114,26);
		borderPanel1.add(lblLeft);
		lblRight = new Label("Rotate Right 90\u00b0");
		lblRight.setBounds(2,30,114,26);
		borderPanel1.add(lblRight);
		lblAround = new Label("Rotate 180\u00b0");
		lblAround.setBounds(2,56,114,26);
		borderPanel1.add(lblAround);
		// Last entry: cut off when the window is only 92 high
		lblBack = new Label("Put back in box");
		lblBack.setBounds(2,90,114,22);
		borderPanel1.add(lblBack);
		//}}

		//{{REGISTER_LISTENERS
		SymMouse aSymMouse = new SymMouse();
		borderPanel1.addMouseListener(aSymMouse);
		lblLeft.addMouseListener(aSymMouse);
		lblRight.addMouseListener(aSymMouse);
		lblAround.addMouseListener(aSymMouse);
		lblBack.addMouseListener(aSymMouse);
		//}}
	}

	// Rotation is offered only in expert mode.
	public void setAdvanced(boolean advanced)
	{
		lblLeft.setEnabled(advanced);
		lblRight.setEnabled(advanced);
		lblAround.setEnabled(advanced);
		setHighlight(null);
	}

	void setHighlight(Component item)
	{
		Component items[] = borderPanel1.getComponents();
		for (int i = 0; i < items.length; i++) {
			boolean on = items[i] == item && item.isEnabled();
			items[i].setBackground(on ? SELECT_COLOR : MENU_COLOR);
			items[i].setForeground(on ? Color.white : Color.black);
		}
	}

	class SymMouse extends java.awt.event.MouseAdapter
	{
		public void mouseEntered(java.awt.event.MouseEvent event)
		{
			if (event.getSource() != borderPanel1)
				setHighlight(event.getComponent());
		}

		public void mouseExited(java.awt.event.MouseEvent event)
		{
			// hide when the mouse leaves the window itself, not just an entry
			if (!isShowing())
				return;
			Point p = event.getComponent().getLocationOnScreen();
			p.translate(event.getX(), event.getY());
			Rectangle r = new Rectangle(getLocationOnScreen(), getSize());
			if (!r.contains(p))
				setVisible(false);
			else
				setHighlight(null);
		}

		public void mousePressed(java.awt.event.MouseEvent event)
		{
			// a chosen entry closes the menu; the piece does the rotation
			if (event.getSource() != borderPanel1 && event.getComponent().isEnabled())
				setVisible(false);
		}
	}
}
