// Stand-in for HotJava sunw.hotjava.misc.HJBProperties, the type of Globals.localProps (compile-only: only what URLPool and doc.MasterDocumentPanel call)
package sunw.hotjava.misc;

public class HJBProperties {
	public String handleGetString(String key) { return null; }
	public String handleGetSubst(String key, String arg) { return null; }
}
