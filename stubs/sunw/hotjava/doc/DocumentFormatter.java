// Stand-in for HotJava sunw.hotjava.doc.DocumentFormatter (compile-only: only what MasterDocumentPanel calls)
package sunw.hotjava.doc;

import java.util.Vector;

public class DocumentFormatter {
	public DocStyle ds;
	public void setShowingTags(boolean show) {}
	public void reformat() {}
	public void getAppletPanels(Vector panels, boolean all) {}
}
