// Stand-in for HotJava sunw.hotjava.bean.BrowserHistoryEvent: tells that a document was shown (from the browser) or is to be shown (from the document stack)
package sunw.hotjava.bean;

import java.net.URL;
import java.util.EventObject;

public class BrowserHistoryEvent extends EventObject {
	URL url;

	BrowserHistoryEvent(Object source, URL url) {
		super(source);
		this.url = url;
	}
}
