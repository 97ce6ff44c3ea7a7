// Stand-in for the Adjust SDK's attribution listener (an AAR).
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
