// Stand-in for Symantec Visual Cafe symantec.itools.util.GeneralUtils: small helpers for the beans
package symantec.itools.util;

public class GeneralUtils {
	public static boolean objectsEqual(Object a, Object b) {
		return a == b || (a != null && a.equals(b));
	}

	public static String removeCharAtIndex(String s, int i) {
		if (i < 0 || i >= s.length())
			return s;
		return s.substring(0, i) + s.substring(i + 1);
	}
}
