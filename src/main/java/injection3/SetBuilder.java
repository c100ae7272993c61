/*
 * Collects non-null contributions in a list, then build() returns an empty set, a singleton, or an
 * unmodifiable HashSet copy, depending on the count.
 */
package injection3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SetBuilder<T> {
  private final List<T> contributions;

  private SetBuilder(int size) {
    contributions = new ArrayList<T>(size);
  }

  public static <T> SetBuilder<T> c(int size) {
    return new SetBuilder<T>(size);
  }

  public SetBuilder<T> add(T element) {
    contributions.add(Preconditions.checkNotNull(element, "Set contributions cannot be null"));
    return this;
  }

  public Set<T> build() {
    switch (contributions.size()) {
      case 0:
        return Collections.emptySet();
      case 1:
        return Collections.singleton(contributions.get(0));
      default:
        // Duplicates collapse only here: adding x twice gives a list of two and a set of one.
        return Collections.unmodifiableSet(new HashSet<>(contributions));
    }
  }
}
