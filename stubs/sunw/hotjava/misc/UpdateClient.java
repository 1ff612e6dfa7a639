// Stand-in for JDK 1.1 sun.awt.UpdateClient, placed here because module java.desktop owns package sun.awt (compile-only: implemented by URLPool)
package sunw.hotjava.misc;

public interface UpdateClient {
	void updateClient(Object arg);
}
