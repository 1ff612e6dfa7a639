package sunw.hotjava.applet;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Member;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class AppletSecurity extends sun.applet.AppletSecurity {

  private static boolean debug;

  static final int NETWORK_NONE          = 1;
  static final int NETWORK_HOST          = 2;
  static final int NETWORK_UNRESTRICTED  = 3;
  private static final int PRIVELEGED_PORT     = 1024;

  boolean initACL;  
  String[] readACL;
  String[] writeACL;

  int networkMode; 
  Hashtable loadedClasses;

  public AppletSecurity() {
      super();
      reset();
  }
  
  /**
   * Sets the network mode from the appletviewer.security.mode property
   * and clears the table of loaded classes.
   */
  public void reset() {
      String v = System.getProperty("appletviewer.security.mode");
      if (v == null) {
	  v = "host";
      }
      if (v.equals("unrestricted")) {
	  networkMode = NETWORK_UNRESTRICTED;
      } else if (v.equals("none")) {
	  networkMode = NETWORK_NONE;
      } else {
	  networkMode = NETWORK_HOST;
      }
      loadedClasses = new Hashtable();
  }

  /**
   * Returns true when code loaded by a class loader is on the
   * current execution stack.
   */
  boolean hjInApplet() {
      return inClassLoader();
  }

  /**
   * Get the security context for the current class loader.
   */
  public Object getSecurityContext() {
      ClassLoader loader = currentClassLoader();
      if (loader == null) {
	  return null;
      } else if (loader instanceof AppletClassLoader) {
          // The base URL is the context that checkRead and checkConnect later cast back to URL.
          return ((AppletClassLoader)loader).base;
      } else if (loader instanceof sun.applet.AppletClassLoader) {
          return super.getSecurityContext();
      } else {
          throw new AppletSecurityException("getsecuritycontext.unknown");
      }
  }
    
  /**
   * This method checks whether a class loader can be
   * created. Applets themselves may not create class loaders.
   */
  public synchronized void checkCreateClassLoader() {
      // Depth 2 means the applet itself asks, so internal code may still create loaders for it.
      if (classLoaderDepth() == 2) {
	  throw new AppletSecurityException("checkcreateclassloader");
      }
  }

  /**
   * Determine if the given thread group lies within the applet's
   * thread group.
   */
  public boolean inThreadGroup(ThreadGroup g) {
      ClassLoader loader = currentClassLoader();
      if (loader instanceof AppletClassLoader) {
	  return ((AppletClassLoader)loader).getThreadGroup().parentOf(g);
      }
      return super.inThreadGroup(g);
  }

  /**
   * Determine if the given thread lies within the applet's thread group.
   */
  public boolean inThreadGroup(Thread thr) {
      return inThreadGroup(thr.getThreadGroup());
  }

  /**
   * When an applet tries to modify a thread, ensure that it lies within
   * the current applet's environment.
   */
  public synchronized void checkAccess(Thread t) {
      if (classLoaderDepth() == 3 && !inThreadGroup(t)) {
          throw new AppletSecurityException("checkaccess.thread");
      }
  }

  /**
   * When an applet tries to modify a thread group, ensure that it
   * lies within the applet's environment.
   */
  public synchronized void checkAccess(ThreadGroup g) {
      if (classLoaderDepth() == 4 && !inThreadGroup(g)) {
          throw new AppletSecurityException("checkaccess.threadgroup",
					    g.toString());
      }
  }

  /**
   * Stop an applet from exiting.
   */
  public synchronized void checkExit(int status) {
      if (hjInApplet()) {
          throw new AppletSecurityException("checkexit", String.valueOf(status));
      }
  }

  /**
   * Stop an applet from creating a subprocess.
   */
  public synchronized void checkExec(String cmd) {
      if (hjInApplet()) {
          throw new AppletSecurityException("checkexec", cmd);
      }
  }

  /**
   * Stop an applet from linking in a library.
   */
  public synchronized void checkLink(String lib) {
      switch (classLoaderDepth()) {
          //  This op is called from an applet.
          case 2: 
          //  This op is called from an internal class, on behalf of an applet.
          case 3:  
	      throw new AppletSecurityException("checklink", lib);
          //  This op is called from a  system class, on behalf of an internal system class
          default:
              break;
      }
  }

  /**
   * Can't read/modify any properties when in an applet.
   */
  public synchronized void checkPropertiesAccess() {
      if (classLoaderDepth() == 2) {
          throw new AppletSecurityException("checkpropsaccess");
      }
  }

  /** 
   * An applet may read a property only if "<key>.applet" is set to true.
   */
  public synchronized void checkPropertyAccess(String key) {
      // Outside depth 2 every property key may be read.
      if (classLoaderDepth() == 2) {
	  String s = System.getProperty(key+".applet");
	  // Only a value equal to "true", ignoring case, opens the key; a missing property reads as
	  // false and is refused.
	  if (new Boolean(s).booleanValue()) {
	      return;
	  }
	  throw new AppletSecurityException("checkpropsaccess.key", key);
      }
  }


  /**
   * This method splits a path-separator delimited list of paths for
   * reading and writing permissions. If an entry starts with a tilde,
   * strip the tilde and append the rest to the user's home directory.
   * A "+" entry includes all entries of the default list. Every other
   * entry is stored as it is in the vector.
   */
  void hjParseACL(Vector equiv, String path, String def) {
      
      // Parse the passed path for all equivalencings.
      String delim = System.getProperty("path.separator");
      StringTokenizer tok = new StringTokenizer(path, delim);
      while(tok.hasMoreTokens()) {
	  String dir = tok.nextToken();
	  // With user.home "/home/u/", "~/tmp" becomes "/home/u/tmp"; the trailing separator is cut
	  // first so it is not doubled.
	  if (dir.startsWith("~")) {
	      String userHome = System.getProperty("user.home");
	      if (userHome != null && userHome.endsWith(File.separator)) {
		  // Only one trailing separator is removed.
		  userHome = userHome.substring(0, userHome.length()-1);
	      }
	      equiv.addElement(userHome+dir.substring(1));
	  } else if (dir.equals("+")) {
	      // Include every thing on the default path as well.
	      if (def != null) {
                  // The default list is expanded with a null default, so a "+" inside it is
                  // dropped rather than recursing again.
                  hjParseACL(equiv, def, null);
              }
          } else {
	      equiv.addElement(dir);
	  }
      }
  }

  /**
   * Parse the user and default paths for all equivalencings.
   * Returns null for "*", meaning no restrictions.
   */
  String[] hjParseACL(String path, String def) {
      // No property means an empty list, which denies everything the list would grant.
      if (path == null) {	  
	  return new String[0];
      }
      // "*" gives null, which callers take as no restriction at all.
      if (path.equals("*")) {
	  return null;
      }
      Vector equiv = new Vector();
      hjParseACL(equiv, path,def);

      String result[] = new String[equiv.size()];
      equiv.copyInto(result);
      return result;
  }


  /**
   * Initialize the read and write ACLs from the acl.read,
   * acl.read.default, acl.write and acl.write.default properties.
   */
  private void hjInitializeACLs() {

      // initialize the reading permissions.
      readACL = hjParseACL(System.getProperty("acl.read"), 
			   System.getProperty("acl.read.default"));

      // initialize the writing permissions.
      writeACL = hjParseACL(System.getProperty("acl.write"), 
			    System.getProperty("acl.write.default"));

      initACL = true;
  }

  /**
   * In an applet, reading a file is checked against the read ACL and
   * the applet's base.
   */
  public synchronized void checkRead(String file) {

      ClassLoader loader = currentClassLoader();
      if (loader == null) {
	  // if not in an applet, then okay.
	  return;
      } else if (loader instanceof AppletClassLoader) {
	  AppletClassLoader acl = (AppletClassLoader)loader;
	  checkRead(file, acl.base);
      } else if (loader instanceof sun.applet.AppletClassLoader) {
	  super.checkRead(file);
      } else {
	  // Don't allow reading from unknown loaders
	  throw new AppletSecurityException("checkread.unknown", file);
      }
  }

  /**
   * Reading files.
   */
  public synchronized void checkRead(String name, URL base) {
      
      // With no base URL there is nothing to restrict against, so the read is allowed.
      if (base == null) {
	  return;
      }

      // The ACLs are parsed once, on the first check, and kept after that.
      if (!initACL) {
          hjInitializeACLs();
      }

      // No reading restrictions, hence okay.
      if (readACL == null) {
          return;
      }

      File f = null;
      String path = null;
      int i;

      try {
          // The canonical form resolves ".." and links, so "base/../x" is tested by where it
          // really lands, not by its spelling.
          path = (new File(name)).getCanonicalPath();
      } catch (IOException ioe) {
          throw new AppletSecurityException("checkread.exception1",
					    ioe.getMessage(), name);
      }
      
      // If the file is anywhere on the list below, then it's okay to read it.
      for (i = readACL.length; i-- > 0;) {
          if (hjPathWithin(path, readACL[i])) {
              return;
          }
      }

      // Beyond that, permission can be granted from within the applet's 
      // base directory if it's a local file.
      if (base.getProtocol().equals("file")) {
	  String basefile = null;

	  try {
	      basefile = (new File(base.getFile())).getCanonicalPath();
	  } catch (IOException ioe) {
	      throw new AppletSecurityException("checkread.exception2",
						ioe.toString());
	  }

	  if (hjPathWithin(path, basefile)) {
	      return;
	  }
      }

      throw new AppletSecurityException("checkread", name, path);
  }

  /**
   * Reading files.
   */
  public void checkRead(String name, Object context) {
      checkRead(name);
      if (context != null) {
	  // The context is cast to URL, so it must be a base URL as handed out by getSecurityContext.
	  checkRead(name, (URL)context);
      }
  }

  /**
   * Check for applets trying to write to disk.
   */
  public synchronized void checkWrite(String file) {
      if (hjInApplet()) {
	  // User can set a user defined writing ACL.
	  if (!initACL) {
	      hjInitializeACLs();
	  }

	  // No writing restrictions; hence OK.
	  if (writeACL == null)
	      return;

	  String path = null;
	  int i;

	  try {
	      path = (new File(file)).getCanonicalPath();
	  } catch (IOException e) {
	      throw new AppletSecurityException("checkwrite.exception",
						e.getMessage(), file);
	  }

	  // Given a list of directories to check for, 
	  // ensure that the file lies somewhere on the path.
	  for (i = writeACL.length; i-- > 0; ) {
	      if (hjPathWithin(path, writeACL[i])) {
		  return;
	      }
	  }

	  throw new AppletSecurityException("checkwrite", file, path);
      }
  }

  /**
   * Returns true when path is dir itself or lies below dir.
   */
  private static boolean hjPathWithin(String path, String dir) {
      // Prefix match alone is not enough: with dir "/a/b", "/a/bc" fails because the next char is
      // 'c', while "/a/b/c" and "/a/b" itself pass.
      if (!path.startsWith(dir)) {
	  return false;
      }
      // An empty dir entry matches every path, and a dir already ending in the separator needs no
      // boundary check.
      if (dir.length() == 0 || path.length() == dir.length()
	  || dir.endsWith(File.separator)) {
	  return true;
      }
      return path.charAt(dir.length()) == File.separatorChar;
  }

  /**
   * Determine if read on this file-descriptor is allowed.
   */
  public synchronized void checkRead(FileDescriptor fd) {
      // An invalid descriptor is refused even outside an applet; inside one, only socket streams
      // may read.
      if ((hjInApplet() && 
	   !inClass("java.net.SocketInputStream")) || !fd.valid()) {
          throw new AppletSecurityException("checkread.fd");
      }
  }

  /**
   * Determine if write on this file-descriptor is allowed.
   */
  public synchronized void checkWrite(FileDescriptor fd) {
      // Socket streams are the only writers allowed inside an applet; an invalid descriptor is
      // always refused.
      if ((hjInApplet() && 
	   !inClass("java.net.SocketOutputStream")) || !fd.valid()) {
          throw new AppletSecurityException("checkwrite.fd");
      }
  }

  /**
   * Can't bind to a privileged port in an applet.
   */
  public synchronized void checkListen(int port) {
      // Port 0 is let through, as are negative values; only 1 to 1023 is blocked.
      if (hjInApplet() && port < PRIVELEGED_PORT && port > 0) {
          throw new AppletSecurityException("checklisten", String.valueOf(port));
      }
  }

  /**
   * Can't accept a connection on a privileged port in an applet.
   */
  public synchronized void checkAccept(String host, int port) {
      if (hjInApplet() && port < PRIVELEGED_PORT) {
          throw new AppletSecurityException("checkaccept", host, 
					    String.valueOf(port));
      }
      // After the port test the accepting host must also pass the connect rules.
      checkConnect(host,port);
  }


  /**
   * Connections from an applet are checked against the host of the
   * applet's base.
   */
  public synchronized void checkConnect(String host, int port) {
      ClassLoader loader = currentClassLoader();
      if (loader == null) {
	  return;
      } else if (classDepth("sun.net.www.http.HttpClient") > 1) {
	  return;
      } else if (loader instanceof AppletClassLoader) {
	  AppletClassLoader acl = (AppletClassLoader)loader;
	  // The applet's base host is the origin that the target must match.
	  checkConnect(acl.base.getHost(), host);
      } else if (loader instanceof sun.applet.AppletClassLoader) {
	  super.checkConnect(host, port);
      } else {
	  // Don't allow connecting to unknown loaders
	  throw new AppletSecurityException("checkconnect.unknown");
      }
  }

  /**
   * Check to see if a socket connect is allowed.
   */
  public void checkConnect(String host, int port, Object context) {
      checkConnect(host, port);
      if (context != null) {
	  // The context is used as a URL, as returned by getSecurityContext for this loader.
	  checkConnect(((URL)context).getHost(), host);
      }
  }

  /** 
   * Checking socket connections
   *
   *   - Do not restrict connections in unrestricted mode.
   *   - Do not allow any connections in no-net mode.
   *   - In host mode, allow connections only to a target resolving to the
   *     same address as the origin host. If the target is the origin host
   *     but cannot be resolved, the connection is allowed only when trusted.
   */
  public synchronized void checkConnect(String origin, String target, 
					boolean trusted) {
      // With no origin host there is nothing to compare against, so the connect is allowed.
      if (origin == null) {
	  return;
      }
      switch(networkMode) {
      case NETWORK_NONE:
	  throw new AppletSecurityException("checkconnect.networknone", 
	      				    origin, target);
      case NETWORK_HOST:
	try {
	  // inCheck is set while names are resolved and cleared in the finally, so an exception cannot
	  // leave it set.
	  inCheck = true;
	  if (!origin.equals(target)) {
	      try {
		InetAddress actualHost = InetAddress.getByName(target);
		InetAddress appletHost = InetAddress.getByName(origin);
		// Names are compared by resolved address, so two host names for the same machine match.
		if (appletHost.equals(actualHost)) {
		  return;
		} else {
		  throw new AppletSecurityException("checkconnect.networkhost1",
						    target, origin);
		}
	      } catch(UnknownHostException ue) {
		  throw new AppletSecurityException("checkconnect.networkhost2",
						    target, origin);
	      }
	  }
	  // The target equals the origin here; it still has to resolve unless trustProxy is set.
	  try {
	      InetAddress.getByName(target);
	  } catch (UnknownHostException ue) {
	      // Unresolvable origin host falls back to the trustProxy flag.
	      if (!trusted) {
		  throw new AppletSecurityException("checkconnect.networkhost3",
					            target);
	      }
	  }
	} finally {
	  inCheck = false;
	}
	break;
      case NETWORK_UNRESTRICTED:
	break;
      // reset never sets another mode, so this is reached only if networkMode is changed
      // elsewhere.
      default:
	  throw new AppletSecurityException("checkconnect", origin, target);
      }
  }

  /**
   * Check to see if applet tries to connect to somewhere other than its host.
   */
  public synchronized void checkConnect(String host1, String host2) {
      // trustProxy is a system property; only the value "true" makes unresolvable origins
      // acceptable.
      checkConnect(host1, host2, Boolean.getBoolean("trustProxy"));
  }

	
  /**
   * Top level windows opened while in a class loader carry the
   * warning message.
   */
  public synchronized boolean checkTopLevelWindow(Object window) {
      // Returning false makes the window carry the warning banner.
      if (inClassLoader()) {
	  return false;
      }
      return true;
  }

  /**
   * In a class loader, access to a package is denied if any enclosing
   * package is restricted by a "package.restrict.access." property.
   */
  public synchronized void checkPackageAccess(String s) {
      if (!inClassLoader()) {
	  return;
      }
      // For "java.lang.reflect" this tests "java" and then "java.lang"; the full name itself and
      // names without a dot are never tested.
      for (int i = s.indexOf('.') ; i > 0 ; i = s.indexOf('.', i + 1)) {
	  String pkg = s.substring(0, i);
	  if (Boolean.getBoolean("package.restrict.access." + pkg)) {
	      throw new AppletSecurityException("checkpackageaccess", s);
	  }
      }
  }

  /**
   * In a class loader, defining classes in a package is denied if any
   * enclosing package is restricted by a "package.restrict.definition."
   * property.
   */
  public synchronized void checkPackageDefinition(String s) {
      if (!inClassLoader()) {
	  return;
      }
      // Same walk as in checkPackageAccess, only the enclosing packages are tested.
      for (int i = s.indexOf('.') ; i > 0 ; i = s.indexOf('.', i + 1)) {
	  String pkg = s.substring(0, i);
	  if (Boolean.getBoolean("package.restrict.definition." + pkg)) {
	      throw new AppletSecurityException("checkpackagedefinition", s);
	  }
      }
  }

  /**
   * We do not allow user to set socket factory
   */
  public synchronized void checkSetFactory() {
      if (hjInApplet()) {
	  throw new AppletSecurityException("cannotsetfactory");
      }
  }

  /**
   * Access to non-public members is allowed only for classes of the
   * current class loader, unless no class loader is involved or the
   * class loader depth is greater than 3.
   */
  public void checkMemberAccess(Class clazz, int which) {
      if (which != Member.PUBLIC) {
          ClassLoader loader = currentClassLoader();
	  // Loader-local classes and depths over 3 are exempt; any other non-public reflection is
	  // refused.
	  if (loader == null ||
              classLoaderDepth() > 3 ||
              loader == clazz.getClassLoader()) {
	      return;
	  } else {
	      throw new AppletSecurityException("checkmemberaccess");
	  }
      }
  }

  /**
   * We do not allow applets to get print jobs.
   */
  public void checkPrintJobAccess() {
      if (hjInApplet()) { 
	  throw new AppletSecurityException("checkgetprintjob");
      }
  }

  /**
   * We do not allow applets to get system clipboard
   */
  public void checkSystemClipboardAccess() {
      if (hjInApplet()) {
	  throw new AppletSecurityException("checksystemclipboardaccess");
      }
  }

  /**
   * Access to the AWT event queue is never allowed.
   */
  public void checkAwtEventQueueAccess() {
      throw new AppletSecurityException("checkawteventqueueaccess");
  }

  /**
   * We do not allow applets to perform security actions.
   */
  public void checkSecurityAccess(String action) {
      if (hjInApplet()) {
	  throw new AppletSecurityException("checksecurityaccess", action);
      }
  }

  /**
   * We enforce a thread group for the applet.
   */
  public ThreadGroup getThreadGroup() {
      ClassLoader loader = currentClassLoader();
      // Applets from this loader get their own thread group; others use the default.
      if(loader != null && loader instanceof AppletClassLoader) {
	  AppletClassLoader acl = (AppletClassLoader)loader;
	  return acl.getThreadGroup();
      }
      return super.getThreadGroup();
  }

  /**
   * Print the debugging messages when in debugging mode.
   */
  public void debug(String s) {
      if (debug) {
	  System.err.println(s);
      }
  }

}
