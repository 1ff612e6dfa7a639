/*
 * A dialog that shows trivia questions and answers read from the current theme's text file, named
 * fileStr plus ".txt". The constructor places its controls at fixed positions, reads the question
 * count, starts at the question number stored for the last user in the CalendarDataBase, and loads
 * that question. The mode button alternates between revealing the answer and advancing to the next
 * question, wrapping to 1 past the count and recording the number in the theme. OK stores the
 * current number for the last user and hides the dialog. Each read opens the theme file, scans
 * lines for markers in sequence, then closes it.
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

public class TriviaDlg extends Dialog 
{
    String m_strQuestion = new String(), m_strAnswer = new String();
    int m_numQuestions, curQ = 1;

    Theme m_curTheme;
    CalendarDataBase calbase;

    boolean fComponentsAdjusted=false;
    Button btnOK, btnTriviaMode;
    TextArea textAreaTrivia;
    Label lblTriviaMode;
    
    public TriviaDlg(Frame parent, boolean modal, Theme theme, CalendarDataBase clndrBase) 
    {
        super(parent,modal);
        calbase = clndrBase;
        setLayout(null);
        setVisible(false);
        // These sizes and bounds describe the client area; addNotify later grows the dialog and
        // shifts the children by the window insets.
        setSize(419,199);
        btnOK = new Button();
        btnOK.setLabel("OK");
        btnOK.setBounds(348,154,64,35);
        btnOK.setBackground(new Color(12632256));
        add(btnOK);
        btnTriviaMode = new Button();
        btnTriviaMode.setLabel("Answer");
        btnTriviaMode.setBounds(126,154,166,35);
        btnTriviaMode.setBackground(new Color(12632256));
        add(btnTriviaMode);
        textAreaTrivia = new TextArea("",0,0,TextArea.SCROLLBARS_NONE);
        textAreaTrivia.setBounds(4,34,408,113);
        add(textAreaTrivia);
        lblTriviaMode = new Label("Question",Label.CENTER);
        lblTriviaMode.setBounds(119,6,180,20);
        lblTriviaMode.setFont(new Font("Dialog", Font.BOLD, 16));
        add(lblTriviaMode);
        setTitle("Trivia");
        addWindowListener(new SymWindow());
        SymAction lSymAction = new SymAction();
        btnOK.addActionListener(lSymAction);
        btnTriviaMode.addActionListener(lSymAction);
        
        m_curTheme = theme;
        m_numQuestions = getNumQuestions();
        curQ = calbase.getTriviaUser(calbase.getLastUser());
        getTriviaText(curQ);
        textAreaTrivia.setText(m_strQuestion);
    }
    
    public void addNotify()
    {
        // Record the size of the window prior to calling parents addNotify.
        Dimension d = getSize();
        
        // Insets are known only once super.addNotify has created the peer; the flag keeps a
        // repeated call from growing and shifting everything a second time.
        super.addNotify();
        
        if (fComponentsAdjusted)
            return;
            // Adjust components according to the insets
            setSize(insets().left + insets().right + d.width, insets().top + insets().bottom + d.height);
            Component components[] = getComponents();
            for (int i = 0; i < components.length; i++)
            {
                // Each child moves right by the left inset and down by the top inset so its layout
                // position stays measured inside the border.
                Point p = components[i].getLocation();
                p.translate(insets().left, insets().top);
                components[i].setLocation(p);
            }
            fComponentsAdjusted = true;
    }
    
    public TriviaDlg(Frame parent, String title, boolean modal, Theme theme, CalendarDataBase clndrBase) 
    { this(parent, modal, theme, clndrBase); setTitle(title); }
    
    public void setVisible(boolean b)
    {
        if(b)
        {
            Rectangle bounds = getParent().getBounds();
            Rectangle abounds = getBounds();
            // Centers the dialog over its parent: a parent at x 100 with width 800 and a dialog
            // width of 419 gives x = 100 + 381/2 = 290.
            setLocation(bounds.x + (bounds.width - abounds.width)/ 2, bounds.y + (bounds.height - abounds.height)/2);
        }
        super.setVisible(b);
    }
    
    void Dialog1_WindowClosing(WindowEvent event)
    {
        setVisible(false);
    }
    
    void btnOK_ActionPerformed(ActionEvent event)
    {
		// The question number reaches the database only here; hiding through the window close box
		// does not save it.
		calbase.setTriviaUser(calbase.getLastUser(), curQ);
        setVisible(false);
    }
    
    void btnTriviaMode_ActionPerformed(ActionEvent event)
    {
        // The label text doubles as the mode flag: while it reads "Question", the button reveals
        // the answer.
        if(lblTriviaMode.getText() == "Question") {
            lblTriviaMode.setText("Answer");
            btnTriviaMode.setLabel("Question");
            textAreaTrivia.setText(m_strAnswer);
            
        }
        else {
            // With 5 questions and curQ at 5, the next question is 1; a count of -1 from a failed
            // read always resets to 1.
            if(curQ + 1 > m_numQuestions) {
                curQ = 1;                    
            }
            else
                curQ++;
            
            setTriviaIndex(curQ);
            getTriviaText(curQ);
            lblTriviaMode.setText("Question");
            btnTriviaMode.setLabel("Answer");
            textAreaTrivia.setText(m_strQuestion);
        }
    }
    
    class SymWindow extends WindowAdapter            
    {
        public void windowActivated(WindowEvent event)
        {
            Object object = event.getSource();
            if (object == TriviaDlg.this)
                TriviaDlg_WindowActivated(event);
        }
        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            if (object == TriviaDlg.this)
                Dialog1_WindowClosing(event);
        }
    }

    void TriviaDlg_WindowActivated(WindowEvent event)
    {
    }
    
    class SymAction implements ActionListener     
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            if (object == btnOK)
                btnOK_ActionPerformed(event);
            else
                if (object == btnTriviaMode)
                    btnTriviaMode_ActionPerformed(event);
        }
    }
    
    /**
     * Skips lines until "[Trivia]", then until the line beginning "No:" plus the question number,
     * then collects following lines up to the next "No:" line or end of file. The second collected
     * line is the question and the third the answer. On an I/O error the method returns early,
     * leaving the previous question and answer in place.
     */
    protected void getTriviaText(int currentQ)
    {
        String strCaption = new String(), strTemp= new String(), strOutline= new String();
        CadspecUtils cadu = new CadspecUtils();
        Vector vecText = new Vector();
        RandomAccessFile ThemeFile;
        
        strOutline = m_curTheme.fileStr + ".txt";
        
        try {
            ThemeFile = new RandomAccessFile(strOutline, "r");
        }
        catch(IOException e) {
            return;
        }
        
        // strOutline still holds the file name at this point, so the first test is made against
        // the name before any line is read.
        while(!strOutline.startsWith("[Trivia]")) {
            try {
                strOutline = ThemeFile.readLine();
            }
            catch(IOException e) {
                return;
            }
        }	
        
        strTemp = "No:"+currentQ;
        
        while(!strOutline.startsWith(strTemp)) {
            try {
                strOutline = ThemeFile.readLine();
            }
            catch(IOException e) {
                return;
            }
        }	
        
        strCaption = "";
        
        while(!strCaption.startsWith("No:")) {
            try {
                strCaption = ThemeFile.readLine();	
                // A null line marks end of file and ends the collection of the last question.
                if(strCaption == null) break;
            }
            catch(IOException e) {
                return;
            }
            
            if(!strCaption.startsWith("No:")) {
                // Drops the final character of each non-empty line before storing it.
                if(strCaption.length() > 0)
                    strCaption = strCaption.substring(0, strCaption.length()-1);
                vecText.addElement(strCaption);
            }
        }	
        
        // Retrieve the Question and answer
        
        m_strQuestion = (String) vecText.elementAt(1);
        
        // A follow-up question passes the 11-character span of "Followup Q:" to replaceString with
        // an empty replacement; any other question passes a 2-character span.
        if(m_strQuestion.startsWith("Followup Q:")) {
            m_strQuestion = cadu.replaceString(0, 11, m_strQuestion, "");
        }
        else {
            m_strQuestion = cadu.replaceString(0, 2, m_strQuestion, "");
        }
        // Trim the string
        m_strQuestion = m_strQuestion.trim();
        
        m_strAnswer = (String) vecText.elementAt(2);
        m_strAnswer = cadu.replaceString(0, 2, m_strAnswer, "");
        // Trim the string
        m_strAnswer = m_strAnswer.trim();
        
        try {
            ThemeFile.close();
        }
        catch(IOException e) {
            return;
        }
    }	
    /**
     * Returns -1 if the file cannot be opened or read.
     */
    protected int getNumQuestions()
    {
        // Reads the number of trivia questions from the theme file
        int index;
        RandomAccessFile ThemeFile;
        String strIndex = new String();
        
        // Load the File
        String strFilename = m_curTheme.fileStr + ".txt";
        
        try {
            ThemeFile = new RandomAccessFile(strFilename, "r");
        }
        catch(IOException e) {
            return(-1);
        }
        
        // find the index
        while(!strFilename.startsWith("TriviaNum")) {
            try {
                strFilename = ThemeFile.readLine();
            }
            catch(IOException e) {
                return(-1);
            }
        }
        
        // Takes the text between "=" and the final character, trimmed: "TriviaNum = 12;" gives
        // "12" and so 12.
        int startQ = strFilename.indexOf("=");
        strIndex = strFilename.substring(startQ+1, strFilename.length()-1);
        strIndex = strIndex.trim();
        index = Integer.parseInt(strIndex);
        
        // Resets the theme's stored question to 1 when it lies beyond the count read from the
        // file.
        if(m_curTheme.intCurQuestion > index) {
            m_curTheme.intCurQuestion = 1;               
        }			
        
        try {
            ThemeFile.close();
        }
        catch(IOException e) {}
        
        return(index);
    }	
    
    /**
     * Reads forward from the file's current position until a line starts with strStart and returns
     * that line, or null on an I/O error; an empty strStart returns "" without reading.
     */
    protected String findText(String strStart, RandomAccessFile ThemeFile)
    {
        String strTemp;
        
        strTemp = new String();
        
        while(!strTemp.startsWith(strStart)) {
            try {
                strTemp = ThemeFile.readLine();
            }
            catch(IOException e) {
                return(null);
            }
        }
        
        return(strTemp);
    }	
    
    /**
     * Updates only the theme; the database copy changes when OK is pressed.
     */
    protected void setTriviaIndex(int currentQ)
    {
        m_curTheme.intCurQuestion = currentQ;
    }
    
}
