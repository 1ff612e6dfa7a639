// Stand-in for HotJava sunw.hotjava.bean.HotJavaBrowserBean: an AWT panel showing the document at a URL in a javax.swing.JEditorPane, following links and reporting each document shown
package sunw.hotjava.bean;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

public class HotJavaBrowserBean extends Panel {
	JEditorPane pane = new JEditorPane();
	Vector listeners = new Vector();
	URL page;

	public HotJavaBrowserBean() {
		setLayout(new BorderLayout());
		pane.setEditable(false);
		pane.addHyperlinkListener(new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent e) {
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null)
					load(e.getURL(), true);
			}
		});
		add("Center", new JScrollPane(pane));
	}

	public void reshape(int x, int y, int w, int h) {
		super.reshape(x, y, w, h);
		validate();
	}

	public void setDocumentURL(URL u) {
		load(u, true);
	}

	// the document stack asks for a document: show it without reporting it back
	public void executeHistoryCommand(BrowserHistoryEvent e) {
		load(e.url, false);
	}

	// a listener added late is told the document already shown
	public void addBrowserHistoryListener(BrowserHistoryListener l) {
		listeners.addElement(l);
		if (page != null)
			l.executeHistoryCommand(new BrowserHistoryEvent(this, page));
	}

	// a JEditorPane cannot break off a document it is reading, and runs no applets: nothing to stop
	public void stopLoading() {
	}

	public void stop() {
	}

	void load(URL u, boolean report) {
		try {
			u.openStream().close();	// the pane reads in the background and drops errors: check first
			pane.setPage(u);
		} catch (IOException e) {
			pane.getDocument().putProperty(Document.StreamDescriptionProperty, null);
			pane.setText("Cannot open " + u);
		}
		page = u;
		if (report)
			for (int i = 0; i < listeners.size(); i++)
				((BrowserHistoryListener)listeners.elementAt(i)).executeHistoryCommand(new BrowserHistoryEvent(this, u));
	}
}
