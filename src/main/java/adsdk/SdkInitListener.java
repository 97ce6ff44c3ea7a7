package adsdk;

// Told when the Bigo SDK is up (or failed to start).
public interface SdkInitListener {
    void onInitSuccess();

    void onInitFailed(int code, String message);
}
