// Stand-in for a Unity Ads SCAR adapter class, under the name the code calls: a failed collection puts its error
// into the result and leaves the group.
package signals;

import com.unity3d.scar.adapter.common.DispatchGroup;

public abstract class SignalCollectorBase {
    public void reportFailure(String error, DispatchGroup group, SignalResult result) {
        result.error = error;
        group.leave();
    }
}
