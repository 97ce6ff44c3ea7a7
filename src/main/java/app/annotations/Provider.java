package app.annotations;

public interface Provider<T> {
    T get();
}
