// Stand-in for a Unity Ads SCAR adapter interface under the obfuscated name the code calls: the host's error handler.
package com.unity3d.scar.adapter.common;

public interface d {
    void handleError(c error);
}
