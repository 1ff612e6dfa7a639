package sunw.hotjava.misc;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import sunw.hotjava.misc.Compare;

/**
 * EditorProperties is a concrete implementation of 
 * BrowserProperties.
 * It is a collection of BrowserProperties associated together
 * to form an expanding hierarchical set of preference bundles.
 *
 */

public class EditorProperties extends Properties implements BrowserProperties, Serializable {
    static final long serialVersionUID = 7477873297113260551L;

    /*
     * The searching of the multiple properties objects works
     * in the following fashion:
     *
     *   When get() is called
     *   Search through the members of 'lookHereFirst'
     *     Return first non-null value found
     *   If null has not been returned, returns
     *     result of super.getProperty()
     */

    private BrowserProperties[] lookHereFirst;

    /**
     * Orders keys with String.compareTo; both arguments must be Strings or the cast throws
     * ClassCastException.
     */
    class StringCompare implements Compare {
        public int doCompare(Object ob1, Object ob2) {
            return ((String) ob1).compareTo((String) ob2);
        }
    }

    /**
     * -1 means no save is scheduled; any other value is the System.currentTimeMillis() time the
     * pending save is due.
     */
    private long nextSaveDue = -1;
    private int availableValues;
    boolean notifyOnPut = false;

    // ********************************************************************
    // methods
    // ********************************************************************

    public EditorProperties(Properties defaults, Vector preferenceFiles) {
        // Call super, even though we won't use super's capabilities
        super(defaults);

        // Step through array to see how many BrowserProperties elements are
        // not null
        int noNull = 0;
        // The first pass counts non-null entries so lookHereFirst has no null slots; the second
        // keeps their vector order, so earlier files win in get().
        for (int i = 0; i < preferenceFiles.size(); i++)
            if (preferenceFiles.elementAt(i) != null) noNull++;

        // Declare array so that it has the correct number of elements
        this.lookHereFirst = new BrowserProperties[noNull];
        // Initialize real array
        int j = 0;
        for (int i = 0; i < preferenceFiles.size(); i++)
            if (preferenceFiles.elementAt(i) != null)
                this.lookHereFirst[j++] = (BrowserProperties) preferenceFiles.elementAt(i);
    }
    // ***********************************************************************
    // Methods (implements BrowserProperties.java)
    // ***********************************************************************

    public synchronized boolean load() {
        // Every member is loaded even after one fails; the result is true only if all succeed, and
        // an empty chain gives true.
        boolean retVal = true;
        for (int i = 0; i < lookHereFirst.length; i++)
            if (!lookHereFirst[i].load()) {
                retVal = false;
            }
        return retVal;
    }

    public boolean isSavePending() {
        if (nextSaveDue > -1)
            return true;
        return false;
    }

    /**
     This attempts to fix multiple saves occuring too closely together
     by combining them
     */
    public boolean save(int delay) {
        // the time when this save request is due
        long thisSaveDue = System.currentTimeMillis() + delay;
        // if there is already a pending save, no need to reschedule
        if (isSavePending() && (nextSaveDue < thisSaveDue))
            return true;
        // Reached when nothing is pending or this request is due sooner. Example: a save due at
        // 5000 and a call at 4500 with delay 1000 (due 5500) returns above without scheduling. An
        // older posted request still fires later and saves only if a save is pending by then.
        nextSaveDue = thisSaveDue;
        RequestProcessor.postRequest(new RequestProcessor.Request() {
            public void execute()
            {
                // Locks the same monitor as the synchronized save(), so the pending check and the
                // save cannot interleave with put or remove.
                synchronized (EditorProperties.this) {
                    if (EditorProperties.this.isSavePending())
                        EditorProperties.this.save();
                }
            }
        },
                delay);
        return true;

    }
    public synchronized boolean save() {
        // Cleared before the members are tried, so a failed save is not retried by requests
        // already posted.
        nextSaveDue = -1;
        // Stops at the first member that saves successfully
        for (int i = 0; i < lookHereFirst.length; i++) {
            // Stops at the first member that saves; returns false when none does, including an
            // empty chain.
            if (lookHereFirst[i].save()) {
                return true;
            }
        }
        return false;
    }

    // ***********************************************************************
    // Private helpers
    // ***********************************************************************

    private void saveLater() {
        // Delay in milliseconds from the system property hotjava.props.save.delay, 1000 when
        // unset.
        save(Integer.getInteger("hotjava.props.save.delay", 1000).intValue());
    }

    // ***********************************************************************
    // Methods (overridden from Hashtable)
    // ***********************************************************************

    /**
     * Just store the passed-in data in the first
     * preferences file.
     */

    public synchronized Object put(Object key, Object value)
    {
        // Watchers are told before the value reaches the first member.
        notifyPut(key, value);
        // Writes go only to the first member, so the chain needs at least one non-null file or
        // this index fails. The returned previous value comes from that member alone.
        Object retVal = lookHereFirst[0].put(key, value);
        saveLater();
        return retVal;
    }

    /**
     * Returns true if any of the chained properties has changed.
     */
    public boolean isChanged() {
        for (int i = 0; i < lookHereFirst.length; i++) {
            if (lookHereFirst[i].isChanged())
                return true;
        }
        // Didn't find it anywhere
        return false;
    }

    /*
     * Return the first non-null value associated with our key
     */
    public Object get(Object key)
    {
        // Members are searched in chain order and must return Strings or null, or the cast throws.
        // When all miss, the inherited Properties lookup answers, which also consults the
        // constructor's defaults.
        Object retVal = null;
        // Search through chain
        for (int i = 0; i < lookHereFirst.length; i++) {
            retVal = (String) lookHereFirst[i].get(key);
            if (retVal != null)
                return retVal;
        }
        // Didn't find it anywhere
        return super.getProperty((String) key);
    }

    /**
     * Does nothing unless notifyOnPut is set. Watchers then run while this object's lock is held.
     */
    private void notifyPut(final Object key, final Object value) {
        if (notifyOnPut) {
            synchronized (this) {
                Globals.forEachWatcher(new StaticStateWatcher.Action() {
                    public void
                        doit(StaticStateWatcher watcher)
                        {
                            watcher.notifyPropertySet(key, value);
                        }
                });
            }
        }
    }

    public synchronized Object remove(Object key)
    {
        // A removal is reported to watchers as a put of null.
        notifyPut(key, null);
        Object removal = null;
        Object removalNow = null;
        boolean grabbedIt = false;

        // The key is removed from every member, not just the first, so a lower file cannot supply
        // it afterwards. The value returned is the one from the first member that held it.
        for (int i = 0; i < lookHereFirst.length; i++) {
            removalNow = lookHereFirst[i].remove(key);
            if (!grabbedIt && removalNow != null) {
                grabbedIt = true;
                removal = removalNow;
            }
        }
        super.remove(key);
        saveLater();
        return removal;
    }

    public String getProperty(String key)
    {
        return(String) get(key);
    }

    /**
     * The fallback is used only when neither the chain nor the defaults hold the key.
     */
    public String getProperty(String key, String returnIfNotFound)
    {
        Object retVal = null;
        retVal = get(key);
        if (retVal == null) {
            return returnIfNotFound;
        } else return(String) retVal;
    }

    /**
     * Gives the first non-null message in chain order, or null when no member has one.
     */
    public String getSaveErrorMessage()
    {
        String retVal = null;
        // Search through chain
        for (int i = 0; i < lookHereFirst.length; i++) {
            retVal = lookHereFirst[i].getSaveErrorMessage();
            if (retVal != null)
                break;
        }
        return retVal;
    }

    /**
     * Returns an enumeration of all the keys in this property list
     */
    public Enumeration propertyNames()
    {
        // Lists member keys only, not the defaults. keyTable drops duplicates, with "a" serving
        // only as a marker, and the result is sorted ascending.
        Vector keys = new Vector();
        Hashtable keyTable = new Hashtable();
        Enumeration en;
        for (int i = 0; i < lookHereFirst.length; i++) {
            en = lookHereFirst[i].propertyNames();
            while (en.hasMoreElements()) {
                String s = (String) en.nextElement();
                if (!keyTable.containsKey(s)) {
                    keyTable.put(s, "a");
                    keys.addElement(s);
                }
            }
        }

        Compare compare = new StringCompare();
        SortVector.quicksort(keys, compare);

        return keys.elements();
    }
}
