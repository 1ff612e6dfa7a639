// Stand-in for HotJava sunw.hotjava.misc.Globals (compile-only: only what Cookies, EditorProperties, URLPool and doc.MasterDocumentPanel call)
package sunw.hotjava.misc;

public class Globals {
	public static EditorProperties props;
	public static HJBProperties localProps;
	public static void forEachWatcher(StaticStateWatcher.Action action) {}
	public static void newCookieRecorded(HttpCookie cookie) {}
}
