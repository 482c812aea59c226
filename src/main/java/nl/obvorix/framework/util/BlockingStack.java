/*
 * Stack variant of BlockingLinkedList. take pops the tail, so after add(a) and add(b) it returns
 * b. Capacity trimming drops from the head, discarding the oldest entries. Locking and signalling
 * are inherited.
 */
package nl.obvorix.framework.util;

public class BlockingStack extends BlockingLinkedList {

    public BlockingStack() {
    }

    public BlockingStack(int capacity) {
        super(capacity);
    }

    @Override
    protected void trimToCapacity() {
        if( capacity != -1 ) {

            while( size() > capacity) {
                Object removed = removeFirst();
                notifyEvicted(removed);
            }

        }
    }

    @Override
    public Object take() throws InterruptedException {
        lock.lock();
        try {
            while (super.isEmpty()) { notEmpty.await(); }
            return super.removeLast();
        } finally {
            lock.unlock();
        }
    }
}
