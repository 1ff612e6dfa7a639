/*
 * Shows a fixed yes/no question that asks whether a completed to-do item should be deleted, with
 * every component placed at absolute pixel positions. The constructor builds the label and the two
 * buttons and registers the listeners. Once the native peer exists, addNotify shifts everything by
 * the window insets, and show centers the dialog over its parent frame before displaying it.
 * Closing the window, Yes and No each end by hiding the dialog.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;

import symantec.itools.awt.WrappingLabel;

public class ConfirmDlg extends Dialog
{
    /**
     * Set after the first inset adjustment. A later addNotify, for example after the peer is
     * removed and created again, then does not enlarge the dialog and shift the children a second
     * time.
     */
    boolean fComponentsAdjusted = false;
    
    //{{DECLARE_CONTROLS
    WrappingLabel wrappingLabel1;
    Button yesButton;
    Button noButton;
    //}}
    
    public ConfirmDlg(Frame parent, boolean modal)
    {
        super(parent, modal);
        
        //{{INIT_CONTROLS
        setLayout(null);
        setVisible(false);
        // This size is the client area; addNotify adds the insets to it.
        setSize(217,101);
        wrappingLabel1 = new WrappingLabel();
        try {
            wrappingLabel1.setText("This To Do Item is completed.  Do you want to delete it?");
        }
        catch (PropertyVetoException e) { }
        try {
            wrappingLabel1.setAlignStyle(1);
        }
        catch (PropertyVetoException e) { }
        wrappingLabel1.setBounds(12,6,192,45);
        add(wrappingLabel1);
        yesButton = new Button();
        yesButton.setActionCommand("button");
        yesButton.setLabel("Yes");
        yesButton.setBounds(24,67,72,24);
        yesButton.setBackground(new Color(12632256));
        add(yesButton);
        noButton = new Button();
        noButton.setActionCommand("button");
        noButton.setLabel("No");
        noButton.setBounds(109,67,72,24);
        noButton.setBackground(new Color(12632256));
        add(noButton);
        setTitle("Confirm Delete");
        //}}
        
        //{{REGISTER_LISTENERS
        addWindowListener(new SymWindow());
        // One listener instance serves both buttons and tells them apart by event source.
        SymAction  lSymAction = new SymAction ();
        yesButton.addActionListener(lSymAction);
        noButton.addActionListener(lSymAction);
        //}}
    }
    
    public void addNotify() {
        // Read before the peer is created, while it still holds the constructor's client-area
        // size, because insets() reports the real frame borders only after super.addNotify.
        Dimension size = getSize();
        super.addNotify();
        
        if (fComponentsAdjusted)
            return;
        
        // Adjust components according to the insets
        setSize(insets().left + insets().right + size.width, insets().top + insets().bottom + size.height);
        Component components[] = getComponents();
        for (int i = 0; i < components.length; i++) {
            Point point = components[i].getLocation();
            point.translate(insets().left, insets().top);
            components[i].setLocation(point);
        }
        fComponentsAdjusted = true;
    }
    
    public ConfirmDlg(Frame parent, String title, boolean modal)
    {
        this(parent, modal);
        setTitle(title);
    }
    
    public synchronized void show()
    {
        // Centers on the parent. For a parent at x 100 that is 800 wide and this dialog 217 wide,
        // x becomes 100 + (800 - 217) / 2 = 391. A dialog wider than its parent gets an x smaller
        // than the parent's.
        Rectangle bounds = getParent().bounds();
        Rectangle abounds = bounds();
        
        move(bounds.x + (bounds.width - abounds.width)/ 2,
        bounds.y + (bounds.height - abounds.height)/2);
        super.show();
    }
    
    class SymWindow extends java.awt.event.WindowAdapter
    {
        public void windowClosing(java.awt.event.WindowEvent event)
        {
            Object object = event.getSource();
            // Only close requests for this dialog are handled.
            if (object == ConfirmDlg.this)
                Dialog1_WindowClosing(event);
        }
    }
    
    void Dialog1_WindowClosing(java.awt.event.WindowEvent event)
    {
        this.hide(); // hide the Dialog
    }
    
    class SymAction implements java.awt.event.ActionListener
    {
        public void actionPerformed(java.awt.event.ActionEvent event)
        {
            Object object = event.getSource();
            if (object == yesButton)
                yesButton_Action(event);
            else if (object == noButton)
                noButton_Action(event);
        }
    }
    
    void yesButton_Action(java.awt.event.ActionEvent event)
    {
        // Hides without disposing, so the same instance can be shown again; the No handler does
        // the same.
        this.setVisible(false); // hide the Dialog
    }
    
    void noButton_Action(java.awt.event.ActionEvent event)
    {
        this.setVisible(false); // hide the Dialog
    }
}
