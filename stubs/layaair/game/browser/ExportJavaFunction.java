// Stand-in for the LayaAir engine's Java-to-script callback class (the engine is not here): it keeps each answer it
// is handed, with the script's callback and method, so a run can read what reached the game.
package layaair.game.browser;

import java.util.ArrayList;
import java.util.List;

public class ExportJavaFunction {
    public static final List<Object[]> callbacks = new ArrayList<>();

    public static void CallBackToJS(Object callback, String method, Object value) {
        callbacks.add(new Object[]{callback, method, value});
    }
}
