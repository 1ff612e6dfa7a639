/*
 * Shows a fixed-layout dialog asking the user to register the current theme, with three buttons
 * and a reminder checkbox. Button presses go through SymAction to the *_ActionPerformed handlers.
 * Later only hides the dialog. Internet and Print first call calDataBase.registerTheme() and hide
 * the dialog, then open a RegisterInternetFrame or print a RegisterPrintFrame. The checkbox starts
 * checked unless calDataBase reports the theme as registered, and each change of its state also
 * calls registerTheme. addNotify grows the window by its insets once, guarded by
 * fComponentsAdjusted, and setVisible(true) centers the dialog over its parent.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class RegisterDlg extends Dialog {

  /**
   * Passed in by the caller; it answers themeIsRegistered in the constructor and receives every
   * registerTheme call made by the handlers below.
   */
  CalendarDataBase calDataBase;

  /**
   * Set by the first addNotify, so the window is grown and the components are shifted by the
   * insets only once, even if addNotify runs again.
   */
  boolean fComponentsAdjusted = false;
  Button btnLater;
  Button btnInternet;
  Button btnPrint;
  Label label1;
  Label label2;
  Label label3;
  Label label4;
  Label label5;
  Label label6;
  Checkbox chkReminder;

  public RegisterDlg(Frame parent, boolean modal, CalendarDataBase calDataBase) {
    super(parent, modal);
    this.calDataBase = calDataBase;

    setLayout(null);
    // This is the client-area size; addNotify adds the insets to it once the peer exists and the
    // insets are known.
    setSize(502,216);
    setFont(new Font("Dialog", Font.PLAIN, 12));
    setForeground(new Color(0x000000));
    setBackground(new Color(0xffffff));
    btnLater = new Button();
    btnLater.setLabel("Register Later");
    // All component positions here are relative to the client area, and addNotify moves each one
    // by the insets. With a left inset of 4 and a top inset of 23, btnLater ends up at (28,203).
    btnLater.setBounds(24,180,144,24);
    btnLater.setBackground(new Color(12632256));
    add(btnLater);
    btnInternet = new Button();
    btnInternet.setLabel("Register on the Internet");
    btnInternet.setBounds(180,180,144,24);
    btnInternet.setBackground(new Color(12632256));
    add(btnInternet);
    btnPrint = new Button();
    btnPrint.setLabel("Print Registration Form");
    btnPrint.setBounds(336,180,144,24);
    btnPrint.setBackground(new Color(12632256));
    add(btnPrint);
    label1 = new Label("Please take a moment and register your copy of this product.");
    label1.setBounds(24,12,444,15);
    add(label1);
    label2 = new Label("As a registered user you will receive:");
    label2.setBounds(24,36,444,15);
    add(label2);
    label3 = new Label("* free technical support from our friendly experts,");
    label3.setBounds(72,52,396,15);
    add(label3);
    label4 = new Label("* automatic notification of upgrades, and");
    label4.setBounds(72,68,396,15);
    label4.setBackground(new Color(16777215));
    add(label4);
    label5 = new Label("* special discounts on Maplewood Press products.");
    label5.setBounds(72,84,396,15);
    add(label5);
    label6 = new Label("You can register over the Internet or by printing a registration form.");
    label6.setBounds(24,120,444,15);
    add(label6);
    chkReminder = new Checkbox("Remind me to register my Maplewood Calendar");
    chkReminder.setBounds(24,144,264,15);
    add(chkReminder);
    chkReminder.setState(true);

    setTitle("Register Current Theme");
    SymWindow aSymWindow = new SymWindow();
    this.addWindowListener(aSymWindow);
    // Enter-key handling is attached only to btnLater; the other two buttons get only the action
    // listener.
    SymKey aSymKey = new SymKey();
    btnLater.addKeyListener(aSymKey);
    SymItem aSymItem = new SymItem();
    chkReminder.addItemListener(aSymItem);
    SymAction lSymAction = new SymAction();
    btnLater.addActionListener(lSymAction);
    btnInternet.addActionListener(lSymAction);
    btnPrint.addActionListener(lSymAction);

    btnLater.requestFocus();

    // Check the reminder box unless the theme is already registered.
    if (!calDataBase.themeIsRegistered()) {
      chkReminder.setState(true);
    }
    else {
      chkReminder.setState(false);
    }
  }

  public void addNotify() {

    // Record the size of the window prior to calling parents addNotify.
    Dimension size = getSize();

    super.addNotify();

    // On later calls the size and positions were already adjusted, so the method returns after
    // creating the peer.
    if (fComponentsAdjusted)
      return;

    // Grow the window by the insets so the client area keeps its size.
    setSize(insets().left + insets().right + size.width,
            insets().top + insets().bottom + size.height);

    // Shift the components by the insets.
    Component components[] = getComponents();
    for (int i = 0; i < components.length; i++) {
      Point p = components[i].getLocation();
      p.translate(insets().left, insets().top);
      components[i].setLocation(p);
    }

    fComponentsAdjusted = true;

  }

  // A version with a title in it
  public RegisterDlg(Frame parent, String title, boolean modal, CalendarDataBase calDataBase) {
    this(parent, modal, calDataBase);
    setTitle(title);
  }
  
  public void setVisible(boolean b) {
    if (b) {
      // Centers the dialog over the parent's bounds each time it is shown. With a parent at x=100,
      // width 800, and a dialog width of 510, x becomes 100 + 290/2 = 245. If the dialog is larger
      // than the parent, the offset is negative and the dialog extends past the parent's edges.
      Rectangle bounds = getParent().getBounds();
      Rectangle r = getBounds();
    
      setLocation(bounds.x + (bounds.width - r.width)  / 2,
          bounds.y + (bounds.height - r.height) / 2);
    }
    super.setVisible(b);
  }

  /**
   * Reached from SymWindow; it only hides the dialog, without disposing it, so the same instance
   * can be shown again.
   */
  void Dialog1_WindowClosing(WindowEvent e) {
    setVisible(false); // hide the Dialog
  }

  void btnLater_KeyPressed(KeyEvent e) {
    setVisible(false);
  }

  void btnLater_MouseClicked(MouseEvent e) {
    setVisible(false);
  }

  void btnInternet_KeyPressed(KeyEvent e) {
    calDataBase.registerTheme();
    setVisible(false);

    // Open the Internet registration form.
    RegisterInternetFrame registerInternetFrame = new RegisterInternetFrame();
    registerInternetFrame.setVisible(true);
  }

  void btnInternet_MouseClicked(MouseEvent e) {
    calDataBase.registerTheme();
    setVisible(false);

    // Open the Internet registration form.
    RegisterInternetFrame registerInternetFrame = new RegisterInternetFrame();
    registerInternetFrame.setVisible(true);
  }

  void btnPrint_KeyPressed(KeyEvent e) {
    calDataBase.registerTheme();
    setVisible(false);

    // Print the registration form.
    RegisterPrintFrame registerPrintFrame = new RegisterPrintFrame("Maplewood Calendar Registration");
    registerPrintFrame.print();
  }

  void btnPrint_MouseClicked(MouseEvent e) {
    calDataBase.registerTheme();
    setVisible(false);

    // Print the registration form.
    RegisterPrintFrame registerPrintFrame = new RegisterPrintFrame("Maplewood Calendar Registration");
    registerPrintFrame.print();
  }

  void chkReminder_MouseClicked(MouseEvent e) {
    calDataBase.registerTheme();
  }

  // SymWindow  Used to handle window events
  class SymWindow extends WindowAdapter
  {
    public void windowClosing(WindowEvent event)
    {
      Object object = event.getSource();
      if (object == RegisterDlg.this)
	 Dialog1_WindowClosing(event);
    }
  }

  // SymKey Used to handle user pressing the Enter key.
  class SymKey extends KeyAdapter
  {
    public void keyPressed(KeyEvent event)
    {
      Object object = event.getSource();
      // Only the Enter key ('\n') does anything; every other key press is ignored.
      if (event.getKeyChar() == '\n')
	 if (object == btnLater)
	    btnLater_KeyPressed(event);
	 else if (object == btnInternet)
	    btnInternet_KeyPressed(event);
	 else if (object == btnPrint)
	    btnPrint_KeyPressed(event);
    }
  }

  // SymItem Used to handle changes of the reminder checkbox.
  class SymItem implements ItemListener
  {
    public void itemStateChanged(ItemEvent event)
    {
      Object object = event.getSource();
      if (object == chkReminder)
	 chkReminder_ItemStateChanged(event);
    }
  }

  /**
   * Runs for every state change of the checkbox, whether it was checked or cleared.
   */
  void chkReminder_ItemStateChanged(ItemEvent event) {
    calDataBase.registerTheme();
  }

  // SymAction Used to handle user action from button press.
  class SymAction implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      Object object = event.getSource();
      // Dispatches on the identity of the source component; the same listener instance serves all
      // three buttons.
      if (object == btnLater)
	 btnLater_ActionPerformed(event);
      else if (object == btnInternet)
	 btnInternet_ActionPerformed(event);
      else if (object == btnPrint)
	 btnPrint_ActionPerformed(event);
    }
  }

  /**
   * Leaves the registration state untouched.
   */
  void btnLater_ActionPerformed(ActionEvent event) {
    setVisible(false);
  }

  /**
   * registerTheme is called before the frame is opened, regardless of what the user then does in
   * that frame.
   */
  void btnInternet_ActionPerformed(ActionEvent event) {
    calDataBase.registerTheme();
    setVisible(false);

    // Open the Internet registration form.
    RegisterInternetFrame registerInternetFrame = new RegisterInternetFrame();
    registerInternetFrame.setVisible(true);
  }

  /**
   * The print frame is created only to be printed and is not shown here.
   */
  void btnPrint_ActionPerformed(ActionEvent event) {
    calDataBase.registerTheme();
    setVisible(false);

    // Print the registration form.
    RegisterPrintFrame registerPrintFrame = new RegisterPrintFrame("Maplewood Calendar Registration");
    registerPrintFrame.print();
  }
}
