/*
 * Handle for asking a source for n more items or cancelling.
 */
package streams;

public interface Subscription {
    void request(long n);
    void cancel();
}
