/*
 * Exposes static entry points that the JavaScript game layer calls to drive ads, analytics events,
 * configuration lookups, device queries and device actions such as vibration, file removal and
 * permission requests. Most methods forward straight to singletons such as SdkFacade, AdManager,
 * AdRegistry, EventLog, EventTracker and OfferWall. Methods that touch views, the activity or the
 * device post a Runnable to AdState.getHandler(), so the work runs on that handler's thread and
 * the call returns at once. Queries either return a value directly or, in the callback variants,
 * push the result back through ExportJavaFunction.CallBackToJS with the opaque callback object JS
 * supplied. The class keeps no state beyond a log tag; initDelayed changes shared state by setting
 * SdkActivityHandler's enabled flag before it schedules session start.
 */
package app.ads.display;

import ad.popup.AdRegistry;
import ads.AdManager;
import ads2.StatusReporter;
import ads4.AdManager2;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.ads.state.ConsentManager;
import app.analytics.AnalyticsTracker;
import app.codec.StringDecoder;
import app.json.JsonBundle;
import app.offerwall.OfferWall;
import app.reporting.EventReporter;
import app.sdk.SdkFacade;
import app.util3.AppHelper;
import app.util3.AppInfo;
import app.util3.DeviceInfo;
import app.util3.EventTracker;
import app.util3.Logger;
import app.util3.MaskOverlay;
import app.util3.VibrationHelper;

import com.adjust.sdk.Adjust;
import com.miterix.fyber.display.MediationSdk;
import com.britelix.inmobi.common.adjust.AdjustSdk;
import com.britelix.inmobi.common.log.EventLog;
import com.britelix.inmobi.common.log.LogIdentity;
import com.britelix.inmobi.common.publish.PublishSdk;
import com.britelix.inmobi.sdk.ads.AdConfig2;
import com.britelix.inmobi.sdk.ads.AdState;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JS 广告桥接
 */
public class JsAdBridge {

	/**
	 * Tag used by Log.e when dispatchEvent, setEventParams and logTrackedEvent reject their input.
	 */
	private static String logTag = StringDecoder.decode(new byte[]{}, "");

	/**
	 * 是否开启广告
	 */
	public static boolean isEnabled() {
		StringDecoder.decode(new byte[]{}, "");
		// Read from SdkFacade on every call rather than cached; callbackIsEnabled reads the same
		// source.
		boolean enabled = SdkFacade.getInstance().isEnabled();
		String logLine = StringDecoder.decode(new byte[]{}, "") + enabled;
		return enabled;
	}

	/**
	 * 获取log的session id
	 */
	public static String getLogSessionId() {
		String logLine = StringDecoder.decode(new byte[]{}, "") + LogIdentity.getSessionId();
		// Concatenating with the empty string yields a String whatever type LogIdentity returns,
		// and yields "null" rather than a null reference if it returns null.
		return("" + LogIdentity.getSessionId());
	}

	/**
	 * 启动广告模块
	 */
	public static void start() {
		StringDecoder.decode(new byte[]{}, "");
		// Runs synchronously on the caller's thread, unlike most actions here, which post to the
		// handler.
		SdkFacade.getInstance().onSessionStart();
	}

	public static void setAppId(String id) {
		String logLine = StringDecoder.decode(new byte[]{}, "") + id;
		SdkFacade.getInstance().setAppId(id);
	}

	/**
	 * 打开应用在商店的页面, 包名为空时使用本应用的包名
	 */
	public static void sendReport(final String name) {
		StringDecoder.decode(new byte[]{}, "");
		// Posted because opening the store page needs the current activity; the activity and the
		// fallback name are both resolved when the Runnable runs, not when JS calls.
		AdState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// TextUtils.isEmpty treats null and "" alike, so either one falls back to this
				// app's own package name.
				String reportName = TextUtils.isEmpty(name) ? AppInfo.getPackageName(AdState.getContext()) : name;
				AppHelper.openAppPage(SdkActivityHandler.getInstance().getActivity(), reportName, SdkFacade.getInstance().getStringConfig());
			}
		});
	}

	/**
	 * 获取存储的时间
	 */
	public static long getStoredTime() {
		StringDecoder.decode(new byte[]{}, "");
		// Same server time that callbackTimestamp sends to JS and that getElapsedTime returns
		// narrowed to float.
		return SdkFacade.getInstance().getServerTime();
	}

	/**
	 * 缓存广告
	 *
	 * @param type 广告类型
	 */
	public static void cacheAd(String type) {
		StringDecoder.decode(new byte[]{}, "");
		// Calls loadInterstitial directly on the caller's thread, whereas loadAdById makes the
		// same call through the handler.
		AdManager.getInstance().loadInterstitial(type);
	}

	/**
	 * 设置广告的自定义数据
	 */
	public static void setCustomData(String data) {
		StringDecoder.decode(new byte[]{}, "");
		SdkFacade.getInstance().setCustomData(data);
	}

	/**
	 * 设置开启的广告id
	 *
	 * @param raw 广告id的json数据
	 */
	public static void setIds(String raw) {
		StringDecoder.decode(new byte[]{}, "");
		// The list reaches setPreloadIds even when parsing fails part-way, so a bad payload yields
		// an empty or partly filled list rather than no call at all.
		List<Integer> ids = new ArrayList();
		try {
			JSONObject data = new JSONObject(raw);
			// getJSONArray throws if the key is missing or its value is not an array, which lands
			// in the catch below with the list still empty.
			JSONArray array = data.getJSONArray(StringDecoder.decode(new byte[]{1,91,93,81,107,10,6,71}, ""));
			for (int i = 0; i < array.length(); i++) {
				// The cast needs each element to be parsed as an Integer; an element parsed as a
				// Long, Double or String throws ClassCastException and ends the loop, keeping the
				// ids gathered before it.
				ids.add((Integer) array.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		SdkFacade.getInstance().setPreloadIds(ids);
	}

	/**
	 * 获取国家代码
	 */
	public static String getCountryCode() {
		StringDecoder.decode(new byte[]{}, "");
		// Taken from the JVM default locale, which can differ from the resource configuration
		// locale that getLocale reads.
		String countryCode = Locale.getDefault().getCountry();
		String logLine = StringDecoder.decode(new byte[]{}, "") + countryCode;
		return countryCode;
	}

	/**
	 * 尝试准备广告
	 *
	 * @return 是否开始准备广告
	 */
	public static boolean prepareAds() {
		// Three gates are checked in order: the manager must be ready, no ad may be showing, and
		// the SDK must be initialized. The first gate that fails leaves canShow false and skips
		// the rest.
		boolean canShow = AdManager.getInstance().isReady();
		if (canShow) {
			canShow = !AdManager.getInstance().isAdShowing();
			if (canShow) {
				canShow = AdManager.getInstance().isSdkInitialized();
				if (canShow) {
					// Only the refresh is posted, so a true result tells JS that a refresh was
					// scheduled, not that ads have loaded.
					AdState.getHandler().post(new Runnable() {
						@Override
						public void run() {
							AdManager.getInstance().refreshAds();
						}
					});
				}
			}
		}
		String logLine = StringDecoder.decode(new byte[]{}, "") + canShow;
		return canShow;
	}

	/**
	 * 设置调试级别
	 */
	public static void setDebugLevel(int level) {
		// Any positive level turns logging on, while zero or a negative level turns it off; there
		// are no graded levels here.
		Logger.setEnabled(level > 0);
	}

	/**
	 * 获取语言区域
	 */
	public static String getLocale() {
		StringDecoder.decode(new byte[]{}, "");
		// Locale.toString gives forms such as language_COUNTRY, with a third part when a variant
		// is set.
		String locale = AdState.getContext().getResources().getConfiguration().locale.toString();
		String logLine = StringDecoder.decode(new byte[]{}, "") + locale;
		// An empty locale skips the rewrite and is returned as is.
		if (!TextUtils.isEmpty(locale)) {
			locale = locale.replace(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
			String[] array = locale.split(StringDecoder.decode(new byte[]{}, ""));
			// When the split yields more than two parts, only the first two are rejoined with a
			// separator, which drops any later parts.
			if (array.length > 2) {
				locale = array[0] + StringDecoder.decode(new byte[]{}, "") + array[1];
			}
		}
		String resultLine = StringDecoder.decode(new byte[]{}, "") + locale;
		return locale;
	}

	/**
	 * 设置追踪数据
	 */
	public static void setTagValue(int index, String tag) {
		String logLine = StringDecoder.decode(new byte[]{}, "") + index;
		try {
			// Exceptions from recordEvent are caught and printed, so JS never sees the failure.
			SdkFacade.getInstance().recordEvent(index, tag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 日志输出
	 */
	public static void logInt(int flag) {
		String logLine = StringDecoder.decode(new byte[]{}, "") + flag;
	}

	/**
	 * 派发事件
	 *
	 * @param trackerType 追踪器类型(1, 2, 3)
	 * @param eventName 事件名
	 * @param data 事件数据
	 */
	public static void dispatchEvent(int trackerType, String eventName, String data) {
		// A null or empty event name is logged as an error and dropped before any tracker is
		// chosen.
		if (TextUtils.isEmpty(eventName)) {
			Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
		} else {
			// trackerType picks the sink: 1 uses a new EventReporter on each call, 2 uses
			// AnalyticsTracker only while AdConfig2.isEnabled(), and 3 uses
			// app.tracking.EventTracker. Any other value is ignored without a log.
			if (trackerType == 1) {
				new EventReporter().report(eventName, data);
			} else if (trackerType == 2) {
				if (AdConfig2.isEnabled()) {
					AnalyticsTracker.getInstance().logJsonEvent(eventName, data);
				}
			} else if (trackerType == 3) {
                // Fully qualified because the imported EventTracker is the app.util3 class used
                // elsewhere in this file.
                app.tracking.EventTracker.getInstance().logJsonEvent(eventName, data);
            }
		}
	}

	/**
	 * 回调给js sdkId
	 *
	 * @param callback 回调id
	 */
	public static void callbackSdkId(Object callback) {
		StringDecoder.decode(new byte[]{}, "");
		// Same value that getSdkVersion returns; both read MediationSdk.getSdkName().
		String sdkId = MediationSdk.getSdkName();
		// CallBackToJS gets the callback object from JS, a decoded name and the value, and it is
		// called synchronously on the caller's thread.
		ExportJavaFunction.CallBackToJS(callback, StringDecoder.decode(new byte[]{}, ""), sdkId);
	}

	/**
	 * 回调给js locale
	 *
	 * @param callback 回调id
	 */
	public static void callbackLocale(Object callback) {
		StringDecoder.decode(new byte[]{}, "");
		// Reuses getLocale so that JS receives the same trimmed form.
		String locale = getLocale();
		ExportJavaFunction.CallBackToJS(callback, StringDecoder.decode(new byte[]{}, ""), locale);
	}

	/**
	 * 隐藏广告
	 *
	 * @param callback 回调id
	 * @param adId 广告id
	 */
	public static void dismissAd(Object callback, final String adId) {
		StringDecoder.decode(new byte[]{}, "");
		// refresh runs before isReady so the check sees the registry's updated entry. JS gets the
		// result before the banner clear is even posted, so true means the clear was scheduled,
		// not that it finished.
		AdRegistry.getInstance().refresh(adId);
		boolean dismissOK = AdRegistry.getInstance().isReady(adId);
		ExportJavaFunction.CallBackToJS(callback, StringDecoder.decode(new byte[]{}, ""), dismissOK);
		if (dismissOK) {
			AdState.getHandler().post(new Runnable() {
				@Override
				public void run() {
					AdManager.getInstance().clearBanner(adId);
				}
			});
		}
	}

	/**
	 * 回调给js 广告是否准备好
	 *
	 * @param callback 回调id
	 * @param adId 广告id
	 */
	public static void callbackHasAd(Object callback, String adId) {
		StringDecoder.decode(new byte[]{}, "");
		// Unlike dismissAd and removeAdIfReady, this check does not call refresh first.
		boolean hasAd = AdRegistry.getInstance().isReady(adId);
		ExportJavaFunction.CallBackToJS(callback, StringDecoder.decode(new byte[]{}, ""), hasAd);
	}

	/**
	 * 日志输出
	 *
	 * @param log 日志
	 */
	public static void logString(String log) {
		String logLine = StringDecoder.decode(new byte[]{}, "") + log;
	}

	/**
	 * 跟踪标记
	 */
	public static void setSessionTag(String tag) {
		String logLine = StringDecoder.decode(new byte[]{}, "") + tag;
		SdkFacade.getInstance().setSession(tag);
	}

	/**
	 * 事件日志
	 *
	 * @param name 事件名
	 * @param json 事件数据
	 */
	public static void logEvent(String name, String json) {
		// Passes async as false, so logTrackedEvent's empty-data check applies.
		logTrackedEvent(name, json, false);
	}

	/**
	 * 按 JSON 中的时长序列振动
	 * @param duration 重复的起始下标, -1 不重复
	 */
	public static void showPopup(final String message, final int duration) {
		// Posted so the vibration starts from the handler's thread; message and duration go to
		// vibrateFromJson unchanged.
		AdState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				VibrationHelper.vibrateFromJson(AdState.getContext(), message, duration);
			}
		});
	}

	/**
	 * 设置自动加载广告
	 *
	 * @param adType 广告类型
	 * @param flag 自动加载标志
	 */
	public static void setAutoLoad(final String adType, final boolean flag) {
		StringDecoder.decode(new byte[]{}, "");
		// Posted so the AdManager setting changes on the handler thread, in order with the other
		// posted ad calls.
		AdState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				AdManager.getInstance().setAutoLoad(adType, flag);
			}
		});
	}

	/**
	 * 设置用户数据
	 */
	public static void setUserAttribute(String name, String value) {
		String logLine = StringDecoder.decode(new byte[]{}, "") + name + StringDecoder.decode(new byte[]{}, "") + value;
		// Writes the user property straight to EventLog on the caller's thread, with the third
		// argument fixed at false.
		EventLog.setUserProperty(name, value, false);
	}

	/**
	 * 广告准备好时将其删除。
	 *
	 * @param type 广告类型
	 * @return 广告是否是准备好的状态。如果准备好了，会被删除。
	 */
	public static boolean removeAdIfReady(final String type) {
		// Same refresh, then check, then posted clear as dismissAd, but the result is returned to
		// the caller instead of sent through CallBackToJS.
		AdRegistry.getInstance().refresh(type);
		boolean ready = AdRegistry.getInstance().isReady(type);
		if (ready) {
			AdState.getHandler().post(new Runnable() {
				@Override
				public void run() {
					AdManager.getInstance().clearBanner(type);
				}
			});
		}
		String logLine = StringDecoder.decode(new byte[]{}, "") + ready;
		return ready;
	}

	/**
	 * 解析参数并发送自定义事件, 解析失败时发送空参数
	 */
	public static void openUrl(String tag, String url, int limit) {
		StringDecoder.decode(new byte[]{}, "");
		// url is parsed as JSON into string pairs. A null result becomes an empty HashMap, so
		// sendParams, which skips null maps, still posts the event with no parameters. limit is
		// forwarded as sendParams' shift argument.
		Map<String, String> pairs = AppHelper.parseJsonMap(url);
		if (pairs == null) {
			pairs = new HashMap();
		}
		sendParams(tag, pairs, limit);
	}

	/**
	 * 初始化聚合广告
	 */
	public static void initMediation() {
		StringDecoder.decode(new byte[]{}, "");
		try {
			// Runs on the caller's thread with the current activity. Exceptions are printed and
			// not rethrown, so JS gets no sign that initialization failed.
			MediationSdk.initMediation(SdkActivityHandler.getInstance().getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 自定义日志
	 */
	public static void logCustomEvent(String name, String data, boolean async) {
		String logLine = StringDecoder.decode(new byte[]{}, "") + name + StringDecoder.decode(new byte[]{}, "") + data
				+ StringDecoder.decode(new byte[]{}, "") + async;
		// A name equal to the decoded reserved value is dropped. Because equals is called on the
		// decoded string, a null name is not dropped and goes on to EventLog.
		if (StringDecoder.decode(new byte[]{}, "").equals(name)) {
			return;
		}
		EventLog.logEvent(name, data, async);
	}

	/**
	 * 在主线程检查广告是否准备好
	 *
	 * @param adType 广告类型
	 */
	public static void checkAd(final String adType) {
		StringDecoder.decode(new byte[]{}, "");
		AdState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// The boolean that hasPlacement returns is discarded, and JS gets nothing back
				// from this call.
				AdManager.getInstance().hasPlacement(adType);
			}
		});
	}

	/**
	 * 发送包含多个参数的骨干事件
	 */
	public static void sendEventParams(final String eventId, final Map<String, String> params) {
		StringDecoder.decode(new byte[]{}, "");
		// A null map is dropped without posting, but an empty map is still posted.
		if (params != null) {
			AdState.getHandler().post(new Runnable() {
				@Override
				public void run() {
					EventTracker.logEventWithParams(AdState.getContext(), eventId, params);
				}
			});
		}
	}

	/**
	 * 发送骨干事件
	 *
	 * @param eventId 事件id
	 */
	public static void sendEvent(final String eventId) {
		StringDecoder.decode(new byte[]{}, "");
		AdState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// Posted, so the event is tracked on the handler thread with the context read at
				// run time.
				EventTracker.track(AdState.getContext(), eventId);
			}
		});
	}

	/**
	 * 事件日志
	 *
	 * @param name 事件名
	 * @param async 是否异步
	 */
	public static void logEventFlag(String name, boolean async) {
		String logLine = StringDecoder.decode(new byte[]{}, "") + name + StringDecoder.decode(new byte[]{}, "") + async;
		if (StringDecoder.decode(new byte[]{}, "").equals(name)) {
			return;
		}
		// Logs the name with a fixed value of 1 in place of a data payload.
		EventLog.logEvent(name, 1, async);
	}

	/**
	 * 广告服务商是否初始化成功, 当前始终返回 false
	 */
	public static boolean isSdkReady() {
		StringDecoder.decode(new byte[]{}, "");
		return false;
	}

	/**
	 * 获取广告sdk版本号
	 */
	public static String getSdkVersion() {
		StringDecoder.decode(new byte[]{}, "");
		// Same source as callbackSdkId, so the version JS sees here and through the callback
		// always matches.
		String version = MediationSdk.getSdkName();
		String logLine = StringDecoder.decode(new byte[]{}, "") + version;
		return version;
	}

	/**
	 * 获取配置中的数字对应的值
	 *
	 * @param name 配置名称
	 * @param def 默认值
	 * @return 配置的值
	 */
	public static float getFloatSetting(String name, float def) {
		// SdkFacade alone decides when def is returned; this bridge adds no checks.
		return SdkFacade.getInstance().getFloatValue(name, def);
	}

	public static void hideAd(final String adType) {
		String logLine = StringDecoder.decode(new byte[]{}, "") + adType;
		AdState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// Hides the banner rather than clearing it; removeAd, removeAdIfReady and
				// dismissAd call clearBanner, and pauseAd makes this same hideBanner call.
				AdManager.getInstance().hideBanner(adType);
			}
		});
	}

	/**
	 * 获取配置中的字符串对应的值
	 *
	 * @param name 配置名称
	 * @param def 默认值
	 * @return 配置的值
	 */
	public static String getStringSetting(String name, String def) {
		return SdkFacade.getInstance().getStringValue(name, def);
	}

	/**
	 * 设置上限
	 */
	public static void setLimit(int limit) {
		SdkFacade.getInstance().setLimit(limit);
	}

	public static void showNotification(final int resId, final int type) {
		AdState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// The posted work is a one-shot vibration, with resId and type passed through
				// unchanged.
				VibrationHelper.vibrateOneShot(AdState.getContext(), resId, type);
			}
		});
	}

	/**
	 * 设置事件参数
	 */
	public static void setEventParams(int tag, String data) {
		String logLine = StringDecoder.decode(new byte[]{}, "") + tag;
		try {
			Map<String, String> pairs = AppHelper.parseJsonMap(data);
			// Pairs are recorded only when the map is non-null and non-empty. Otherwise the raw
			// data is logged as an error, and any exception is printed, so nothing reaches JS.
			if (pairs != null && !pairs.isEmpty()) {
				SdkFacade.getInstance().recordEventWithParams(tag, pairs);
			} else {
				Log.e(logTag, StringDecoder.decode(new byte[]{}, "") + data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置追踪数据
	 */
	public static void setTrackingData(int level, String token, String secret) {
		String logLine = StringDecoder.decode(new byte[]{}, "") + level;
		try {
			// Forwards level, token and secret unchanged; exceptions are caught and printed.
			SdkFacade.getInstance().recordEventWithLabel(level, token, secret);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开始跟踪
	 * @param activity 当前活动
	 */
	public static void startTracking(Activity activity, String token, String environment) {
		String logLine = StringDecoder.decode(new byte[]{}, "") + token + StringDecoder.decode(new byte[]{}, "") + environment;
		// activity must be non-null, or getApplication throws. The tracker is started with the
		// Application rather than the Activity, and environment is not passed to AdjustSdk.init.
		AdjustSdk.init(activity.getApplication(), token);
	}

	public static void setPushToken(String token) {
		StringDecoder.decode(new byte[]{}, "");
		// Forwards the token synchronously to StatusReporter.
		StatusReporter.getInstance().reportStatus(token);
	}

	/**
	 * 回调给js 国家代码
	 *
	 * @param callback 回调id
	 */
	public static void callbackCountryCode(Object callback) {
		StringDecoder.decode(new byte[]{}, "");
		// Reuses getCountryCode, so the value comes from the JVM default locale.
		String countryCode = getCountryCode();
		ExportJavaFunction.CallBackToJS(callback, StringDecoder.decode(new byte[]{}, ""), countryCode);
	}

	/**
	 * 清空缓存的广告
	 */
	public static void clearCache() {
		StringDecoder.decode(new byte[]{}, "");
		// Posted, so the cache clear runs after any ad work already queued on the handler.
		AdState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				SdkFacade.getInstance().clearCache();
			}
		});
	}

	/**
	 * 回调给js 广告是否缓存过了
	 *
	 * @param callback 回调id
	 * @param type 广告类型
	 */
	public static void callbackIsReady(Object callback, String type) {
		StringDecoder.decode(new byte[]{}, "");
		// Uses AdManager.isPlacementReady, like isAdLoaded, which is a different check from the
		// AdRegistry.isReady used by callbackHasAd and isAdReady.
		boolean isReady = AdManager.getInstance().isPlacementReady(type);
		ExportJavaFunction.CallBackToJS(callback, StringDecoder.decode(new byte[]{}, ""), isReady);
	}

	/**
	 * 设置重新加载广告的时间间隔
	 *
	 * @param interval 间隔
	 */
	public static void setRefreshInterval(final int interval) {
		StringDecoder.decode(new byte[]{}, "");
		AdState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				AdManager.getInstance().setRefreshInterval(interval);
			}
		});
	}

	public static void setPermission(final String type, final int flag) {
		String logLine = StringDecoder.decode(new byte[]{}, "") + type;
		AdState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// A type equal to the decoded value, compared without regard to case, requests the
				// batch through requestPermissions. Any other type, null included, requests that
				// single permission. Both use the activity current at run time.
				if (StringDecoder.decode(new byte[]{}, "").equalsIgnoreCase(type)) {
					AppHelper.requestPermissions(SdkActivityHandler.getInstance().getActivity(), flag);
				} else {
					AppHelper.requestPermission(SdkActivityHandler.getInstance().getActivity(), type, flag);
				}
			}
		});
	}

	/**
	 * 回调给js 是否开启广告
	 *
	 * @param callback 回调id
	 */
	public static void callbackIsEnabled(Object callback) {
		StringDecoder.decode(new byte[]{}, "");
		// Same source as isEnabled.
		boolean isEnable = SdkFacade.getInstance().isEnabled();
		ExportJavaFunction.CallBackToJS(callback, StringDecoder.decode(new byte[]{}, ""), isEnable);
	}

	/**
	 * 广告作为广告条展示
	 *
	 * @param adType 广告类型
	 * @param gravity 广告条位置
	 */
	public static void showBannerAd(final String adType, final int gravity, final int w, final int h, final int shift) {
		String logLine = StringDecoder.decode(new byte[]{}, "") + adType;
		AdState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// The layout arguments are captured and handed to showNativeBanner on the handler
				// thread, together with the activity read when the Runnable runs.
				AdManager.getInstance().showNativeBanner(SdkActivityHandler.getInstance().getActivity(), adType, gravity, w, h, shift);
			}
		});
	}

	/**
	 * 日志事件(非异步)
	 *
	 * @param name 事件名
	 * @param data 事件数据
	 */
	public static void logPlainEvent(String name, String data) {
		// Goes through logCustomEvent, so reserved-name filtering applies but logTrackedEvent's
		// empty-data check does not.
		logCustomEvent(name, data, false);
	}

	public static void sendAnalytics(final String phase, final String eventId, final int spend) {
		String logLine = StringDecoder.decode(new byte[]{}, "") + phase
				+ StringDecoder.decode(new byte[]{}, "") + eventId;
		AdState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// spend is forwarded unchanged; only phase and eventId go into the log line.
				OfferWall.getInstance().send(phase, eventId, spend);
			}
		});
	}

	/**
	 * 该数据是否允许
	 */
	public static boolean isAllowed(String data) {
		// Returns whatever parseJsonBundle reports for the raw data, with no further check here.
		return JsonBundle.parseJsonBundle(data);
	}

	public static void setMediationAdapter(String adapterId, String configName, Object config) {
		// Forwards all three arguments unchanged to MediationSdk.trackEvent on the caller's
		// thread.
		MediationSdk.trackEvent(adapterId, configName, config);
	}

	/**
	 * 返回设备 ID
	 */
	public static String getDeviceId() {
		String logLine = StringDecoder.decode(new byte[]{}, "") + DeviceInfo.getDeviceId();
		// DeviceInfo.getDeviceId is called twice, once for the log line and once for the result.
		return DeviceInfo.getDeviceId();
	}

	/**
	 * 设置 key 并延迟初始化
	 */
	public static void initWithKey(String redrawInterval, String refreshInterval, String portraitId, String landscapeId) {
		// Only landscapeId is used; it is stored as the consent manager's SDK key before
		// initDelayed runs, and the other three arguments are not read.
		ConsentManager.getInstance().setSdkKey(landscapeId);
		initDelayed();
	}

	/**
	 * 是否安装了应用
	 *
	 * @param pkg 包名
	 * @return 是否安装
	 */
	public static boolean isAppInstalled(String pkg) {
		boolean installed;
		// A package name equal to the decoded value is checked through isDefaultInstalled; any
		// other name, null included, goes to isInstalled with the context.
		if (StringDecoder.decode(new byte[]{}, "").equalsIgnoreCase(pkg)) {
			installed = AppHelper.isDefaultInstalled();
		} else {
			installed = AppHelper.isInstalled(AdState.getContext(), pkg);
		}
		String logLine = StringDecoder.decode(new byte[]{}, "") + installed;
		return installed;
	}

	/**
	 * 事件追踪
	 *
	 * @param name 事件名
	 * @param data 事件数据
	 * @param async 日志输出是否异步
	 */
	public static void logTrackedEvent(String name, String data, boolean async) {
		String logLine = StringDecoder.decode(new byte[]{}, "") + name + StringDecoder.decode(new byte[]{}, "") + async;
		// Null or empty data is logged as an error and dropped; name is not checked here.
		if (TextUtils.isEmpty(data)) {
			Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
			return;
		}
		try {
			EventLog.logEvent(name, data, async);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 返回游戏的 appKey
	 */
	public static String getAppKey() {
		StringDecoder.decode(new byte[]{}, "");
		return DeviceInfo.getAppKey();
	}

	/**
	 * 返回设备信息
	 */
	public static String getDeviceInfo() {
		StringDecoder.decode(new byte[]{}, "");
		return DeviceInfo.getInfo();
	}

	/**
	 * 简单事件日志
	 *
	 * @param name 事件名
	 * @param data 事件数据
	 */
	public static void logSimpleEvent(String name, String data) {
		StringDecoder.decode(new byte[]{}, "");
		// Has no empty-data check and no catch, unlike logTrackedEvent, so exceptions from
		// EventLog reach the caller.
		EventLog.logEvent(name, data, false);
	}

	/**
	 * 事件日志
	 *
	 * @param name 事件名
	 * @param data 事件数据
	 */
	public static void logEventWithParams(String name, Map<String, Object> data) {
		// Forwards with async false; the map is converted to a JSONObject in logEventMap.
		logEventMap(name, data, false);
	}

	/**
	 * 回调给js 时间戳
	 *
	 * @param callback 回调id
	 */
	public static void callbackTimestamp(Object callback) {
		StringDecoder.decode(new byte[]{}, "");
		long timestamp = SdkFacade.getInstance().getServerTime();
		// Same server time that getStoredTime returns, sent as a long.
		ExportJavaFunction.CallBackToJS(callback, StringDecoder.decode(new byte[]{}, ""), timestamp);
	}

	/**
	 * 发送包含多个参数的自定义事件
	 */
	public static void sendParams(final String eventId, final Map<String, String> params, final int shift) {
		StringDecoder.decode(new byte[]{}, "");
		// A null map drops the event; shift goes to EventTracker.sendParams as its fourth
		// argument.
		if (params != null) {
			AdState.getHandler().post(new Runnable() {
				@Override
				public void run() {
					EventTracker.sendParams(AdState.getContext(), eventId, params, shift);
				}
			});
		}
	}

	/**
	 * 发送包含多个参数的自定义事件
	 */
	public static void sendMappedParams(final String eventId, String raw) {
		StringDecoder.decode(new byte[]{}, "");
		// Parsing runs on the caller's thread, and only a non-null result is posted; unlike
		// openUrl, a null result is not replaced by an empty map.
		final Map<String, String> params = AppHelper.parseJsonMap(raw);
		if (params != null) {
			AdState.getHandler().post(new Runnable() {
				@Override
				public void run() {
					EventTracker.logEventWithParams(AdState.getContext(), eventId, params);
				}
			});
		}
	}

	/**
	 * 事件日志
	 *
	 * @param name 事件名
	 * @param data 事件数据
	 * @param async 是否异步
	 */
	public static void logEventMap(String name, Map<String, Object> data, boolean async) {
		String logLine = StringDecoder.decode(new byte[]{}, "") + name + StringDecoder.decode(new byte[]{}, "") + async;
		// The map is wrapped with org.json's JSONObject(Map) constructor before logging;
		// logJsonEvent takes a ready JSONObject instead.
		EventLog.logJsonEvent(name, new JSONObject(data), async);
	}

	public static boolean isSettingEnabled(String key) {
		// Returns hasConfigKey's answer; setBoolSetting is the method that reads a boolean value.
		return SdkFacade.getInstance().hasConfigKey(key);
	}

	/**
	 * 事件日志
	 *
	 * @param name 事件名
	 * @param data 事件数据
	 * @param async 是否异步
	 */
	public static void logJsonEvent(String name, JSONObject data, boolean async) {
		EventLog.logJsonEvent(name, data, async);
	}

	/**
	 * 日志文件的路径
	 *
	 * @return 路径
	 */
	public static String getLogFilePath() {
		return LogIdentity.getLogFilePath();
	}

	/**
	 * 日志输出
	 */
	public static void logFlag(boolean flag) {
		String logLine = StringDecoder.decode(new byte[]{}, "") + flag;
	}

	/**
	 * 事件日志
	 *
	 * @param screenName 事件名
	 */
	public static void logScreenEvent(String screenName) {
		// Goes through logEventFlag with async false, so the event carries the fixed value 1 and
		// the reserved-name filter applies.
		logEventFlag(screenName, false);
	}

	/**
	 * 检测文件在本地是否存在
	 *
	 * @param fileName 文件名称
	 * @return 存在
	 */
	public static boolean hasFile(String fileName) {
		// Checked against AdState's context, synchronously on the caller's thread.
		return AppHelper.hasFile(AdState.getContext(), fileName);
	}

	/**
	 * 移除广告
	 *
	 * @param adType 广告类型
	 */
	public static void removeAd(final String adType) {
		StringDecoder.decode(new byte[]{}, "");
		// Clears without any readiness check, unlike removeAdIfReady.
		AdState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				AdManager.getInstance().clearBanner(adType);
			}
		});
	}

	/**
	 * 获取配置中的布尔值
	 *
	 * @param name 设置名
	 * @param defaultValue 默认值
	 */
	public static boolean setBoolSetting(String name, boolean defaultValue) {
		// Only reads and returns getBoolConfig's result; nothing is stored.
		return SdkFacade.getInstance().getBoolConfig(name, defaultValue);
	}

	public static void initDelayed() {
		StringDecoder.decode(new byte[]{}, "");
		// Set synchronously before the delayed work, so code that checks SdkActivityHandler sees
		// the flag at once.
		SdkActivityHandler.getInstance().enabled = true;
		// The 10 ms delay puts the three steps after work already queued on the handler. They run
		// in order: the overlay is shown, the session starts, then launch-finished is signalled.
		AdState.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				MaskOverlay.getInstance().show();
				SdkSessionManager.getInstance().startSession();
				SdkFacade.getInstance().onLaunchFinished();
			}
		}, 10);
	}

	/**
	 * 获取时间值
	 */
	public static float getElapsedTime() {
		StringDecoder.decode(new byte[]{}, "");
		// Same server time as getStoredTime, narrowed from long to float. A float keeps 24
		// significant bits, so a value near 1.7e12 rounds to a multiple of 131072.
		return SdkFacade.getInstance().getServerTime();
	}

	/**
	 * 请求加载指定类型的广告
	 *
	 * @param adType 广告类型
	 */
	public static void loadAdById(final String adType) {
		String logLine = StringDecoder.decode(new byte[]{}, "") + adType;
		// Posted version of cacheAd's loadInterstitial call.
		AdState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				AdManager.getInstance().loadInterstitial(adType);
			}
		});
	}

	/**
	 * 删除文件
	 *
	 * @param fileName 文件名称
	 */
	public static void removeFile(final String fileName) {
		String logLine = StringDecoder.decode(new byte[]{}, "") + fileName;
		AdState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// Uses the activity current at run time rather than AdState's context.
				AppHelper.removeFile(SdkActivityHandler.getInstance().getActivity(), fileName);
			}
		});
	}

	/**
	 * 获取adjust SDK的ID
	 */
	public static String getAdjustId() {
		StringDecoder.decode(new byte[]{}, "");
		// Read from the Adjust SDK on each call and returned as is.
		String adId = Adjust.getAdid();
		String logLine = StringDecoder.decode(new byte[]{}, "") + adId;
		return adId;
	}

	/**
	 * 广告是否已经准备好
	 *
	 * @return 是否准备好
	 */
	public static boolean isAdReady(String adId) {
		StringDecoder.decode(new byte[]{}, "");
		// Checks AdRegistry without calling refresh first.
		return AdRegistry.getInstance().isReady(adId);
	}

	/**
	 * 广告是否已经缓存过了
	 *
	 * @param adType 广告类型
	 */
	public static boolean isAdLoaded(String adType) {
		StringDecoder.decode(new byte[]{}, "");
		return AdManager.getInstance().isPlacementReady(adType);
	}

	public static void stopTask(final String tag) {
		String logLine = StringDecoder.decode(new byte[]{}, "") + tag;
		AdState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// Closes the OfferWall entry named by tag on the handler thread.
				OfferWall.getInstance().close(tag);
			}
		});
	}

	/**
	 * 获取adjust sdk版本号
	 */
	public static String getAdjustVersion() {
		StringDecoder.decode(new byte[]{}, "");
		return Adjust.getSdkVersion();
	}

	/**
	 * 网络是否已连接
	 *
	 * @return true 已连接
	 */
	public static boolean isNetworkConnected() {
		StringDecoder.decode(new byte[]{}, "");
		// Synchronous form of the check that callbackNetworkStatus sends to JS.
		return DeviceInfo.isNetworkConnected(AdState.getContext());
	}

	/**
	 * 回调给js 网络状态
	 *
	 * @param callback 回调id
	 */
	public static void callbackNetworkStatus(Object callback) {
		StringDecoder.decode(new byte[]{}, "");
		boolean conn = DeviceInfo.isNetworkConnected(AdState.getContext());
		ExportJavaFunction.CallBackToJS(callback, StringDecoder.decode(new byte[]{}, ""), conn);
	}

	/**
	 * 设置广告位
	 *
	 * @param placement 广告位
	 */
	public static void setAdPlacement(String placement) {
		String logLine = StringDecoder.decode(new byte[]{}, "") + placement;
		AdState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// placement is effectively final, which lets the Runnable capture it without a
				// final modifier.
				AdManager.getInstance().setPlacement(placement);
			}
		});
	}

	/**
	 * 是否有广告显示
	 *
	 * @return true 广告显示中
	 */
	public static boolean isAdShowing() {
		boolean showing = AdManager.getInstance().isAdShowing();
		String logLine = StringDecoder.decode(new byte[]{}, "") + showing;
		return showing;
	}

	/**
	 * 发送包含单个参数的骨干事件
	 *
	 * @param eventId 事件id
	 * @param param 事件参数
	 */
	public static void sendEventPair(final String eventId, final String param) {
		StringDecoder.decode(new byte[]{}, "");
		AdState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// Posts a single value, unlike sendEventParams and sendMappedParams, which post
				// maps.
				EventTracker.logEventWithValue(AdState.getContext(), eventId, param);
			}
		});
	}

	/**
	 * 加载广告
	 *
	 * @param adId 广告id
	 */
	public static void tryLoadAd(final String adId) {
		StringDecoder.decode(new byte[]{}, "");
		AdState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// First gate: randomChance with the time scale decides whether this attempt goes
				// ahead at all, and a failed roll returns without loading.
				if (!AppHelper.randomChance(SdkFacade.getInstance().getTimeScale())) {
					StringDecoder.decode(new byte[]{}, "");
					return;
				}
				long now = new Date().getTime();
				// The last load time comes from AdManager2, while the load itself goes through
				// AdManager.
				long lastLoadTime = AdManager2.getInstance().getLastLoadTime();
				// The score is scaled by 1000 for comparison with Date milliseconds. For example,
				// a score of 30 gives 30000, so a request 20000 ms after the last load is skipped,
				// and one 31000 ms after it loads.
				float duration = SdkFacade.getInstance().getScore() * 1000.0F;
				// 距上次加载未超过间隔时间则不加载
				if (now - lastLoadTime < duration) {
					StringDecoder.decode(new byte[]{}, "");
				} else {
					AdManager.getInstance().loadInterstitial(adId);
				}
			}
		});
	}

	/**
	 * 发布一条消息
	 *
	 * @param message 消息
	 */
	public static void publishMessage(String message) {
		StringDecoder.decode(new byte[]{}, "");
		// Publishes synchronously on the caller's thread.
		PublishSdk.publish(message);
	}

	/**
	 * 停止振动
	 */
	public static void refreshBanner() {
		AdState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// Posted to the same handler as showPopup and showNotification, so it runs after
				// any vibration start already queued.
				VibrationHelper.cancelVibration(AdState.getContext());
			}
		});
	}

	/**
	 * 获取配置中的float值
	 *
	 * @param name 配置名字
	 * @return 配置的值
	 */
	public static float getFloatValue(String name) {
		StringDecoder.decode(new byte[]{}, "");
		// Returns -1 when the isAppInstalled check with the decoded name fails. -1 is also the
		// preference default, so a caller cannot tell a missing app from a missing value.
		if (!isAppInstalled(StringDecoder.decode(new byte[]{}, ""))) {
			return -1;
		}
		float value = AppHelper.getFloatPref(AdState.getContext(), name, -1);
		String logLine = StringDecoder.decode(new byte[]{}, "") + value;
		return value;
	}

	/**
	 * 暂停广告
	 *
	 * @param adId 广告id
	 */
	public static void pauseAd(final String adId) {
		StringDecoder.decode(new byte[]{}, "");
		AdState.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// Same hideBanner call as hideAd, posted to the handler.
				AdManager.getInstance().hideBanner(adId);
			}
		});
	}

	/**
	 * 无操作
	 */
	public static void noOp(String arg) {
	}
}
