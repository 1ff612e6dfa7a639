/*
 * Turns an invisible button into a hyperlink: a click asks the enclosing applet's context to show
 * the configured URL, in the named frame if one is set. addNotify attaches an action listener and
 * a mouse listener and walks up the parent chain to capture the first Applet ancestor's
 * AppletContext, and removeNotify detaches the listeners. While the pointer is over the component,
 * the URL appears in the status line and is cleared on exit.
 */
package symantec.itools.awt;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.Serializable;
import java.net.URL;

import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;
import symantec.itools.util.GeneralUtils;

/*
  A component which includes functionality for a button
  to launch a browser at the specified URL
*/

public class InvisibleHTMLLink extends InvisibleButton  {

  /**
   * URL opened on click; while null, clicks and hovering do nothing.
   */
  protected URL url;

  protected String frame;

  // Name of the target frame or window the document is shown in;
  // null or empty means the current one

  transient protected AppletContext context = null;

  public InvisibleHTMLLink() {
    frame = null;
    url = null;
    context = null;
  }

  public void setURL(URL url) throws PropertyVetoException {
    // Fires only on a real change, so setting the same URL twice notifies nobody; setFrame has no
    // such check.
    if (GeneralUtils.objectsEqual(this.url, url) == false  ) {
      URL old = this.url;

      // The veto is fired before assigning, so a PropertyVetoException leaves the old URL in place
      // and no property change is fired.
      vetos.fireVetoableChange("URL", old, url);
      this.url = url;
      changes.firePropertyChange("URL", old, url);
    }
  }

  public URL getURL() {
    return url;
  }

  public void setFrame(String l) throws PropertyVetoException {
    String old = frame;

    vetos.fireVetoableChange("Frame", old, l);
    frame = l;
    changes.firePropertyChange("Frame", old, l);
  }

  public String getFrame() {
    return frame;
  }

  public synchronized  void addNotify() {
    super.addNotify();
    if (action == null) {
      action = new Action();
      addActionListener(action);
    }
    if (mouse == null) {
      mouse = new Mouse();
      addMouseListener(mouse);
    }
    // Stops at the nearest Applet ancestor; with none, context keeps its previous value (initially
    // null) and clicks do nothing.
    Container c = getParent();
    while (c != null) {
      if (c instanceof Applet) {
        setAppletContext(((Applet)c).getAppletContext());
        break;
      }
      c = c.getParent();
    }

  }

  public synchronized void removeNotify() {
    if (action != null) {
      removeActionListener(action);
      action = null;
    }
    if (mouse != null) {
      removeMouseListener(mouse);
      mouse = null;
    }
    super.removeNotify();
  }

  // property change support
  public synchronized void addPropertyChangeListener(PropertyChangeListener lst) {
    super.addPropertyChangeListener(lst);
    // Registered in both places because URL and Frame events are fired only through this class's
    // own changes object.
    changes.addPropertyChangeListener(lst);
  }

  public synchronized void removePropertyChangeListener(PropertyChangeListener lst) {
    super.removePropertyChangeListener(lst);
    changes.removePropertyChangeListener(lst);
  }
    
  // vetoable change support
  public synchronized void addVetoableChangeListener(VetoableChangeListener lst) {
    super.addVetoableChangeListener(lst);
    vetos.addVetoableChangeListener(lst);
  }

  public synchronized void removeVetoableChangeListener(VetoableChangeListener lst) {
    super.removeVetoableChangeListener(lst);
    vetos.removeVetoableChangeListener(lst);
  }

  protected void setAppletContext(AppletContext c) {
    context = c;
  }
  

  private Action action;
  class Action implements ActionListener, Serializable {
    public void actionPerformed(ActionEvent e) {
      if (context != null && url != null) {
        // An empty frame string is treated like null and uses the one-argument showDocument.
        if (frame != null && frame.length() != 0) {
          context.showDocument(url, frame);
        }
        else {
          context.showDocument(url);
        }
      }
    }
  }

  private Mouse mouse;
  class Mouse extends MouseAdapter {
    /**
     * Records whether mouseEntered wrote the status, so mouseExited clears the status line only
     * when this link set it.
     */
    boolean statusChanged = false;

    public void mouseEntered(MouseEvent evt) {
      if (context != null) {
        if (url != null) {
          statusChanged = true;
          context.showStatus(url.toString());
        }
      }
    }
    public void mouseExited(MouseEvent evt) {
      if (context != null) {
        if (statusChanged) {
          statusChanged = false;
          context.showStatus("");
        }
      }
    }

  }

  private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
  private PropertyChangeSupport changes = new PropertyChangeSupport(this);

}
