/*
 * Checks the range helpers: clamping values, and half-open and descending progressions whose last
 * element is pulled back to the final value the step reaches. It also covers a seeded random pick
 * and the refusal of inverted bounds, an empty range and a zero step.
 */
package ga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.NoSuchElementException;

import kotlin.random.Random;
import org.junit.Test;

public class RangesKtTest {

    @Test
    public void valuesAreCoercedAndProgressionsEndOnAStep() {
        assertEquals(5, RangesKt.coerceIn(9, 0, 5));
        assertEquals(3, RangesKt.coerceAtLeast(1, 3));
        assertEquals(1, RangesKt.coerceAtMost(1, 3));

        l range = RangesKt.until(0, 10);
        assertEquals(9, range.last);
        // From 0 with step 4 the values are 0, 4 and 8, so last drops from 9 to 8.
        assertEquals(8, RangesKt.step(range, 4).last);
        j down = RangesKt.step(RangesKt.downTo(10, 0), 3);
        // Going from 10 down to 0 by 3 visits 10, 7, 4 and 1; the stored step is negative.
        assertEquals(1, down.last);
        assertEquals(-3, down.step);

        int picked = RangesKt.random(range, new Random(1));
        assertTrue(picked >= 0 && picked <= 9);
    }

    @Test
    public void emptyRangesAndBadStepsAreRefused() {
        assertThrows(IllegalArgumentException.class, () -> RangesKt.coerceIn(1, 5, 0));
        assertThrows(NoSuchElementException.class, () -> RangesKt.random(RangesKt.until(3, 3), new Random(1)));
        assertThrows(IllegalArgumentException.class, () -> RangesKt.step(RangesKt.until(0, 3), 0));
    }
}
