// Stand-in for the Kotlin stdlib's set helpers, under the R8 names the project calls.
package kotlin.collections;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class SetsKt__SetsKt {
    /** The empty read-only set. */
    public static <T> Set<T> k() {
        return Collections.emptySet();
    }

    /** A read-only set of the elements, in their order. */
    public static <T> Set<T> q(T... elements) {
        return Collections.unmodifiableSet(u(elements));
    }

    /** A mutable hash set of the elements. */
    public static <T> HashSet<T> m(T... elements) {
        return new HashSet<>(Arrays.asList(elements));
    }

    /** A mutable set of the elements, in their order. */
    public static <T> Set<T> u(T... elements) {
        return new LinkedHashSet<>(Arrays.asList(elements));
    }

    /** A read-only form of the set: the shared empty or one-element set where it is that small. */
    public static <T> Set<T> r(Set<? extends T> set) {
        if (set.size() > 1) {
            return Collections.unmodifiableSet(set);
        }
        return set.isEmpty() ? k() : Collections.singleton(set.iterator().next());
    }
}
