// Stand-in for the Kotlin stdlib's set helpers.
package kotlin.collections;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class SetsKt__SetsKt {
    /** The empty read-only set. */
    public static <T> Set<T> emptySet() {
        return Collections.emptySet();
    }

    /** A read-only set of the elements, in their order. */
    public static <T> Set<T> setOf(T... elements) {
        return Collections.unmodifiableSet(mutableSetOf(elements));
    }

    /** A mutable hash set of the elements. */
    public static <T> HashSet<T> hashSetOf(T... elements) {
        return new HashSet<>(Arrays.asList(elements));
    }

    /** A mutable set of the elements, in their order. */
    public static <T> Set<T> mutableSetOf(T... elements) {
        return new LinkedHashSet<>(Arrays.asList(elements));
    }

    /** A read-only form of the set: the shared empty or one-element set where it is that small. */
    public static <T> Set<T> optimizeReadOnlySet(Set<? extends T> set) {
        if (set.size() > 1) {
            return Collections.unmodifiableSet(set);
        }
        return set.isEmpty() ? emptySet() : Collections.singleton(set.iterator().next());
    }
}
