// Stand-in for HotJava sunw.hotjava.bean.BrowserHistoryListener: receives BrowserHistoryEvents
package sunw.hotjava.bean;

import java.util.EventListener;

public interface BrowserHistoryListener extends EventListener {
	void executeHistoryCommand(BrowserHistoryEvent e);
}
