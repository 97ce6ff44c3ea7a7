// Stand-in for a Unity Ads SCAR adapter class, under the name the code calls: the collected signals by ad unit,
// and the last error.
package signals;

import java.util.HashMap;
import java.util.Map;

public class SignalResult {
    public final Map<String, String> signals = new HashMap<>();
    public String error;
}
