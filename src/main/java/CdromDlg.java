import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;

import symantec.itools.awt.WrappingLabel;

/**
 * Reports its result only through the static CedcoCalendar.CdromDrive. OK stores the typed text
 * and Cancel stores "Cancel". Closing the window leaves the value unchanged.
 */
public class CdromDlg extends Dialog {

	CedcoCalendar cedcocal;
	String imageName;
	String cdrom;
	WrappingLabel txtDesc;
	Button btnOK;
	Button btnCancel;
	TextField txtCdrom;
	Label lblCdrom;
	Label txtImageName;
       	boolean fComponentsAdjusted;

	/**
	 * Builds the dialog asking for the CD-ROM drive.
	 * 
	 * @param parent
	 * @param modal
	 * @param cedcocal
         * @param cdrom
         * @param imageName
	 */
	public CdromDlg(Frame parent, boolean modal, CedcoCalendar cedcocal, String cdrom, String imageName)
	{
	  super(parent, modal);
	  fComponentsAdjusted = false;
	  this.cedcocal = cedcocal;
	  this.cdrom = cdrom;
	  this.imageName = imageName;

	  // Uses absolute bounds. addNotify later grows the size and shifts every component by the
	  // insets.
	  setLayout(null);
	  setSize(319,232);
	  // 12632256 is 0xC0C0C0, which is light gray.
	  setBackground(new Color(12632256));
	  txtDesc = new WrappingLabel();
            try {
              txtDesc.setText("This image is not on your hard drive."+
                "  Please insert the Acme Planner CD in your CD-ROM Drive"+
                " and then press the OK button.");

            } catch(PropertyVetoException e) {}
	  txtDesc.setBounds(12,48,288,96);
	  txtDesc.setFont(new Font("Dialog", Font.BOLD, 14));
	  add(txtDesc);
	  btnOK = new Button();
	  btnOK.setLabel("OK");
	  btnOK.setBounds(36,192,108,30);
	  btnOK.setBackground(new Color(12632256));
	  add(btnOK);
	  btnCancel = new Button();
	  btnCancel.setLabel("Cancel");
	  btnCancel.setBounds(180,192,108,30);
	  btnCancel.setBackground(new Color(12632256));
	  add(btnCancel);
	  txtCdrom = new TextField();
	  txtCdrom.setBounds(132,156,48,24);
	  add(txtCdrom);
	  lblCdrom = new Label("CD-ROM Drive:", Label.RIGHT);
	  lblCdrom.setBounds(12,156,108,24);
	  lblCdrom.setFont(new Font("Dialog", Font.BOLD, 14));
	  add(lblCdrom);
	  txtImageName = new Label("");
	  txtImageName.setBounds(12,12,288,24);
	  txtImageName.setFont(new Font("Dialog", Font.BOLD, 14));
	  add(txtImageName);
	  setTitle("Confirm");

	  SymWindow aSymWindow = new SymWindow();
	  this.addWindowListener(aSymWindow);
	  SymMouse aSymMouse = new SymMouse();
	  btnOK.addMouseListener(aSymMouse);
	  btnCancel.addMouseListener(aSymMouse);
	  SymKey aSymKey = new SymKey();
	  btnOK.addKeyListener(aSymKey);
	  btnCancel.addKeyListener(aSymKey);
          txtCdrom.setText(this.cdrom);
          txtImageName.setText(this.imageName);
        }

        /**
         * addNotify method
         */
        public void addNotify() {

	  // Record the size of the window prior to calling parents addNotify.
	  Dimension size = getSize();

	  // Insets are known only once the peer exists, so the size is read before this call.
	  super.addNotify();

	  // The flag makes the inset adjustment happen only once, even if addNotify runs again. For
	  // example, insets of left 4 and top 23 shift every component by (4,23).
	  if (fComponentsAdjusted)
	    return;

	  // Adjust components according to the insets
	  setSize(insets().left + insets().right + size.width,
	    insets().top + insets().bottom + size.height);
	  Component components[] = getComponents();
	  for (int i = 0; i< components.length; i++) {
            Point p = components[i].getLocation();
	    p.translate(insets().left, insets().top);
	    components[i].setLocation(p);
	  }
	  fComponentsAdjusted = true;
        }

	 /**
	  * Builds the dialog with the given title.
	  * 
	  * @param parent
	  * @param title
	  * @param modal
	  */
	 public CdromDlg(Frame parent, String title, boolean modal, CedcoCalendar cedcocal, String cdrom, String imageName)
	 {
	   this(parent, modal, cedcocal, cdrom, imageName);
	   // Replaces the "Confirm" title set by the other constructor.
	   setTitle(title);
	 }

	 /**
	  * Shows or hides the component depending on the boolean flag b,
	  * centering it on its parent when shown.
	  * 
	  * @param b
	  */
	 public void setVisible(boolean b)
	 {
	   if(b)
	   {
	   	   Rectangle bounds = getParent().getBounds();
	   	   Rectangle abounds = getBounds();
	
	   	   // Centers the dialog on its parent. A dialog larger than its parent gets a negative
	   	   // offset.
	   	   setLocation(bounds.x + (bounds.width - abounds.width)/ 2,
	   		   bounds.y + (bounds.height - abounds.height)/2);
	   }
	   super.setVisible(b);
	 }

	 /**
	  * Dialog1_WindowClosing method
	  * 
	  * @param event
	  */
	 void Dialog1_WindowClosing(WindowEvent event)
	 {
	   setVisible(false);
	 }

	 /**
	  * SymWindow - window event adapter
	  */
	 class SymWindow extends WindowAdapter
	 {
	   /**
	    * gets the windows events
	    * 
	    * @param event
	    */
	   public void windowClosing(WindowEvent event)
	   {
	     Object object = event.getSource();
	     if (object == CdromDlg.this)
	       Dialog1_WindowClosing(event);
	   }
	 }

	 /**
	  * btnOK_MouseClicked method
	  * 
	  * @param event
	  */
	 void btnOK_MouseClicked(MouseEvent event)
	 {
           CedcoCalendar.CdromDrive = txtCdrom.getText();
	   setVisible(false);
	 }

	 /**
	  * btnCancel_MouseClicked method
	  * 
	  * @param event
	  */
	 void btnCancel_MouseClicked(MouseEvent event)
	 {
           CedcoCalendar.CdromDrive = "Cancel";
	   setVisible(false);
	 }

	 /**
	  * btnOK_KeyPressed method
	  * 
	  * @param event
	  */
	 void btnOK_KeyPressed(KeyEvent event)
	 {
           CedcoCalendar.CdromDrive = txtCdrom.getText();
	   setVisible(false);
	 }

	 /**
	  * btnCancel_KeyPressed method
	  * 
	  * @param event
	  */
	 void btnCancel_KeyPressed(KeyEvent event)
	 {
           CedcoCalendar.CdromDrive = "Cancel";
	   setVisible(false);
	 }

	 /**
	  * SymMouse - Fires off handles from the mouse events
	  */
	 class SymMouse extends MouseAdapter
	 {
	   /**
	    * gets the mouse events
	    * 
	    * @param event
	    */
	   public void mouseClicked(MouseEvent event)
	   {
	     Object object = event.getSource();
	     if (object == btnOK)
	       btnOK_MouseClicked(event);
	     else if (object == btnCancel)
	       btnCancel_MouseClicked(event);
	   }
	 }

	 /**
	  * SymKey - Fires off handles from the key pressed events
	  */
	 class SymKey extends KeyAdapter
	 {
	   /**
	    * gets the key events
	    * 
	    * @param event
	    */
	   public void keyPressed(KeyEvent event)
	   {
	     Object object = event.getSource();
	     // getKeyChar is compared with VK_ENTER (10, the same as '\n'), so only Enter activates a
	     // button. Other keys are ignored.
	     if (object == btnOK && event.getKeyChar() == KeyEvent.VK_ENTER)
	       btnOK_KeyPressed(event);
	     else if (object == btnCancel && event.getKeyChar() == KeyEvent.VK_ENTER)
	       btnCancel_KeyPressed(event);
	   }
	 }
}
