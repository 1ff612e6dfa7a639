// Stand-in for HotJava sunw.hotjava.applet.AppletClassLoader (compile-only: only what AppletSecurity uses)
package sunw.hotjava.applet;

import java.net.URL;

public class AppletClassLoader extends ClassLoader {
	public URL base;
	public ThreadGroup getThreadGroup() { return null; }
}
