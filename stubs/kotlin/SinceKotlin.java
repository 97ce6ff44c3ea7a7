// Stand-in for the Kotlin stdlib's SinceKotlin annotation.
package kotlin;

public @interface SinceKotlin {
    String version();
}
