/*
 * Wraps LinkedList so every read and write runs under one ReentrantLock, adds an optional capacity
 * bound, and lets consumers block until an element arrives. Each insertion path inserts under the
 * lock, then calls trimToCapacity, which drops elements until the size fits and reports each one
 * to the Acceptor. It then signals notEmpty so a thread waiting in take wakes and removes an
 * element. Iterators work only while the caller holds the lock, taken with lock() and released
 * with unlock(). Subclasses change which end is trimmed and which end take removes.
 */
package nl.obvorix.framework.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A thread safe <code>LinkedList</code>.
 */
public class BlockingLinkedList extends LinkedList {

    /**
     * Receives each element that trimToCapacity evicts; while it is null, evictions pass without
     * notice.
     */
    private Acceptor listener;

    /**
     * -1 leaves the list unbounded; any other value is the size that set and every insertion trim
     * the list back to. Only the int constructor and subclasses set it.
     */
    protected int capacity = -1;

    /** Main lock guarding all access */
    protected final ReentrantLock lock;

    /** Condition for waiting takes */
    protected final Condition notEmpty;

    @Override
    public Object clone() {
        // Returns copy(): a new list with its own lock and the same element objects, but unbounded
        // and without an Acceptor, whatever this list's capacity and listener are.
        return copy();
    }

    public BlockingLinkedList() {
        lock = new ReentrantLock();
        notEmpty = lock.newCondition();
    }

    public BlockingLinkedList(Collection collection) {
        // The lock comes first: LinkedList.addAll(Collection) runs the overridden addAll(int, Collection).
        lock = new ReentrantLock();
        notEmpty = lock.newCondition();
        // This goes through the overridden addAll(int, Collection), which locks, trims nothing
        // while capacity is still -1, and signals a condition that no thread can be waiting on
        // yet.
        super.addAll(collection);
    }

    /**
     * The list is still empty when the bound is set, so nothing needs trimming here.
     */
    public BlockingLinkedList(int capacity) {
        this();
        this.capacity = capacity;
    }

    public void setAcceptor(Acceptor listener) {
        this.listener = listener;
    }

    /**
     * Iteration is refused unless the calling thread holds the lock, because an iterator could not
     * hold it between calls; use copy() or toArray() instead. The bulk operations below iterate
     * under the lock.
     */
    @Override
    public Iterator iterator() {
        if (!lock.isHeldByCurrentThread()) {
            throw new UnsupportedOperationException();
        }
        return super.iterator();
    }

    @Override
    public ListIterator listIterator() {
        if (!lock.isHeldByCurrentThread()) {
            throw new UnsupportedOperationException();
        }
        return super.listIterator();
    }

    @Override
    public ListIterator listIterator(int index) {
        if (!lock.isHeldByCurrentThread()) {
            throw new UnsupportedOperationException();
        }
        return super.listIterator(index);
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        // Refused even to a thread that holds the lock.
        throw new UnsupportedOperationException();
    }

    @Override
    public Object[] toArray() {
        // The array is one consistent snapshot, because no other thread can change the list while
        // it is filled.
        lock.lock();
        try {
            return super.toArray();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Object[] toArray(Object[] array) {
        lock.lock();
        try {
            return super.toArray(array);
        } finally {
            lock.unlock();
        }
    }

    /**
     * toString, equals and hashCode read a snapshot taken under the lock.
     */
    @Override
    public String toString() {
        return Arrays.toString(toArray());
    }

    @Override
    public boolean equals(Object object) {
        // Any List with equal elements in the same order matches, a plain LinkedList included; the
        // two snapshots are taken separately, so the other list is not read under this lock.
        return object instanceof List && Arrays.equals(toArray(), ((List) object).toArray());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over the elements follows the List.hashCode formula, so an equal list of
        // another class gets the same hash.
        return Arrays.hashCode(toArray());
    }

    public BlockingLinkedList copy() {
        lock.lock();
        try {
            // super.clone() is shallow, so the element objects are shared. The result is always a
            // plain BlockingLinkedList, so a copy of a BlockingStack has a take that reads the
            // head and a trim that removes from the tail.
            return new BlockingLinkedList((LinkedList) super.clone());
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int size() {
        // Each of these locked reads is consistent on its own, but two calls in a row can see
        // different lists; hold lock() across them when one decision depends on the other.
        lock.lock();
        try {
            return super.size();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isEmpty() {
        lock.lock();
        try {
            return super.isEmpty();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean contains(Object object) {
        lock.lock();
        try {
            return super.contains(object);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean containsAll(Collection collection) {
        lock.lock();
        try {
            return super.containsAll(collection);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int indexOf(Object object) {
        lock.lock();
        try {
            return super.indexOf(object);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int lastIndexOf(Object object) {
        lock.lock();
        try {
            return super.lastIndexOf(object);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Object get(int index) {
        lock.lock();
        try {
            return super.get(index);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Object peek() {
        lock.lock();
        try {
            // peek and poll return null on an empty list, while element, remove(), removeFirst and
            // removeLast throw NoSuchElementException.
            return super.peek();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Object poll() {
        lock.lock();
        try {
            return super.poll();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Object element() {
        lock.lock();
        try {
            return super.element();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Object remove() {
        lock.lock();
        try {
            return super.remove();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Object remove(int index) {
        lock.lock();
        try {
            return super.remove(index);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Object removeFirst() {
        lock.lock();
        try {
            return super.removeFirst();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Object removeLast() {
        lock.lock();
        try {
            return super.removeLast();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean remove(Object object) {
        lock.lock();
        try {
            // Removes only the first element equal to object, by equals, and returns false if
            // there is none.
            return super.remove(object);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Made public here. Removes indexes from fromIndex inclusive to toIndex exclusive, so on
     * [a,b,c,d] removeRange(1,3) leaves [a,d]. It walks a listIterator, which passes its lock
     * check because the lock is held.
     */
    @Override
    public void removeRange(int fromIndex, int toIndex) {
        lock.lock();
        try {
            super.removeRange(fromIndex, toIndex);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean removeAll(Collection collection) {
        lock.lock();
        try {
            // The inherited removeAll and retainAll walk this list through iterator(), which
            // passes its lock check only because the lock is already held.
            return super.removeAll(collection);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        lock.lock();
        try {
            return super.retainAll(collection);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void clear() {
        lock.lock();
        try {
            super.clear();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Set and every insertion path call this with the lock held; size() and removeLast() re-enter
     * the reentrant lock. It drops tail elements until the size fits. With capacity 3, addFirst(x)
     * on [a,b,c] gives [x,a,b,c] and evicts c, while add(d) on the same full list appends d and
     * evicts d itself. Capacity 0 empties the list after each insertion.
     */
    protected void trimToCapacity() {
        if( capacity != -1 ) {

            while( size() > capacity) {
                Object removed = removeLast();
                notifyEvicted(removed);
            }

        }
    }

    /**
     * Runs on the inserting thread with the lock held, once per evicted element and in eviction
     * order, so an Acceptor that calls back into this list re-enters the lock.
     */
    protected void notifyEvicted(Object evicted) {

        if( listener != null ) {
            listener.accept(evicted);
        }
    }

    @Override
    public Object set(int index, Object object) {
        lock.lock();
        try {

            // The size does not change, so the trim below removes nothing unless the list already
            // exceeds capacity, and no signal is sent. The replaced element is returned.
            object = super.set(index, object);

            trimToCapacity();

            return object;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean offer(Object object) {
        boolean changed;
        lock.lock();
        try {
            // LinkedList.offer always reports true, so the trim and the signal below run on every
            // call.
            changed = super.offer(object);

            if( changed ) {
                trimToCapacity();
                notEmpty.signal();
            }
        } finally {
            lock.unlock();
        }
        return changed;
    }

    @Override
    public boolean add(Object object) {
        lock.lock();
        try {
            // One new element can satisfy at most one waiting take, so signal wakes a single
            // waiter. The method returns true even when the trim evicts the element just added.
            super.add(object);
            trimToCapacity();
            notEmpty.signal();
        } finally {
            lock.unlock();
        }
        return true;
    }

    @Override
    public void add(int i, Object object) {
        lock.lock();
        try {
            // An index outside 0..size throws IndexOutOfBoundsException here; the trim and signal
            // are skipped, and finally still releases the lock.
            super.add(i, object);
            trimToCapacity();
            notEmpty.signal();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean addAll(Collection collection) {
        lock.lock();
        try {
            // Several elements may arrive at once, so signalAll wakes every waiting take, and each
            // rechecks emptiness. The method returns true even for an empty collection.
            super.addAll(collection);
            trimToCapacity();
            notEmpty.signalAll();
        } finally {
            lock.unlock();
        }
        return true;
    }

    @Override
    public boolean addAll(int i, Collection collection) {
        lock.lock();
        try {
            // Same as addAll(Collection), with the elements inserted starting at index i; the
            // Collection constructor also ends up here.
            super.addAll(i, collection);
            trimToCapacity();
            notEmpty.signalAll();
        } finally {
            lock.unlock();
        }
        return true;
    }

    @Override
    public void addFirst(Object object) {
        lock.lock();
        try {
            super.addFirst(object);
            trimToCapacity();
            notEmpty.signal();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void addLast(Object object) {
        lock.lock();
        try {
            super.addLast(object);
            trimToCapacity();
            notEmpty.signal();
        } finally {
            lock.unlock();
        }
    }

    public Object take() throws InterruptedException {
        lock.lock();
        try {
            // await releases the lock while waiting and retakes it before returning. The loop
            // rechecks because another taker may have emptied the list first or the wait may end
            // spuriously. An interrupt ends the wait with InterruptedException, and finally
            // releases the lock.
            while (super.isEmpty()) { notEmpty.await(); }
            // Takes the head, so elements added with add or addLast come out oldest first; the
            // super calls avoid re-entering the lock.
            return super.poll();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Lets a caller run several calls as one step, such as isEmpty followed by removeFirst, or
     * iterate the list. The lock is reentrant, so the list's own locked methods still work inside,
     * and each lock() needs a matching unlock().
     */
    public void lock() {
        lock.lock();
    }

    public void unlock() {
        // A thread that does not hold the lock gets IllegalMonitorStateException from
        // ReentrantLock.
        lock.unlock();
    }
}
