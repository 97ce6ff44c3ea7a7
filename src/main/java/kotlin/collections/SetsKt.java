/*
 * Gathers Kotlin set helpers into one static class, with each method passing its arguments
 * unchanged to SetsKt__SetsJVMKt or SetsKt__SetsKt. The class also extends SetsKt___SetsKt, so
 * that class's static members can be reached through it as well. The private constructor stops it
 * from being instantiated.
 */
package kotlin.collections;

import java.util.HashSet;
import java.util.Set;
import org.jetbrains.annotations.NotNull;

@kotlin.Metadata(
    d1 = {"kotlin/collections/SetsKt__SetsJVMKt", "kotlin/collections/SetsKt__SetsKt", "kotlin/collections/SetsKt___SetsKt"},
    k = 4,
    mv = {1, 8, 0},
    xi = 0x31)
public final class SetsKt extends SetsKt___SetsKt {
    private SetsKt() {
    }

    // This works as a pair with build: a set is created here, filled, and then passed to build to
    // produce the finished set. PublishedApi lets inline code call it.
    @kotlin.PublishedApi
    @NotNull
    @kotlin.SinceKotlin(
        version = "1.3")
    public static <E> Set<E> createSetBuilder() {
        return SetsKt__SetsJVMKt.createSetBuilder();
    }

    @NotNull
    public static <T> Set<T> setOf(T element) {
        return SetsKt__SetsJVMKt.setOf(element);
    }

    @NotNull
    public static <T> Set<T> emptySet() {
        return SetsKt__SetsKt.emptySet();
    }

    // The vararg overloads go to SetsKt__SetsKt, while the single-element setOf and the builder
    // methods go to the JVM-specific class.
    @NotNull
    public static <T> Set<T> setOf(@NotNull T... elements) {
        return SetsKt__SetsKt.setOf(elements);
    }

    @NotNull
    public static <T> HashSet<T> hashSetOf(@NotNull T... elements) {
        return SetsKt__SetsKt.hashSetOf(elements);
    }

    @NotNull
    public static <T> Set<T> mutableSetOf(@NotNull T... elements) {
        return SetsKt__SetsKt.mutableSetOf(elements);
    }

    @kotlin.PublishedApi
    @NotNull
    @kotlin.SinceKotlin(
        version = "1.3")
    public static <E> Set<E> createSetBuilder(int capacity) {
        return SetsKt__SetsJVMKt.createSetBuilder(capacity);
    }

    @kotlin.PublishedApi
    @NotNull
    @kotlin.SinceKotlin(
        version = "1.3")
    public static <E> Set<E> build(@NotNull Set<E> builder) {
        return SetsKt__SetsJVMKt.build(builder);
    }

    @NotNull
    public static <T> Set<T> optimizeReadOnlySet(@NotNull Set<? extends T> set) {
        return SetsKt__SetsKt.optimizeReadOnlySet(set);
    }
}
