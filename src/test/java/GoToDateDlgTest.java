import static org.junit.Assert.*;

import java.awt.Frame;
import java.util.Date;
import org.junit.Test;

// Job 11: the Go To Date dialog gives back the date chosen with its spin boxes.
public class GoToDateDlgTest {
	@Test
	public void spinBoxesAndOkGiveTheChosenDate() {
		CalendarDataBase db = new CalendarDataBase();
		GoToDateDlg dlg = new GoToDateDlg(new Frame(), false, db);
		dlg.show();
		Date today = new Date();
		Ui.click(dlg.yearJCSpinBox.getIncrementArrow());
		Ui.click(dlg.yearJCSpinBox.getIncrementArrow());
		assertEquals(today.getYear() + 1902, dlg.yearJCSpinBox.getIntValue());
		dlg.dayJCSpinBox.setIntValue(31);
		Ui.click(dlg.dayJCSpinBox.getIncrementArrow());
		Ui.click(dlg.okJCButton);
		assertFalse(dlg.isVisible());
		Date d = dlg.getDate();
		assertEquals(today.getYear() + 2, d.getYear());
		assertEquals(today.getMonth(), d.getMonth());
		assertEquals(db.numberOfDaysInMonth(today.getMonth(), today.getYear() + 1902), d.getDate());
		dlg.dispose();
	}
}
