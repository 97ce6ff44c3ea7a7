// Stand-in for a Unity Ads SCAR adapter class under the obfuscated name the code calls (the SDK is served only
// as an AAR): the group a host waits on while signals are collected; each collection that ends leaves it, and
// the host's notice runs once all that entered have left.
package com.unity3d.scar.adapter.common;

public class b {
    private int entered;
    private Runnable notice;

    public synchronized void enter() {
        entered++;
    }

    public synchronized void leave() {
        entered--;
        if (entered <= 0 && notice != null) {
            notice.run();
        }
    }

    public synchronized void notify(Runnable notice) {
        this.notice = notice;
        if (entered <= 0) {
            notice.run();
        }
    }
}
