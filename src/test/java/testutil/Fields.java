package testutil;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.britelix.inmobi.common.adjust.AdjustStore;
import com.britelix.inmobi.common.adjust.ForegroundTracker;
import com.britelix.inmobi.common.adjust.SharedPrefs;

import java.lang.reflect.Field;
import java.util.HashMap;

// What the tests reset between runs: static state lives on in Robolectric's shared sandbox.
public final class Fields {

    // Sets a private field; a static one when the target is a class.
    public static void set(Object target, String name, Object value) throws Exception {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target instanceof Class ? null : target, value);
    }

    // The hidden preference keys are all "" at run time; a test gives each its own name so they don't collide.
    public static void nameKeys(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            set(type, name, name);
        }
    }

    // The Adjust layer as a fresh start finds it: new prefs, no extras, no attribution, nothing tracked.
    public static void resetAdjust(Application app) throws Exception {
        set(SharedPrefs.class, "prefs", null);
        app.getSharedPreferences(app.getPackageName(), 0).edit().clear().commit();
        set(AdjustStore.class, "extras", new HashMap<String, String>());
        set(ForegroundTracker.getInstance(), "activeCount", 0L);
        set(Adjust.class, "attribution", null);
        AdjustStore.setApplication(app);
        Adjust.trackedEvents.clear();
    }
}
