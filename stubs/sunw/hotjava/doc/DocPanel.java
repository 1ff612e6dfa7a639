// Stand-in for HotJava sunw.hotjava.doc.DocPanel (compile-only: MasterDocumentPanel only passes it on)
package sunw.hotjava.doc;

public class DocPanel {
}
