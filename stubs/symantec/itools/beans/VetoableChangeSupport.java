// Stand-in for Symantec Visual Cafe symantec.itools.beans.VetoableChangeSupport: the java.beans one
package symantec.itools.beans;

public class VetoableChangeSupport extends java.beans.VetoableChangeSupport {
	public VetoableChangeSupport(Object source) {
		super(source);
	}
}
