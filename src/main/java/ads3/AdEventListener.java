/*
 * Contract for a callback that receives one ad event as a string.
 */
package ads3;

public interface AdEventListener {
    void onAdEvent(String event);
}
