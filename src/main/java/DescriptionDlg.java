/*
 * Shows the title and description text for one numbered item of a theme, read from the theme's
 * text file. After building the controls, the constructor calls readText to collect the item's
 * title followed by its description lines. displayText then turns these into a bold heading and
 * word-wrapped paragraphs in a read-only text area. If the file cannot be opened, nothing is
 * displayed. setVisible centers the dialog over its parent each time it is shown, and OK or
 * closing the window hides it.
 */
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
import java.awt.TextArea;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

public class DescriptionDlg extends Dialog
{
    boolean fComponentsAdjusted = false;
    
    //{{DECLARE_CONTROLS
    Button okButton;
    TextArea textArea1;
    Label descTitle;
    //}}
    
    int m_index;
    /**
     * Kept for the readText call made at the end of the constructor.
     */
    Theme m_theme;
    /**
     * Element 0 is the title and later elements are description lines. The field is null when
     * reading failed early.
     */
    Vector stringVec;
    
    public DescriptionDlg(Frame parent, boolean modal, Theme theme, int index)
    {
        super(parent, modal);
        
        m_theme = theme;
        m_index = index;
        
        //{{INIT_CONTROLS
        setLayout(null);
        setVisible(false);
        setSize(427,336);
        setFont(new Font("Dialog", Font.PLAIN, 12));
        setForeground(new Color(0));
        setBackground(new Color(16777215));
        okButton = new Button();
        okButton.setLabel("OK");
        okButton.setBounds(168,300,70,31);
        okButton.setBackground(new Color(12632256));
        add(okButton);
        textArea1 = new TextArea();
        textArea1.setEditable(false);
        textArea1.setBounds(3,60,420,227);
        textArea1.setBackground(new Color(16777215));
        add(textArea1);
        descTitle = new Label("");
        descTitle.setBounds(8,5,396,36);
        descTitle.setFont(new Font("Dialog", Font.BOLD, 16));
        descTitle.setForeground(new Color(255));
        descTitle.setBackground(new Color(16777215));
        add(descTitle);
        setTitle("Description");
        //}}
        
        //{{REGISTER_LISTENERS
        addWindowListener(new SymWindow());
        SymAction lSymAction = new SymAction();
        okButton.addActionListener(lSymAction);
        //}}
        
        // Reading and displaying description text.
        stringVec = readText(m_theme, m_index);
        
        if(stringVec != null)
            displayText(stringVec);
    }
    
    public void addNotify() {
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
    
    public DescriptionDlg(Frame parent, String title, boolean modal, Theme theme, int index)
    {
        this(parent, modal, theme, index);
        setTitle(title);
    }
    
    //
    //  Center dialog.
    public void setVisible(boolean visible)
    {
        // Centering happens only when showing; hiding leaves the location unchanged.
        if(visible)
        {
            Rectangle rectParent = getParent().getBounds();
            Rectangle rectDlg = getBounds();
            
            setLocation(rectParent.x + (rectParent.width - rectDlg.width) / 2,
                rectParent.y + (rectParent.height - rectDlg.height) / 2);
        }
        
        super.setVisible(visible);
    }
    
    /**
     * Scans the file forward in four stages: the line starting "[Titles]", the line starting
     * "Title" plus the index, the line starting "[Descriptions]", and the line starting "No:" plus
     * the index. It then collects lines up to the next "No:" line or the end of the file. Matching
     * is by prefix only. Returns null if the file cannot be opened, if a read throws, or if no
     * title line is found.
     */
    protected Vector readText(Theme theme, int index)
    {
        RandomAccessFile description = null;
        
        String line = "";
        String titleStr = "";
        Vector vector = new Vector();
        
        // Description file of the theme.
        String filename = theme.fileStr + ".txt";
        
        try
        {
            description = new RandomAccessFile(filename, "r");
        }
        catch (IOException e)
        {
            return null;
        }
        
        // Looking for [Titles] label.
        while(!filename.startsWith("[Titles]"))
        {
            try
            {
                filename = description.readLine();
            }
            catch (IOException e){ return null; }
        }
        
        // Looking for Title<index>.
        String key = "Title" + index;
        
        while(!line.startsWith(key))
        {
            try
            {
                line = description.readLine();
                if(line == null)
                    return null;
            }
            catch (IOException e){ return null; }
        }
        
        // Add title to vector.
        int pos = line.indexOf("=") + 1;
        titleStr = line.substring(pos, line.length());
        
        vector.addElement(titleStr);
        
        // Looking for [Descriptions] label.
        while(!titleStr.startsWith("[Descriptions]"))
        {
            try
            {
                titleStr = description.readLine();
                // Hitting the end of the file here, or in the next two searches, does not fail;
                // the vector then holds just the title.
                if(titleStr == null)
                    break;
            }
            catch (IOException e){ return null; }
        }
        
        // Looking for "No:<index>".
        key = "No:" + index;
        
        while(!line.startsWith(key))
        {
            try
            {
                line = description.readLine();
                if(line == null)
                    break;
            }
            catch (IOException e){ return null; }
        }
        
        // Add description lines to vector.
        titleStr = "";
        while(!titleStr.startsWith("No:"))
        {
            try
            {
                titleStr = description.readLine();
                if(titleStr == null)
                    break;
            }
            catch (IOException e){ return null; }
            
            // An empty line is kept as an empty element; any other line loses its last character.
            if(!titleStr.startsWith("No:"))
            {
                // Drop the trailing character of each line.
                if(titleStr.length() > 0)
                    titleStr = titleStr.substring(0, titleStr.length() - 1);
                vector.addElement(titleStr);
                
            }
        }
        
        try
        {
            description.close();
        }
        catch (IOException e){ }
        
        return vector;
    }
    
    protected void displayText(Vector vector)
    {
        String strTemp = "";
        
        // Convert hyper text to normal text.
        CadspecUtils cadspecUtil = new CadspecUtils();
        // The vector is replaced by the converter's result, and the rest of this method reads only
        // that result.
        vector = cadspecUtil.convertHyperTextToText(vector);
        
        // The first element in vector is used as the title label.
        descTitle.setText(makeTitle((String) vector.elementAt(0)));
        
        // Each further element of vector is added to the text area.
        for(int i = 1; i < vector.size(); i++)
        {
            // The two leading newlines put a blank line between paragraphs. They also count toward
            // the 65-character width of the paragraph's first wrapped line.
            String paragraph = "\n\n" + replaceSymbols((String) vector.elementAt(i));
            strTemp += insertLineBreaks(paragraph, 65);
        }
        
        textArea1.setText(strTemp);
    }
    
    /**
     * Requires a non-empty title, since the substring end index would otherwise be -1.
     */
    protected String makeTitle(String strTitle)
    {
        // Drop the trailing character.
        strTitle = strTitle.substring(0, strTitle.length() - 1);
        
        return strTitle;
    }
    
    protected String replaceSymbols(String strSrc)
    {
        // Replace a leading bullet character with '-'.
        if(strSrc.length() > 2)
        {
            // Strings of two characters or fewer are returned unchanged, even if they start with
            // that character.
            if(strSrc.charAt(0) == (char)149)
                strSrc = "-" + strSrc.substring(1, strSrc.length());
            
        }
        return strSrc;
    }
    
    //
    //  Wrap text.
    protected String insertLineBreaks(String buf, int width)
    {
        String theString = "";      // string that will wrap (using '\n').
        String singleString = "";   // the longest fitting contiguous substring without '\n'.
        String restOfString = buf;  // the left over part when the text isn't suitable to current length.
        
        int len=0;
        int breakIndex=0;       // The last possible break index for break a continuous string and add '\n'.
        
        // Each pass cuts at the last space within the first width characters and drops that space;
        // with no space, it cuts hard at width. For width 10, "aaa bbb ccc ddd" gives "aaa bbb\n"
        // and leaves "ccc ddd", which fits and is appended unchanged. Existing '\n' characters are
        // not treated as breaks.
        while (restOfString.length() > width)
        {
            len = width;
            breakIndex = width;
            
            singleString = restOfString.substring(0, width);
            
            for(int i = 0; i < len; i++)
            {
                if(singleString.charAt(i) == ' ')
                    breakIndex = i;
            }
            
            theString += singleString.substring(0, breakIndex) + "\n";
            // Math.min keeps the start at width when no space was found, because breakIndex + 1
            // would then lie past the end of the chunk.
            restOfString = singleString.substring(Math.min(breakIndex + 1, width),
                singleString.length()) + restOfString.substring(width, restOfString.length() );
        }
        
        return theString + restOfString;
    }
    
    class SymWindow extends java.awt.event.WindowAdapter
    {
        public void windowClosing(java.awt.event.WindowEvent event)
        {
            Object object = event.getSource();
            if (object == DescriptionDlg.this)
                Dialog1_WindowClosing(event);
        }
    }
    
    void Dialog1_WindowClosing(java.awt.event.WindowEvent event)
    {
        this.setVisible(false); // hide the Dialog
    }
    
    class SymAction implements java.awt.event.ActionListener
    {
        public void actionPerformed(java.awt.event.ActionEvent event)
        {
            Object object = event.getSource();
            if (object == okButton)
                okButton_ActionPerformed(event);
        }
    }
    
    void okButton_ActionPerformed(java.awt.event.ActionEvent event)
    {
        // Hides without disposing, so the dialog keeps its loaded text and can be shown again.
        this.setVisible(false); // hide the Dialog
    }
}
