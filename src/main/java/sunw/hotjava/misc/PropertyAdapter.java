/*
 * Wraps a Hashtable so it can serve as a BrowserProperties store held only in memory. Lookups,
 * puts and removals go straight to the table, while load and save do nothing and report false. It
 * never reports changes or a save error.
 */
package sunw.hotjava.misc;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * PropertyAdapter is a concrete implementation of BrowserProperties
 *
 */

public class PropertyAdapter implements BrowserProperties, Serializable {
    static final long serialVersionUID = 7761217270156623910L;
    private Hashtable hash;

    public PropertyAdapter() {
        this.setHash(null);
    }

    public PropertyAdapter(Hashtable htable) {
        this.setHash(htable);
    }
    /**
     * Copies every key of the bundle with its object; a key whose lookup throws
     * MissingResourceException is skipped rather than failing construction.
     */
    public PropertyAdapter(ResourceBundle bundle) {
        hash = new Hashtable();
        String nextKey;
        Object nextObject;
        Enumeration e = bundle.getKeys();
        while (e.hasMoreElements()) {
            nextKey = (String) (e.nextElement());
            try {
                nextObject = bundle.getObject(nextKey);
                hash.put(nextKey, nextObject);
            }
            catch (MissingResourceException ex) {
            }
        }
    }
    // *****************************************************************
    // Methods
    // *****************************************************************

    public void setHash(Hashtable hash) {
        // A null table is replaced by a new empty one, so hash is never null; a given table is
        // kept by reference, so puts here write into the caller's table too.
        if (hash == null)
            this.hash = new Hashtable();
        else
            this.hash = hash;
    }

    public Hashtable getHash() {
        return hash;
    }

    // *****************************************************************
    // Methods (implements sunw.hotjava.misc.BrowserProperties)
    // *****************************************************************

    public boolean load()
    {
        return false;
    }

    public boolean save()
    {
        return false;
    }

    public boolean isModifiable()
    {
        return false;
    }

    public Object put(Object key, Object value)
    {
        return hash.put(key, value);
    }

    public Object get(Object key) {
        return hash.get(key);
    }

    public String getProperty(String key)
    {
        // Values are cast to String, so a non-String value, such as a resource bundle may supply,
        // makes this throw ClassCastException.
        return(String) hash.get(key);
    }

    public Object remove(Object key) {
        return hash.remove(key);
    }

    public String getSaveErrorMessage()
    {
        return null;
    }

    /**
     * Returns an enumeration of all the keys in this property list
     */
    public Enumeration propertyNames()
    {
        return hash.keys();
    }

    public boolean isChanged() {
        return false;
    }

}
