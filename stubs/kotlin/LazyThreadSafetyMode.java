package kotlin;

/** Stand-in for the Kotlin stdlib's LazyThreadSafetyMode. */
public enum LazyThreadSafetyMode {
    SYNCHRONIZED, PUBLICATION, NONE
}
