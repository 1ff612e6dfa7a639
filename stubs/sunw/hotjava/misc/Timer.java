// Stand-in for HotJava sunw.hotjava.misc.Timer (compile-only: only what Hax uses)
package sunw.hotjava.misc;

public class Timer {
	public long startTime;
}
