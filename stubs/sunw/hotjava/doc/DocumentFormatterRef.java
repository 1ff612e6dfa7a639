// Stand-in for HotJava sunw.hotjava.doc.DocumentFormatterRef (compile-only: only what MasterDocumentPanel calls)
package sunw.hotjava.doc;

public class DocumentFormatterRef {
	public DocumentFormatterRef(DocPanel panel, Document doc, DocFont font) {}
	public void setDocFont(DocFont font) {}
	public DocumentFormatter getFormatter() { return null; }
}
