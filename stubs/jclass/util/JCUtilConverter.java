// Stand-in for KL Group JClass jclass.util.JCUtilConverter (compile-only: only what the bundled ComboBoxConverter calls)
package jclass.util;

public class JCUtilConverter {
	public int toEnum(Object obj, String name, String[] strings, int[] values, int def) { return 0; }
	public static void checkEnum(int value, String name, int[] values) {}
}
