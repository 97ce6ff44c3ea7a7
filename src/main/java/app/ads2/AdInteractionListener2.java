/*
 * Callback pair through which a shown ad reports being closed or clicked.
 */
package app.ads2;

public interface AdInteractionListener2 {

    void onAdClosed();

    void onAdClicked();
}
