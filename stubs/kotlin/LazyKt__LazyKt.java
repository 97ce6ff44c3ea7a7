// Stand-in for a part of the Kotlin stdlib's LazyKt facade (nothing of it is called).
package kotlin;

public class LazyKt__LazyKt {
}
