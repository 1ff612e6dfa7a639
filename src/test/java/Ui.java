import java.awt.*;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

// Drives the AWT windows as a user does, with the mouse and the keyboard, under Xvfb.
class Ui {
	/**
	 * One Robot, made on first use and shared by every call.
	 */
	static Robot robot;

	static Robot robot() {
		try {
			if (robot == null) {
				robot = new Robot();
				// Waits 30 ms after each robot event.
				robot.setAutoDelay(30);
			}
		} catch (AWTException e) {
			throw new RuntimeException(e);
		}
		return robot;
	}

	static void idle() {
		// Waiting again after the delay also covers events that the handlers posted in the
		// meantime.
		robot().waitForIdle();
		robot().delay(150);
		robot().waitForIdle();
	}

	static void clickAt(Component c, int x, int y, int button, int count) {
		idle();
		// With no window manager a stale configure event can leave a new window at (0, 0) for Java while the
		// X server shows it where it was moved to: move it once more so that both agree before clicking.
		Window w = c instanceof Window ? (Window) c : javax.swing.SwingUtilities.getWindowAncestor(c);
		if (w != null && w.getX() == 0 && w.getY() == 0) {
			w.setLocation(1, 0);
			w.setLocation(0, 0);
			idle();
		}
		Point p = c.getLocationOnScreen();
		robot().mouseMove(p.x + x, p.y + y);
		for (int i = 0; i < count; i++) {
			robot().mousePress(button);
			robot().mouseRelease(button);
		}
		idle();
	}

	static void click(Component c) {
		clickAt(c, c.getWidth() / 2, c.getHeight() / 2, InputEvent.BUTTON1_DOWN_MASK, 1);
	}

	static void doubleClick(Component c) {
		clickAt(c, c.getWidth() / 2, c.getHeight() / 2, InputEvent.BUTTON1_DOWN_MASK, 2);
	}

	// Types plain text (letters, digits, space, '/', ':', '.', '@') into the focused field.
	static void type(Component c, String s) {
		click(c);
		for (char ch : s.toCharArray()) {
			// Shift gives capitals, ':' (Shift+;) and '@' (Shift+2), as on a US keyboard layout.
			boolean shift = Character.isUpperCase(ch) || ch == ':' || ch == '@';
			int code = ch == '/' ? KeyEvent.VK_SLASH : ch == ':' ? KeyEvent.VK_SEMICOLON : ch == '.' ? KeyEvent.VK_PERIOD
				: ch == '@' ? KeyEvent.VK_2 : KeyEvent.getExtendedKeyCodeForChar(Character.toLowerCase(ch));
			if (shift) robot().keyPress(KeyEvent.VK_SHIFT);
			robot().keyPress(code);
			robot().keyRelease(code);
			if (shift) robot().keyRelease(KeyEvent.VK_SHIFT);
		}
		idle();
	}

	// The showing window of the given class, or null.
	static <T extends Window> T showing(Class<T> type) {
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return type.cast(w);
		return null;
	}

	// The showing window of the given class, waiting for it up to ten seconds.
	static <T extends Window> T window(Class<T> type) {
		// 100 tries of 100 ms each: ten seconds.
		for (int i = 0; i < 100; i++) {
			T w = showing(type);
			if (w != null)
				return w;
			robot().delay(100);
		}
		String showing = "";
		for (Window w : Window.getWindows())
			if (w.isShowing())
				showing += " " + w.getClass().getName();
		// The message lists the windows that are showing, to help tell which dialog got in the
		// way.
		throw new AssertionError("no " + type.getName() + " showing; showing:" + showing);
	}

	// Starts the program as main() does and logs in as the user (a new user is confirmed); an unregistered
	// kit's reminder is answered with Register Later. Returns the main window once its picture is loaded
	// (or after ten seconds, when a dialog such as the CD-ROM prompt holds the start up).
	static CedcoCalendar start(String user) {
		// main runs on its own thread so that this one is free to answer the login dialog.
		new Thread() {
			public void run() {
				try {
					CedcoCalendar.main(new String[0]);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}.start();
		UserDlg dlg = window(UserDlg.class);
		dlg.nameTextField.setText(user);
		for (int i = 0; i < 10 && dlg.isShowing(); i++) {	// a click just as a dialog maps can be lost: click again
			ConfirmUserDlg confirm = showing(ConfirmUserDlg.class);
			click(confirm != null ? confirm.yesButton : dlg.okButton);
		}
		CedcoCalendar cal = window(CedcoCalendar.class);
		// Waits up to ten seconds for the main window's picture.
		for (int i = 0; i < 100 && !cal.alreadyLoaded; i++)
			robot().delay(100);
		// Only once loaded; before that, a dialog may still hold start-up.
		if (cal.alreadyLoaded && !cal.m_calDataBase.themeIsRegistered())
			click(window(RegisterDlg.class).btnLater);
		idle();
		return cal;
	}

	// The first component of the given class inside a container (e.g. the page pane inside a browser bean).
	static <T extends Component> T find(Container c, Class<T> type) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				return type.cast(k);
			// Depth first: a container's contents are searched before its later siblings.
			T t = k instanceof Container ? find((Container) k, type) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	// A private field of the main window, such as a toolbar button.
	static Component field(CedcoCalendar cal, String name) {
		try {
			java.lang.reflect.Field f = CedcoCalendar.class.getDeclaredField(name);
			f.setAccessible(true);
			return (Component) f.get(cal);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	// Fires a menu command as its menu item does, on the event thread, and waits until it is handled
	// (or a modal dialog it opened holds it).
	static void menu(CedcoCalendar cal, String command) {
		// invokeLater, not invokeAndWait: a modal dialog opened by the command would keep
		// invokeAndWait from returning until it closed.
		EventQueue.invokeLater(() -> cal.actionPerformed(new ActionEvent(cal, ActionEvent.ACTION_PERFORMED, command)));
		idle();
	}
}
