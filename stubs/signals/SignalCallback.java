// Stand-in for a Unity Ads SCAR adapter interface, under the name the code calls: the result of one signal's
// collection.
package signals;

public interface SignalCallback {
    void onSuccess(String adUnitId, String query, Object info);

    void onFailure(String error);
}
