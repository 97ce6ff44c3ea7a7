// Stand-in for AndroidX's ProcessLifecycleOwner (lifecycle-process is served only as an AAR, and androidx.startup,
// which hands it the application, is not here): it follows the running application's activities, started when the
// first one starts and stopped when the last one stops, and tells its observers as the real one does.
package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner instance = new ProcessLifecycleOwner();
    private final List<DefaultLifecycleObserver> observers = new ArrayList<>();
    private int started;
    /**
     * Only CREATED and STARTED are used here; the real owner also reaches RESUMED and reports
     * resume and pause.
     */
    private Lifecycle.State state = Lifecycle.State.CREATED;

    private final Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addObserver(LifecycleObserver observer) {
            // Any observer that is not a DefaultLifecycleObserver throws ClassCastException here,
            // unlike AndroidX, which takes any LifecycleObserver.
            DefaultLifecycleObserver added = (DefaultLifecycleObserver) observer;
            observers.add(added);
            added.onCreate(ProcessLifecycleOwner.this);
            if (state == Lifecycle.State.STARTED) {
                added.onStart(ProcessLifecycleOwner.this);
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }
    };

    private ProcessLifecycleOwner() {
        Application application = ActivityThread.currentApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (started++ == 0) {
                    state = Lifecycle.State.STARTED;
                    for (DefaultLifecycleObserver observer : new ArrayList<>(observers)) {
                        observer.onStart(ProcessLifecycleOwner.this);
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Stop is reported as soon as the last activity stops, whereas AndroidX waits
                // briefly so that configuration changes do not report a stop.
                if (--started == 0) {
                    state = Lifecycle.State.CREATED;
                    for (DefaultLifecycleObserver observer : new ArrayList<>(observers)) {
                        observer.onStop(ProcessLifecycleOwner.this);
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static LifecycleOwner get() {
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
