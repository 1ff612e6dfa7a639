// Stand-in for HotJava sunw.hotjava.doc.DocumentPanel (compile-only: superclass of MasterDocumentPanel; only what it uses)
package sunw.hotjava.doc;

import java.awt.Frame;
import java.awt.PrintJob;
import java.util.Vector;

public class DocumentPanel extends java.awt.Container {
	protected static Vector panels;
	protected DocFont font;
	protected DocumentFormatterRef current;
	protected int appletLoadingCount;
	protected DocPanel panel;
	public DocumentPanel() {}
	public DocumentPanel(DocFont font) {}
	/**
	 * Every method from here on does nothing or gives null, and no field is ever set.
	 */
	public void gotoLabel(String label) {}
	public void show(DocumentFormatterRef ref) {}
	public void processDocumentEvent(DocumentEvent evt) {}
	public void reload() {}
	public void destroy() {}
	public Document getDocument() { return null; }
	public DocumentFormatter getFormatter() { return null; }
	public void fitPanelToDocument() {}
	public void requestTimedRefresh(Document doc) {}
	public Frame getContainingFrame() { return null; }
	public void print(PrintJob job, DocumentPanel panel) {}
}
