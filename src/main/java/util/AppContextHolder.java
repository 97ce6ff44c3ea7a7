package util;

// The app's context holder under the name these callers use: ads.AdUtils' statics over AdState.
public class AppContextHolder extends ads.AdUtils {
}
