// Stand-in for KL Group JClass jclass.util.ConvertUtil: turns a value into something a cell or title can show.
package jclass.util;

public class ConvertUtil {
	// The value itself, or the text when there is no value.
	public static Object toCellValue(Object value, String text, boolean b) {
		return value != null ? value : text;
	}
}
