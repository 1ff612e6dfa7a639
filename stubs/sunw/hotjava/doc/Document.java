// Stand-in for HotJava sunw.hotjava.doc.Document (compile-only: only what MasterDocumentPanel calls)
package sunw.hotjava.doc;

import java.net.URL;
import java.util.Properties;

public class Document {
	public Document(URL url, URL referer) {}
	public URL getURL() { return null; }
	public String getTitle() { return null; }
	public int getState() { return 0; }
	public void setParserProperties(Properties props) {}
	public void interruptOwnerWaitCompletion() {}
}
