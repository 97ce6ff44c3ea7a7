package app.ads2;

public interface AdLoadCallback<T> {

    void onAdLoaded(T ad);

    void onAdFailed(T ad, int errorCode, String message);
}
