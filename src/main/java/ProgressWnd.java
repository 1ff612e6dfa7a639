/*
 * Shows a small window with a progress meter while a long task runs, and uses the wait cursor for
 * as long as it is visible. addNotify configures the meter once the window has a native peer. show
 * then sizes the window to 300 by 60, centers it on the screen and stretches the meter to fill it.
 * Callers advance the bar through setValue.
 */
import java.awt.Cursor;

import jclass.bwt.JCProgressMeter;

public class ProgressWnd extends java.awt.Window
{
    private static final int _WINDOWWIDTH = 300;
    static final int _WINDOWHEIGHT = 60;

    JCProgressMeter m_progressMeter = new JCProgressMeter(0, 0, 100);
    String m_label;

    /**
     * The window starts hidden at zero size, so nothing flashes on screen; the real size is
     * applied only when show runs.
     */
    public ProgressWnd(java.awt.Frame parent)
    {
        super(parent);
        m_label = "Mixing up puzzle pieces...";
        resize(20, 200);
        setLayout(null);
        setVisible(false);
        setSize(0, 0);
    }

    public void setVisible(boolean fVis)
    {
        // The cursor is set before the superclass call, so it is already in place when the window
        // appears and goes back to the default when it hides.
        Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
        Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

        if (fVis) 
        {
            setCursor(waitCursor);
        }   
        else
        {
            setCursor(defaultCursor);
        }

        super.setVisible(fVis);
    }

    //   Centers the window on the screen and sizes the progress meter to fill it.
    public void show()
    {
        super.show();
        java.awt.Dimension dim = java.awt.Toolkit.getDefaultToolkit().getScreenSize();

        resize(_WINDOWWIDTH, _WINDOWHEIGHT);
        move((dim.width - _WINDOWWIDTH) / 2, (dim.height - _WINDOWHEIGHT) / 2);
        m_progressMeter.resize(_WINDOWWIDTH, _WINDOWHEIGHT);
    }

    /**
     * This runs when the native peer is created, so the meter is added only after its label, bars
     * and colour are set. If the label is null, the meter uses its automatic label instead.
     */
    public void addNotify()
    {
        super.addNotify();

        if (m_label != null)
        {
            m_progressMeter.setLabelPosition(2);
            m_progressMeter.setShowLabel(true);
            m_progressMeter.setLabel(m_label);
            m_progressMeter.setLabelWidth(m_label.length());
        }
        else
        {
            m_progressMeter.setAutoLabel(true);
        }
        m_progressMeter.setVisible(true);
        m_progressMeter.setBarCount(150);
        m_progressMeter.setBarColor(java.awt.Color.blue);
        m_progressMeter.layout();

        add(m_progressMeter);
    }

    public void paint(java.awt.Graphics g)
    {
    }

    public void setValue(int value)
    {
        // The call is forwarded to the meter unchanged; createPieces passes in a percentage
        // computed as count * 100 / total.
        m_progressMeter.setValue(value);
    }
}
