// Stand-in for HotJava sunw.hotjava.misc.SortVector (compile-only: only what EditorProperties calls)
package sunw.hotjava.misc;

import java.util.Vector;

public class SortVector {
	public static void quicksort(Vector v, Compare compare) {}
}
