/*
 * Shows a one-line text in a small yellow window near a component. mouseEntered records the mouse
 * x and starts a TipThread. showTipHelp then runs popup on the event thread, and popup sizes and
 * places the window. Leaving the component or pressing the mouse calls hideTipHelp, which clears
 * m_inside, interrupts the thread and hides the window if this tip is the one shown. m_tipWnd and
 * m_showing are static, so all tips share one window and only one of them is shown at a time. The
 * window is rebuilt when a tip belongs to a different owner Window.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

//
//  Tool tip for any component: the text pops up in a small yellow window
//  under the component when the mouse rests on it for getTipInterval() ms.
class CSToolTip extends MouseAdapter
{
	static TipWindow m_tipWnd;		// one popup, shared by all tips
	static CSToolTip m_showing;		// tip currently shown

	String m_tipHelp;
	Component m_target;
	TipThread m_tipThread;
	boolean m_inside = false;
	int m_mouseX;

	public CSToolTip(String tipHelp, Component target)
	{
		m_tipHelp = tipHelp;
		m_target = target;
	}

	public static void setToolTip(CSToolTip tip)
	{
		tip.m_target.addMouseListener(tip);
	}

	public int getTipInterval()
	{
		return 750;
	}

	public void setTipHelp(String tipHelp)
	{
		m_tipHelp = tipHelp;
		if (m_showing == this)
			showTipHelp();
	}

	//  Called by the TipThread (not the event thread).
	public void showTipHelp()
	{
		EventQueue.invokeLater(new Runnable() {
			public void run() { popup(); }
		});
	}

	protected void popup()
	{
		// m_inside is checked again here because the mouse may have left between the invokeLater
		// call and this run on the event thread.
		if (!m_inside || !m_target.isShowing())
			return;
		Window owner = null;
		// Walks up the parents to the first Window; owner stays null if there is none.
		for (Component c = m_target; owner == null && c != null; c = c.getParent())
			if (c instanceof Window)
				owner = (Window)c;
		if (m_tipWnd == null || m_tipWnd.getOwner() != owner)
		{
			if (m_tipWnd != null)
				m_tipWnd.dispose();
			m_tipWnd = new TipWindow(owner);
		}
		FontMetrics fm = m_tipWnd.getFontMetrics(m_tipWnd.getFont());
		Dimension d = new Dimension(fm.stringWidth(m_tipHelp) + 8, fm.getHeight() + 4);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Point p = m_target.getLocationOnScreen();
		// The left edge is the entry mouse x, kept on the screen: with a screen 1024 wide, a tip
		// 200 wide and a target at 900 entered at x 50, min(950, 824) gives 824.
		int x = Math.max(0, Math.min(p.x + m_mouseX, screen.width - d.width));
		int y = p.y + m_target.size().height + 2;
		// The tip goes 2 pixels below the target, or 2 pixels above it when it would run past the
		// bottom of the screen.
		if (y + d.height > screen.height)
			y = p.y - d.height - 2;
		m_tipWnd.m_text = m_tipHelp;
		m_tipWnd.reshape(x, y, d.width, d.height);
		m_tipWnd.show();
		m_tipWnd.repaint();
		m_showing = this;
	}

	public void hideTipHelp()
	{
		m_inside = false;
		if (m_tipThread != null)
			m_tipThread.interrupt();
		m_tipThread = null;
		if (m_showing == this)
		{
			m_tipWnd.hide();
			m_showing = null;
		}
	}

	public void mouseEntered(MouseEvent event)
	{
		// Interrupts any earlier timer and hides a shown tip before a new timer starts.
		hideTipHelp();
		m_inside = true;
		m_mouseX = event.getX();
		m_tipThread = new TipThread(this);
		m_tipThread.start();
	}

	public void mouseExited(MouseEvent event)
	{
		hideTipHelp();
	}

	public void mousePressed(MouseEvent event)
	{
		hideTipHelp();
	}

	static class TipWindow extends Window
	{
		String m_text = "";

		TipWindow(Window owner)
		{
			super(owner);
			setFocusableWindowState(false);
			setFont(new Font("Dialog", Font.PLAIN, 12));
			setBackground(new Color(255, 255, 225));
		}

		public void paint(Graphics g)
		{
			Dimension d = size();
			g.setColor(Color.black);
			g.drawRect(0, 0, d.width - 1, d.height - 1);
			g.drawString(m_text, 4, 2 + g.getFontMetrics().getAscent());
		}
	}
}
