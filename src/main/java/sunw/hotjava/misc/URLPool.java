package sunw.hotjava.misc;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sunw.hotjava.misc.ScreenUpdater;
import sunw.hotjava.misc.UpdateClient;

/**
 * Not quite a LRA cache, this keeps a list of visited URLs and
 * retrieval dates.
 *
 * A Hashtable keyed by the URL string is used for the list.
 */

public
class URLPool implements Runnable, UpdateClient {
  public static long expire = 7*24*60*60*1000; // 1 week in msecs
  public static long delay = 1*60*1000; // 1 minute in msecs

  private static boolean lazyLoadingNotDone = true;
  private static void loadLazy() {
    if (lazyLoadingNotDone) {
      // Default to a week.
      expire = 1000*60*60*Integer.getInteger("urlpool.expires", 24*7).intValue();

      // Default to 60 seconds.
      delay = 1000*Integer.getInteger("urlpool.autosave", 60).intValue();

      lazyLoadingNotDone = false;
    }
  }

  String fname;
  Hashtable hash;
  boolean changed;

  public URLPool() {
    hash = new Hashtable();
  }

  public URLPool(String fname) {
    message("urlpool.loading", fname);

    this.fname = fname;
    hash = new Hashtable();

    InputStream in = null;

    try {
      try {
        in = new BufferedInputStream(new FileInputStream(fname));
        char[] buf = new char[512];
        int c = in.read ();
        long now = (new Date()).getTime();

        // The loop ends at end of file (-1) and also at a NUL byte, so anything after a zero byte
        // is never read.
        while (c > 0) {
          // Strip leading whitespace.
          while (c == ' '|| c == '\t' || c == '\n' || c == '\r')
            c = in.read();
          // Ignore comments until end of line.
          if (c == '#') {
            while (c != -1 && c != '\n' && c != '\r')
              c = in.read ();
          } else {
            // read date
            long x = 0;
            // Each entry is "seconds name"; a line with no leading digits gets date 0 and so is
            // dropped as expired.
            while (c >= '0' && c <= '9') {
              x = 10*x + c - '0';
              c = in.read ();
            }
            // Seconds to millisecs.
            x *= 1000;

            // strip whitespace again
            while (c == ' ' || c == '\t') {
              c = in.read ();
            }
            // read name
            int i = 0;
            while (c != -1 && c != '\n' && c != '\r') {
              // Names longer than 512 chars are silently cut to their first 512.
              if (i < buf.length)
                buf[i++] = (char)c;
              c = in.read ();
            }
            // Skip entries which have expired.
            if (i > 0 && (now - x) < expire) {
              char[] copy = new char[i];
              System.arraycopy(buf, 0, copy, 0, i);
              hash.put(new String (copy, 0, i), new Date (x));
            }
          }
        }
      }
      finally {
        if (in != null)
          in.close();
      }
    }
    catch (FileNotFoundException e) {
      // do nothing.
    }
    catch (IOException e) {
      message("urlpool.failedload", fname);
    }
  }

  /**
   * Write out the pool to the URL pool file (if a filename was
   * given at construction).
   */
  public synchronized void run() {
    message("urlpool.saving", fname);

    String[] nameArray;
    int n = 0;

    // Works on one table for the whole save, even if setPoolFromBean swaps the pool meanwhile.
    Hashtable hash = this.hash;
    synchronized (hash) {
      // First copy names.
      nameArray = new String[hash.size()];
      for (Enumeration e = hash.keys();
           e.hasMoreElements(); )
        nameArray[n++] = (String)e.nextElement();
    }

    PrintWriter out = null;
    try {
      // Got the names, get down to serious file I/O stuff.
      Date today = new Date();
      long now = today.getTime();
      out = new PrintWriter
            (new BufferedWriter(new FileWriter(fname)), false);
      // Header written as a '#' line so the loader skips it.
      out.println("# " + today);
      // Copy strings out of the array one by one.
      for (int i = 0; i < n; i++) {
        String key = nameArray[i];
        long date = ((Date)hash.get(key)).getTime();
        if ((now - date) < expire) {
          // Stored in whole seconds, so the millisecond part is lost on reload.
          out.print(date/1000); // millisecs to secs.
          out.print(' ');
          out.println(key);
        }
      }
      // Only cleared after a successful write; on failure the pool stays dirty and the next
      // auto-save tries again.
      changed = false;
    }
    catch (IOException e) {
      message( "urlpool.failedsave", fname );
    }
    finally {
      if (out != null)
        out.close ();
    }

    // Cookies have their own save area
    message("hotjava.cookies.saving", "");
    Cookies.savePersistentCookies();
  }

  public synchronized void save() {
    // Don't write if there's no filename.
    if (changed && fname != null)
      this.run();
  }

  /**
   * Used by auto-save.
   */
  public synchronized void updateClient(Object arg) {
    if (changed && fname != null) {
      // Saving runs on its own low-priority thread so file I/O stays off the caller.
      Thread saver = new Thread(this, "AutoSave-URLPool");
      saver.setPriority(Thread.MIN_PRIORITY + 2);
      saver.start();
    }
  }

  public
  void add(final String url) {
    // The watcher is told about the table the URL actually went into, even if the pool is replaced
    // later.
    Hashtable pool = hash;
    Date newDate = new Date();
    final Date oldDate = (Date)pool.put(url, newDate);

    // If not a duplicate, record the change.
    if (oldDate == null || !oldDate.equals(newDate)) {
      // Is going to need saving.
      setChanged();

      // Announce to the world that this URL was added.
      Globals.forEachWatcher(new StaticStateWatcher.Action() {
        public void doit(StaticStateWatcher sh) {
          sh.notifyURLPoolAdd(pool, url, oldDate, newDate);
        }
      });
    }

    // Schedule an auto-save after the delay.
    ScreenUpdater.updater.notify(this, delay);
  }

  public
  void setPoolFromBean(Hashtable newPool) {
    final Hashtable oldPool = hash;
    hash = newPool;
    setChanged();

    // Announce to the world that the pool was replaced.
    Globals.forEachWatcher(new StaticStateWatcher.Action() {
      public void doit(StaticStateWatcher sh) {
        sh.notifyURLPoolReplace(oldPool, newPool);
      }
    });

    // Schedule an auto-save after the delay.
    ScreenUpdater.updater.notify(this, delay);
  }

  public
  Hashtable getPoolForBean() {
    // Callers get a copy, so changes to the returned table do not touch the pool.
    return (Hashtable)hash.clone();
  }


  public
  Date get(String name) {
    return (Date)hash.get(name);
  }

  public synchronized Vector match(String cand) {
    Vector v = new Vector();
    for (Enumeration e = hash.keys(); e.hasMoreElements(); ) {
      String k = (String)e.nextElement();
      // Prefix match; an empty candidate returns every key.
      if (k.startsWith (cand))
        v.addElement(k);
    }
    return v;
  }

  void message(String msg, String name) {
    System.out.println(Globals.localProps.handleGetSubst(msg, name));
  }

  public void setChanged() {
    changed = true;
  }
}
