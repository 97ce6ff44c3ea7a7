package app.media;

/** Build configuration for com.google.android.exoplayer2.common. */
public final class ExoCommonConfig {

  /** The name of the library. */
  public static final String LIBRARY_NAME = "com.google.android.exoplayer2.common";

  /** The build type. */
  public static final String BUILD_TYPE = "release";

  /** Whether debugging is enabled. */
  public static final boolean DEBUG_ENABLED = false;
}
