/*
 * Keeps key-value pairs in insertion order in a doubly linked list with head, tail and a count,
 * and by default finds keys by walking from the head. Each iterator or cursor it hands out is
 * registered in a weak map, and remove notifies every registered one before unlinking the node, so
 * they step off the removed node instead of failing. Ascending and descending iterators share
 * NodeIterator and differ only in which link counts as forward; Cursor2 reads the list live.
 * Entries cannot be changed after insertion, only removed.
 */
package util.cache;

import java.util.Iterator;
import java.util.Map.Entry;
import java.util.WeakHashMap;

public class LinkedMap<K, V> implements Iterable<Entry<K, V>> {

    /**
     * Head of doubly linked list.
     */
    Node<K, V> head;
    /**
     * Tail of doubly linked list.
     */
    private Node<K, V> tail;
    /**
     * The size of this collection.
     */
    private int count;
    /**
     * Iterators notified when nodes are removed; held weakly.
     */
    private final WeakHashMap<RemovalListener<K, V>, Boolean> iterators = new WeakHashMap<>();

    public LinkedMap() {
        this.count = 0;
    }

    public Entry<K, V> getHead() {
        return head;
    }

    protected Node<K, V> findNode(K key) {
        // Linear search from the head, so lookup cost grows with size; the first node whose key
        // equals the argument is returned, and putIfAbsent keeps keys from repeating.
        Node<K, V> p = head;
        Object k = key;
        while (p != null) {
            // check for key
            if (p.key.equals(k)) {
                return p;
            }
            p = p.next;
        }
        return null;
    }

    public Cursor2 cursor() {
        Cursor2 result = new Cursor2();
        // Registration is weak: once the caller drops the cursor it can be collected and stops
        // receiving removal events.
        iterators.put(result, Boolean.FALSE);
        return result;
    }

    public Entry<K, V> getTail() {
        return tail;
    }

    public Iterator<Entry<K, V>> descendingIterator() {
        // Walks from tail towards head; on an empty map both ends are null, so hasNext is false at
        // once.
        DescendingIterator it = new DescendingIterator(tail, head);
        iterators.put(it, Boolean.FALSE);
        return it;
    }

    Node<K, V> appendNode(K key, V value) {
        Node<K, V> node = new Node<>(key, value);

        // The count rises before linking; on the first append the node becomes both head and tail,
        // with no links set.
        count++;

        Node<K, V> l = tail;
        if (l == null) {
            head = node;
            tail = node;
            return node;
        }

        l.next = node;
        node.prev = l;
        tail = node;
        return node;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedMap)) {
            return false;
        }
        LinkedMap<K, V> that = (LinkedMap<K, V>) obj;
        // Sizes are compared first; the loop then compares entries pairwise in iteration order, so
        // the same pairs in a different order are not equal.
        if (this.size() != that.size()) {
            return false;
        }
        Iterator<Entry<K, V>> ai = iterator();
        Iterator<Entry<K, V>> bi = that.iterator();
        while (ai.hasNext() && bi.hasNext()) {
            Entry<K, V> a = ai.next();
            Object b = bi.next();
            if (a == null && b != null || a != null && !a.equals(b)) {
                return false;
            }
        }
        return !ai.hasNext() && !bi.hasNext();
    }

    public V putIfAbsent(K key, V value) {
        Node<K, V> node = findNode(key);
        if (node != null) {
            // An existing key keeps its value; the caller gets it back and the new value is
            // dropped. Null means the pair was appended.
            return node.value;
        }

        appendNode(key, value);
        return null;
    }

    public V remove(K key) {
        Node<K, V> node = findNode(key);
        if (node == null) {
            return null;
        }

        count--;
        // Listeners run before any links change, so they can still follow node.prev and node.next
        // to the neighbours. For A,B,C with B removed, an ascending iterator sitting on B moves to
        // C.
        for (RemovalListener<K, V> listener : iterators.keySet()) {
            listener.onRemove(node);
        }
        Node<K, V> prevNode = node.prev;
        if (prevNode != null) {
            prevNode.next = node.next;
        } else {
            head = node.next;
        }

        Node<K, V> nextNode = node.next;
        if (nextNode != null) {
            nextNode.prev = prevNode;
        } else {
            tail = prevNode;
        }
        // clean up links
        node.next = null;
        node.prev = null;
        return node.value;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Sums entry hashes, so the result does not depend on order; maps that are equal hold the
        // same entries and thus get the same hash.
        for (Entry<K, V> entry : this) {
            hash += entry.hashCode();
        }
        return hash;
    }

    /**
     * The returned iterator is not thread safe, but it does not throw
     * {@code ConcurrentModificationException}: registered iterators are
     * notified of removed nodes and move to the adjacent node depending
     * on their direction.
     */
    @Override
    public Iterator<Entry<K, V>> iterator() {
        AscendingIterator it = new AscendingIterator(head, tail);
        iterators.put(it, Boolean.FALSE);
        return it;
    }

    public int size() {
        return count;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator<Entry<K, V>> it = iterator();
        while (it.hasNext()) {
            sb.append(it.next().toString());
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        return sb.append("]").toString();
    }

    public abstract static class RemovalListener<K, V> {
        /**
         * Called by remove for each registered listener with the node about to be unlinked, while
         * its links are still intact.
         */
        abstract void onRemove(Node<K, V> n);
    }

    static class Node<K, V> implements Entry<K, V> {
        final K key;
        final V value;
        Node<K, V> prev;
        Node<K, V> next;

        Node(K key, V obj) {
            this.key = key;
            this.value = obj;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node<K, V> that = (Node) obj;
            // Entries match on both key and value; hashCode below XORs the same two fields,
            // keeping it consistent with equals.
            return this.key.equals(that.key) && this.value.equals(that.value);
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public V setValue(V object) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }

    static class AscendingIterator<K, V> extends NodeIterator<K, V> {
        AscendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override
        Node<K, V> before(Node<K, V> next) {
            return next.prev;
        }

        @Override
        Node<K, V> after(Node<K, V> previous) {
            return previous.next;
        }
    }

    private static class DescendingIterator<K, V> extends NodeIterator<K, V> {
        DescendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override
        Node<K, V> before(Node<K, V> next) {
            return next.next;
        }

        @Override
        Node<K, V> after(Node<K, V> previous) {
            return previous.prev;
        }
    }

    private abstract static class NodeIterator<K, V> extends RemovalListener<K, V> implements Iterator<Entry<K, V>> {
        /**
         * last is the node at which the walk stops and current the one next() returns; both become
         * null when the walk is done.
         */
        Node<K, V> last;
        Node<K, V> current;

        NodeIterator(Node<K, V> start, Node<K, V> end) {
            this.last = end;
            this.current = start;
        }

        // Node following the current one, or null once the last node was reached.
        private Node<K, V> advance() {
            return this.current != last && last != null ? after(current) : null;
        }

        @Override
        public void onRemove(Node<K, V> e) {
            // If the removed node is both the current and the last one,
            // the iteration is over.
            if (this.last == e && e == current) {
                current = this.last = null;
            }
            // Ensure that last entry has not been removed.  If it
            // has then point last to the previous element.
            if (this.last == e) {
                // Example: ascending over A,B,C with current on B; removing C moves last back to
                // B, so after B is returned the walk ends instead of following a link that is
                // about to be cleared.
                this.last = before(this.last);
            }
            // Ensure that the current entry is not the one
            // being removed.  If it is then point it to the
            // next element.
            if (this.current == e) {
                // Removing B while current is B moves current to C; if B was also last, the first
                // branch has already ended the walk and current no longer equals the removed node.
                this.current = advance();
            }
        }

        @Override
        public Entry<K, V> next() {
            // No hasNext check: once current is null, next() returns null rather than throwing
            // NoSuchElementException.
            Node<K, V> entry = current;
            current = advance();
            return entry;
        }

        @Override
        public boolean hasNext() {
            return this.current != null;
        }

        abstract Node<K, V> before(Node<K, V> v);

        abstract Node<K, V> after(Node<K, V> v);
    }

    /**
     * Unlike the iterators it has no fixed end and reads head and next live, so entries appended
     * during a walk are still reached.
     */
    public class Cursor2 extends RemovalListener<K, V> implements Iterator<Entry<K, V>> {

        private Node<K, V> current;
        private boolean first = true;

        Cursor2() {
            super();
        }

        @Override
        void onRemove(Node<K, V> n) {
            if (n == current) {
                // Stepping back to the previous node makes the following next() return the node
                // after the removed one; if the removed node was the head, first is set again so
                // next() restarts at the new head.
                current = current.prev;
                first = current == null;
            }
        }

        @Override
        public Entry<K, V> next() {
            if (first) {
                first = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }

        @Override
        public boolean hasNext() {
            if (first) {
                return head != null;
            }
            return current != null && current.next != null;
        }
    }
}
