// Stand-in for ObjectSpace JGL COM.objectspace.jgl.BinaryPredicate: a test on two objects
package COM.objectspace.jgl;

public interface BinaryPredicate {
	boolean execute(Object first, Object second);
}
