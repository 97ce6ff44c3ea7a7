// Stand-in for the Kotlin stdlib's PublishedApi annotation.
package kotlin;

public @interface PublishedApi {
}
