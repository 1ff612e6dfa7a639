// Stand-in for HotJava sunw.hotjava.misc.BrowserProperties (compile-only: only what EditorProperties calls; implemented by EditorProperties and PropertyAdapter)
package sunw.hotjava.misc;

import java.util.Enumeration;

public interface BrowserProperties {
	boolean load();
	boolean save();
	boolean isChanged();
	Object put(Object key, Object value);
	Object get(Object key);
	Object remove(Object key);
	String getSaveErrorMessage();
	Enumeration propertyNames();
}
