package sunw.hotjava.doc;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.PrintJob;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import sunw.hotjava.misc.Globals;
import sunw.hotjava.misc.Hax;
import sunw.hotjava.tags.TagAppletPanel;

public abstract class MasterDocumentPanel extends DocumentPanel implements Runnable {

  private URL currentURL;

  private DocumentStack documentStack = new DocumentStack(this);
  private DocumentListener topDocEventsListener;
  private ActionListener topActionEventsListener;

  public MasterDocumentPanel() {}

  public MasterDocumentPanel(DocFont df) {
    super(df);
  }

  /**
   * Acts only when the reference differs. The current document and every stacked one get the new
   * font.
   */
  public void setDocFont(DocFont df) {
    if (font != df) {
      font = df;
      if (current != null) {
        current.setDocFont(df);
      }
      documentStack.setDocFont(df);
    }
  }

  public static void setAllDocFonts(DocFont df) {
    // Held while iterating so the shared panel list cannot change meanwhile; panels that are not
    // master panels are skipped.
    synchronized (panels) {
      for (Enumeration e = panels.elements(); e.hasMoreElements(); ) {
        Object o = e.nextElement();
        if (o instanceof MasterDocumentPanel) {
          ((MasterDocumentPanel) o).setDocFont(df);
        }
      }
    }
  }

  /*******************
   * Forward/Back
   *******************/

  public boolean canForward() {
    return documentStack.canForward();
  }

  public void forward() {
    documentStack.forward();
  }

  public Document getForwardDocument() {
    return documentStack.getForwardDocument();
  }

  public boolean canBack() {
    return documentStack.canBack();
  }

  public void back() {
    documentStack.back();
  }

  public Document getBackDocument() {
    return documentStack.getBackDocument();
  }

  /*******************
   * Replacing a document
   *******************/

  /**
   * Replacing a current document with a new one from a URL. <B>But this method does not push onto
   * the stack of document panels</B>
   *
   * <p>This is useful for replacing the current document in a child DocumentPanel without adding the
   * old panel+doc to the stack of panels.
   */
  public void replaceCurrentDocument(DocumentPanel targetPanel, URL url, URL referer) {
    // Goes through DocumentCache. The Properties overloads below always build a new Document
    // instead, so the parser properties apply to a fresh one.
    Document doc = DocumentCache.getDocument(url, referer);
    show(new DocumentFormatterRef(targetPanel.panel, doc, font));
  }

  /**
   * @param targetPanel is the DocumentPanel that is being replaced
   * @param p properties to pass to new document
   */
  public void replaceCurrentDocument(DocumentPanel targetPanel, URL url, Properties p) {
    replaceCurrentDocument(targetPanel, url, null, p);
  }

  /**
   * @param targetPanel is the DocumentPanel that is being replaced
   * @param p properties to pass to new document
   */
  public void replaceCurrentDocument(DocumentPanel targetPanel, URL url, URL referer, Properties p) {
    Document doc = new Document(url, referer);
    if (p != null) {
      doc.setParserProperties(p);
    }
    show(new DocumentFormatterRef(targetPanel.panel, doc, font));
  }

  public DocumentPanel findPanel(Container c, String s) {
    int n = c.countComponents();
    for (int i = 0; i < n; i++) {
      Component comp = c.getComponent(i);
      if (comp instanceof DocumentPanel) {
        DocumentPanel dp = (DocumentPanel) comp;
        // Matching is exact and case-sensitive. The search is depth-first in component order and
        // returns the first hit, descending even into DocumentPanels whose name differs. s must
        // not be null.
        if (s.equals(dp.getName())) {
          return dp;
        }
      }
      if (comp instanceof Container) {
        DocumentPanel dp = findPanel((Container) comp, s);
        if (dp != null) {
          return dp;
        }
      }
    }
    return null;
  }

  /*******************
   * Push a new document
   *******************/

  /**
   * @param targetPanel The source of the push event, we will replace this with a new document
   */
  public void push(DocumentPanel targetPanel, URL url) {
    push(targetPanel, url, null);
  }

  /**
   * Push a URL into the desired DocumentPanel N.B., targetPanel == this means to (conditionally)
   * replace the current document
   */
  public void push(DocumentPanel targetPanel, URL url, URL referer) {
    /**
     * Applets doing push() -- checks to see if setCurrentDocumentAllowed() (for the *parent*
     * document) here.
     */
    if (isSetCurrentDocumentAllowed(url, null, false)) {
      // The check is made with no target name and do_replace false.
      _push(targetPanel, url, referer);
    }
  }

  protected void _push(DocumentPanel targetPanel, URL url, URL referer) {
    Document ndoc = DocumentCache.getDocument(url, referer);
    push(targetPanel, ndoc);
    // getRef is null when the URL has no fragment.
    targetPanel.gotoLabel(url.getRef());
  }

  protected void _push(DocumentPanel targetPanel, Document ndoc, URL referer) {
    push(targetPanel, ndoc);
    targetPanel.gotoLabel(ndoc.getURL().getRef());
  }

  /**
   * Push and show happen under the stack's lock, so code synchronizing on the stack never sees it
   * ahead of the shown document.
   */
  public void push(DocumentPanel targetPanel, Document doc) {
    DocumentFormatterRef ref = new DocumentFormatterRef(targetPanel.panel, doc, font);
    synchronized (documentStack) {
      documentStack.push(targetPanel, ref);
      targetPanel.show(ref);
    }
  }

  private void pushInternalLink(DocumentPanel targetPanel) {
    // sets currentRef in stack
    documentStack.push(targetPanel, current);
  }

  public void push(Document doc) {
    push(this, doc);
  }

  public void push(URL url) {
    push(this, url, null);
  }

  public void push(URL url, URL referer) {
    push(this, url, referer);
  }

  /**
   * Make a push event
   *
   * @param c is a Component so we can find which panel the link likely came from.
   */
  public void push(Component c, String target, Document doc) {
    push(c, target, doc.getURL(), null, doc);
  }

  /**
   * @param c is a Component so we can find which panel the link likely came from.
   */
  public void push(Component c, String target, URL url) {
    push(c, target, url, null, null);
  }

  protected boolean isSetCurrentDocumentAllowed(URL u, String target, boolean do_replace) {
    return true;
  }

  // Loads the URL into this panel; subclasses may open it elsewhere.
  protected void setCurrentDocument(URL u, String target, boolean hasScripting) {
    _push(this, u, null);
  }

  /**
   * Make a push event
   *
   * @param comp is a Component so we can find which panel the link likely came from.
   * @param url Non-null if we need to go get the page
   */
  public void push(Component comp, String targetName, URL url, URL referer) {
    push(comp, targetName, url, referer, /* doc= */null);
  }

  /**
   * Resolves a link target. A null or empty name means "_self". "_blank" is matched before
   * lowercasing, so only that exact spelling takes this branch. Every other name is compared in
   * lower case, so findPanel can only match panels whose names are lowercase.
   */
  public void push(Component comp, String targetName, URL url, URL referer, Document doc) {
    if (targetName == null || targetName.equals("")) {
      targetName = "_self";
    }
    if (targetName.equals("_blank")) {
      if (isSetCurrentDocumentAllowed(url, targetName, true)) {
        if (doc == null) {
          setCurrentDocument(url, targetName, true);
        } else {
          _push(this, doc, /* referer= */null);
        }
      }
      return;
    }
    String spec = targetName; // a refresh spec keeps the case of its address
    targetName = targetName.toLowerCase();
    boolean do_replace = true;
    DocumentPanel dp;
    if (targetName.startsWith("_")) {
      do_replace = false;
      dp = this; // targetted to "_top", etc.
    } else {
      dp = findPanel(this, targetName); // targetted to a named panel
    }
    // Applets doing open channel check here.
    boolean scripting_ok = isSetCurrentDocumentAllowed(url, targetName, do_replace);

    //
    // special tags
    //
    // For post methods, we have a doc, not url, and in this case
    // we should never replace
    //
    if (targetName.equals("_top")) {
      // "_top" always loads into this master panel and does not use scripting_ok. A supplied doc,
      // as from a post, takes precedence over the url.
      if (doc == null) {
        _push(this, url, referer);
      } else {
        _push(this, doc, referer);
      }
      return;
    } else if (comp != null) {
      if (targetName.equals("_parent")) {
        Container t = comp.getParent();

        // Walks up from the link's parent to the nearest DocumentPanel. If there is none, control
        // falls through to the underscore branch below, which uses this panel.
        while (t != null) {
          if (t instanceof DocumentPanel) {
            DocumentPanel targetPanel = (DocumentPanel) t;
            if (doc == null) _push(targetPanel, url, referer);
            else _push(targetPanel, doc, referer);
            return;
          }
          t = t.getParent();
        }
      } else if (targetName.equals("_self")) {
        // A DocumentPanel source is itself the target; any other component resolves to its nearest
        // enclosing DocumentPanel.
        if (comp instanceof DocumentPanel) {
          DocumentPanel targetPanel = (DocumentPanel) comp;
          if (doc == null) _push(targetPanel, url, referer);
          else _push(targetPanel, doc, referer);
          return;
        } else {
          // Figure out what the "current" document panel is?
          Container t = comp.getParent();
          while (t != null) {
            if (t instanceof DocumentPanel) {
              DocumentPanel targetPanel = (DocumentPanel) t;
              if (doc == null) _push(targetPanel, url, referer);
              else _push(targetPanel, doc, referer);
              return;
            }
            t = t.getParent();
          }
        }
      } else if (targetName.equals("_replace")) {
        // Unlike "_parent", the search starts at comp itself. Only the url is used: a supplied doc
        // is ignored, and nothing is pushed on the stack.
        Container t = (Container) comp;

        while (t != null) {
          if (t instanceof DocumentPanel) {
            DocumentPanel targetPanel = (DocumentPanel) t;
            replaceCurrentDocument(targetPanel, url, referer);
            return;
          }
          t = t.getParent();
        }
      } else if (targetName.startsWith("_refresh")) {
        // Client pull only applies when the event came from a DocumentPanel; otherwise the target
        // is dropped. The original-case spec is parsed, not the lowercased name.
        if (!(comp instanceof DocumentPanel)) return;

        DocumentPanel dp1 = (DocumentPanel) comp;
        setupClientPull(spec, url, dp1);
        return;
      }
    }

    // Reached for unknown underscore names, when comp is null, and when no enclosing DocumentPanel
    // was found above. All of these load into this panel regardless of scripting_ok.
    if (targetName.startsWith("_")) { // In case no parent
      // just use this if targetName starts
      // with "_" but we don't know what the
      // tag means.
      if (doc == null) _push(this, url, referer);
      else _push(this, doc, referer);
    }

    //
    // normal named frame-targets
    //
    else if (scripting_ok && dp != null) {
      // A panel with this name exists and the check passed. If the check failed, nothing is loaded
      // at all.
      if (doc == null) _push(dp, url, referer);
      else _push(dp, doc, referer);
    }
    //
    // arbitrarily named frames
    //
    else if (scripting_ok) {
      // No panel with this name is inside this one. A subclass may place it in a named panel
      // elsewhere; otherwise it goes to setCurrentDocument.
      if (!pushInNamedPanel(url, referer, targetName)) setCurrentDocument(url, targetName, true);
    }
  }

  protected boolean pushInNamedPanel(URL url, URL referer, String targetName) {
    return false;
  }

  /**
   * Master entry point for handling document events.
   */
  public void processDocumentEvent(DocumentEvent evt) {
    switch (evt.getID()) {
      case 1002:
        // Shift-down link events are not pushed here.
        if (!evt.isShiftDown()) {
          // handle our push events
          NamedLink nlink = (NamedLink) evt.getArgument();
          push((DocumentPanel) evt.getSource(), nlink.name, nlink.url, nlink.referer,
              evt.getDocument());
          // optionally hand the link to an external program
          String s;
          // The property value is split on whitespace into a command and its arguments, then the
          // link url and target name are appended. So "prog -x" runs {prog, -x, url, name}. Any
          // failure to start it is ignored; the push has already happened.
          if ((s = System.getProperty("dopplegangerProg")) != null) {
            try {
              StringTokenizer progTokens = new StringTokenizer(s);
              if (progTokens.hasMoreTokens()) {
                String[] cmd = new String[progTokens.countTokens() + 2];
                int ci = 0;
                while (progTokens.hasMoreTokens()) {
                  cmd[ci++] = progTokens.nextToken();
                }
                cmd[ci++] = String.valueOf(nlink.url);
                cmd[ci] = String.valueOf(nlink.name);
                Runtime.getRuntime().exec(cmd);
              }
            } catch (Exception exc) {
            }
          }
        }
        break;
      case 1003:
        fitPanelToDocument();
        break;
      case 1004:
        // care only about DocumentChange events from the document
        Document doc = getDocument();
        // Only change events from the current document are acted on. "url" scrolls to the new
        // fragment, and "refresh" asks for a timed reload.
        if (evt.getSource() == doc) {
          String action = (String) evt.getArgument();
          if (action.equals("url")) {
            gotoLabel(doc.getURL().getRef());
          } else if (action.equals("refresh")) {
            requestTimedRefresh(doc);
          }
        }
        break;
      case 1010:
        // Pushes the currently shown ref onto the stack for that panel without loading anything.
        pushInternalLink((DocumentPanel) evt.arg);
        break;
      case 1019:
        super.processDocumentEvent(evt);
        break;
      default:
        super.processDocumentEvent(evt);
        break;
    }
  }

  protected void processPanelKeyEvent(KeyEvent evt) {
    Hax.debugln(
        "hotjava.debug.MasterDocPanelEvents", "MasterDocumentPanel.processKeyEvent(" + evt + ")");
    switch (evt.getKeyCode()) {
      case 23:
        list();
        break;
      default: // nothing, for right now
    }
  }

  /*
   * ############################################## Reload/Stop Loading
   */

  public boolean canReload() {
    Document doc = getDocument();
    if (doc == null || doc.getURL() == null) return (false);
    return (true);
  }

  @Override
  public void reload() {
    tryToEnableAppletReload();
    super.reload();
  }

  protected abstract Vector getAllMasterDocumentPanels();

  /**
   * If this master panel only contains applets from the same codebase that are also on other master
   * panels, then it is safe to flush them since reload would only bring in the same cached ones
   */
  protected void tryToEnableAppletReload() {
    /* find all the applets on this doc stack */
    Vector aps = new Vector();
    getFormatter().getAppletPanels(aps, true);

    /* just for code economy, nothing to do if no applets on this stack */
    if (aps.size() == 0) {
      return;
    }

    /* find all the applet codebases on this stack */
    Vector bases = new Vector();
    for (int i = 0; i < aps.size(); i++) {
      java.net.URL u = ((TagAppletPanel) aps.elementAt(i)).getCodeBase();
      if (!bases.contains(u)) {
        bases.addElement(u);
      }
    }

    /* now look at all other master panels */
    Vector panels = getAllMasterDocumentPanels();
    for (int i = 0; i < panels.size(); i++) {
      MasterDocumentPanel mdp = (MasterDocumentPanel) panels.elementAt(i);
      if (mdp != null && mdp != this) {
        Vector baps = new Vector();

        mdp.getFormatter().getAppletPanels(baps, true);
        for (int j = 0; j < baps.size(); j++) {
          /* try to see if we can cancel it out and just flush the others
           * on the same master panel */
          boolean foundit = false;
          TagAppletPanel tap = (TagAppletPanel) baps.elementAt(j);
          // After a match, foundit stays true for the remaining k, so this loop amounts to "any of
          // our applets has the same item".
          for (int k = 0; k < aps.size(); k++) {
            TagAppletPanel tap2 = (TagAppletPanel) aps.elementAt(k);
            if (!foundit && tap.getItem() != tap2.getItem()) {
              continue;
            }
            foundit = true;
          }
          if (!foundit) {
            bases.removeElement(tap.getCodeBase());
            if (bases.size() == 0) {
              return;
            }
          }
        }
      }
    }

    /* phew, finally we can just flush these documents! */
    for (int i = 0; i < panels.size(); i++) {
      MasterDocumentPanel mdp = (MasterDocumentPanel) panels.elementAt(i);
      mdp.documentStack.flushDocumentsContainingCodebases(bases);
    }

  }

  public boolean canStopLoading() {
    Document doc = getDocument();

    if (doc == null
        || (doc.getState() != 11
            && doc.getState() != 12
            && appletLoadingCount <= 0)) {
      return (false);
    }
    return (true);
  }

  public void stopLoading() {
    Document doc = getDocument();
    if (doc != null) {
      /* tell a thread that is waiting to finish to end */
      doc.interruptOwnerWaitCompletion();
    }
  }

  /*
   * ############################################## Toggle tags on/off
   */
  public boolean showingTags() {
    if (current != null && current.getFormatter().ds.tags == true) return true;
    else return false;
  }

  public void flipTags() {
    if (current != null) {
      DocumentFormatter df = current.getFormatter();
      df.setShowingTags(!df.ds.tags);
      df.reformat();
    }
  }

  public DocStyle getStyle() {
    return new DocStyle();
  }

  /**
   * ********************************** Printing document
   */
  public void print() {
    (new Thread(this, "Document Printer")).start();
  }

  /**
   * Runs on the "Document Printer" thread started by print(). A null print job means the print
   * dialog was cancelled.
   */
  public void run() {
    Frame frame = getContainingFrame();
    PrintJob pjob =
        getToolkit().getPrintJob(frame, getDocument().getTitle(), Globals.props);

    if (pjob != null) {
      int oldCursorType = frame.getCursorType();
      try {
        frame.setCursor(Cursor.getPredefinedCursor(Frame.WAIT_CURSOR));
        // The props passed to getPrintJob are saved before printing starts.
        Globals.props.save();
        try {
          print(pjob, this);
        } catch (Throwable t) {
          t.printStackTrace();
          pjob.end();
          setErrorMessage(Globals.localProps.handleGetString("printjob.err.msg"));
          return;
        }
        pjob.end();
      } finally {
        frame.setCursor(oldCursorType);
      }
      setErrorMessage(Globals.localProps.handleGetString("printjob.done.msg"));
    } else {
      setErrorMessage(Globals.localProps.handleGetString("printjob.cancelled.msg"));
    }
  }

  protected void setErrorMessage(String s) {}

  public void setTopEventListeners(
      DocumentListener doclis, ActionListener actionlis) { // synchronize on lock ?
    topDocEventsListener = doclis;
    topActionEventsListener = actionlis;
  }

  public void addTopDocListenerToSource(DocumentEventSource source) {
    source.addDocumentListener(topDocEventsListener);
  }

  public void removeTopDocListenerFromSource(DocumentEventSource source) {
    source.removeDocumentListener(topDocEventsListener);
  }

  public void setMessage(String string) {
    if (topDocEventsListener != null) {
      topDocEventsListener.documentChanged(
          new DocumentEvent(this, 1024, string));
    }
  }

  public void internalGoto(DocPanel targetPanel, URL url, URL referer, boolean newWindow) {
    // Navigation through internalGoto is delegated to the top listener; without one these calls do
    // nothing.
    if (topDocEventsListener != null) {
      NamedLink nl = new NamedLink("_top", url, referer);
      topDocEventsListener.documentChanged(
          new DocumentEvent(targetPanel, 1025, newWindow, nl));
    }
  }

  public void internalGoto(DocPanel targetPanel, Document nDoc, boolean newWindow) {
    if (topDocEventsListener != null) {
      topDocEventsListener.documentChanged(
          new DocumentEvent(targetPanel, 1025, newWindow, nDoc));
    }
  }

  public void internalGoto(DocPanel targetPanel, String targetName, URL url, boolean newWindow) {
    if (topDocEventsListener != null) {
      NamedLink nl = new NamedLink(targetName, url);
      topDocEventsListener.documentChanged(
          new DocumentEvent(targetPanel, 1025, newWindow, nl));
    }
  }

  public void internalGoto(
      DocPanel targetPanel, String targetName, Document nDoc, boolean newWindow) {
    if (topDocEventsListener != null) {
      NamedLink nl = new NamedLink(targetName, nDoc.getURL());
      DocumentEvent de =
          new DocumentEvent(targetPanel, 1025, newWindow, nl);
      de.setDocument(nDoc); // avoid load quoted stuff
      topDocEventsListener.documentChanged(de);
    }
  }

  ActionListener getTopActionEventsListener() {
    return topActionEventsListener;
  }

  public static MasterDocumentPanel getContainingMasterDocumentPanel(Container c) {
    // Checks c itself first, then its ancestors, and returns null if none is a master panel.
    while (c != null) {
      if (c instanceof MasterDocumentPanel) {
        return (MasterDocumentPanel) c;
      }
      c = c.getParent();
    }
    return null;
  }

  public DocumentStack getDocumentStack() {
    return documentStack;
  }

  /*
   * ############################################## Client pull
   */
  /**
   * Sets up a client-initiated pull. The spec is a name followed by a space and then a delay in
   * seconds, optionally followed (separated by ';', ',' or whitespace) by the document to pull,
   * possibly written as "URL=...". Without a document the source URL is pulled again.
   */
  private void setupClientPull(String spec, URL from, DocumentPanel dp1) {
    Hax.debugln("hotjava.debug.MasterDocumentPanel.ClientPull",
        "Client-pull:\n... spec '" + spec + "', source '" + from + "'");
    // The spec must contain a space; everything after the first space is the refresh part.
    int space = spec.indexOf(' ');
    if (space < 0) {
      System.err.println("Client-pull: bad refresh spec, " + spec); // no refresh spec token
      return;
    }
    int delay = 0;
    String target = null;
    try {
      // A syntax like: refresh, {time} [URL={url}] but some use:
      // refresh; {time}; or refresh x,y,etc
      String s = spec.substring(space).trim();

      StringTokenizer tokens = null;

      // Choose delimiter
      if (s.indexOf(';') > 0) {
        // ';' wins over ',', which wins over whitespace. A delimiter at the very start of the
        // trimmed text does not select that delimiter.
        tokens = new StringTokenizer(s, ";");
      } else if (s.indexOf(',') > 0) {
        tokens = new StringTokenizer(s, ",");
      } else {
        tokens = new StringTokenizer(s);
      }

      int ntok = tokens.countTokens();

      // Example: "_refresh 5" gives delay 5 and pulls the source again. "_refresh 10;
      // URL=next.html" splits on ';' into "10" and "URL=next.html", giving delay 10 and target
      // "next.html". Zero tokens or more than two are rejected.
      switch (ntok) {
        case 1: // only refresh token
          s = tokens.nextToken().trim();
          try {
            delay = Integer.parseInt(s);
          } catch (NumberFormatException e) {
            System.err.println("Client-pull: bad refresh spec, " + spec);
            return;
          }
          target = from.toExternalForm();
          Hax.debugln("hotjava.debug.MasterDocumentPanel.ClientPull",
              "... refresh original, delay = " + delay);
          break;

        case 2: // refresh and url tokens
          s = tokens.nextToken().trim();
          try {
            delay = Integer.parseInt(s);
          } catch (NumberFormatException e) {
            System.err.println("Client-pull: bad refresh spec, " + spec);
            return;
          }

          target = tokens.nextToken().trim();
          // Only a "URL" or "url" prefix is stripped up to the '='. Any other second token, such
          // as a bare address, is used as the target unchanged. Text after the '=' is not trimmed
          // again.
          if (target != null && (target.startsWith("URL") || target.startsWith("url"))) {
            int eqnIndex = target.indexOf('=');
            if (eqnIndex == -1) {
              System.err.println("Client-pull: bad refresh doc spec, " + target);
              return;
            } else {
              target = target.substring(eqnIndex + 1);
            }
          }
          Hax.debugln(
              "hotjava.debug.MasterDocumentPanel.ClientPull",
              "... refresh with '" + target + "', delay = " + delay);
          break;

        default:
          System.err.println(
              "Client-pull: bad spec, " + ntok + " tokens in spec, " + s);
          return;
      }

      Thread pullThread =
          new ClientPuller(this, dp1, from, /* target= */target, /* delay= */delay);
      Hax.debugln("hotjava.debug.MasterDocumentPanel.ClientPull", "... start puller thread");
      pullThread.start();
    } catch (Exception e) { // StringIndexOutOfBoundsException
      Hax.debugln("hotjava.debug.MasterDocumentPanel.ClientPull", "... exception occurred!");
      e.printStackTrace();
      return;
    }
  }

  @Override
  public void removeNotify() {
    super.removeNotify();
    // Leaving the component tree always forces the stack to drop its documents.
    documentStack.flush(true);
  }

  public void flushDocumentStack(boolean force) {
    documentStack.flush(force);
  }

  public void clear() {
    documentStack.flush(true);
  }

  @Override
  public void destroy() {
    // clear the document stack
    documentStack.flush(true);
    // normal stuff
    super.destroy();
  }

  /**
   * Destroys all the applets and clears all the references to them from this master document panel.
   */
  public void destroyAllApplets() {
    Vector aps = new Vector();
    getFormatter().getAppletPanels(aps, true);

    /* before we destroy all the applets, clear this doc stack of applets */
    documentStack.addAppletPanels(aps);

    for (int i = 0; i < aps.size(); i++) {
      ((TagAppletPanel) aps.elementAt(i)).destroyIfNeeded();
    }
  }
}
