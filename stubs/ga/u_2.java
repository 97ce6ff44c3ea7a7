// Stand-in for the Kotlin stdlib's range helpers (kotlin.ranges.RangesKt) under the R8 names ga.RangesKt calls: A, B, C
// coerceAtLeast; t, u, v coerceAtMost; H, I, K, L coerceIn; W1 until; k0 downTo; B1 step; g1 random.
package ga;

import java.util.NoSuchElementException;

import kotlin.random.Random;

public class u_2 {
    public static float A(float value, float min) {
        return Math.max(value, min);
    }

    public static int B(int value, int min) {
        return (int) C(value, min);
    }

    public static long C(long value, long min) {
        return Math.max(value, min);
    }

    public static float t(float value, float max) {
        return Math.min(value, max);
    }

    public static int u(int value, int max) {
        return (int) v(value, max);
    }

    public static long v(long value, long max) {
        return Math.min(value, max);
    }

    public static float H(float value, float min, float max) {
        if (min > max) {
            throw new IllegalArgumentException("empty range " + min + ".." + max);
        }
        return Math.min(Math.max(value, min), max);
    }

    public static int I(int value, int min, int max) {
        return (int) K(value, min, max);
    }

    public static long K(long value, long min, long max) {
        if (min > max) {
            throw new IllegalArgumentException("empty range " + min + ".." + max);
        }
        return Math.min(Math.max(value, min), max);
    }

    public static long L(long value, g<Long> range) {
        return K(value, range.getStart(), range.getEndInclusive());
    }

    public static j B1(j range, int step) {
        if (step <= 0) {
            throw new IllegalArgumentException("step not positive: " + step);
        }
        return new j(range.first, range.last, range.step > 0 ? step : -step);
    }

    public static l W1(int from, int until) {
        // An until of Integer.MIN_VALUE wraps to a range ending at Integer.MAX_VALUE, while
        // Kotlin's until gives an empty one.
        return new l(from, until - 1);
    }

    public static j k0(int from, int to) {
        return new j(from, to, -1);
    }

    public static int g1(l range, Random random) {
        if (range.first > range.last) {
            throw new NoSuchElementException("empty range " + range.first + ".." + range.last);
        }
        // With last at Integer.MAX_VALUE and first at most 0, last + 1 wraps and this throws,
        // while Kotlin still draws.
        return random.nextInt(range.first, range.last + 1);
    }
}
