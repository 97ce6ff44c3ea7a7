/*
 * Tracks app usage sessions from activity lifecycle callbacks and a periodic handler task,
 * reporting timings to a single SessionListener. Call init first to register the lifecycle
 * callbacks, then start to register a broadcast receiver, open the first session and begin the
 * timer. Resumes open or continue a session and record per-activity start times. Pauses report
 * each activity's duration and flush an interval. A stop that drops the started-activity count to
 * zero ends the session. All times come from currentTime, a wall-clock value advanced by the
 * monotonic clock, and the flags sessionActive and startNewSession decide whether a resume keeps
 * the current session id or makes a new one.
 */
package app.session;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.britelix.inmobi.common.log.AppGlobals;
import com.britelix.inmobi.common.log.EventLog;
import com.britelix.inmobi.common.log.PrefsUtil;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import strings.StringDecoder;
import app.util3.EventTracker;

public class SessionTracker {

    private SessionListener listener;
    private Activity currentActivity;
    /**
     * Static, so once any instance has run start, every instance's lifecycle callbacks and timer
     * treat tracking as started, and a second start call returns early.
     */
    private static boolean started = false;
    /**
     * Static like started, so init runs its setup only once per process, whichever instance calls
     * it.
     */
    private static boolean initialized = false;
    private final String logTag = StringDecoder.decode(new byte[]{}, "");

    private boolean isDebuggable = false;

    private boolean sessionActive = true;
    private boolean startNewSession = true;
    private boolean isPaused = false;
    private boolean isReady = false;

    private long lastResetTime = 0;

    /**
     * Time base pair that currentTime combines; both are re-read together in resetTimeBase so they
     * describe the same instant.
     */
    private long baseElapsedTime = SystemClock.elapsedRealtime();
    private long baseWallClockTime = System.currentTimeMillis();

    private List<Activity> activityStack = null;
    private int activeActivityCount = 0;
    private String sessionId = StringDecoder.decode(new byte[]{}, "");
    private long sessionStartTime = 0;
    private final Random random = new Random();

    private long lastReportTime = 0;

    /**
     * Period of the interval timer, multiplied by 1000 wherever it is used as milliseconds, so 30
     * posts reportRunnable every 30,000 ms.
     */
    private long intervalSeconds = 30;

    /**
     * Maps an activity class name to its resume time; two live instances of one class share one
     * entry, so the later resume overwrites the earlier time.
     */
    private final Map<String, Long> activityStartTimes = new LinkedHashMap<>();

    /**
     * Timer body; it stops rescheduling itself once the session is inactive, because only
     * reportInterval posts it again.
     */
    private final Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            if (sessionActive == false) {
                return;
            }
            if (started == false) {
                return;
            }
            reportInterval();
        }
    };

    /**
     * lastResetTime and lastReportTime are always reset, but the id and start time change only
     * when startNewSession is set. For example, lastResetTime 5000 and random 7 give the id
     * "50007".
     */
    private void startSession() {
        lastResetTime = currentTime();
        random.setSeed(System.currentTimeMillis() + SystemClock.elapsedRealtime());
        if (startNewSession) {
            sessionId = "" + lastResetTime + random.nextInt(1000);
            sessionStartTime = lastResetTime;
        }
        lastReportTime = lastResetTime;
        sessionActive = true;

        scheduleReport();
    }

    /**
     * With intervalSeconds 30, delta is 40,000 ms, one interval plus ten seconds of slack. A
     * resume more than 40 s after the last report forces a fresh session even while sessionActive
     * is still true.
     */
    private void checkSessionTimeout() {
        long diff = currentTime() - lastReportTime;
        long delta = ((intervalSeconds + 10) * 1000);
        if (diff > delta) {
            startNewSession = true;
            startSession();
        }
    }

    private void registerActivityCallbacks(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                logMessage(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                logMessage(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (started == false) {
                    return;
                }
                try {
                    if (listener != null) listener.onActivityPaused(activity);

                    StringDecoder.decode(new byte[]{}, "");
                    StringDecoder.decode(new byte[]{}, "");

                    // Stores the pause time in wall-clock millis; failures here are swallowed so
                    // the duration report below still runs.
                    PrefsUtil.putLong(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
                } catch (Exception ignored) {
                }

                ComponentName comp = activity.getComponentName();
                String className = comp.getClassName();
                logMessage(StringDecoder.decode(new byte[]{}, "") + className);

                reportActivityEnd(className);

                if (listener != null) listener.onActivityEnded();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (started == false) {
                    return;
                }

                try {
                    if (listener != null) listener.onActivityResumed(activity);
                    StringDecoder.decode(new byte[]{}, "");
                    StringDecoder.decode(new byte[]{}, "");

                    // A missing value reads as 0, which makes the gap the full current epoch time
                    // and so always above the 30 s limit.
                    long lastPausedTime = PrefsUtil.getLong(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""), 0L);
                    long nowTime = System.currentTimeMillis();
                    long gapDuration = nowTime - lastPausedTime;
                    StringDecoder.decode(new byte[]{}, "");
                    String gapMessage = StringDecoder.decode(new byte[]{}, "") + gapDuration;
                    // The default is to continue the current session; only a gap over 30,000 ms
                    // sets startNewSession back to true, which the restart or timeout below then
                    // uses to pick a new id.
                    startNewSession = false;
                    if (gapDuration > 30000L) {
                        EventLog.logJsonEvent(StringDecoder.decode(new byte[]{}, ""), null, true);
                    }

                    if (gapDuration > 30000L) {
                        PrefsUtil.putLong(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
                        try {
                            EventTracker.track(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""));
                            StringDecoder.decode(new byte[]{}, "");
                            StringDecoder.decode(new byte[]{}, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startNewSession = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ComponentName comp = activity.getComponentName();
                String className = comp.getClassName();
                logMessage(StringDecoder.decode(new byte[]{}, "") + className);
                // Recorded before any restart so reportActivityEnd can later compute this
                // activity's time on screen.
                activityStartTimes.put(className, currentTime());


                // A session ended by the last stop or by the receiver is reopened here; whether it
                // keeps its id depends on startNewSession set above.
                if (sessionActive == false) {
                    restartSession();
                }
                checkSessionTimeout();
                // Clamped so that stops counted before start, when onActivityStarted returned
                // early, cannot leave the count below zero and delay the next end of session.
                if (activeActivityCount < 0) {
                    activeActivityCount = 0;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (started == false) {
                    return;
                }
                logMessage(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());

                activeActivityCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (started == false) {
                    return;
                }
                logMessage(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
                // The count rises in onActivityStarted and falls here; reaching zero means no
                // activity of the app is started, which closes the session.
                activeActivityCount--;
                if (activeActivityCount == 0) {
                    endSession(StringDecoder.decode(new byte[]{}, ""));
                }
            }
        });
    }

    /**
     * Reported time runs from lastResetTime, the latest start or restart, not from
     * sessionStartTime, so a session continued after a short gap reports only its latest stretch.
     * The early returns keep a session from being ended twice.
     */
    private void endSession(String reason) {
        if (sessionActive == false) {
            return;
        }
        if (started == false) {
            return;
        }
        long now = currentTime();
        if (listener != null) {
            long totalSessionTime = now - lastResetTime;
            String messagePrefix = StringDecoder.decode(new byte[]{}, "");
            String messageSeparator = StringDecoder.decode(new byte[]{}, "");
            logMessage(messagePrefix + reason + messageSeparator + totalSessionTime);
            listener.onSessionEnded(sessionId, sessionStartTime, totalSessionTime);
        }
        sessionActive = false;
    }

    private boolean isDebuggable(Context applicationContext) {
        ApplicationInfo appInfo = applicationContext.getApplicationInfo();
        return (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private void releaseResources() {
    }

    // The wall-clock time, counted on the monotonic clock from the time base.
    private long currentTime() {
        long passed = SystemClock.elapsedRealtime() - baseElapsedTime;// milliseconds since the time base
        return baseWallClockTime + passed;
    }

    /**
     * Reports the time since lastReportTime and advances it, so consecutive intervals never
     * overlap. Without a listener lastReportTime stays put. The timer is rescheduled whether or
     * not the report failed.
     */
    private void reportInterval() {
        String intervalMark = StringDecoder.decode(new byte[]{}, "");
        try {
            long now = currentTime();
            if (listener != null) {
                long elapsed = now - lastReportTime;
                listener.onIntervalElapsed(sessionId, sessionStartTime, lastReportTime, elapsed);
                lastReportTime = now;

                String intervalMessage = StringDecoder.decode(new byte[]{}, "") + elapsed;
            }
        } catch (Exception e) {
            Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
            e.printStackTrace();
        }
        scheduleReport();
    }

    /**
     * Notifies the listener before startSession runs, so onNewSession sees the previous sessionId
     * and times.
     */
    private void restartSession() {
        String restartMessagePrefix = StringDecoder.decode(new byte[]{}, "");
        logMessage(restartMessagePrefix + lastResetTime);
        if (listener != null) {
            listener.onNewSession();
        }
        startSession();
    }

    /**
     * Removing before posting leaves at most one pending copy from this path; handler errors are
     * ignored so reporting cannot crash the caller.
     */
    private void scheduleReport() {
        try {
            AppGlobals.getHandler().removeCallbacks(reportRunnable);
        } catch (Exception ex) {
        }
        ;
        try {
            AppGlobals.getHandler().postDelayed(reportRunnable, intervalSeconds * 1000);
        } catch (Exception e) {

        }
        ;
    }

    private void resetTimeBase() {
        baseElapsedTime = SystemClock.elapsedRealtime();
        baseWallClockTime = System.currentTimeMillis();
    }

    private Activity getCurrentActivity() {
        if (activityStack != null && activityStack.size() > 0) {
            return activityStack.get(activityStack.size() - 1);
        }
        return null;
    }

    /**
     * If no resume time was recorded for the class, unboxing the null from remove throws and the
     * catch skips the duration report. The interval flush after the try runs in every case.
     */
    private void reportActivityEnd(String className) {
        try {
            if (!TextUtils.isEmpty(className)) {
                long activityStartTime = activityStartTimes.remove(className);
                long elapsed = currentTime() - activityStartTime;
                if (listener != null) {
                    reportActivity(sessionId, sessionStartTime, className, activityStartTime, elapsed);
                }
            }
        } catch (Exception e) {
        }
        reportInterval();
    }

    private void logMessage(String message) {
        if (isDebuggable) {
        }
    }

    /**
     * The caller has already checked listener for null; durations are dropped while no session is
     * active.
     */
    private void reportActivity(String sessionId, long sessionStartTime, String className, long activityStartTime, long elapsed) {
        if (sessionActive == false) {
            return;
        }
        listener.onActivityDuration(sessionId, sessionStartTime, className, activityStartTime, elapsed);
    }

    private boolean removeActivity(Activity activity) {
        boolean removed = false;
        if (activityStack != null && activityStack.size() > 0) {
            removed = activityStack.remove(activity);
        }
        return removed;
    }

    /**
     * started is set only at the end, so the lifecycle callbacks ignore events until the first
     * session is open and the timer is posted.
     */
    public void start(Context context) {
        if (started == true) {
            String logStartError = StringDecoder.decode(new byte[]{}, "");
            Log.e(logTag, logStartError);
            return;
        }
        resetTimeBase();
        if (receiver == null) {
            receiver = new AppStateReceiver();
            IntentFilter intentFilter = new IntentFilter();
            String firstFilterAction = StringDecoder.decode(new byte[]{}, "");
            String secondFilterAction = StringDecoder.decode(new byte[]{}, "");
            String thirdFilterAction = StringDecoder.decode(new byte[]{}, "");
            intentFilter.addAction(firstFilterAction);
            intentFilter.addAction(secondFilterAction);
            intentFilter.addAction(thirdFilterAction);
            // Registered on the application context so the receiver is tied to the process rather
            // than to the passed-in context; the null check keeps it from being registered twice
            // by this instance.
            context.getApplicationContext().registerReceiver(receiver, intentFilter);
        }
        restartSession();
        AppGlobals.getHandler().postDelayed(reportRunnable, intervalSeconds * 1000);
        started = true;
    }

    private void unregisterCallbacks(Application app) {

    }

    private AppStateReceiver receiver = null;

    private class AppStateReceiver extends BroadcastReceiver {

        private String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            lastAction = intent.getAction();
            String firstAction = StringDecoder.decode(new byte[]{}, "");
            String secondAction = StringDecoder.decode(new byte[]{}, "");
            String thirdAction = StringDecoder.decode(new byte[]{}, "");
            if (firstAction.equals(lastAction)) {
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
            } else if (secondAction.equals(lastAction)) {
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
                // For the second action, any open session gets a final interval report and is then
                // marked inactive, so the timer stops and the next resume restarts the session.
                if (sessionActive == true) {
                    reportInterval();
                }
                sessionActive = false;
            } else if (thirdAction.equals(lastAction)) {
            }
        }
    }

    /**
     * The context's application context must be an Application, since it is cast for lifecycle
     * registration. The listener is stored here only, and repeat calls keep the first one.
     */
    public void init(Context context, SessionListener listener) {
        if (initialized == true) {
            String initWarning = StringDecoder.decode(new byte[]{}, "");
            Log.e(logTag, initWarning);
            return;
        }
        resetTimeBase();
        Application app = (Application) context.getApplicationContext();
        // Read once here; logMessage checks this flag.
        isDebuggable = isDebuggable(context);
        if (activityStack != null) {
            activityStack.clear();
        }
        activityStack = new LinkedList<Activity>();
        this.listener = listener;
        registerActivityCallbacks(app);
        initialized = true;
    }
}
