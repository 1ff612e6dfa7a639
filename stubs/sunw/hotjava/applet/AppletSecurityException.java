// Stand-in for HotJava sunw.hotjava.applet.AppletSecurityException (compile-only: only what AppletSecurity throws)
package sunw.hotjava.applet;

public class AppletSecurityException extends SecurityException {
	public AppletSecurityException(String key) {}
	public AppletSecurityException(String key, String arg) {}
	public AppletSecurityException(String key, String arg1, String arg2) {}
}
