// Stand-in for JDK 1.1 sun.misc.Compare, placed here because module jdk.unsupported owns package sun.misc (compile-only: only what EditorProperties and SortVector use)
package sunw.hotjava.misc;

public interface Compare {
	int doCompare(Object a, Object b);
}
