/*
 * Receives the install referrer string after the manager has stored it.
 */
package app.referrer;

public interface ReferrerListener {
    void onReferrer(String referrer);
}
