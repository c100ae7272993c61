/*
 * Mutable holder of two values of one type, with value-based equality and hashing so pairs can
 * serve as map or set keys.
 */
package cache;

public class Pair<T> {
    T first;
    T second;

    private static boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public void setPair(T zero, T one) {
        this.first = zero;
        this.second = one;
    }

    // Only pairs of this class compare equal to this one
    @Override
    public boolean equals(Object o) {
        return
                o instanceof Pair
                        && objectsEqual(((Pair<?>) o).first, this.first)
                        && objectsEqual(((Pair<?>) o).second, this.second);
    }

    @Override
    public int hashCode() {
        // XOR of the two hashes makes swapped pairs collide, and a pair of two equal values hashes
        // to 0; a null value counts as 0.
        return (this.first == null ? 0 : this.first.hashCode()) ^ (this.second == null ? 0 : this.second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
