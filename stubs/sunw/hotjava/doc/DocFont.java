// Stand-in for HotJava sunw.hotjava.doc.DocFont (compile-only: MasterDocumentPanel only passes it on)
package sunw.hotjava.doc;

public class DocFont {
}
