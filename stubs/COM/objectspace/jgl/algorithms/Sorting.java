// Stand-in for ObjectSpace JGL COM.objectspace.jgl.algorithms.Sorting: sorts the Vector under a VectorArray in place, ordered by a "less than" predicate
package COM.objectspace.jgl.algorithms;

import java.util.Collections;
import java.util.Comparator;

import COM.objectspace.jgl.BinaryPredicate;
import COM.objectspace.jgl.adapters.VectorArray;

public class Sorting {
	public static void sort(VectorArray a, final BinaryPredicate less) {
		Collections.sort(a.getVector(), new Comparator() {
			public int compare(Object x, Object y) {
				return less.execute(x, y) ? -1 : less.execute(y, x) ? 1 : 0;
			}
		});
	}
}
