// Stand-in for HotJava sunw.hotjava.misc.HttpCookie (compile-only: only what Cookies calls)
package sunw.hotjava.misc;

import java.net.URL;

public class HttpCookie {
	/**
	 * This stub ignores the URL and header.
	 */
	public HttpCookie(URL url, String header) {}
	public HttpCookie(String line) {}
	public String getDomain() { return null; }
	public String getName() { return null; }
	public String getPath() { return null; }
	public String getNameValue() { return null; }
	public boolean hasExpired() { return false; }
	public boolean isSaveable() { return false; }
}
