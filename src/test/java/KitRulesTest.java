/*
 * Checks two data rules directly, without the running program: the trivia question stored per user
 * name in CalendarDataBase, and SecTimeWasteDlg.getAdvice picking from one category of an
 * advisor's advice.
 */
import static org.junit.Assert.*;

import java.awt.Frame;
import java.util.Vector;
import org.junit.Test;

// The rules the kit jobs rest on: the trivia question kept per user, the advice picked.
public class KitRulesTest {
	@Test
	public void triviaQuestionIsKeptPerUserEvenWhenOneNameStartsAnother() {
		CalendarDataBase db = new CalendarDataBase();
		assertEquals(1, db.getTriviaUser("Anna"));
		db.setTriviaUser("Anna", 4);
		// Anna's entry must not be found for the shorter name Ann, so a new name still starts at
		// question 1.
		assertEquals(1, db.getTriviaUser("Ann"));
		db.setTriviaUser("Ann", 2);
		assertEquals(4, db.getTriviaUser("Anna"));
		assertEquals(2, db.getTriviaUser("Ann"));
	}

	@Test
	public void adviceIsAlwaysOneOfTheCategorysAdvices() {
		// With one advisor whose category 0 holds a single advice, any pick can only land on that
		// string, so 50 calls check the chosen index stays in range.
		Advice only = new Advice();
		only.strSize = new int[] {1};
		only.charAdviceVec = new Vector();
		only.charAdviceVec.addElement(new String[] {"Nod slowly."});
		Vector advice = new Vector();
		advice.addElement(only);
		SecTimeWasteDlg dlg = new SecTimeWasteDlg(new Frame(), false, 0, advice);
		for (int i = 0; i < 50; i++)
			assertEquals("Nod slowly.", dlg.getAdvice(0, 0));
		dlg.dispose();
	}
}
