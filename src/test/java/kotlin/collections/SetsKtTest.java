/*
 * Checks the set helpers: a builder keeps insertion order, drops duplicates and builds a read-only
 * set, and setOf follows the same order rule. optimizeReadOnlySet equals the empty set or a
 * singleton for zero or one element and refuses adds otherwise.
 */
package kotlin.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class SetsKtTest {

    @Test
    public void builtSetsKeepOrderAndAreReadOnly() {
        Set<String> builder = SetsKt.createSetBuilder();
        builder.add("b");
        builder.add("a");
        builder.add("b");
        Set<String> built = SetsKt.build(builder);

        assertEquals(Arrays.asList("b", "a"), List.copyOf(built));
        assertThrows(UnsupportedOperationException.class, () -> built.add("c"));
        // setOf(3, 1, 3) keeps the first 3 and then 1, giving [3, 1].
        assertEquals(Arrays.asList(3, 1), List.copyOf(SetsKt.setOf(3, 1, 3)));
    }

    @Test
    public void readOnlyFormShrinksSmallSets() {
        assertEquals(Collections.emptySet(), SetsKt.optimizeReadOnlySet(SetsKt.mutableSetOf()));
        assertEquals(Collections.singleton(7), SetsKt.optimizeReadOnlySet(SetsKt.hashSetOf(7)));
        assertThrows(UnsupportedOperationException.class, () -> SetsKt.optimizeReadOnlySet(SetsKt.mutableSetOf(1, 2)).add(3));
    }
}
