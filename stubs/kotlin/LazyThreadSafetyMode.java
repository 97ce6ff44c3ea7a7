// Stand-in for the Kotlin stdlib's LazyThreadSafetyMode.
package kotlin;

public enum LazyThreadSafetyMode {
    SYNCHRONIZED, PUBLICATION, NONE
}
