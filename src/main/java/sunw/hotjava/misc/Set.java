package sunw.hotjava.misc;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Set is a collection that will hold unique objects
 *
 */
public class Set implements Cloneable, Serializable {
    /**
     * Only the keys matter; each value is this Set itself.
     */
    Hashtable hashtable;
    static final long serialVersionUID = -7238723426961193469L;

    /**
     * Create Set
     */
    public Set(){
	hashtable = new Hashtable(11);
    }

    /**
     * @return boolean whether the passed key is a member or not
     */ 
    public boolean isMember(Object key){
	// Null is never a member and raises no exception here, unlike add and remove.
	if(key == null)
	    return false;
	return hashtable.containsKey(key);
    }
    
    /**
     * Adds object to the set.
     * <p>
     * @exception NullPointerException if <var>key</var> is NULL.
     */
    public synchronized void add(Object key){
	if(key == null)
	    throw new NullPointerException();
	
	// A key already present is left as is, so duplicates are ignored.
	if(!isMember(key))
	    hashtable.put(key, this);
    }

    /**
     * Removing an absent key does nothing; null throws NullPointerException.
     */
    public synchronized void remove(Object key){
	if(key == null)
	    throw new NullPointerException();

	hashtable.remove(key);
    }	

    /**
     * @return Enumeration of members of the set
     */
    public Enumeration getMembers(){
 	return hashtable.keys();
    }

    public int size(){
	return hashtable.size();
    }
}
