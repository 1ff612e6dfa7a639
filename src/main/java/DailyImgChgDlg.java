/*
 * Lets the user pick one cell of a theme image that is treated as a grid of 7 columns by 53 rows,
 * with cells numbered from 1 row by row. The constructor loads the image, sizes a scrolling panel
 * to it and places a filled marker and a one-pixel-larger outline over the selected cell. A mouse
 * press on the image moves the marker and updates the current index. Every paint repositions the
 * marker and the scroll from that index. OK keeps the new index, while Cancel or closing the
 * window restores the starting one, and callers read the result with getImageIndex.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.beans.PropertyVetoException;

import symantec.itools.awt.shape.Rect;
import symantec.itools.multimedia.ImageViewer;

public class DailyImgChgDlg extends Dialog
{
    boolean fComponentsAdjusted = false;
    
    //{{DECLARE_CONTROLS
    ScrollPane imageScrollPane;
    Panel panel;
    Rect rect1;
    Rect rect2;
    symantec.itools.multimedia.ImageViewer imageViewer;
    
    Button okButton;
    Button cancelButton;
    //}}
    
    protected Image m_image;
    protected int m_imageWidth;    // image width.
    protected int m_imageHeight;   // image height.
    /**
     * 1-based cell number, counted row by row across 7 columns.
     */
    protected int m_curImageIndex; // current image index.
    /**
     * The index passed to the constructor, restored on cancel or close.
     */
    protected int m_oldImageIndex; // original image index.
    
    public DailyImgChgDlg(Frame parent, boolean modal, Theme theme, int index)
    {
        super(parent, modal);
        
        // image path.
        String imageFile = new String(theme.fileStr.toLowerCase() + "image" + theme.extStr);
        
        //{{INIT_CONTROLS
        setLayout(null);
        setVisible(false);
        // Design-time sizes. The scroll pane, panel, viewer and rectangles are resized below once
        // the image dimensions are known.
        setSize(680,457);
        setBackground(new Color(12632256));
        imageScrollPane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
        imageScrollPane.setBounds(6,6,546,446);
        add(imageScrollPane);
        panel = new Panel();
        panel.setLayout(null);
        panel.setBounds(0,0,518,442);
        imageScrollPane.add(panel);
        
        rect1 = new Rect();
        try {
            rect1.setFillColor(new Color(16711680));
        }
        catch (PropertyVetoException e) { }
        rect1.setBounds(79,187,74,73);
        rect1.setForeground(new Color(16711680));
        rect1.setBackground(new Color(16711680));
        panel.add(rect1);
        
        rect2 = new Rect();
        rect2.setBounds(0, 0, 70, 77);
        rect2.setForeground(new Color(16711680));
        panel.add(rect2);
        
        imageViewer = new ImageViewer();
        try {
            imageViewer.setStyle(3);
        }
        catch (PropertyVetoException e) { }
        imageViewer.setBounds(176,52,390,332);
        panel.add(imageViewer);
        
        okButton = new Button();
        okButton.setActionCommand("button");
        okButton.setLabel("OK");
        okButton.setBounds(602,106,49,51);
        okButton.setBackground(new Color(12632256));
        add(okButton);
        cancelButton = new Button();
        cancelButton.setActionCommand("button");
        cancelButton.setLabel("Cancel");
        cancelButton.setBounds(602,234,49,51);
        cancelButton.setBackground(new Color(12632256));
        add(cancelButton);
        setTitle("Change Image");
        //}}
        
        // Setting listeners.
        addWindowListener(new SymWindow());
        SymMouse aSymMouse = new SymMouse();
        okButton.addMouseListener(aSymMouse);
        cancelButton.addMouseListener(aSymMouse);
        imageViewer.addMouseListener(aSymMouse);
        // The dialog itself also gets this listener, but its presses match none of SymMouse's
        // branches and are ignored.
        addMouseListener(aSymMouse);
        
        // Waiting for the image before reading its width and height lets those calls return the
        // loaded size rather than an unknown value.
        MediaTracker tracker = new MediaTracker(this);
        
        // Read image from file.
        m_image = Toolkit.getDefaultToolkit().getImage(imageFile);
        
        tracker.addImage(m_image, 0);
        try
        {
            tracker.waitForAll();
        }
        catch (InterruptedException e)
        {
            System.out.println("Error waiting for image to load");
        }
        
        // set image to imageViewer.
        try
        {
            imageViewer.setImage(m_image);
        }
        catch (PropertyVetoException e) { }
        
        m_imageWidth = m_image.getWidth(null);
        m_imageHeight = m_image.getHeight(null);
        
        // readjust size of some items.
        imageScrollPane.setBounds(insets().left + 4, insets().top + 6,
            m_image.getWidth(null) + 20, 444);
        panel.setBounds(0,0,m_image.getWidth(null),m_image.getHeight(null));
        imageViewer.setBounds(0,0,m_image.getWidth(null),m_image.getHeight(null));
        // The marker is sized to one cell: a 700 by 5300 image gives 100 by 100 cells, and integer
        // division drops any remainder. rect2 extends one pixel past it on every side.
        rect1.setBounds(0, 0, m_imageWidth / 7, m_imageHeight / 53);
        rect2.setBounds(-1, -1, m_imageWidth / 7 + 2, m_imageHeight / 53 + 2);
        
        m_curImageIndex = index;
        m_oldImageIndex = index;
    }
    
    public void addNotify()
    {
        Dimension size = getSize();
        super.addNotify();
        
        if (fComponentsAdjusted)
            return;
        
        // Adjust components according to the insets
        setSize(insets().left + insets().right + size.width, insets().top + insets().bottom + size.height);
        Component components[] = getComponents();
        for (int i = 0; i < components.length; i++)
        {
            Point point = components[i].getLocation();
            point.translate(insets().left, insets().top);
            components[i].setLocation(point);
        }
        fComponentsAdjusted = true;
    }
    
    public DailyImgChgDlg(Frame parent, String title, boolean modal, Theme theme, int index)
    {
        this(parent, modal, theme, index);
        setTitle(title);
    }
    
    public synchronized void show()
    {
        Rectangle bounds = getParent().bounds();
        Rectangle abounds = bounds();
        
        move(bounds.x + (bounds.width - abounds.width)/ 2,
        bounds.y + (bounds.height - abounds.height)/2);
        super.show();
    }
    
    /**
     * Calls paint directly, skipping the background clear that the default update does first.
     */
    public void update(Graphics g)
    {
        paint(g);
    }
    
    public void paint(Graphics g)
    {
        // Draw component.
        super.paint(g);
        
        // Repositioning on every paint keeps the marker and the scroll position in step with
        // m_curImageIndex.
        setIndex(m_curImageIndex);
    }
    
    //
    //  Set image index by index.
    protected void setIndex(int index)
    {
        // Get cell column and row, cell size is imageWidth / 7 * imageHeight / 53.
        int row = (index - 1) / 7;
        int col = (index - 1) % 7;
        
        // For index 10 in a 700 by 5300 image, row is 9 / 7 = 1 and col is 9 % 7 = 2, so the pixel
        // position is (200, 100); index 1 maps to (0, 0).
        col *= m_imageWidth / 7;
        row *= m_imageHeight / 53;
        
        rect1.setLocation(col, row);
        rect2.setLocation(col - 1, row - 1);
        
        // Scrolls so the selected row's top edge is at the top of the view and resets the
        // horizontal scroll to 0. ScrollPane clamps values beyond the scrollable range.
        imageScrollPane.setScrollPosition(0, row);
    }
    
    public int getImageIndex()
    {
        return m_curImageIndex;
    }
    
    class SymWindow extends java.awt.event.WindowAdapter
    {
        public void windowClosing(java.awt.event.WindowEvent event)
        {
            Object object = event.getSource();
            if (object == DailyImgChgDlg.this)
                Dialog1_WindowClosing(event);
        }
    }
    
    void Dialog1_WindowClosing(java.awt.event.WindowEvent event)
    {
        // Discards any cell picked by clicking, so getImageIndex again returns the starting index.
        m_curImageIndex = m_oldImageIndex;
        this.hide(); // hide the Dialog
    }
    
    class SymMouse extends java.awt.event.MouseAdapter
    {
        public void mousePressed(java.awt.event.MouseEvent event)
        {
            Object object = event.getSource();
            if (object == okButton)
                okButton_MousePress(event);
            else if (object == cancelButton)
                cancelButton_MousePress(event);
            else if (object == imageViewer)
                imageViewer_mousePressed(event);
        }
    }
    
    void okButton_MousePress(java.awt.event.MouseEvent event)
    {
        this.setVisible(false); // hide the Dialog
        // The object stays usable after dispose, so the caller can still read getImageIndex.
        dispose();
    }
    
    void cancelButton_MousePress(java.awt.event.MouseEvent event)
    {
        m_curImageIndex = m_oldImageIndex;
        this.setVisible(false); // hide the Dialog
        dispose();
    }
    
    void imageViewer_mousePressed(java.awt.event.MouseEvent event)
    {
        // Coordinates are relative to the image viewer, which sits at 0,0 in the panel, so they
        // are image pixel coordinates.
        int xMouse = event.getX();
        int yMouse = event.getY();
        
        int cellWidth = m_image.getWidth(null) / 7;
        int cellHeight = m_image.getHeight(null) / 53;
        
        // Snaps to the cell's top-left corner. With 100 by 100 cells, a press at (250, 130)
        // becomes (200, 100), which is column 2, row 1 and index 1 * 7 + 2 + 1 = 10: the same cell
        // that setIndex(10) highlights.
        xMouse=(xMouse/cellWidth) * cellWidth;
        yMouse=(yMouse/cellHeight) * cellHeight;
        rect1.setLocation(xMouse,yMouse);
        rect2.setLocation(xMouse - 1, yMouse - 1);
        
        int colIndex = xMouse/(m_image.getWidth(null) / 7);
        int rowIndex = yMouse/(m_image.getHeight(null) / 53);
        
        m_curImageIndex= rowIndex * 7 + colIndex + 1;
    }
}
