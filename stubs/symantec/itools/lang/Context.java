// Stand-in for Symantec Visual Cafe symantec.itools.lang.Context: the document base of an application is its working directory
package symantec.itools.lang;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class Context {
	// a file: URL ending in '/'
	public static URL getDocumentBase() {
		try {
			return new File(System.getProperty("user.dir")).toURL();
		} catch (MalformedURLException e) {
			return null;
		}
	}
}
