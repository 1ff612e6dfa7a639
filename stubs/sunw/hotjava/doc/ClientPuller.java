// Stand-in for HotJava sunw.hotjava.doc.ClientPuller (compile-only: only what MasterDocumentPanel calls)
package sunw.hotjava.doc;

import java.net.URL;

public class ClientPuller extends Thread {
	public ClientPuller(MasterDocumentPanel master, DocumentPanel panel, URL from, String target, int delay) {}
}
