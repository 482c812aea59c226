/*
 * One-method callback; BlockingLinkedList hands it each element evicted by capacity trimming.
 */
package nl.obvorix.framework.util;

public interface Acceptor {

    void accept(final Object obj);
}
