/*
 * Ad unit lifecycle callbacks, each identifying the unit only by its id string.
 */
package ads3;

public interface AdUnitEventListener {
    void onRewarded(String adUnitId);
    void onLoadFailed(String adUnitId);
    void onLoaded(String adUnitId);
    void onClicked(String adUnitId);
    void onDisplayed(String adUnitId);
    void onHidden(String adUnitId);
}
