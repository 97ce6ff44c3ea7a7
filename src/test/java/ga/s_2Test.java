package ga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.NoSuchElementException;

import kotlin.random.Random;
import org.junit.Test;

public class s_2Test {

    @Test
    public void valuesAreCoercedAndProgressionsEndOnAStep() {
        assertEquals(5, s_2.I(9, 0, 5));
        assertEquals(3, s_2.B(1, 3));
        assertEquals(1, s_2.u(1, 3));

        l range = s_2.W1(0, 10);
        assertEquals(9, range.last);
        assertEquals(8, s_2.B1(range, 4).last);
        j down = s_2.B1(s_2.k0(10, 0), 3);
        assertEquals(1, down.last);
        assertEquals(-3, down.step);

        int picked = s_2.g1(range, new Random(1));
        assertTrue(picked >= 0 && picked <= 9);
    }

    @Test
    public void emptyRangesAndBadStepsAreRefused() {
        assertThrows(IllegalArgumentException.class, () -> s_2.I(1, 5, 0));
        assertThrows(NoSuchElementException.class, () -> s_2.g1(s_2.W1(3, 3), new Random(1)));
        assertThrows(IllegalArgumentException.class, () -> s_2.B1(s_2.W1(0, 3), 0));
    }
}
