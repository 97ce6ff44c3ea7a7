/*
 * Checks, under Robolectric, the order in which a session tracker reports to its listener as one
 * activity is resumed, paused and then left for thirty seconds of main-looper time. The static
 * flags are cleared by reflection before a new tracker is made; init then registers the listener
 * and start begins tracking. The listener appends one label per callback to a shared list, and the
 * last assertion compares the whole sequence at once.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testutil.Fields;

@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {

    @Test
    public void aSessionReportsItsActivitiesAndEachIntervalToItsListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // One tracker a process: the flags that say so outlive the tests that Robolectric runs in one process.
        Fields.set(SessionTracker.class, "initialized", false);
        Fields.set(SessionTracker.class, "started", false);
        List<String> heard = new ArrayList<>();
        SessionTracker tracker = new SessionTracker();
        tracker.init(app, new SessionListener() {
            public void onNewSession() { heard.add("new session"); }
            public void onActivityEnded() { heard.add("ended"); }
            public void onActivityDuration(String id, long start, String name, long activityStart, long duration) {
                // The activity name is cut after its last dot, so a name such as
                // android.app.Activity is recorded as "duration Activity".
                heard.add("duration " + name.substring(name.lastIndexOf('.') + 1));
            }
            public void onIntervalElapsed(String id, long start, long intervalStart, long elapsed) { heard.add("interval"); }
            public void onSessionEnded(String id, long start, long elapsed) { heard.add("session ended"); }
            public void onActivityPaused(Activity activity) { heard.add("paused"); }
            public void onActivityResumed(Activity activity) { heard.add("resumed"); }
        });
        tracker.start(app);

        // setup() drives the activity through create, start and resume, which yields the "resumed"
        // label; pause() then yields "paused".
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause();
        // Moving the paused main looper on by thirty seconds runs the tasks due in that time, so
        // the reports that follow the pause are in the list before the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        // The expected order puts the new session before the first resume, and "interval" both
        // before and after "ended".
        assertEquals(List.of("new session", "resumed", "paused", "duration Activity", "interval", "ended", "interval"), heard);
    }
}
