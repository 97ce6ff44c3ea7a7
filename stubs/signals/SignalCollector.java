// Stand-in for a Unity Ads SCAR adapter interface, under the name the code calls: a signal collector.
package signals;

import android.content.Context;

import com.unity3d.scar.adapter.common.b;

public interface SignalCollector {
    void collectSignal(Context context, String adUnitId, boolean isInterstitial, b group, SignalResult result);

    void collectSignalWithoutPlacement(Context context, boolean isInterstitial, b group, SignalResult result);
}
