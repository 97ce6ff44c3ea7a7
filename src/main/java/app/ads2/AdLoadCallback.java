/*
 * Generic load callback that passes the ad back on success, or with an error on failure.
 */
package app.ads2;

public interface AdLoadCallback<T> {

    void onLoaded(T ad);

    void onLoadFailed(T ad, int errorCode, String message);
}
