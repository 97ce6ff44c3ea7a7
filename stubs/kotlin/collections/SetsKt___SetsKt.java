// Stand-in for a part of the Kotlin stdlib's SetsKt facade (nothing of it is called).
package kotlin.collections;

public class SetsKt___SetsKt {
}
