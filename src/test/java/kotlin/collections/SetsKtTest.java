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
        Set<String> builder = SetsKt.d();
        builder.add("b");
        builder.add("a");
        builder.add("b");
        Set<String> built = SetsKt.a(builder);

        assertEquals(Arrays.asList("b", "a"), List.copyOf(built));
        assertThrows(UnsupportedOperationException.class, () -> built.add("c"));
        assertEquals(Arrays.asList(3, 1), List.copyOf(SetsKt.q(3, 1, 3)));
    }

    @Test
    public void readOnlyFormShrinksSmallSets() {
        assertEquals(Collections.emptySet(), SetsKt.r(SetsKt.u()));
        assertEquals(Collections.singleton(7), SetsKt.r(SetsKt.m(7)));
        assertThrows(UnsupportedOperationException.class, () -> SetsKt.r(SetsKt.u(1, 2)).add(3));
    }
}
