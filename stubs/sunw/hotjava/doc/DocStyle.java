// Stand-in for HotJava sunw.hotjava.doc.DocStyle (compile-only: only what MasterDocumentPanel calls)
package sunw.hotjava.doc;

public class DocStyle {
	public boolean tags;
}
