// Stand-in for the Unity Ads SCAR adapter's DispatchGroup (the SDK is served only as an AAR): the group a host
// waits on while signals are collected; each collection that ends leaves it, and the host's notice runs once all
// that entered have left.
package com.unity3d.scar.adapter.common;

public class DispatchGroup {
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
