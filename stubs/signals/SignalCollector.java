// Stand-in for a Unity Ads SCAR adapter interface, under the name the code calls: a signal collector.
package signals;

import android.content.Context;

import com.unity3d.scar.adapter.common.DispatchGroup;

public interface SignalCollector {
    void collectSignal(Context context, String adUnitId, boolean isInterstitial, DispatchGroup group, SignalResult result);

    void collectSignalWithoutPlacement(Context context, boolean isInterstitial, DispatchGroup group, SignalResult result);
}
