// Stand-in for HotJava sunw.hotjava.bean.HotJavaDocumentStack: the Back/Next history of a browser; it records the documents the browser reports and asks it to show earlier or later ones
package sunw.hotjava.bean;

import java.net.URL;
import java.util.Vector;

public class HotJavaDocumentStack {
	Vector urls = new Vector();
	int current = -1;
	Vector listeners = new Vector();

	public void addBrowserHistoryListener(BrowserHistoryListener l) {
		listeners.addElement(l);
	}

	// the browser has shown a document: it becomes the newest, later ones are dropped
	public void executeHistoryCommand(BrowserHistoryEvent e) {
		if (current >= 0 && urls.elementAt(current).toString().equals(e.url.toString()))
			return;
		urls.setSize(++current);
		urls.addElement(e.url);
	}

	public void nextDocument() {
		go(current + 1);
	}

	public void previousDocument() {
		go(current - 1);
	}

	void go(int i) {
		if (i < 0 || i >= urls.size())
			return;
		current = i;
		BrowserHistoryEvent e = new BrowserHistoryEvent(this, (URL)urls.elementAt(i));
		for (int n = 0; n < listeners.size(); n++)
			((BrowserHistoryListener)listeners.elementAt(n)).executeHistoryCommand(e);
	}
}
