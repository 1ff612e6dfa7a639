/*
 * Shows a fixed invalid-date message with a single OK button from the jclass.bwt library, with
 * both components at absolute positions. The constructor builds and positions the components and
 * registers the listeners. Once the peer exists, addNotify shifts them by the window insets, and
 * show centers the dialog over its parent. OK and closing the window both hide the dialog so it
 * can be reused.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;

import jclass.bwt.JCButton;

import symantec.itools.awt.WrappingLabel;

public class ErrorMsgDlg extends Dialog
{
    /**
     * Guards the one-time inset adjustment in addNotify against the peer being created again.
     */
    boolean fComponentsAdjusted = false;
    
    //{{DECLARE_CONTROLS
    WrappingLabel wrappingLabel1;
    JCButton okJCButton;
    //}}
    
    public ErrorMsgDlg(Frame parent, boolean modal)
    {
        super(parent, modal);
        
        //{{INIT_CONTROLS
        setLayout(null);
        setVisible(false);
        setSize(221,94);
        wrappingLabel1 = new WrappingLabel();
        try {
            wrappingLabel1.setText("Invalid Date!  Please Correct it.");
        }
        catch (PropertyVetoException e) { }
        try {
            wrappingLabel1.setAlignStyle(1);
        }
        catch (PropertyVetoException e) { }
        wrappingLabel1.setBounds(12,10,187,40);
        wrappingLabel1.setFont(new Font("Helvetica", Font.BOLD, 14));
        add(wrappingLabel1);
        okJCButton = new JCButton();
        okJCButton.setLabel("OK");
        // Padding inside the button around its label: 5 pixels left and right, none above or
        // below.
        okJCButton.setInsets(new Insets(0, 5, 0, 5));
        okJCButton.setShadowType(4);
        okJCButton.setArmLabel("");
        okJCButton.setBounds(68,59,85,28);
        okJCButton.setFont(new Font("Dialog", Font.BOLD, 12));
        okJCButton.setBackground(new Color(12632256));
        add(okJCButton);
        setTitle("Error Message");
        //}}
        
        //{{REGISTER_LISTENERS
        addWindowListener(new SymWindow());
        SymJCAction lSymJCAction = new SymJCAction();
        // JCButton reports clicks through its own JCActionListener interface rather than the AWT
        // ActionListener.
        okJCButton.addActionListener(lSymJCAction);
        //}}
    }
    
    public void addNotify() {
        // Taken before super.addNotify, while it is still the 221 by 94 client size, and then
        // grown by the insets. With 4-pixel side and bottom borders and a 23-pixel top, the dialog
        // becomes 229 by 121.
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
    
    public ErrorMsgDlg(Frame parent, String title, boolean modal)
    {
        this(parent, modal);
        setTitle(title);
    }
    
    public synchronized void show()
    {
        // Centers on the parent frame; a dialog wider than its parent is placed left of the
        // parent's x.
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
            // Ignores window events from any other source.
            if (object == ErrorMsgDlg.this)
                Dialog1_WindowClosing(event);
        }
    }
    
    void Dialog1_WindowClosing(java.awt.event.WindowEvent event)
    {
        this.hide(); // hide the Dialog
    }
    
    class SymJCAction implements jclass.bwt.JCActionListener
    {
        public void actionPerformed(jclass.bwt.JCActionEvent event)
        {
            Object object = event.getSource();
            if (object == okJCButton)
                okJCButton_actionPerformed(event);
        }
    }
    
    void okJCButton_actionPerformed(jclass.bwt.JCActionEvent event)
    {
        // Hides rather than disposes, matching the close handler.
        this.setVisible(false); // hide the Dialog
    }
}
