// Stand-in for HotJava sunw.hotjava.doc.NamedLink (compile-only: only what MasterDocumentPanel calls)
package sunw.hotjava.doc;

import java.net.URL;

public class NamedLink {
	public String name;
	public URL url;
	public URL referer;
	public NamedLink(String name, URL url, URL referer) {}
	public NamedLink(String name, URL url) {}
}
