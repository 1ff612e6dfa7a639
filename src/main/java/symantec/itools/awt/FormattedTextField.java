package symantec.itools.awt;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.Beans;
import java.io.Serializable;

import symantec.itools.util.GeneralUtils;

/**
 *  FormattedTextField is a text field that accepts data based on a mask
 *  template. The caller determines what type of data can be placed in
 *  the proper position in the text field.
 *
 *  <P>FormattedTextField is derived from the TextField AWT component. 
 *
 *  The following list shows the mask compatible characters and the 
 *  input characters they accept:
 *  <BR>'9' digits
 *  <BR>'-' digits, '+', and '-'
 *  <BR>'+' '+' and '-'
 *  <BR>'A' uppercase letter
 *  <BR>'a' lowercase letter
 *  <BR>'X' uppercase letter and digit
 *  <BR>'x' lowercase letter and digit
 *  <BR>'N' mixed letter and digit (formats auto-caps)
 *  <BR>'n' mixed letter and digit (formats auto-lower)
 *  <BR>'U' mixed letter (formats auto-caps)
 *  <BR>'L' mixed letter (formats auto-lower)
 *  <BR>'/' defines the next character as an escape character
 *  <BR>'*' any character (wildcard)
 *
 */ 

public class FormattedTextField extends TextField
{
    /** Use this character to define the next mask template character as  an escape
      * character.
      */
    public final char ESCAPE = '/';

    /** Only a digit (0-9) is allowed.
      */
    public final char DIGIT = '9';

    /** Plus (+) and minus (-) signs are allowed.
      */
    public final char SIGN = '+';

    /** Digits and plus and minus signs are allowed.
      */
    public final char DIGIT_OR_SIGN = '-';

    /** Only an upper case alphabetic character is allowed.
      */
    public final char ALPHA_UPPER = 'A';

    /** Only a lower case alphabetic character is required.
      */
    public final char ALPHA_LOWER = 'a';

    /** Alphabetic characters (a-z) are allowed and will be converted to upper case.
      */
    public final char ALPHA_TO_UPPER = 'U';

    /** Alphabetic characters (a-z) are allowed and will be converted to lower case.
      */
    public final char ALPHA_TO_LOWER = 'L';

    /** An upper case alphabetic character or a digit (0-9) is required.
      */
    public final char ALPHANUMERIC_UPPER = 'X';

    /** A lower case alphabetic character or a digit (0-9) is required.
      */
    public final char ALPHANUMERIC_LOWER = 'x';

    /** An alphabetic character (a-z) or a digit (0-9) is allowed. All alphabetic characters will be converted to upper case if necessary.
      */
    public final char ALPHANUMERIC_TO_UPPER = 'N';

    /** An alphabetic character (a-z) or a digit (0-9) is allowed. All alphabetic characters will be converted to lower case if necessary.
      */
    public final char ALPHANUMERIC_TO_LOWER = 'n';

    /** Any key that generates a character is allowed.
      */
    public final char ANY = '*';

    /** Text set and returned in place of the unformatted text at design-time.
      */
    protected String designTimeText;

    protected final int BACKSPACE = 8;
    protected final int ENTER = 10;
    protected final int DEL = 127;

    protected int caret = 0;
    protected String mask;
    protected String unformattedCurrent = "";
    protected String maskStripEscapes;
    protected int maskStripEscapesLen;

    private Key keyListener;
    

    /**
     * Constructs a new, empty text field with the empty string as the default text string.
     */
    public FormattedTextField()
    {
        this(256);
    }
    
    /**
     * Constructs a new, empty text field with the specified number of
     * columns and the empty string as the default text string.
     *
     * @param limit Number of columns.
     */
    public FormattedTextField(int limit)
    {
         this("", limit);
    }
    
    /**
     * Constructs a new text field with the text defined in 
     * the text parameter.
     *
     * @param text The default text
     */
    public FormattedTextField(String text)
    {
        this(text, 256);
    }

    /**
     * Constructs a new text field with the text defined in the text parameter and
     * the number of columns defined by the limit parameter.
     *
     * @param text The default text
     * @param limit Number of columns.
     */
    public FormattedTextField(String text, int limit)
    {
        super(text, limit);
        // The mask is still null at this point, so setText stores the text as it is. A later
        // setMask formats it.
        designTimeText = "";
        setText(text);
    }
    
    /**
      * Sets the mask for mask checking.
      *
      * @param aString String to use as the mask.
      *
      */
    public void setMask(String aString)
    {
        // An empty mask is treated as no mask. A null mask stays null.
        if (aString != null && aString.length() < 1)
        {
            mask = null;
        }
        else
        {
            mask = aString;
        }
        
        maskStripEscapes = stripMaskEscapes();
        maskStripEscapesLen = maskStripEscapes.length();
        // Reformats the current unformatted text under the new mask. At design time this uses the
        // design-time text.
        setText(getText());
    }
    
    /**
      * Gets the current string used as the mask template.
      *
      * @return The mask template currently in use.
      *
      */
    public String getMask()
    {
        return mask;
    }
    
    /**
      * Sets this component's edit font.
      *
      * @param aFont Font to use.
      *
      */
    public void setEditFont(Font aFont)
    {
        setFont(aFont);
    }
    
    /**
     *  Returns the edit font
     * @return The component's edit font.
     */
    public Font getEditFont()
    {
        return getFont();
    }

    /**
     *  Sets the text, formatted with the mask if one is set. At design-time the
     *  text is also kept as the design-time text.
     *      
     * @param t Text to set into the field.
     */
    public void setText(String t)
    {
        // At design time the raw text is kept so that getText() returns it unchanged.
        if (Beans.isDesignTime())
            designTimeText = t;
            
        String newString = null;

        if (mask == null)
        {
            newString = t;
            unformattedCurrent = newString;
        }
        else
        {
            newString = applyMask(t);
        }
        super.setText(newString);
    }

    /**
      *  getText() returns the text data in an unformatted state. For example, if a mask is
      *  used to format the text field and the user enters "123abc", the returned string
      *  will have a value of "123abc". At design-time the design-time text is returned.
      *
      *  @return Unformatted text string.
      */
    public String getText()
    {
        return (Beans.isDesignTime() ? designTimeText : unformattedCurrent);
    }

    /**
     * getFormattedText() returns the formatted text from the field.
     * 
     * @return formatted text.
     */
    public String getFormattedText()
    {
        return super.getText();
    }

    /**
     * Selects within the formatted text: TextComponent.select clamps to getText(), the shorter unformatted text.
     */
    public void select(int selectionStart, int selectionEnd)
    {
        String unformatted = unformattedCurrent;
        // The formatted text stands in for getText() only during this call. It is restored
        // afterwards, so getText() still returns the unformatted text.
        unformattedCurrent = super.getText();
        super.select(selectionStart, selectionEnd);
        unformattedCurrent = unformatted;
    }
    
    /**
     * Sets the current text field to be editable or to be in read only status.
     * The field is also enabled or disabled accordingly.
     *
     * @param f The status to set the field to.
     */
    public void setEditable(boolean f)
    {
        super.setEditable(f);
        // Read-only also disables the field, so the user cannot interact with it.
        setEnabled(f);
    }

    /**
     * Returns the mask template string.
     *
     * @return the mask template string
     *
     */
    public String getMaskTemplateString()
    {
        String newStringString = "";
        
        if (mask != null)
        {
            int ml = mask.length();
            
        
            for (int maskIndex = 0; maskIndex < ml; ++maskIndex)
            {
                char maskChar = mask.charAt(maskIndex);
    
                // Every non-escape column shows as a blank, and every escaped column shows its
                // literal. Mask "99/-99" gives "  -  ". The result length always equals
                // maskStripEscapesLen.
                newStringString += (maskChar == ESCAPE ? mask.charAt(++maskIndex) : ' ');
            }

            return newStringString;
        }
        else
        {
            return newStringString;
        }
    }

    /**
      * Clears the unformatted text and shows the blank mask template
      * in the field.
      */
    public void setFillMask()
    {
        String newString = getMaskTemplateString();
        // The template shows blanks and literals but holds no entered text, so getText() returns
        // an empty string.
        unformattedCurrent = "";
        super.setText(newString);   
    }

     /**
      *  Hook in keylistener
      *
      */
    public synchronized void addNotify()
    {
        // Guarded so that a repeated addNotify does not register a second listener.
        if (keyListener == null)
        {
            keyListener = new Key();
            addKeyListener(keyListener);
        }   
        super.addNotify();
    }


    /**
      *  Hook out keylistener
      *
      */
    public synchronized void removeNotify()
    {
        if (keyListener != null)
        {
            // The listener is attached only while a peer exists, and it is dropped together with
            // the peer.
            removeKeyListener(keyListener);
            keyListener = null;
        }   
        super.removeNotify();
    }

    /**
      *  Returns a preferred size of the component. Without a mask, the width
      *  of "ABCDE" in the current font is used.
      *  <P>If mask is defined, the width of a 'W' character times the
      *  template length is used.
      *
      * @return The preferred Dimensions of the component.
      */
    public Dimension preferredSize()
    {
        Font f = getFont();
        if (f != null)
        {
            FontMetrics fm = getFontMetrics(f);
            if (mask != null)
            {
                // Sized for the widest common glyph in each column, plus 4 pixels of border. For
                // five columns and a 10-pixel 'W', the width is 54.
                int w = fm.stringWidth("W") * maskStripEscapesLen + 4;
                int h = fm.getHeight() + 4;
                return new Dimension (w, h);
            }
            return new Dimension(fm.stringWidth("ABCDE") + 4, fm.getHeight() + 4);
        }
        else
        {
            // No font yet, for example before a peer exists, so a fixed fallback size is used.
            return new Dimension(30, 15);
        }
    }
    
    /**
      *  <HR>This method differs from the Java specified equivalent by
      *  returning the preferred size of this component.  This version has been
      *  implemented to work around problems associated with the layout managers.
      *  <HR>
      */
    public Dimension getPreferredSize()
    {
        return preferredSize();
    }

    /**
     *  <HR>This method differs from the Java specified equivalent by
     *  returning the preferred size of this component.  This version has been
     *  implemented to work around problems associated with the layout managers.
     *  <HR>
     */
    public Dimension minimumSize()
    {
        return preferredSize();
    }
    
    /**
      *  <HR>This method differs from the Java specified equivalent by
      *  returning the preferred size of this component.  This version has been
      *  implemented to work around problems associated with the layout managers.
      *  <HR>
      */
    public Dimension getMinimumSize()
    {
        return minimumSize();
    }
    
    /**
      *  Tests the specified character for valid input.
      * @return The index of the specified valid character. if invalid character, then -1 is returned.
      */
    protected int validChar(String s, int startIndex, char maskChar)
    {
        char c;
        boolean isValid = false;
        int len = s.length();
        
        // Returns the index of the first character from startIndex that fits maskChar. Callers
        // here pass a one-character string and index 0, so the result is either 0 or -1.
        for (int i = startIndex; i < len; ++i)
        {
            isValid = false;
            c = s.charAt(i);
        
            // The constants are final fields with constant initializers, so Java treats them as
            // constant expressions and allows them as case labels. If they stop being final, this
            // switch no longer compiles. A mask character not listed here, such as a plain
            // literal, never validates.
            switch(maskChar)
            {
                case ALPHA_LOWER:
                    if (Character.isLowerCase(c))
                    {
                        isValid = true;
                    }
                    break;
                case ALPHA_UPPER:
                    if (Character.isUpperCase(c))
                    {
                        isValid = true;
                    }
                    break;
                case ALPHA_TO_LOWER:
                    if (Character.isUpperCase(c) || Character.isLowerCase(c))
                    {
                        isValid = true;
                    }
                    break;
                case ALPHA_TO_UPPER:
                    if (Character.isUpperCase(c) || Character.isLowerCase(c))
                    {
                        isValid = true;
                    }
                    break;
                case ALPHANUMERIC_LOWER:
                    if (Character.isLowerCase(c) || Character.isDigit(c))
                    {
                        isValid = true;
                    }
                    break;
                case ALPHANUMERIC_UPPER:
                    if (Character.isUpperCase(c) || Character.isDigit(c))
                    {
                        isValid = true;
                    }
                    break;
                case ALPHANUMERIC_TO_LOWER:
                    if (Character.isUpperCase(c) || Character.isLowerCase(c) ||Character.isDigit(c))
                    {
                        isValid = true;
                    }
                    break;
                case DIGIT_OR_SIGN:
                    if (Character.isDigit(c) || c == '+' || c == '-')
                    {
                        isValid = true;
                    }
                    break;
                case ALPHANUMERIC_TO_UPPER:
                    if (Character.isUpperCase(c) || Character.isLowerCase(c) ||Character.isDigit(c))
                    {
                        isValid = true;
                    }
                    break;
                case ANY:
                    isValid = true;
                    break;
                case DIGIT:
                    if (Character.isDigit(c))
                    {
                        isValid = true;
                    }
                    break;
                case SIGN:
                    if (c == '+' || c == '-')
                    {
                        isValid = true;
                    }
                    break;
            }
            if (isValid)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Apply formatting (if any) to the specified String.
     *
     * @param s String to be formatted
     *
     * @return Formatted String
     */
    protected String applyMask(String s)
    {
        if (mask == null)
        {
            unformattedCurrent = s;
            return s;
        }
        else
        {
            // unformattedCurrent is rebuilt from scratch from only the characters that pass the
            // mask.
            unformattedCurrent = "";
        }
        
        int maskLength = mask.length();
        int stringLength = (s == null ? 0 : s.length());
        
        String newStringString = ""; 

        char maskChar;
        char stringChar;
        boolean isValidChar = false;
        
        int maskIndex = 0;
        int stringIndex = 0;

        // Input characters that fail their mask column are dropped: stringIndex moves on but
        // maskIndex does not. Escape columns emit their literal without using any input. With mask
        // "99/-99", the input "1a234" gives "12-34", and unformattedCurrent becomes "1234".
        while (stringIndex < stringLength && maskIndex < maskLength)
        {
            maskChar = mask.charAt(maskIndex);

            if (maskChar == ESCAPE)
            {
                maskIndex++;
                
                if (maskIndex < maskLength)
                {
                    newStringString += mask.charAt(maskIndex);
                    
                }
                maskIndex++;
            }
            
            else
            {
                stringChar = s.charAt(stringIndex);

                isValidChar = (validChar(new Character(stringChar).toString(), 0, maskChar) != -1);
            
                if (isValidChar)
                {
                    stringChar = filterChar(stringChar, maskChar);
                    newStringString += stringChar;
                    unformattedCurrent += stringChar;
                    maskIndex++;
                }
                stringIndex++;
               
            }
        }

        //  Fill in the rest of the string with mask blanks.

        int newStringStringLength = newStringString.length();

        // The loop stops when the input runs out, even just before a literal. The template tail
        // fills in the literals and blanks for the rest, so the input "12" shows as "12-  ".
        if (newStringStringLength < maskStripEscapesLen)
        {

            String maskTemplate = getMaskTemplateString();
            newStringString += maskTemplate.substring(newStringStringLength);
        }
        return newStringString;
    }
    
    /**
     *   Formats the specified character to the requested mask template
     *
     * @param aChar character to be formatted
     * @param index index into the mask that applies here.
     *
     * @return Formatted character
     */
    protected String applyMaskToChar(char aChar, int index)
    {
        if (mask == null) 
        {
            return (new Character(aChar)).toString();
        }
        
        // Literal columns accept no input. An empty result means rejected, the same as an invalid
        // character.
        if (isEscape(index))
            return "";
            
        int numEscapes = 0;
        for (int i = 0; i < index; i++)
        {
            if (isEscape(i))
                numEscapes++;
        }
        
        // index is a display column, but every escape before it takes two characters in the raw
        // mask. Adding the escapes seen so far maps it back. With mask "99/-99", column 3 has one
        // escape before it, so it maps to raw index 4, a '9'.
        char maskChar = mask.charAt(index + numEscapes);
        boolean isValidChar = validChar(new Character(aChar).toString(), 0, maskChar) != -1;
        
        if (isValidChar)
        {
            aChar = filterChar(aChar, maskChar);
            return (new Character(aChar)).toString();
            
        }
        return "";
    }
    
    /**
     * Forces the character to the appropriate character based on the mask template input.
     * Upper or lower case can be forced here.
     *
     * @param aChar character to be formatted
     * @param maskChar character mask type.
     *
     * @return Character the formatted character.
     */
    protected char filterChar(char aChar, char maskChar)
    {
        char returnChar = aChar;

        // Only the four case-forcing mask characters change the character. Every other mask
        // character returns it unchanged.
        switch(maskChar)
        {
            case ALPHA_TO_LOWER:
                if (Character.isUpperCase(aChar))
                {
                    returnChar = Character.toLowerCase(aChar);
                }
                break;
            case ALPHANUMERIC_TO_UPPER:
                if (Character.isLowerCase(aChar))
                {
                    returnChar = Character.toUpperCase(aChar);
                }
                break;
            case ALPHA_TO_UPPER:
                if (Character.isLowerCase(aChar))
                {
                    returnChar = Character.toUpperCase(aChar);
                }
                break;
            case ALPHANUMERIC_TO_LOWER:

                if (Character.isUpperCase(aChar))
                {
                    returnChar = Character.toLowerCase(aChar);
                }
                break;

        }
        return returnChar;
    }
    
    /**
      *  Strips the characters at escape positions of the mask from the specified String.
      *
      *  @param s String to be parsed.
      *
      *  @return s without the characters at escape positions.
      */
    protected String stripMask(String s)
    {
        int i = 0;
    
        int sl = s.length();
        String newString = "";

        // Stops at the mask width, so characters beyond the mask are dropped. "12-34" becomes
        // "1234" under mask "99/-99".
        while (i < maskStripEscapesLen && i < sl)
        {
            if (isEscape(i))
            {
                i++;
            }
            else
            {
                newString += s.charAt(i++);
            }
        }
        return newString;
    }
    
    /**
      *  Handles each key event and parses according to the mask
      *
      *  @param key Key to be processed
      */
    protected void processChar(int key)
    {
        int selStart = getSelectionStart();
        int selEnd   = getSelectionEnd();

        boolean isSelection =  (selStart != selEnd);

        boolean isBackspace = (key == BACKSPACE);
        boolean isDelete    = (key == DEL);
                
        // Backspace and delete insert nothing. Every other key inserts exactly one character.
        String keyString = (isBackspace || isDelete) ? "" : new Character((char)key).toString();

        String currentString = getFormattedText();
        int currentLength = currentString.length();

        String leftOfSelection = (selStart > 0 ? currentString.substring(0, selStart) : "");
        String rightOfSelection = (selEnd < currentLength ? currentString.substring(selEnd) : "");

        String finalString = "";
        // The caret starts at the selection start. Each branch below moves it from there.
        caret = selStart;
        
        if (mask == null)
        {
            if (isBackspace || isDelete)
            {
                if (isSelection)
                {
                    finalString = leftOfSelection + rightOfSelection;
                }
                else
                {
                    if (isBackspace)
                    {
                        String tempLeft = "";
                        int leftLength = leftOfSelection.length();
                        if (leftLength > 0)
                        {
                            tempLeft = leftOfSelection.substring(0, leftLength - 1);
                            caret--;
                        }
                        finalString = tempLeft + rightOfSelection;
                    }
                    else // delete
                    {
                        String tempRight = "";
                        int rightLength = rightOfSelection.length();
                        if (rightLength > 0)
                        {
                            tempRight = rightOfSelection.substring(1, rightLength);
                        }
                        finalString = leftOfSelection + tempRight;
                    }                        
                }
            }
            else
            {
                // Without a mask the text is edited as typed, and the caret ends just after the
                // inserted character.
                caret = leftOfSelection.length() + 1;
                finalString = leftOfSelection + keyString + rightOfSelection;
            }
            unformattedCurrent = finalString;
        }
        
        else
        {   
            boolean isBeep = false;
            int unformattedLength = unformattedCurrent.length();

            String newLeft = "";
            String newRight = "";
            String tempString = "";
            String newPartialUnformatted = "";
            String tempUnformatted;

            String maskTemplate = getMaskTemplateString();
        
            //  To simplify processing, count the chars before the caret. These chars correspond with chars in the
            //  unformattedCurrent string.

            int numCharsBeforeSelStart = countNonEscapeChars(0, selStart);
            
            if (isSelection)
            {
                // If this is a regular key and not a backspace or delete, make sure the first char validates.
                
                if (!isBackspace && !isDelete)
                {
                    //  Validate the first character which is to replace the entire selection. If it validates, 
                    //  continue. If not, beep and return.

                    int maskIndex = selStart;
                    // A typed key replaces the selection starting at the first non-literal column.
                    // It is validated before anything is changed, so a rejected key leaves the
                    // text untouched.
                    while (maskIndex < maskStripEscapesLen)
                    {
                        if (isEscape(maskIndex))
                            maskIndex++;
                        else
                            break;
                    }

                    String maskedKey = applyMaskToChar(keyString.charAt(0), maskIndex);

                    if (maskedKey == "")
                    {
                        Toolkit.getDefaultToolkit().beep();
                        return;
                    }
                }

                // If we can simply remove the characters selected... remember, we're working with unformattedCurrent,
                // not currentString. MakeSure to avoid escape characters! (By the way, caret is reset later)
                
                int numCharsInSelection = 0;
                int i = 0;

                // Stops at unformattedLength, so only columns that already hold entered text are
                // counted as selected.
                for (int maskIndex = 0; i < unformattedLength && maskIndex < maskStripEscapesLen; ++maskIndex)
                {
                    if (!isEscape(maskIndex))
                    {
                        i++;
                        if (maskIndex >= selStart && maskIndex < selEnd)
                        {
                            numCharsInSelection++;
                        }
                    }
                }
            
                if (numCharsInSelection > 0)
                {
                    //  Simply delete it.

                    String tempL = (numCharsBeforeSelStart > 0 ? unformattedCurrent.substring(0, numCharsBeforeSelStart) : "");
                    int tempIndex = numCharsBeforeSelStart + numCharsInSelection;
                    String tempR = (tempIndex < unformattedLength ? unformattedCurrent.substring(tempIndex) : "");
                    unformattedCurrent = tempL + tempR;
                    unformattedLength = unformattedCurrent.length();
                }
                else 
                {
                    //  The selection holds no entered characters; beep if it covers only escape positions.

                    int numNonEscapeChars = countNonEscapeChars(selStart, selEnd); 
                    // The selection covers only blank columns or literals. It is rejected with a
                    // beep only if every column in it is a literal.
                    if (numNonEscapeChars == 0)
                    {
                        Toolkit.getDefaultToolkit().beep();
                        return;
                    }
                }
            }
            else if (isBackspace)
            {
                // If it's a backspace with no selection, just delete the char behind the caret.

                int numCharsBeforeSelection = 0;
                int i = 0;

                // Counts the entered characters that lie before the caret. Counting stops at the
                // end of the entered text.
                for (int maskIndex = 0; i < unformattedLength && maskIndex < maskStripEscapesLen; ++maskIndex)
                {
                    if (!isEscape(maskIndex))
                    {
                        i++;
                        if (maskIndex >= selStart)
                            break;
                        numCharsBeforeSelection++;
                    }
                }

                // Move the caret back over any preceding escape characters.

                while (caret >= 0 && isEscape(caret - 1))
                    caret--;

                caret--;

                // The caret sits past the end of the entered text, so only the caret moves and the
                // text is not changed.
                if (numCharsBeforeSelection < numCharsBeforeSelStart)
                {
                    select(caret, caret);
                    return;
                }
                // remove the char at its index position in the unformatted string.
                unformattedCurrent = GeneralUtils.removeCharAtIndex(unformattedCurrent, numCharsBeforeSelection - 1);
                unformattedLength = unformattedCurrent.length();

                // do nothing else with caret
            }
            else if (isDelete)
            {
                // cut the char at its index position in the unformatted string. no caret changes
                                    
                int numCharsAfterSelection = 0;
                int i = 0;

                // Delete works only if an entered character exists at or after the selection end.
                // Otherwise the key beeps.
                for (int maskIndex = 0; i < unformattedLength && maskIndex < maskStripEscapesLen; ++maskIndex)
                {
                    if (!isEscape(maskIndex))
                    {
                        i++;
                        if (maskIndex >= selEnd)
                            numCharsAfterSelection++;
                    }
                }
            
                if (numCharsAfterSelection > 0)
                {
                    // Clamped to the last entered character when the caret is past the end of the
                    // entered text.
                    int tempStart = (numCharsBeforeSelStart < unformattedLength ? numCharsBeforeSelStart : unformattedLength - 1);
                    unformattedCurrent = GeneralUtils.removeCharAtIndex(unformattedCurrent, tempStart);
                    unformattedLength = unformattedCurrent.length();
                }
                else
                {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
            }

            // Count the non escape characters before the caret.

            numCharsBeforeSelStart = countNonEscapeChars(0, caret);

            int maskIndex;

            // If fewer characters are entered than positions before the caret, start at the end of the entered text.
                    
            if (unformattedLength < numCharsBeforeSelStart)
            {
                int i = 0;
                for (maskIndex = 0; i < unformattedLength && maskIndex < maskStripEscapesLen; maskIndex++)
                {
                    if (!isEscape(maskIndex))
                        i++;
                }
                if (!(isBackspace))
                    caret = maskIndex;
            }
            else
            {
                maskIndex = caret;
            }

            newLeft = (maskIndex > 0 ? currentString.substring(0, maskIndex) : "");

            //  Key in the char or string, then grab the unformatted remainder and tack it onto the
            //  current string. Human user hit a char that we need to insert, so insert the entire
            //  unformatted remainder of the buffer. 

            tempUnformatted = keyString + unformattedCurrent.substring(numCharsBeforeSelStart > unformattedLength ? unformattedLength : numCharsBeforeSelStart);

            // Format the key and the rest of the unformatted string into the mask, one char at a time.
            
            for (int i = 0; i < tempUnformatted.length() && maskIndex < maskStripEscapesLen; ++maskIndex)
            {
                if (isEscape(maskIndex))
                {
                    newRight += maskTemplate.charAt(maskIndex);
                }
                else
                {
                    tempString = applyMaskToChar(tempUnformatted.charAt(i), maskIndex);

                    // A character that no longer fits its new column is dropped. The beep comes at
                    // the end, and the rest of the edit is still applied.
                    if (tempString == "")
                    {
                        isBeep = true;
                    }
                    
                    // The typed char must have fit, so go forward one non-escape spot.
                    
                    else if (i == 0 && keyString != "")
                    {
                        // After the typed character is placed, the caret skips any literal columns
                        // on both sides, so it lands on the next input column.
                        while (isEscape(caret) && caret < maskStripEscapesLen)
                            caret++;
                        caret++;
                        while (isEscape(caret) && caret < maskStripEscapesLen)
                            caret++;
                    }

                    newPartialUnformatted += tempString;  // replace all trailing char data to reflect the change
                    newRight += tempString;
                    ++i;
                }
            }

            // tack on the remainder of the mask onto the newLeft and newRight.
            
            finalString = newLeft + newRight + maskTemplate.substring(newLeft.length() + newRight.length());
                    
            int tempEnd = numCharsBeforeSelStart > unformattedLength ? unformattedLength : numCharsBeforeSelStart;

            // The entered characters before the caret are kept, and the reformatted remainder
            // replaces everything after them.
            unformattedCurrent = unformattedCurrent.substring(0, tempEnd) + newPartialUnformatted;            
            if (isBeep)
            {
                Toolkit.getDefaultToolkit().beep();
            }
                    
        }
        /*
         *  Set the final string, place the caret in the caret position, and clear the selected region.
         */
                
        super.setText(finalString);
        select(caret, caret);
    }

    /**
      * Count the non escape characers.
      *
      *Summary
      * startPos: starting position.
      *
      * beforeIndex: number characters prior to
      * this position minus escape characters.
      *
      * @return The number of characters before the specified position minus the escape characters.
      */
    protected int countNonEscapeChars(int startPos, int beforeIndex)
    {
        int numChars = 0;

        // Counts the columns in [startPos, beforeIndex) that are not literals. With mask "99/-99",
        // countNonEscapeChars(0, 4) is 3.
        for (int i = startPos; i < beforeIndex; ++i)
        {
            if (!isEscape(i))
            {
                ++numChars;
            }
        }
        return numChars;
    }

    private boolean isEscape(int pos)
    {
        // Columns outside the mask count as non-literal. A caret at -1 or at the end is therefore
        // safe to test.
        if (pos < 0 || pos >= maskStripEscapesLen)
            return false;

        return (maskStripEscapes.charAt(pos) == ESCAPE);
    }

    /**
     * Builds the display-position view of the mask. Each escape pair ('/' plus its literal)
     * shrinks to a single '/', so index i here matches column i of the formatted text. For
     * example, mask "99/-99" gives "99/99", length 5, and the field shows five columns. isEscape
     * and every position count rely on this one-to-one mapping.
     */
    private String stripMaskEscapes()
    {
        if (mask == null)
        {
            return "";
        }

        int ml = mask.length();
        int maskIndex = 0;
        String nm = "";

        while (maskIndex < ml)
        {
            char maskChar = mask.charAt(maskIndex++);

            if (maskChar == ESCAPE)
            {
                // Skips the escaped literal, so only the '/' marker stays for that column. A '/'
                // at the very end of the mask still adds one marker.
                maskIndex++;
            }
            nm += maskChar;
        }
        return nm;
    }

    class Key extends KeyAdapter implements Serializable
    {
        // keyPressed has put the char in already; the peer must not type it a second time.
        public void keyTyped(KeyEvent e)
        {
            // Every typed character is consumed, including ones keyPressed did not handle.
            e.consume();
        }

        public void keyPressed(KeyEvent e)
        {
            int key = e.getKeyCode();
            switch (key)
            {
                case KeyEvent.VK_LEFT:
                    // The arrow, Home and End keys only adjust the tracked caret, clamped to 0
                    // through maskStripEscapesLen. They are not consumed, so the field still moves
                    // its own caret.
                    --caret;
                    if (caret < 0)
                        caret = 0;
                    break;

                case KeyEvent.VK_RIGHT:
                    ++caret;
                    if (caret >= maskStripEscapesLen)
                        caret = maskStripEscapesLen;
                    break;

                case KeyEvent.VK_HOME:
                    caret = 0;
                    break;

                case KeyEvent.VK_END:
                    caret = maskStripEscapesLen;
                    break;

                // Tab and Enter are left unconsumed.
                
                case KeyEvent.VK_TAB:
                case KeyEvent.VK_ENTER:
                    break;

                default:
                    // Keys that produce no character, such as modifiers or function keys, are
                    // passed through.
                    if (e.getKeyChar() == KeyEvent.CHAR_UNDEFINED)
                        break;
                    // The key character is compared against BACKSPACE and DEL, the ASCII backspace
                    // and delete codes.
                    processChar(e.getKeyChar());
                    e.consume();
                    break;
            }
        }
    }
}
