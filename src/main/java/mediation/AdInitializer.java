package mediation;

// Marks the ad SDKs' start (ads.AdManager.initSdks): begun, then complete; ads.AdUtils.isInitialized reads it.
public class AdInitializer {
    private static final AdInitializer instance = new AdInitializer();
    private boolean started = false;
    private boolean initialized = false;

    public static AdInitializer getInstance() {
        return instance;
    }

    public void onInitStart() {
        started = true;
        initialized = false;
    }

    public void onInitComplete() {
        initialized = started;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
