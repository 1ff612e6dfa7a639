// Stand-in for HotJava sunw.hotjava.doc.DocumentStack (compile-only: only what MasterDocumentPanel calls)
package sunw.hotjava.doc;

import java.util.Vector;

public class DocumentStack {
	public DocumentStack(MasterDocumentPanel owner) {}
	public void setDocFont(DocFont font) {}
	/**
	 * This stub never has a document to go forward or back to.
	 */
	public boolean canForward() { return false; }
	public void forward() {}
	public Document getForwardDocument() { return null; }
	public boolean canBack() { return false; }
	public void back() {}
	public Document getBackDocument() { return null; }
	public void push(DocumentPanel panel, DocumentFormatterRef ref) {}
	public void flush(boolean force) {}
	public void flushDocumentsContainingCodebases(Vector codebases) {}
	public void addAppletPanels(Vector panels) {}
}
