package kotlin;

/** Stand-in for the Kotlin stdlib's SinceKotlin annotation. */
public @interface SinceKotlin {
    String version();
}
