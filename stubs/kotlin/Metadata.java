// Stand-in for the Kotlin stdlib's Metadata annotation (the stdlib jar would meet the project's kotlin classes).
package kotlin;

public @interface Metadata {
    String[] d1();

    int k();

    int[] mv();

    int xi();
}
