// Stand-in for HotJava sunw.hotjava.misc.RequestProcessor (compile-only: only what EditorProperties calls)
package sunw.hotjava.misc;

public class RequestProcessor {
	public interface Request { void execute(); }
	public static void postRequest(Request request, int delay) {}
}
