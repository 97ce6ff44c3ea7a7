package app.session;

import android.app.Activity;

import ads4.MilestoneTracker;
import app.sdk.SdkFacade;

// What the session tracker reports goes to the game's facade, which logs a session's start and each activity's
// resume and pause with the time since the app started; a new session also counts towards the launch milestones.
// The tracker's own timings go no further.
public class SessionReporter implements SessionListener {

    @Override
    public void onNewSession() {
        SdkFacade.getInstance().onSessionStart();
        MilestoneTracker.getInstance().recordSession();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SdkFacade.getInstance().onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SdkFacade.getInstance().onPause();
    }

    @Override
    public void onActivityEnded() {
    }

    @Override
    public void onActivityDuration(String sessionId, long sessionStartTime, String activityName,
                                   long activityStartTime, long duration) {
    }

    @Override
    public void onIntervalElapsed(String sessionId, long sessionStartTime, long intervalStartTime,
                                  long intervalElapsedTime) {
    }

    @Override
    public void onSessionEnded(String sessionId, long sessionStartTime, long sessionElapsedTime) {
    }
}
