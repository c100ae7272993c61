/*
 * Tagged logging: each level method builds its message and sends it through println with Android's
 * numeric priority (3 debug, 4 info, 5 warn, 6 error). println writes to Logcat when the static
 * loggingEnabled flag is set, then forwards the same call to every non-null listener in the static
 * array. A Logger built with enabled false drops everything.
 */
package util2;

import android.util.Log;

/**
 * Simple wrapper around the Android logging system. It adds a tag to every message and forwards
 * logging operations to the registered listeners.
 */
public class Logger implements LogListener
{

    private static volatile boolean loggingEnabled = true;
    /**
     * Volatile and shared by all loggers. It is read once per call into a local, so a replacement
     * array never mixes with the old one mid-loop. It starts empty, so by default only Logcat
     * receives output.
     */
    private static volatile LogListener[] listeners = new LogListener[0];

    protected final String tag;
    protected final boolean enabled;

    public Logger(String tag)
    {
        this(tag, true);
    }

    public Logger(String tag, boolean enabled)
    {
        this.tag = tag;
        this.enabled = enabled;
    }

    @Override
    public void println(int priority, String tag, String msg, Throwable t)
    {
        // The per-instance flag gates both Logcat and the listeners, while the static flag below
        // gates only Logcat.
        if (!enabled)
        {
            return;
        }

        if (loggingEnabled)
        {
            // A throwable's stack trace is appended after a newline, so one Logcat entry carries
            // both.
            Log.println(priority, tag, msg + (t == null ? "" : "\n" + Log.getStackTraceString(t)));
        }

        LogListener[] currentListeners = listeners;
        int count = currentListeners.length;

        for (int index = 0; index < count; ++index)
        {
            LogListener listener = currentListeners[index];
            if (listener != null)
            {
                // Listeners get the raw message and the throwable separately, not the string
                // joined for Logcat.
                listener.println(priority, tag, msg, t);
            }
        }
    }

    public void debug(String message)
    {
        this.println(3, this.tag, message, null);
    }

    public void debugFormat(String pattern, Object... args)
    {
        // String.format uses the default locale, and the message is built even when this logger is
        // disabled.
        this.println(3, this.tag, String.format(pattern, args), null);
    }

    public void error(String message)
    {
        this.println(6, this.tag, message, null);
    }

    public void errorFormat(String pattern, Object... args)
    {
        this.println(6, this.tag, String.format(pattern, args), null);
    }

    public void errorThrowable(Throwable throwable)
    {
        String msg = throwable.getMessage();
        if (msg == null)
        {
            // A null exception message is replaced, so the logged text is never null.
            msg = "empty message";
        }

        this.println(6, this.tag, msg, throwable);
    }

    public void errorThrowableFormat(Throwable throwable, String pattern, Object... args)
    {
        this.println(6, this.tag, String.format(pattern, args), throwable);
    }

    public void info(String message)
    {
        this.println(4, this.tag, message, null);
    }

    public void infoFormat(String pattern, Object... args)
    {
        this.println(4, this.tag, String.format(pattern, args), null);
    }

    public void warn(String message)
    {
        this.println(5, this.tag, message, null);
    }

    public void warnFormat(String pattern, Object... args)
    {
        this.println(5, this.tag, String.format(pattern, args), null);
    }

    public void warnThrowableFormat(Throwable throwable, String pattern, Object... args)
    {
        this.println(5, this.tag, String.format(pattern, args), throwable);
    }
}
