// Stand-in for the Kotlin stdlib's Random: a seeded generator (java.util.Random underneath).
package kotlin.random;

public class Random {
    private final java.util.Random source;

    public Random(long seed) {
        source = new java.util.Random(seed);
    }

    /** A number from from (inclusive) to until (exclusive). */
    public int nextInt(int from, int until) {
        return from + source.nextInt(until - from);
    }
}
