// Stand-in for HotJava sunw.hotjava.tags.TagAppletPanel (compile-only: only what MasterDocumentPanel calls)
package sunw.hotjava.tags;

import java.net.URL;

public class TagAppletPanel {
	public URL getCodeBase() { return null; }
	public Object getItem() { return null; }
	public void destroyIfNeeded() {}
}
