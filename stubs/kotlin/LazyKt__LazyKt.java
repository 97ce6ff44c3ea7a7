package kotlin;

/** Stand-in for a part of the Kotlin stdlib's LazyKt facade (nothing of it is called). */
public class LazyKt__LazyKt {
}
