// Stand-in for a Unity Ads SCAR adapter class, under the name the code calls: the collected infos by ad unit.
package signals;

import java.util.HashMap;
import java.util.Map;

public class SignalStore<T> {
    private final Map<String, T> infos = new HashMap<>();

    public void put(String adUnitId, T info) {
        infos.put(adUnitId, info);
    }

    public T get(String adUnitId) {
        return infos.get(adUnitId);
    }
}
