package symantec.itools.multimedia;

import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import sun.audio.AudioStream;

// This is a "plumbing bean."  It's a plain bean in that it does
// not extend java.awt.Component.  It has no visual appearance.

public class SoundPlayer implements Serializable {
	public static final int INFINITE = -1;
	
	private transient Vector clips;
    private transient SoundViewerThread spt;
    private Vector URLlist;	// used to recover lost clips
	
	public SoundPlayer() {
		clips = new Vector();
		URLlist = new Vector();
	}
	 
	/** 
	 * If true, performs simultaneous playback on all clips.
	 * @param newSyncMode	Sync mode
	 */
	public void setSyncMode(boolean newSyncMode) throws PropertyVetoException {
		if (sync != newSyncMode) {
			Boolean oldSyncModeBoolean = new Boolean(sync);
			Boolean newSyncModeBoolean = new Boolean(newSyncMode);
			// The veto fires before the field changes, so a PropertyVetoException leaves sync
			// unchanged and sends no change event.
			vetos.fireVetoableChange("SyncMode", oldSyncModeBoolean, newSyncModeBoolean);
			sync = newSyncMode;
			// spt is null until play() has been called once.
			if (spt != null) {
				spt.doSync(newSyncMode);
			}
			changes.firePropertyChange("SyncMode", oldSyncModeBoolean, newSyncModeBoolean );
		}
	}

	public boolean isSyncMode() {
		return sync;
	}

	public boolean getSyncMode() {
		return isSyncMode();
	}
	/** 
	 * Sets the number of times to play clips
	 * @param i	Integer representing number of repetitions
	 */
	public void setRepeat(int i) throws PropertyVetoException {
		if (repeatCt != i) {
			Integer newValue = new Integer(i);
			Integer oldValue = new Integer(repeatCt);
			// A vetoed change throws here, before repeatCt is assigned.
			vetos.fireVetoableChange("Repeat", oldValue, newValue);
			repeatCt = i;
			changes.firePropertyChange("Repeat", oldValue, newValue );
		}
	}
	/** 
	 * Gets the number of repetitions to play clips
	 * @return	Integer representing number of repetitions
	 */
	public int getRepeat() {
		return repeatCt;
	}
	/**
	 * Sets array of URLs from which to play clips
	 * @param u	Array of URLs
	 */
	public void setURLList(URL[] u) throws PropertyVetoException {
        URL[] oldValue = getURLList();
		vetos.fireVetoableChange("URLList", oldValue, u);
		// Both lists are cleared together so that clips and URLlist stay index-aligned. A URL that
		// fails to load is dropped from both.
		clips.removeAllElements();
		URLlist.removeAllElements();
		for(int i=0; i<u.length; ++i) 
			addURL(u[i]);
		changes.firePropertyChange("URLList", oldValue, u );
	}
	/**
	 * Returns array of URLs from which to play clips
	 * @return	Array of URLs
	 */
	public URL[] getURLList() {
		URL ret[] = new URL[URLlist.size()];
        URLlist.copyInto(ret);		
		return ret;
	}
	/**
	 * Adds 1 URL to play
	 * @param u	URL
	 */
	public void addURL(URL u) {
		InputStream in =null;
		try {
			try {
				URLConnection uc = u.openConnection();
				uc.setAllowUserInteraction(true); //allow authentication
				in = uc.getInputStream();			
				AudioStream as = new AudioStream(in);
				clips.addElement(new SoundViewerItem(as.getData(),
					(int) ((as.getLength()/7168.0)*1000.0)));
				// The URL is recorded only after its clip was built, so a failing URL leaves
				// neither list changed.
				URLlist.addElement(u);
			} finally {
				if (in!=null)
					in.close();
			}
	    } catch (java.io.IOException e){}
	}
	/**
	 * Adds 1 URL (String) to play
	 * @param s		String containing URL
	 */
	public void addStringURL(String s) {
		try {
			addURL(new URL(s));
		} catch (java.net.MalformedURLException e){}
	}
	/**
	 * Starts playback
	 */
	public void play() {
		// Any running thread is stopped first, so only the newest thread plays.
		stop();
		spt = new SoundViewerThread(clips, sync, repeatCt);
		spt.start();
	}
	/** 
	 * Stops playback
	 */
	public void stop() {
		if (spt != null)
			spt.doStop();
	}
	/**
	 * Stops playback after waiting the specified number of milliseconds
	 * @param	i	Delay in milliseconds
	 */
	public void stop(int i) {
		try {
			// An interrupt only ends the wait early; playback is still stopped.
			Thread.sleep(i);
		} catch(java.lang.InterruptedException e) {}	
		stop();
	}

	public void addPropertyChangeListener(PropertyChangeListener p) {
		changes.addPropertyChangeListener(p);
	}

	public void removePropertyChangeListener(PropertyChangeListener p) {
		changes.removePropertyChangeListener(p);
	}

	public void addVetoableChangeListener(VetoableChangeListener v) {
		vetos.addVetoableChangeListener(v);
	}

	public void removeVetoableChangeListener(VetoableChangeListener v) {
		vetos.removeVetoableChangeListener(v);
	}
	/** 
	 * Implementation of readObject is needed to restore map of SoundViewerItems.  In the serialized form, the bean's 
	 * list of URLs is recorded, but not the SoundViewerItems encapsulating those URLs.
	 * @param in	ObjectInputStream
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// clips is transient and comes back null, so it is rebuilt from the serialized URLlist. A
		// URL that fails here keeps its URLlist entry but gets no clip.
		clips = new Vector();	
		for (int i=0; i<URLlist.size(); ++i) {
    		InputStream st =null;
    		try {
    			try {
    				URLConnection uc = ((URL) URLlist.elementAt(i)).openConnection();
    				uc.setAllowUserInteraction(true); //allow authentication
    				st = uc.getInputStream();
    				AudioStream as = new AudioStream(st);
    				clips.addElement(new SoundViewerItem(as.getData(),
    					(int) ((as.getLength()/7168.0) *1000.0)));
    			} finally {
    				if (st!=null)
    					st.close();
    			}
    	    } catch (java.io.IOException e){}
		}
	}

	private boolean sync = true;
	private int repeatCt = 1;
	private symantec.itools.beans.VetoableChangeSupport vetos = new symantec.itools.beans.VetoableChangeSupport(this);
	private symantec.itools.beans.PropertyChangeSupport changes = new symantec.itools.beans.PropertyChangeSupport(this);
}
