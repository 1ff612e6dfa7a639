// Stand-in for HotJava sunw.hotjava.doc.DocumentCache (compile-only: only what MasterDocumentPanel calls)
package sunw.hotjava.doc;

import java.net.URL;

public class DocumentCache {
	public static Document getDocument(URL url, URL referer) { return null; }
}
