/*
 * Callback contract through which session, interval and activity timing events are delivered,
 * along with raw activity pause and resume notifications, using a session id and millisecond
 * times.
 */
package app.session;

import android.app.Activity;

public interface SessionListener {
    void onNewSession();

    void onActivityEnded();

    /**
     * Gets the activity's start time and how long it stayed resumed, both in milliseconds.
     */
    void onActivityDuration(String sessionId, long sessionStartTime,
                            String activityName, long activityStartTime, long duration);

    void onIntervalElapsed(String sessionId, long sessionStartTime,
                           long intervalStartTime, long intervalElapsedTime);

    void onSessionEnded(String sessionId, long sessionStartTime,
                        long sessionElapsedTime);

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);
}
