// Stand-in for Symantec Visual Cafe symantec.itools.beans.PropertyChangeSupport: the java.beans one
package symantec.itools.beans;

public class PropertyChangeSupport extends java.beans.PropertyChangeSupport {
	public PropertyChangeSupport(Object source) {
		super(source);
	}
}
