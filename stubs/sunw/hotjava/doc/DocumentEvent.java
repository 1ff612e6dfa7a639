// Stand-in for HotJava sunw.hotjava.doc.DocumentEvent (compile-only: only what MasterDocumentPanel calls)
package sunw.hotjava.doc;

public class DocumentEvent extends java.util.EventObject {
	public Object arg;
	/**
	 * This stub drops id and arg, so the arg field stays null.
	 */
	public DocumentEvent(Object source, int id, Object arg) { super(source); }
	public DocumentEvent(Object source, int id, boolean newWindow, Object arg) { super(source); }
	public int getID() { return 0; }
	public Object getArgument() { return null; }
	public boolean isShiftDown() { return false; }
	public Document getDocument() { return null; }
	public void setDocument(Document doc) {}
}
