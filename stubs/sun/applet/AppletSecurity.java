// Stand-in for JDK 1.1 sun.applet.AppletSecurity, with the SecurityManager members JDK 10 removed (compile-only: superclass of sunw.hotjava.applet.AppletSecurity)
package sun.applet;

public class AppletSecurity extends SecurityManager {
	protected boolean inCheck;
	public AppletSecurity() {}
	protected boolean inThreadGroup(ThreadGroup g) { return false; }
	protected int classLoaderDepth() { return 0; }
	protected ClassLoader currentClassLoader() { return null; }
	protected boolean inClassLoader() { return false; }
	protected boolean inClass(String name) { return false; }
	protected int classDepth(String name) { return 0; }
}
