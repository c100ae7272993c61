/*
 * Receives each log call with its priority, tag, message and optional throwable.
 */
package util2;

public interface LogListener {
    void println(int priority, String tag, String message, Throwable t);

}
