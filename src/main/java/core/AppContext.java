package core;

// The app's context holder under the name these callers use: ads.AdUtils' statics over AdState.
public class AppContext extends ads.AdUtils {
}
