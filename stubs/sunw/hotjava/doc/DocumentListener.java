// Stand-in for HotJava sunw.hotjava.doc.DocumentListener (compile-only: only what MasterDocumentPanel calls)
package sunw.hotjava.doc;

public interface DocumentListener {
	void documentChanged(DocumentEvent evt);
}
