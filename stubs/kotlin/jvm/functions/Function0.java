package kotlin.jvm.functions;

/** Stand-in for the Kotlin stdlib's Function0: a function of no arguments. */
public interface Function0<R> {
    R invoke();
}
