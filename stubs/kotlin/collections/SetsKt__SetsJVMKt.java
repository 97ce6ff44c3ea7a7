// Stand-in for the Kotlin stdlib's JVM set helpers, under the R8 names the project calls.
package kotlin.collections;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class SetsKt__SetsJVMKt {
    /** A new set builder. */
    public static <E> Set<E> d() {
        return new LinkedHashSet<>();
    }

    /** A new set builder sized for capacity elements. */
    public static <E> Set<E> e(int capacity) {
        return new LinkedHashSet<>(capacity);
    }

    /** The built set: the builder's elements, read-only. */
    public static <E> Set<E> a(Set<E> builder) {
        return Collections.unmodifiableSet(builder);
    }

    /** A read-only set of one element. */
    public static <T> Set<T> f(T element) {
        return Collections.singleton(element);
    }
}
