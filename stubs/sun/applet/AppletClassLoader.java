// Stand-in for JDK 1.1 sun.applet.AppletClassLoader (compile-only: sunw.hotjava.applet.AppletSecurity only tests instanceof)
package sun.applet;

public class AppletClassLoader extends ClassLoader {
}
