/*
 * Static debugging helpers. Messages go to a replaceable stream, optionally gated by boolean
 * system properties that debugOn and debugOff set. There are also stack dumps, a quiet sleep and
 * named millisecond timers kept in a shared table. Setting the stream to null silences every
 * message and backtrace that checks it.
 */
package sunw.hotjava.misc;

import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Properties;

public class Hax {
    /**
     * Created on first use by getTimerTable; maps a timer name to the Timer started under it, so
     * starting a name again replaces the earlier start.
     */
    static Hashtable timers = null;
    static PrintStream debugStream = System.out;

    public static void debugOn(String flag) {
        setProperty(flag, "true");
    }

    public static void debugOff(String flag) {
        setProperty(flag, "false");
    }

    public static void debugln(String flag, String msg) {
        // Boolean.getBoolean reads the system property named by flag and is true only for the text
        // "true" in any case, so an unset flag prints nothing.
        if (debugStream != null && Boolean.getBoolean(flag)) {
            debugStream.println(msg);
        }
    }

    public static void debug(String flag, String msg) {
        if (debugStream != null && Boolean.getBoolean(flag)) {
            debugStream.print(msg);
        }
    }

    public static void debugln(String msg) {
        if (debugStream != null) {
            debugStream.println(msg);
        }
    }

    public static void debug(String msg) {
        if (debugStream != null) {
            debugStream.print(msg);
        }
    }

    public static PrintStream setDebugStream(PrintStream newStream) {
        PrintStream ret = debugStream;
        debugStream = newStream;
        return ret;
    }

    public static void runtimeMethodTrace(boolean on) {
    }

    public static void setProperty(String key, String value) {
        // Writes into the live system properties, which are what the flag checks in debug and
        // debugln read.
        Properties props = System.getProperties();
        props.put(key, value);
        System.setProperties(props);
    }

    public static void backtrace() {
        // A new Exception records the current call stack; printing it shows how execution got here
        // without throwing anything.
        if (debugStream != null) {
            (new Exception()).printStackTrace(debugStream);
        }
    }

    public static void backtrace(String msg) {
        if (debugStream != null) {
            debugStream.println(msg);
            (new Exception()).printStackTrace(debugStream);
        }
    }

    public static void backtrace(PrintStream target) {
        (new Exception()).printStackTrace(target);
    }

    public static void sleep(long howlong) {
        try {
            Thread.sleep(howlong);
        }
        catch (InterruptedException e) {
        }
    }

    public static void startTimer(String name) {
        Hashtable table = getTimerTable();
        Timer timer = new Timer();
        table.put(name, timer);
        timer.startTime = System.currentTimeMillis();
    }

    /**
     * Removes the timer, so each start is matched by one end; an unknown or already ended name
     * prints to System.err and gives 0 milliseconds.
     */
    public static long endTimer(String name) {
        long endTime = System.currentTimeMillis();
        Hashtable table = getTimerTable();
        Timer timer = (Timer) table.remove(name);
        if (timer == null) {
            System.err.println("no timer named " + name);
            return 0;
        }
        else {
            long duration = endTime - timer.startTime;
            return duration;
        }
    }

    /**
     * Prints prefix then the elapsed count through debugln, so nothing appears while the debug
     * stream is null.
     */
    public static void endTimer(String prefix, String name) {
        long duration = endTimer(name);
        debugln(prefix + duration);
    }

    private static Hashtable getTimerTable() {
        if (timers == null) {
            timers = new Hashtable();
        }
        return timers;
    }

}
