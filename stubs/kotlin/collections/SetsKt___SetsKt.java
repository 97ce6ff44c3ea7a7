package kotlin.collections;

/** Stand-in for a part of the Kotlin stdlib's SetsKt facade (nothing of it is called). */
public class SetsKt___SetsKt {
}
