// Stand-in for the Kotlin stdlib's JVM set helpers.
package kotlin.collections;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class SetsKt__SetsJVMKt {
    /** A new set builder. */
    public static <E> Set<E> createSetBuilder() {
        return new LinkedHashSet<>();
    }

    /** A new set builder sized for capacity elements. */
    public static <E> Set<E> createSetBuilder(int capacity) {
        return new LinkedHashSet<>(capacity);
    }

    /** The built set: the builder's elements, read-only. */
    public static <E> Set<E> build(Set<E> builder) {
        return Collections.unmodifiableSet(builder);
    }

    /** A read-only set of one element. */
    public static <T> Set<T> setOf(T element) {
        return Collections.singleton(element);
    }
}
