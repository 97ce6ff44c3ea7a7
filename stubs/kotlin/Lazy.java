package kotlin;

/** Stand-in for the Kotlin stdlib's Lazy: a value computed on first read. */
public interface Lazy<T> {
    T getValue();
}
