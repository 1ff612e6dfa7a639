/*
 * Asks whether an unregistered user ID should be registered as a new user, with a question icon
 * beside the message and Yes and No buttons. The constructor loads the icon and creates the
 * components without positions. addNotify places them relative to the insets, sizes the dialog,
 * registers the close listener and centers the dialog on its parent. show adds nothing to the
 * inherited behavior.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;

import symantec.itools.awt.WrappingLabel;
import symantec.itools.multimedia.ImageViewer;

public class ConfirmUserDlg extends Dialog
{
    ImageViewer imageViewer;
    WrappingLabel wrappingLabel;
    Button yesButton;
    Button noButton;
    
    void Dialog1_WindowClosing(java.awt.event.WindowEvent event)
    {
        this.hide(); // hide the Dialog
    }
    
    public ConfirmUserDlg(Frame parent, boolean modal, String strUserID)
    {
        super(parent, modal);
        
        String str = new String();
        // The user ID appears twice; "bob" gives "bob is not registered.  Register bob as a new
        // user?".
        str = strUserID + " is not registered.  Register " + strUserID + " as a new user?";
        
        // The tracker blocks until the icon has loaded, so the viewer receives a complete image.
        // The relative path is resolved against the working directory.
        MediaTracker tracker = new MediaTracker(this);
        
        String filename = new String("images/question.gif");
        Image gifImage = Toolkit.getDefaultToolkit().getImage(filename);
        
        tracker.addImage(gifImage, 0);
        
        try
        {
            tracker.waitForAll();
        } catch (InterruptedException e)
        {
            // An interrupt is only logged; construction goes on with whatever part of the image
            // has loaded.
            System.out.println("Error waiting for image to load");
        }
        
        imageViewer = new ImageViewer();
        add(imageViewer);
        
        try
        {
            imageViewer.setImage(gifImage);
        }
        catch (PropertyVetoException e) { }
        
        wrappingLabel = new WrappingLabel();
        add(wrappingLabel);
        
        try
        {
            wrappingLabel.setText(str);
        } catch (PropertyVetoException e) { }
        
        yesButton = new Button("Yes");
        add(yesButton);
        
        noButton = new Button("No");
        add(noButton);
        
        setTitle("Confirm");
    }
    
    public void addNotify()
    {
        // Placement waits for the peer, because insets() gives real border sizes only after
        // super.addNotify.
        super.addNotify();
        
        imageViewer.reshape(insets().left + 2, insets().top + 4,
        		41, 35);
        wrappingLabel.reshape(insets().left + 50, insets().top + 6,
        		170, 47);
        yesButton.reshape(insets().left + 14, insets().top + 56,
        		92, 23);
        noButton.reshape(insets().left + 125, insets().top + 56,
        		88, 23);
        setLayout(null);
        // The client area is 229 by 84 pixels, widened by the insets so the components placed
        // above keep their offsets inside the borders.
        resize(insets().left + insets().right + 229, insets().top + insets().bottom + 84);
        
        setBackground(new Color(12632256));
        
        addWindowListener(new SymWindow());
        
        // Centering uses the size just set. With insets totaling 24 vertically, the dialog is 108
        // high, so over a parent at y 0 that is 400 high it lands at y (400 - 108) / 2 = 146.
        Rectangle rectParent = getParent().bounds();
        Rectangle rectDlg = this.bounds();
        
        move(rectParent.x + (rectParent.width - rectDlg.width) / 2,
        		rectParent.y + (rectParent.height - rectDlg.height) / 2);
    }
    
    public ConfirmUserDlg(Frame parent, String title, boolean modal, String strUserID)
    {
        this(parent, modal, strUserID);
        setTitle(title);
    }
    
    public synchronized void show()
    {
        super.show();
    }
    
    class SymWindow extends WindowAdapter
    {
        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            if (object == ConfirmUserDlg.this)
                Dialog1_WindowClosing(event);
        }
    }
}
