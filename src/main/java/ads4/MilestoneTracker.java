package ads4;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.britelix.inmobi.common.adjust.AdjustSdk;
import com.britelix.inmobi.common.log.LogIdentity;
import com.britelix.inmobi.sdk.ads.AdConfig2;

import java.util.HashSet;
import java.util.Set;

import ads.AdUtils;
import app.util3.AppHelper;
import strings.StringDecoder;

/**
 * Tracks launch-count milestones and early retention, reporting them
 * to Firebase Analytics and Adjust.
 */
public class MilestoneTracker {


	// region Fields / Keys
	private final String logTag = StringDecoder.decode(new byte[] {}, "");

	/**
	 * Stays null until initAnalytics sees AdConfig2 enabled, so every Firebase call below checks
	 * it first, while the Adjust calls run either way.
	 */
	private FirebaseAnalytics analytics = null; // initialised lazily via AdConfig2

	/**
	 * These preference keys are filled in by the static block and shared by all the methods, so
	 * each counter persists across process restarts.
	 */
	private static String firstRunTimeKey = "";
	private static String launchCountKey  = "";
	private static String lastDayKey      = "";
	private static String eventCountKey   = "";   // counts foreground sessions on the first day
	private static String milestonesSentKey = ""; // flag to ensure milestone events sent once
	public static String sessionCountKey  = "";   // counts total sessions

	static {
		firstRunTimeKey   = StringDecoder.decode(new byte[] {}, "");
		launchCountKey    = StringDecoder.decode(new byte[] {}, "");
		lastDayKey        = StringDecoder.decode(new byte[] {}, "");
		sessionCountKey   = StringDecoder.decode(new byte[] {}, "");
		eventCountKey     = StringDecoder.decode(new byte[] {}, "");
		milestonesSentKey = StringDecoder.decode(new byte[] {}, "");
	}

	// Launch counts that trigger tracking
	private Set<Integer> milestones;

	/**
	 * Created eagerly when the class loads; the private constructor leaves getInstance as the only
	 * way in, so all callers share the same milestone set and analytics field.
	 */
	private static final MilestoneTracker instance = new MilestoneTracker();

	// endregion

	// region Helpers
	private MilestoneTracker() {}

	/**
	 * Whole days since the stored first-run time, truncated, so 47 hours after the first run gives
	 * 1. It returns 0 when nothing is stored yet, which is the same value as the first day.
	 */
	private long daysSinceFirstRun() {
		long firstRun = AppHelper.getLongPref(AdUtils.getApplication(), firstRunTimeKey, 0L);
		if (firstRun == 0) return 0; // first run
		long msInDay = 24 * 60 * 60 * 1000L;
		return (System.currentTimeMillis() - firstRun) / msInDay;
	}

	/**
	 * Compares hour counts, and only moves the stored day marker forward in whole 24-hour steps
	 * from its old value, so the window keeps its original anchor. For example, a marker at hour
	 * 100 and now at hour 150 gives diff 50, diffDays 2, and a new marker at hour 148.
	 */
	private boolean advanceDayIfNeeded() {
		long lastDayMillis = AppHelper.getLongPref(AdUtils.getApplication(), lastDayKey, 0L);
		long currentTimeMillis = System.currentTimeMillis();

		long curHours = currentTimeMillis / (60 * 60 * 1000L);
		long lastHours = lastDayMillis / (60 * 60 * 1000L);

		int diff = (int) curHours - (int) lastHours;
		boolean advance = (diff >= 24);
		if (advance) {
			long diffDays = diff / 24;
			long newMillis = lastDayMillis + (diffDays * 24 * 60 * 60 * 1000L);
			// With no marker stored, diff is huge and adding whole days to zero would land far
			// from now, so the current time becomes the first anchor instead.
			if (lastDayMillis == 0) newMillis = currentTimeMillis;
			AppHelper.saveLong(AdUtils.getApplication(), lastDayKey, newMillis);
		}
		return advance;
	}

	/**
	 * Records the first-run time only once and builds the milestone set only once. The analytics
	 * init is tried on every call, so enabling AdConfig2 later still takes effect.
	 */
	private void initialize() {
		if (AppHelper.getLongPref(AdUtils.getApplication(), firstRunTimeKey, 0L) == 0L) {
			AppHelper.saveLong(AdUtils.getApplication(), firstRunTimeKey, System.currentTimeMillis());
		}

		if (milestones == null) {
			milestones = new HashSet<>();
			milestones.add(3);
			milestones.add(5);
			milestones.add(10);
			milestones.add(15);
			milestones.add(20);
			milestones.add(25);
			milestones.add(30);
		}

		// Initialise Firebase analytics only if allowed by AdConfig2
		initAnalytics();
	}
	// endregion

	// region Public API
	public static MilestoneTracker getInstance() {
		return instance;
	}

	public void recordSession() {
		try {
			StringDecoder.decode(new byte[] {}, "");
			initialize();

			// Resetting here makes launchCount count launches inside the current 24-hour window,
			// while sessionCount below keeps growing for the life of the install.
			if (advanceDayIfNeeded()) {
				AppHelper.saveInt(AdUtils.getApplication(), launchCountKey, 0);
			}

			int launchCount = AppHelper.getIntPref(AdUtils.getApplication(), launchCountKey, 0) + 1;
			AppHelper.saveInt(AdUtils.getApplication(), launchCountKey, launchCount);

			int sessionCount = AppHelper.getIntPref(AdUtils.getApplication(), sessionCountKey, 0) + 1;
			AppHelper.saveInt(AdUtils.getApplication(), sessionCountKey, sessionCount);

			// Adjust events
			if (launchCount >= 5) {
				AdjustSdk.trackEvent(StringDecoder.decode(new byte[] {}, ""));
			}
			if (launchCount >= 8) {
				AdjustSdk.trackEvent(StringDecoder.decode(new byte[] {}, ""));
			}

			try {
				// Has its own try so that a failure in the Facebook logging does not skip the
				// milestone and retention steps that follow.
				if (sessionCount >= 8 && AdUtils.getFacebookLogger() != null) {
					float score = AppHelper.getFloatPref(AdUtils.getApplication(), StringDecoder.decode(new byte[] {}, ""), 0);
					Bundle params = new Bundle();

					params.putString(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
					// Sends a stored float preference multiplied by a fixed factor; it defaults to
					// 0 when the preference is absent.
					params.putFloat(StringDecoder.decode(new byte[] {}, ""), score * 7.85f);

					params.putString(StringDecoder.decode(new byte[] {}, ""), LogIdentity.getSessionId());
					params.putString(StringDecoder.decode(new byte[] {}, ""), LogIdentity.getDeviceId());
					params.putLong(StringDecoder.decode(new byte[] {}, ""), System.currentTimeMillis());
					AdUtils.getFacebookLogger().logEvent(StringDecoder.decode(new byte[] {}, ""), params);
				}
			}catch (Exception e){
				e.printStackTrace();
			}

			// Runs after the counters are saved, so milestones match the launch count just
			// written.
			sendMilestoneEvent(launchCount);
			// Passing true marks a foreground session, which on the first day only increments the
			// retention counter.
			sendRetentionEvents(true);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// endregion

	// region Firebase / Analytics helpers
	public void initAnalytics() {
		if (AdConfig2.isEnabled() && analytics == null) {
			analytics = FirebaseAnalytics.getInstance(AdUtils.getApplication());
		}
	}

	/**
	 * Passes false, so it never adds to the first-day counter; on the second day it can trigger
	 * the one-time retention send.
	 */
	public void onLaunch() {
		sendRetentionEvents(false);
	}

	/**
	 * Reacts only when the window count exactly equals a member of the set. It sends on day 0 and
	 * day 2 only, and on day 2 only for 3, 5 and 10, so 20 to 30 send nothing there.
	 */
	private void sendMilestoneEvent(int launchCount) {
		if (milestones == null) return;
		if (!milestones.contains(launchCount)) return;

		long daysSinceFirstRun = daysSinceFirstRun();

		if (daysSinceFirstRun == 0) {   // same day as the first run
			if (launchCount == 3) {
				if (analytics != null) {
					analytics.logEvent(StringDecoder.decode(new byte[] {}, ""), null);
				}
				AdjustSdk.trackEvent(StringDecoder.decode(new byte[] {}, ""));
			} else if (launchCount == 5) {
				if (analytics != null) {
					analytics.logEvent(StringDecoder.decode(new byte[] {}, ""), null);
				}
				AdjustSdk.trackEvent(StringDecoder.decode(new byte[] {}, ""));
			} else if (launchCount == 10) {
				if (analytics != null) {
					analytics.logEvent(StringDecoder.decode(new byte[] {}, ""), null);
				}
				AdjustSdk.trackEvent(StringDecoder.decode(new byte[] {}, ""));
			} else if (launchCount == 15) {
				if (analytics != null) {
					analytics.logEvent(StringDecoder.decode(new byte[] {}, ""), null);
				}
				AdjustSdk.trackEvent(StringDecoder.decode(new byte[] {}, ""));
			} else if (launchCount == 20) {
				AdjustSdk.trackEventSimple(StringDecoder.decode(new byte[] {}, ""));
			} else if (launchCount == 25) {
				AdjustSdk.trackEventSimple(StringDecoder.decode(new byte[] {}, ""));
			} else if (launchCount == 30) {
				AdjustSdk.trackEventSimple(StringDecoder.decode(new byte[] {}, ""));
			}

		} else if (daysSinceFirstRun == 2) { // two days after the first run
			if (launchCount == 3) {
				if (analytics != null) {
					analytics.logEvent(StringDecoder.decode(new byte[] {}, ""), null);
				}
				AdjustSdk.trackEvent(StringDecoder.decode(new byte[] {}, ""));
			} else if (launchCount == 5) {
				if (analytics != null) {
					analytics.logEvent(StringDecoder.decode(new byte[] {}, ""), null);
				}
				AdjustSdk.trackEvent(StringDecoder.decode(new byte[] {}, ""));
			} else if (launchCount == 10) {
				if (analytics != null) {
					analytics.logEvent(StringDecoder.decode(new byte[] {}, ""), null);
				}
				AdjustSdk.trackEvent(StringDecoder.decode(new byte[] {}, ""));
			}
		}
	}

	/**
	 * On day 0, foreground calls count sessions. On day 1, a count of at least 3 sends the
	 * one-time events. From day 2 on it does nothing, and while analytics is null no sessions are
	 * counted at all.
	 */
	private void sendRetentionEvents(boolean isForegroundEvent) {
		// Only track first two days
		long daysSinceFirstRun = daysSinceFirstRun();
		if (daysSinceFirstRun > 1) return;

		// Ensure analytics initialised
		if (analytics == null) return;

		int eventCount = AppHelper.getIntPref(AdUtils.getApplication(), eventCountKey, 0);

		// On the first day, foreground sessions are only counted.
		if (daysSinceFirstRun == 0 && isForegroundEvent) {
			AppHelper.saveInt(AdUtils.getApplication(), eventCountKey, eventCount + 1);
			return;
		}

		// Also stops day-0 background calls, which skip the counting branch above.
		if (eventCount < 3) return; // not enough foreground sessions recorded

		if (daysSinceFirstRun == 1) {
			boolean alreadySent = AppHelper.getBooleanPref(AdUtils.getApplication(), milestonesSentKey, false);
			if (alreadySent) {
				return;
			}
			// Send milestone events (one-time)
			int[] thresholds = {3,5,8,12,15,20,25};
			for (int index = 0; index < thresholds.length; index++) {
				// The thresholds ascend, so every threshold at or below the count is logged. For
				// example, a count of 9 logs the events for 3, 5 and 8.
				if (eventCount < thresholds[index]) continue;

				// one event name per threshold reached
				String eventName = "";
				switch (index) {
					case 0: eventName = StringDecoder.decode(new byte[] {}, ""); break;
					case 1: eventName = StringDecoder.decode(new byte[] {}, ""); break;
					case 2: eventName = StringDecoder.decode(new byte[] {}, ""); break;
					case 3: eventName = StringDecoder.decode(new byte[] {}, ""); break;
					case 4: eventName = StringDecoder.decode(new byte[] {}, ""); break;
					case 5: eventName = StringDecoder.decode(new byte[] {}, ""); break;
					case 6: eventName = StringDecoder.decode(new byte[] {}, ""); break;
				}
				// The sent flag is saved only after this loop, so an exception thrown in the loop
				// leaves it unset and the events can be sent again on a later day-1 call.
				analytics.logEvent(eventName, null);
			}
			
			// Set the flag to true after sending milestone events
			AppHelper.saveBoolean(AdUtils.getApplication(), milestonesSentKey, true);
		}
	}
	// endregion
}
