// Stand-in for the Unity Ads SCAR adapter's IAdsErrorHandler: the host's error handler.
package com.unity3d.scar.adapter.common;

public interface IAdsErrorHandler {
    void handleError(GMAAdsError error);
}
