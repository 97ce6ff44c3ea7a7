// Stand-in for the Kotlin stdlib's ClosedRange (R8 name): a range from start to endInclusive.
package ga;

public interface g<T extends Comparable<T>> {
    T getStart();

    T getEndInclusive();
}
