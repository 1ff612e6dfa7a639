import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import org.junit.Test;

// PositionLayout places the daily window's buttons at their "x y" and keeps the bounds the window sets itself;
// CSToolTip shows a button's tip when the mouse rests on it and hides it when the mouse leaves.
public class LayoutAndTipTest {
	@Test
	public void dailyWindowButtonsSitWhereTheyWereAddedAndTipsShow() {
		CalendarDataBase db = new CalendarDataBase();
		db.addUser("Dave");
		db.load();
		DCalWnd wnd = new DCalWnd(new Frame(), db);
		wnd.setVisible(true);
		Ui.idle();
		assertEquals(new Point(253, 0), wnd.closeDayBtn.getLocation());
		assertEquals(wnd.closeDayBtn.preferredSize(), wnd.closeDayBtn.getSize());
		assertEquals(new Point(0, 411), wnd.prevDayBtn.getLocation());
		Rectangle label = wnd.timeLabels[3].getBounds();
		// A label still at the origin would mean its bounds were never set.
		assertFalse(label.getLocation().equals(new Point(0, 0)));
		// Hiding and showing again must keep the bounds taken above, not lay the labels out anew.
		wnd.setVisible(false);
		wnd.setVisible(true);
		Ui.idle();
		assertEquals(label, wnd.timeLabels[3].getBounds());

		Point p = wnd.closeDayBtn.getLocationOnScreen();
		Ui.robot().mouseMove(p.x + 5, p.y + 5);
		CSToolTip.TipWindow tip = Ui.window(CSToolTip.TipWindow.class);
		assertEquals("Close Daily View", tip.m_text);
		Ui.robot().mouseMove(p.x - 100, p.y + 200);	// onto an hour label, which has a tip of its own
		Ui.idle();
		// The hour label may show its own tip here; only the close button's text must be gone.
		assertFalse(tip.isShowing() && tip.m_text.equals("Close Daily View"));
	}
}
