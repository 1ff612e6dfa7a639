package sunw.hotjava.misc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import java.net.HttpURLConnection;

public class Cookies {

    // Store a map from domain names to lists of HttpCookies.

    static Hashtable cookieJar = new Hashtable();

    public static void recordAnyCookies(URLConnection urlc) {
	if (!(urlc instanceof HttpURLConnection))
	    return;
	// Cookies are handled only when the system property is "true".
	if (! Boolean.getBoolean("hotjava.enableCookies"))
	    return;
	HttpURLConnection huc = (HttpURLConnection) urlc;

	// Index 0 is the status line and has a null key, so the loop starts at 1. The first null key
	// ends the loop.
	String k = huc.getHeaderField(0);
	Hax.debugln("hotjava.debug.showHTTPHeaders",
		    "key  : " + k);
	for (int i = 1; (k = huc.getHeaderFieldKey(i)) != null; i++) {
	    Hax.debugln("hotjava.debug.showHTTPHeaders",
			"key " + k + " : " + huc.getHeaderField(i));
	    if (k.equalsIgnoreCase("set-cookie")) {
		recordCookie(huc, huc.getHeaderField(i));
	    }
	}
    }

    private static void recordCookie(HttpURLConnection huc, String c) {
	HttpCookie cookie = new HttpCookie(huc.getURL(), c);
	String[] blessedTLDs = {
	    "com", "edu", "net", "org", "gov", "mil", "int"
	};

	String acceptedDomain = cookie.getDomain();
	if (acceptedDomain == null)
	    return;

	acceptedDomain = acceptedDomain.toLowerCase();
	String host = huc.getURL().getHost();
	host = host.toLowerCase();
	boolean tld_match = host.equals(acceptedDomain);
	boolean accept = tld_match;
	// Accepted when the host ends with the domain as a dot-bounded suffix and the domain keeps
	// enough dots beyond its first character. Example: ".example.com" needs one dot; the dot
	// before "com" sits at index 8, which is above 0, so the cookie is accepted. ".com" leaves ix
	// at 0, so it is rejected.
	if (!tld_match && host.endsWith(acceptedDomain.startsWith(".") ? acceptedDomain : "." + acceptedDomain)) {
	    // domains under a generic TLD need one dot, all others two
	    int dots_required = 2;
	    for (int i = 0; i < blessedTLDs.length; i++)
		if (acceptedDomain.endsWith(blessedTLDs[i]))
		    dots_required = 1;
	    int ix = acceptedDomain.length();
	    int dots = dots_required;
	    // Each pass moves ix to the next dot to the left. A result of -1 or 0 means too few dots
	    // before the first character.
	    while (ix > 0 && dots > 0) {
		ix = acceptedDomain.lastIndexOf('.', ix-1);
		dots--;
	    }
	    if (ix > 0) {
		accept = true;
	    }
	}
	if (accept) {
	    recordCookie(cookie);
	    Globals.newCookieRecorded(cookie);
	}
    }

    // public interfaces to manipulate the cookie cache

    public static void recordCookie(HttpCookie c) {
	recordCookieToJar(c, cookieJar, true);
    }

    public static void recordCookieToJar(final HttpCookie c,
					 final Hashtable cache,
					 boolean notify_on_change) {
	// Locking the table keeps the lookup and the put of a new Vector together.
	synchronized (cache) {
	    if (shouldRejectCookie(c)) {
		return;
	    }
	    // Keys are lowercased domains. The cookie must carry a non-null domain.
	    String cookie_host = c.getDomain().toLowerCase();
	    Vector v = (Vector)cache.get(cookie_host);
	    if (v == null) {
		v = new Vector();
	    }
	
	    // make sure it's not a duplicate, and if it is replace it

	    if (addOrReplaceCookie(v, c, notify_on_change)) {
		// A new Vector is stored only if a watcher allowed the add. An existing Vector was already
		// changed in place.
		cache.put(cookie_host, v);
	    }
	}
    }

    public static void setCookiesFromBean(final Hashtable h) {
	boolean[] veto_a = new boolean[1];
	veto_a[0] = false;
	Globals.forEachWatcher(new StaticStateWatcher.Action() {
	    public void doit(StaticStateWatcher xx) {
		// Once one watcher vetoes, the || skips the call for every watcher after it.
		veto_a[0] = veto_a[0] || xx.vetoCookieListChange(cookieJar, h);
	    }
	});
	if (veto_a[0]) {
	    return;
	}
	// if none of the watchers said NO
	final Hashtable oldValue = cookieJar;
	// The caller's table becomes the jar itself, so later changes the caller makes to it show in
	// the jar.
	cookieJar = h;
	// notify any watchers of the swap
	Globals.forEachWatcher(new StaticStateWatcher.Action() {
	    public void doit(StaticStateWatcher xx) {
		xx.notifyCookieListChange(oldValue, h);
	    }
	});
    }

    public static Hashtable getCookiesForBean() {
	// A shallow copy: the Vectors inside are still the ones in the jar.
	return (Hashtable) cookieJar.clone();
    }

    private static boolean addOrReplaceCookie(Vector v, final HttpCookie c,
					      boolean notify) {
	int elcount = v.size(); 
	String pathx = c.getPath();
	String namex = c.getName();
	final HttpCookie replacedCookie;
	int loc = -1;
	HttpCookie x = null;
	for (int i = 0; i < elcount; i++) {
	    HttpCookie y = (HttpCookie)v.elementAt(i);
	    // A cookie's identity within a domain is its path plus its name. Both must be non-null.
	    if (pathx.equals(y.getPath()) &&
		namex.equals(y.getName())) {
		x = y;
		loc = i;
		break;
	    }
	}
	replacedCookie = x;

	boolean[] veto_a = new boolean[1];
	veto_a[0] = false;
	Globals.forEachWatcher(new StaticStateWatcher.Action() {
	    public void doit(StaticStateWatcher xx) {
		veto_a[0] = veto_a[0] ||
		    xx.vetoCookieAdd(cookieJar, replacedCookie, c);
	    }
	});
	if (veto_a[0]) {
	    return false;
	}
	// if none of the watchers said NO
	if (replacedCookie != null) {
	    v.setElementAt(c, loc);
	    Hax.debugln("hotjava.debug.traceIncomingCookies",
			"Replaced existing cookie with " + c);
	} else {
	    v.addElement(c);
	    Hax.debugln("hotjava.debug.traceIncomingCookies",
			"Recorded new cookie " + c);
	}

	Globals.forEachWatcher(new StaticStateWatcher.Action() {
	    public void doit(StaticStateWatcher xx) {
		xx.notifyCookieAdd(cookieJar, replacedCookie, c);
	    }
	});
	return true;
    }

    private static boolean shouldRejectCookie(HttpCookie c) {
	// no cookies are currently rejected
	return false;
    }

    public static void applyRelevantCookies(URL toBeVisited,
					    URLConnection inCombobulation) 
    {
	if (!(inCombobulation instanceof HttpURLConnection))
	    return;
	if (! Boolean.getBoolean("hotjava.enableCookies"))
	    return;
	HttpURLConnection huc = (HttpURLConnection) inCombobulation;
	
	String host = toBeVisited.getHost();
	applyCookiesForHost(host, toBeVisited, huc);
	int i;
	while ((i = host.indexOf('.', 1)) >= 0) {
	    host = host.substring(i+1);
	    applyCookiesForHost(host, toBeVisited, huc);
	}
    }

    // ****************************************************
    // Start of the one true implementation of sorting
    // ****************************************************

    private static void applyCookiesForHost(String hn, URL totv,
					    HttpURLConnection huc) {
	Vector v = (Vector) cookieJar.get(hn);
	if (v == null)
	    return;
	String fileWithoutQuery = totv.getFile();
	int query_start = fileWithoutQuery.indexOf('?');
	// A '?' at index 0 is left in place.
	if (query_start > 0)
	    fileWithoutQuery = fileWithoutQuery.substring(0, query_start);
	Enumeration e = v.elements();
	// 
	// strategy: first filter by path match and expiry and
	//  build new vector "rel"
	//
	Vector rel = new Vector(10);
	while (e.hasMoreElements()) {
	    HttpCookie c = (HttpCookie)e.nextElement();
	    // A plain prefix test, so a path of "/a" also matches "/ab". Expired cookies are skipped
	    // here but stay in the jar.
	    if (fileWithoutQuery.startsWith(c.getPath()) &&
		(! c.hasExpired())) {
		rel.addElement(c);
	    }
	}
	// 
	// second, do a quadratic sort operation on the elements
	//
	// we use a relatively naive method of determining who
	//  should be placed ahead of others
	//
	// note well that we are sorting in order of DECREASING
	//  path length (we want to put longer path prefixes first)
	// 
	if (rel.size() > 1) {
	    // Orders by slash count after adding a trailing slash, so "/a" and "/a/" tie. "/a/b" has 3
	    // slashes and goes ahead of "/", which has 1.
	    for (int i = 0; i < rel.size()-1; i++) {
		HttpCookie i_el = (HttpCookie)rel.elementAt(i);
		String i_path = i_el.getPath();
		if (! i_path.endsWith("/")) {
		    i_path = i_path + "/";
		}
		for (int j = i+1; j < rel.size(); j++) {
		    HttpCookie j_el = (HttpCookie)rel.elementAt(j);
		    String j_path = j_el.getPath();
		    if (! j_path.endsWith("/")) {
			j_path = j_path + "/";
		    }
		    //
		    // count slashes
		    //
		    int i_slashes = 0;
		    int ix1 = -1;
		    while ((ix1 = i_path.indexOf('/', ix1+1)) != -1) {
			i_slashes++;
		    }
		    int j_slashes = 0;
		    ix1 = -1;
		    while ((ix1 = j_path.indexOf('/', ix1+1)) != -1) {
			j_slashes++;
		    }
		    //
		    // if j must get sorted "before" i,
		    // swap them in the vector
		    //
		    if (j_slashes > i_slashes) {
			rel.setElementAt(i_el, j);
			rel.setElementAt(j_el, i);

			// the element now at position i is the one
			//  compared against in the rest of the loop
			i_path = j_path;
			i_el   = j_el;
		    }
		}
	    }
	}
	// 
	// third, iterate through the sorted vector
	//  generating cookie strings as I go.
	//
	e = rel.elements();
	String reqCookies = null;
	while (e.hasMoreElements()) {
	    HttpCookie c = (HttpCookie)e.nextElement();
	    if (reqCookies == null) {
		reqCookies = c.getNameValue();
	    } else {
		reqCookies = reqCookies + "; " + c.getNameValue();
	    }
	    Hax.debugln("hotjava.debug.traceOutgoingCookies",
			"Added cookie to request " + c);
	}
	if (reqCookies != null) {
	    // the cookies of a host level before this one stay in the header
	    String prior = huc.getRequestProperty("Cookie");
	    if (prior != null)
		reqCookies = prior + "; " + reqCookies;
	    huc.setRequestProperty("Cookie", reqCookies);
	    Hax.debugln("hotjava.debug.traceOutgoingCookies",
			"Returned cookie string: " + reqCookies);
	}
    }

    // ****************************************************
    // End of the one true implementation of sorting
    // ****************************************************

    static void loadPersistentCookies() {
	String persistenceFilename = getCookieFilePath();
	try {
	    FileReader fr = new FileReader(persistenceFilename);
	    BufferedReader br = new BufferedReader(fr);
	    try {
		String cookieLine;
		while ((cookieLine = br.readLine()) != null) {
		    // One cookie per line. Watchers are not notified while loading.
		    HttpCookie c = new HttpCookie(cookieLine);
		    recordCookieToJar(c, cookieJar, false);
		}
	    } finally {
		br.close();
	    }
	} catch (IOException ioe) {
	    // A missing or unreadable file leaves the jar as it is.
	    return;
	}
    }

    static void savePersistentCookies() {
	String persistenceFilename = getCookieFilePath();
	FileWriter fw;
	try {
	    // This overwrites the whole file. It fails if the .hotjava directory does not exist.
	    fw = new FileWriter(persistenceFilename);
	} catch (IOException ioe) {
	    System.err.println("Saving cookies failed " + ioe.getMessage());
	    return;
	}
	PrintWriter pw = new PrintWriter(fw, false);
	try {
	    saveCookiesToStream(pw);
	} finally {
	    pw.close();
	}
    }

    private static void saveCookiesToStream(PrintWriter pw) {
	Enumeration e = cookieJar.elements();
	while (e.hasMoreElements()) {
	    Vector v = (Vector)e.nextElement();
	    Enumeration innerE = v.elements();
	    while (innerE.hasMoreElements()) {
		HttpCookie c = (HttpCookie) innerE.nextElement();
		// Only saveable cookies are written.
		if (c.isSaveable()) {
		    pw.println(c);
		}
	    }
	}
    }

    private static String getCookieFilePath() {
	String path = System.getProperty("user.home");
	if (path != null && !path.endsWith(File.separator)) {
	    path = path + File.separator;
	}
	// Example: a home of "/home/u" gives "/home/u/.hotjava/cookies".
	path = path + ".hotjava" + File.separator +
	    "cookies";
	return path;
    }
}
