// Stand-in for ObjectSpace JGL COM.objectspace.jgl.adapters.VectorArray: a view of a java.util.Vector as a JGL container
package COM.objectspace.jgl.adapters;

import java.util.Vector;

public class VectorArray {
	Vector vector;

	public VectorArray(Vector v) {
		vector = v;
	}

	public int size() {
		return vector.size();
	}

	public Object at(int i) {
		return vector.elementAt(i);
	}

	public Vector getVector() {
		return vector;
	}
}
