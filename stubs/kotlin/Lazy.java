// Stand-in for the Kotlin stdlib's Lazy: a value computed on first read.
package kotlin;

public interface Lazy<T> {
    T getValue();
}
