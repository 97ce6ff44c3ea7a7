package kotlin;

/** Stand-in for the Kotlin stdlib's PublishedApi annotation. */
public @interface PublishedApi {
}
