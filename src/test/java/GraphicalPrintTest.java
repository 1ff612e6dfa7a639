import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.util.Date;
import org.junit.Test;

// Jobs 34-36: PrintDay, PrintWeek and PrintMonth print their page when called the way PrintDlg calls them.
public class GraphicalPrintTest {
	static Frame frame = new Frame();
	static CalendarDataBase db = new CalendarDataBase();
	static {
		db.addUser("Gil");
		db.load();
	}

	static void printsOnePage(Frame page, Runnable print) throws Exception {
		EventQueue.invokeLater(print);
		assertEquals(1, Pdf.pages(Pdf.print("Monthly Planner")));
		for (int i = 0; i < 50 && page.isVisible(); i++)
			Ui.idle();
		assertFalse(page.isVisible());
	}

	@Test
	public void printDay() throws Exception {
		PrintDay day = new PrintDay(frame, db);
		printsOnePage(day, () -> {
			day.setVisible(true);
			day.setDay(new Date());
			day.print();
		});
	}

	@Test
	public void printWeek() throws Exception {
		PrintWeek week = new PrintWeek(frame, db, new Date());
		printsOnePage(week, () -> {
			week.setVisible(true);
			week.print();
		});
	}

	@Test
	public void printMonth() throws Exception {
		PrintMonth month = new PrintMonth(db);
		printsOnePage(month, () -> {
			month.setVisible(true);
			month.setMonth(new Date());
			month.print();
		});
	}

	@Test
	public void cancelInThePrintDialogHidesThePageAndEndsThePrintThread() {
		PrintDay day = new PrintDay(frame, db);
		EventQueue.invokeLater(() -> {
			day.setVisible(true);
			day.setDay(new Date());
			day.print();
		});
		Ui.click(Pdf.button(Pdf.dialog(), "Cancel"));
		for (int i = 0; i < 50 && (day.isVisible() || Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof PrintThread)); i++)
			Ui.idle();
		assertFalse(day.isVisible());
		assertFalse(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof PrintThread));
	}
}
