// Stand-in for HotJava sunw.hotjava.doc.DocumentEventSource (compile-only: only what MasterDocumentPanel calls)
package sunw.hotjava.doc;

public interface DocumentEventSource {
	void addDocumentListener(DocumentListener l);
	void removeDocumentListener(DocumentListener l);
}
