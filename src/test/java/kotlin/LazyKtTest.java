/*
 * Checks that LazyKt.lazy waits for the first getValue to run its initializer, then keeps that
 * first result without running it again.
 */
package kotlin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LazyKtTest {

    @Test
    public void initializerRunsOnceOnFirstRead() {
        int[] calls = {0};
        Lazy<String> lazy = LazyKt.lazy(() -> "v" + ++calls[0]);
        assertEquals(0, calls[0]);

        assertEquals("v1", lazy.getValue());
        assertEquals("v1", lazy.getValue());
        assertEquals(1, calls[0]);
    }
}
