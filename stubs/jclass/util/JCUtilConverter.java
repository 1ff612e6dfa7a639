// Stand-in for KL Group JClass jclass.util.JCUtilConverter: maps enum names to their int values and checks enum values.
package jclass.util;

public class JCUtilConverter {
	// The value whose name matches obj (ignoring case), else def.
	public int toEnum(Object obj, String name, String[] strings, int[] values, int def) {
		for (int i = 0; obj != null && i < strings.length; i++)
			if (strings[i].equalsIgnoreCase(obj.toString().trim()))
				return values[i];
		return def;
	}

	public static void checkEnum(int value, String name, int[] values) {
		for (int i = 0; i < values.length; i++)
			if (values[i] == value)
				return;
		throw new IllegalArgumentException("invalid " + name + ": " + value);
	}
}
