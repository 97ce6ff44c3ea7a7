// Stand-in for a Unity Ads SCAR adapter class, under the name the code calls: a collected signal goes into the
// result under its ad unit and its info into the store; a failure goes into the result; either way the group is left.
package signals;

import com.unity3d.scar.adapter.common.DispatchGroup;

public class SignalCallbackHandler<T> implements SignalCallback {
    private final DispatchGroup group;
    private final SignalStore<T> store;
    private final SignalResult result;

    public SignalCallbackHandler(DispatchGroup group, SignalStore<T> store, SignalResult result) {
        this.group = group;
        this.store = store;
        this.result = result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(String adUnitId, String query, Object info) {
        store.put(adUnitId, (T) info);
        result.signals.put(adUnitId, query);
        group.leave();
    }

    @Override
    public void onFailure(String error) {
        result.error = error;
        group.leave();
    }
}
