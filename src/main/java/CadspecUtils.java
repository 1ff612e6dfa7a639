/*
 * Helpers for random numbers and for turning text lines with backslash codes into HTML or plain
 * text. Both converters walk a Vector of strings, rewrite each line through replaceString and put
 * the result back at the same index, so the Vector passed in is changed and returned.
 */
import java.util.Vector;

class CadspecUtils {

  /**
   * Math's methods are static, so calls through this field resolve at compile time and work
   * although it is never assigned.
   */
  Math math;

  public CadspecUtils() {
  }

  /**
   * Scales Math.random's [0, 1) to [min, max) and rounds, so results run from min to max inclusive
   * with each end half as likely as inner values; random(0, 1) gives 0 below 0.5 and 1 otherwise.
   */
  protected long random(int min, int max) {
    long i = 0;

    i = math.round((math.random() * (max-min)) + min);

    return i;
  }

  protected boolean randomBoolean() {

    if (random(0,1) == 0) {
      return false;
    } else {
      return true;
    }
  }

  protected Vector convertHyperTextToHTML(Vector vector) {
    int iwwdb = 0;
    final String HTMLFONTCOLOR = "<FONT COLOR=";
    final String HTMLITALICON  = "<I>";
    final String HTMLITALICOFF = "</FONT></I>";
    final String HTMLBOLDON    = "<b>";
    final String HTMLBOLDOFF   = "</b>";
    final String HTMLUNDERLINEON    = "<font color=";
    final String HTMLUNDERLINEOFF   = "</font></u>";
    final String HTMLNBSP      = "&nbsp;";
    final String HTMLF1        = "<H2>";
    final String HTMLF1OFF2    = "</FONT></H2><P>";

    final char QUOTE = '"';

    final String COLOR1 = "#000000";  // Black
    final String COLOR2 = "#3333FF";  // Blue
    final String COLOR3 = "#0000FF";  // For under line

    int i;
    int k;
    String s;

    if (vector == null) {
      return null;
    }

    for (k = 0; k < vector.size(); k++) {
     int index = 0;
     s = (String)vector.elementAt(k);
     // Lines starting with a space get every later space turned into a non-breaking entity; the
     // space at index 0 is kept because the search starts at 1, and each search resumes one past
     // the inserted entity's first character.
     if (s.startsWith(" ") && s.length() > 2) {
       while (index != -1) {
         index = s.indexOf(" ", index + 1);
         if (index != -1) {
           s = replaceString(index, index, s, HTMLNBSP);
         }
       }
     }
     // Lines not starting with a code get a paragraph and black font wrapper.
     if (!s.startsWith("\\")) {
       s = "<P><FONT COLOR=" + QUOTE + COLOR1 +
         QUOTE + ">" + s + "</FONT>";
     }
     // Each backslash plus letter is swapped for opening or closing tags, and unknown letters are
     // left alone; the search resumes after i, and the inserted tags hold no backslash.
     for (i = s.indexOf("\\"); i != -1 && i + 1 < s.length(); i = s.indexOf("\\", i + 1)) {
       switch(s.charAt(i+1)) {
       case 'I':  // HyperOn1 "\I"
         s = replaceString(i, i+1, s, (HTMLITALICON + HTMLFONTCOLOR + QUOTE + COLOR1 + QUOTE + ">"));
         break;
       case 'i':  // HyperOff1 "\i"
         s = replaceString(i, i+1, s, HTMLITALICOFF);
         break;
       case 'B':  // HyperOn2 "\B"
         s = replaceString(i, i+1, s, HTMLBOLDON);
         break;
       case 'b':  // HyperOff2 "\b"
         s = replaceString(i, i+1, s, HTMLBOLDOFF);
         break;
       case 'H':  // HyperOn3 "\H"
         s = replaceString(i, i+1, s, HTMLF1 + HTMLFONTCOLOR + QUOTE + COLOR2 + QUOTE + ">");
         break;
       case 'h':  // HyperOff3 "\h"
         s = replaceString(i, i+1, s, HTMLF1OFF2);
         break;
       case 'J':  // HyperOn4 "\J"
         s = replaceString(i, i+1, s, HTMLUNDERLINEON + QUOTE + COLOR3 + QUOTE + ">" + "<u>");
         break;
       case 'j':  // HyperOff4 "\j"
         s = replaceString(i, i+1, s, HTMLUNDERLINEOFF);
         break;
       default:  // not a match, so leave untouched
       }
     }
      // Replaces the element at the same index, keeping size and order.
      vector.removeElementAt(k);
      vector.insertElementAt(s, k);
    }
    return vector;
  }

  protected Vector convertHyperTextToText(Vector vector) {
    int iwwdb = 0;

    int i;
    int k;
    String s;

    if (vector == null) {
      return null;
    }

    for (k = 0; k < vector.size(); k++) {
      s = (String)vector.elementAt(k);
      // Removes each backslash with the character after it, restarting at i because the string
      // shrank; a trailing backslash is removed alone, and "a\Bb" becomes "ab".
      for (i = s.indexOf("\\"); i != -1; i = s.indexOf("\\", i)) {
        s = replaceString(i, Math.min(i+1, s.length()-1), s, "");
      }
      vector.removeElementAt(k);
      vector.insertElementAt(s, k);
    }
    return vector;
  }

  /**
   * Replaces characters i through j inclusive with s2, so replaceString(1, 2, "a\Bc", "<b>") gives
   * "a<b>c".
   */
  protected String replaceString(int i, int j, String s, String s2) {
    String s3 = s.substring(0, i);
    String s4 = s.substring(j + 1, s.length());
    return s3 + s2 + s4;
  }

}
