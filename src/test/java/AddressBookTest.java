import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.util.Vector;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// Jobs 13 and 14: the Address Book (View menu), its address dialog, tabs, pages and sort.
public class AddressBookTest {
	static CedcoCalendar cal;
	static Vector<Throwable> errors = new Vector<Throwable>();
	AddressBookWnd wnd;

	@BeforeClass
	public static void start() {
		// An exception on the event thread does not fail a test by itself; gathering them here
		// lets tests assert that none was thrown.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> errors.add(e));
		cal = Ui.start("Adele");
	}

	@Before
	public void openEmptyBook() throws Exception {
		// Nulling both vectors empties the book, so each test starts with no addresses, sorted by
		// last name and with none selected.
		cal.m_calDataBase.addressVec = null;
		cal.m_calDataBase.addrVecArray = null;
		cal.m_calDataBase.setSort(CalendarDataBase.SORTLAST);
		if (cal.m_addressBookWnd != null)
			cal.m_addressBookWnd.m_currentAddress = null;
		Ui.menu(cal, "Address Book...");
		wnd = Ui.window(AddressBookWnd.class);
	}

	static Address address(String first, String last, String org) {
		Address a = new Address();
		a.firstName = first;
		a.lastName = last;
		a.organization = org;
		return a;
	}

	void clickTab(int tab) {
		// The tab strip is taken as eight equal bands, and tab t is clicked at its middle,
		// (2t+1)/16 of the height; tab 0 at 1/16, tab 1 at 3/16.
		Ui.clickAt(wnd.m_abcBtn, wnd.m_abcBtn.getWidth() / 2, (2 * tab + 1) * wnd.m_abcBtn.getHeight() / 16, InputEvent.BUTTON1_DOWN_MASK, 1);
	}

	// New, Add Another and Add put two people in the book; the A-C tab shows the first; Edit and Update change
	// a phone; Edit and Remove take the person out.
	@Test
	public void addAnotherUpdateAndRemove() {
		Ui.click(wnd.m_newAdrBtn);
		AddressDlg dlg = Ui.window(AddressDlg.class);
		Ui.type(dlg.firstTextField, "Zoe");
		Ui.type(dlg.lastTextField, "Adams");
		Ui.type(dlg.orgTextField, "Pipeworks");
		Ui.click(dlg.addAnotherJCButton);
		Ui.type(dlg.firstTextField, "Bob");
		Ui.type(dlg.lastTextField, "Miller");
		Ui.click(dlg.addJCButton);
		// While sorting by last name, the list shows the last name first; after Add it shows the
		// page of the person added last.
		assertEquals("Miller Bob", wnd.m_namesLabel[0].getText());

		clickTab(0);
		// A person's organization follows the name after a comma.
		assertEquals("Adams Zoe, Pipeworks", wnd.m_namesLabel[0].getText());
		Ui.click(wnd.m_editAdrBtn);
		Ui.type(Ui.window(AddressDlg.class).hphoneTextField, "555");
		// Each Edit reopens the same AddressDlg, so dlg still reaches its buttons.
		Ui.click(dlg.updateJCButton);
		assertEquals("555", wnd.m_hphoneLabel.getText());

		Ui.click(wnd.m_editAdrBtn);
		Ui.click(Ui.window(AddressDlg.class).removeJCButton);
		assertEquals(1, cal.m_calDataBase.addressVec.size());
		assertEquals("", wnd.m_namesLabel[0].getText());
	}

	// Eight names under A-C: the next page shows the eighth, and Edit there opens it; the previous page shows the
	// first seven again.
	@Test
	public void nextAndPreviousPage() {
		// All eight last names fall under A-C; a page holds seven, so the eighth opens a second
		// page.
		for (char c = 'A'; c <= 'H'; c++)
			cal.m_calDataBase.addAddress(address("Ann", "A" + c, ""));
		clickTab(0);
		Ui.click(wnd.m_rightAdrBtn);
		assertEquals("AH Ann", wnd.m_namesLabel[0].getText());
		assertEquals("", wnd.m_namesLabel[1].getText());
		Ui.click(wnd.m_namesLabel[0]);
		Ui.click(wnd.m_editAdrBtn);
		AddressDlg dlg = Ui.window(AddressDlg.class);
		assertEquals("AH", dlg.lastTextField.getText());
		Ui.click(dlg.cancelJCButton);
		Ui.click(wnd.m_leftAdrBtn);
		assertEquals("AA Ann", wnd.m_namesLabel[0].getText());
		assertEquals("AG Ann", wnd.m_namesLabel[6].getText());
	}

	// Fifteen names under A-C, eight under D-F: the next pages go on to D-F and the previous page back to the
	// last page of A-C, and Edit opens the person selected; removing the only person on a page shows the page before.
	@Test
	public void pagesAcrossTabsEditAndRemove() {
		// Fifteen A names fill pages of 7, 7 and 1, so three Nexts from the first page pass AH-AN,
		// then AO, and land on the first D-F page.
		for (char c = 'A'; c <= 'O'; c++)
			cal.m_calDataBase.addAddress(address("Ann", "A" + c, ""));
		for (char c = 'A'; c <= 'H'; c++)
			cal.m_calDataBase.addAddress(address("Dan", "D" + c, ""));
		// Cleared after the setup, so only errors raised by the paging below count.
		errors.clear();
		clickTab(0);
		for (int i = 0; i < 3; i++)
			Ui.click(wnd.m_rightAdrBtn);
		Ui.click(wnd.m_editAdrBtn);
		AddressDlg dlg = Ui.window(AddressDlg.class);
		assertEquals("DA", dlg.lastTextField.getText());
		Ui.click(dlg.cancelJCButton);
		Ui.click(wnd.m_leftAdrBtn);
		assertEquals("AO Ann", wnd.m_namesLabel[0].getText());
		Ui.click(wnd.m_editAdrBtn);
		assertEquals("AO", dlg.lastTextField.getText());
		Ui.click(dlg.removeJCButton);
		// After removing AO, its page is empty, so the page before, AH to AN, shows, with AN
		// selected.
		assertEquals("AH Ann", wnd.m_namesLabel[0].getText());
		assertEquals("Ann AN", wnd.m_nameLabel.getText());
		assertEquals(new Vector<Throwable>(), errors);
	}

	// Sort by first name, then by organization while a person without one is shown: the book shows the new order.
	@Test
	public void sortByFirstNameThenByOrganization() {
		cal.m_calDataBase.addAddress(address("Carl", "Smith", "Acme"));
		cal.m_calDataBase.addAddress(address("Bob", "Miller", "Beta"));
		cal.m_calDataBase.addAddress(address("Ann", "Baker", ""));
		clickTab(0);
		Ui.click(wnd.m_sortAdrBtn);
		SortDlg sort = Ui.window(SortDlg.class);
		// Clicking 6 pixels in, at mid-height, hits the button's mark rather than its text.
		Ui.clickAt(sort.firstBtn, 6, sort.firstBtn.getHeight() / 2, InputEvent.BUTTON1_DOWN_MASK, 1);
		Ui.click(sort.okJCButton);
		assertEquals("Ann Baker", wnd.m_namesLabel[0].getText());
		assertEquals("Bob Miller, Beta", wnd.m_namesLabel[1].getText());
		assertEquals("Carl Smith, Acme", wnd.m_namesLabel[2].getText());

		// This sort happens while a person without an organization is shown; the assert below
		// requires that no exception is thrown.
		errors.clear();
		Ui.click(wnd.m_sortAdrBtn);
		Ui.clickAt(sort.orgBtn, 6, sort.orgBtn.getHeight() / 2, InputEvent.BUTTON1_DOWN_MASK, 1);
		Ui.click(sort.okJCButton);
		assertEquals(new Vector<Throwable>(), errors);
		clickTab(0);
		assertEquals("Acme, Carl Smith", wnd.m_namesLabel[0].getText());
		assertEquals("Beta, Bob Miller", wnd.m_namesLabel[1].getText());
	}
}
