// Stand-in for HotJava sunw.hotjava.misc.StaticStateWatcher (compile-only: only what Cookies, EditorProperties and URLPool call)
package sunw.hotjava.misc;

import java.util.Date;
import java.util.Hashtable;

public interface StaticStateWatcher {
	interface Action { void doit(StaticStateWatcher watcher); }
	boolean vetoCookieAdd(Hashtable jar, HttpCookie oldCookie, HttpCookie newCookie);
	boolean vetoCookieListChange(Hashtable oldJar, Hashtable newJar);
	void notifyCookieAdd(Hashtable jar, HttpCookie oldCookie, HttpCookie newCookie);
	void notifyCookieListChange(Hashtable oldJar, Hashtable newJar);
	void notifyPropertySet(Object key, Object value);
	void notifyURLPoolAdd(Hashtable pool, String url, Date oldDate, Date newDate);
	void notifyURLPoolReplace(Hashtable oldPool, Hashtable newPool);
}
