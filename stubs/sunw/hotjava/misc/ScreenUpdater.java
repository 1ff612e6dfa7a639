// Stand-in for JDK 1.1 sun.awt.ScreenUpdater, placed here because module java.desktop owns package sun.awt (compile-only: only what URLPool calls)
package sunw.hotjava.misc;

public class ScreenUpdater {
	public static ScreenUpdater updater;
	public void notify(UpdateClient client, long delay) {}
}
