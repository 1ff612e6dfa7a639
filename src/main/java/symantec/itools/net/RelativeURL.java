package symantec.itools.net;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URL;

import symantec.itools.lang.Context;

/** 
 * Builds URLs relative to the document base
 * @see URL
 */
public class RelativeURL {
/** 
 * Based on content of spec, returns absolute or relative URL.
 * If a document base is known and spec contains no "//", the URL
 * is resolved against the document base; otherwise spec is used as is.
 * 	@param 	spec String containing URL 
 */
public static URL getURL(String spec)
	throws MalformedURLException {

	// Microsoft VMs need the anchor adjusted
	if( System.getProperty("java.vendor").startsWith("Microsoft" ) &&
		spec.indexOf( '#' ) > -1 ) {

		// Only Microsoft VMs with a '#' in the spec get the anchor rewritten.
		spec = ieAnchorHack( spec );
		}

	URL u = Context.getDocumentBase();
	// A "//" anywhere in spec makes it be treated as absolute, even inside a path or query.
	if (u!=null && spec.indexOf("//")==-1)
		return new URL(u, spec);
	else
		return new URL(spec);
	}

	/**
	 * Doubles the last '#' of the spec
	 */
	private static String ieAnchorHack( String spec ) {

		// "a.html#top" becomes "a.html" + "#" + "#top" = "a.html##top".
		String result = spec.substring( 0, spec.lastIndexOf( '#' ) );
		result = result + "#";
		result = result + spec.substring( spec.lastIndexOf( '#' ) );
		return result;
		}

	/**
	 * Loads serialized object.  Reads from serialized file before 
	 * instantiating the class.  Steps for discovering object:
	 * <ul>
	 * <li>If the class has no class loader, its own resources are checked,
	 * otherwise the system class loader's resources are checked
	 * <li>Then the file system is checked
	 * <li>Finally a new instance of the class is created
	 * </ul>
	 * @param c Class of the object
	 * @param serName Resource name
	 * @return Object
	 */
public static Object loadObject(Class c, String serName)  {
	Object ret = null;
	InputStream is;
	// A null loader means the bootstrap loader, so the class's own resource lookup is used.
	ClassLoader cl = c.getClassLoader();
	if (cl==null)
		is = c.getResourceAsStream(serName);
	else 
		is = ClassLoader.getSystemResourceAsStream(serName);
	// If no resource is found, serName is tried as a file path.
	if (is==null) {
		try {
			is = new FileInputStream(serName);
		} catch (java.lang.Exception e) {}
	}
	if( is != null ) {
		try {
			ObjectInputStream ois = new ObjectInputStream( is );
            ret = ois.readObject();
			ois.close();
		} catch (java.lang.Exception e) {}
		try {
			is.close();
		} catch (java.lang.Exception e) {}
	}
	// This is reached when there was no stream or deserialization failed. The result is null if
	// instantiation also fails.
	if (ret==null) {
		try {
			ret = c.newInstance();
		} catch (java.lang.Exception e) {}
	}
	return ret;
}
}
