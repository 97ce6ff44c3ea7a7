/*
 * Keeps one shared queue of ad units for the whole process. initialize clears all state and, when
 * the config holds two non-empty values, builds one splash adapter and stores it as pending. When
 * an adapter reports a load through taskListener, it is stored by unit id and the score-ordered
 * list is refreshed, highest score first. showNext takes the head of that list out of both the map
 * and the list, then shows it; a close event from a shown ad starts a new load so it can enter the
 * queue again. Bid outcomes go to the head ad after its bidder name passes through normalizeKey.
 */
package app.ads;

import android.text.TextUtils;
import android.util.Log;

import app.AppContextHolder;
import adunit.NativeAdListener;
import adunit.NativeAdUnit;
import app.ads2.AdBase;
import app.ads2.AdLoadCallback;
import app.codec.StringDecoder;
import app.splash.SplashAdAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告任务队列
 *
 * 负责广告加载、缓存和管理
 */
public class TaskQueue {
    /**
     * Used as the log tag for the error written by normalizeKey; it is decoded once, when the
     * singleton is built.
     */
    private final String tag = StringDecoder.decodeObfuscatedString(new byte[]{}, "");

    // 应用配置信息
    private String appId = null;
    /**
     * Both values are replaced on each initialize call with a non-null map, and the splash adapter
     * is built only when neither is null or empty.
     */
    private String appKey = null;

    // 待处理的任务列表
    private List<AdBase> pendingTasks = null;
    // 任务加载完成监听器
    private AdLoadCallback<AdBase> taskListener = null;
    // 按单元ID映射的任务缓存
    private Map<String, AdBase> tasksByKey = null;
    // 按分数排序的队列
    private List<AdBase> queuedTasks = null;

    // 外部监听器
    private NativeAdListener externalListener;
    // 任务监听器，用于转发给外部监听器
    private NativeAdListener forwardingListener;

    /**
     * Created on the first getInstance call and returned by every later call, so all callers share
     * the same lists, map and listeners.
     */
    private static TaskQueue instance;

    /**
     * 按分数对已加载的任务重新排序
     */
    private synchronized void sortQueue() {
        // The list is rebuilt from the map's values each time instead of inserting in place.
        // Because the map is keyed by unit id, a unit that loads again replaces its older entry,
        // and the rebuild drops that older entry from the list too.
        if (tasksByKey != null && tasksByKey.size() > 0) {
            queuedTasks.clear();
            Collection<AdBase> values = tasksByKey.values();
            queuedTasks.addAll(values);
            Collections.sort(queuedTasks, new Comparator<AdBase>() {
                @Override
                public int compare(AdBase first, AdBase second) {
                    // Subtracts first from second so that higher scores sort earlier. With first =
                    // 2.5 and second = 4.0 the difference is 1.5, the method returns 1, and 2.5
                    // goes after 4.0. Returning only the sign avoids the loss a cast to int would
                    // cause, where a gap of 0.4 would become 0 and read as a tie.
                    double difference = second.getScore() - first.getScore();
                    return (difference < 0.0 ? -1 : (difference > 0.0 ? 1 : 0));
                }
            });

        }

    }

    /**
     * The constructor is private, so getInstance is the only way to get an instance; the
     * collections made here are never replaced, which keeps the null checks in later methods from
     * ever tripping.
     */
    private TaskQueue() {
        pendingTasks = new ArrayList<>();
        tasksByKey = new HashMap<String, AdBase>();
        queuedTasks = new ArrayList<AdBase>();

        // Each callback reads externalListener when the event happens, not when this object is
        // built. A listener set later through setListener still gets events, and a null listener
        // just means the events are dropped.
        forwardingListener = new NativeAdListener() {
            @Override
            public void onAdClosed(NativeAdUnit ad) {
                if (externalListener != null) {
                    externalListener.onAdClosed(ad);
                }
                // After a close, the same unit is loaded again so that a later onLoaded can put it
                // back into the map and the sorted list; units that are not AdBase are only
                // forwarded.
                if (ad instanceof AdBase) {
                    ((AdBase) ad).load();
                }
            }

            @Override
            public void onAdImpression(NativeAdUnit ad) {
                if (externalListener != null) {
                    externalListener.onAdImpression(ad);
                }
            }

            @Override
            public void onAdClicked(NativeAdUnit ad) {
                if (externalListener != null) {
                    externalListener.onAdClicked(ad);
                }
            }

            @Override
            public void onAdSkipped(NativeAdUnit ad) {
                if (externalListener != null) {
                    externalListener.onAdSkipped(ad);
                }
            }
        };

        // Callback given to every adapter made in initialize; it is the only place where ads enter
        // tasksByKey and queuedTasks.
        taskListener = new AdLoadCallback<AdBase>() {
            @Override
            public void onLoaded(AdBase ad) {
                StringDecoder.decodeObfuscatedString(new byte[]{}, "");
                String message = StringDecoder.decodeObfuscatedString(new byte[]{}, "") + ad.getName() + StringDecoder.decodeObfuscatedString(new byte[]{}, "") + ad.getScore();
                // Keyed by unit id, so a second successful load of the same unit overwrites its
                // first entry rather than adding another.
                tasksByKey.put(ad.getUnitId(), ad);
                // With a single entry the ad is appended directly without sorting; once the map
                // holds two or more, the whole list is rebuilt and sorted from the map.
                if (tasksByKey.size() > 1) {
                    sortQueue();
                } else {
                    queuedTasks.add(ad);
                }
            }

            // A failed load leaves the map and the sorted list untouched, so only ads that
            // reported success can be shown or receive bid results.
            @Override
            public void onLoadFailed(AdBase ad, int code, String error) {
                StringDecoder.decodeObfuscatedString(new byte[]{}, "");
                String message = StringDecoder.decodeObfuscatedString(new byte[]{}, "") + ad.getName() +
                        StringDecoder.decodeObfuscatedString(new byte[]{}, "") + code + StringDecoder.decodeObfuscatedString(new byte[]{}, "") + error;
            }
        };
    }

    /**
     * 获取单例实例
     *
     * @return TaskQueue 实例
     */
    public static TaskQueue getInstance() {
        // Lazy creation: the queue and its listeners do not exist until something first asks for
        // the instance.
        if (instance == null) {
            instance = new TaskQueue();
        }

        return instance;
    }

    /**
     * 检查是否有任何任务已完成加载
     *
     * @return 如果有任务已加载，返回true；否则返回false
     */
    public boolean isAnyReady() {
        // Checks the pending adapters, not the loaded queue, and stops at the first ready one. An
        // empty or missing pending list gives false, so this can be false while hasQueued is true,
        // and the other way round.
        if (pendingTasks != null && pendingTasks.size() > 0) {
            boolean ready = false;
            for (int i = 0; i < pendingTasks.size(); i++) {
                ready = pendingTasks.get(i).isReady();
                if (ready) {
                    break;
                }
            }
            return ready;
        }
        return false;
    }

    /**
     * 展示并移除队列中的第一个任务
     */
    public void showNext() {
        // Does nothing on an empty queue. The head is the highest-scored ad only if the list was
        // sorted since the last load of two or more entries.
        if (queuedTasks != null && queuedTasks.size() > 0) {
            // The two-argument Map.remove deletes the entry only if the unit id still maps to this
            // same object, so a newer ad stored under that id is kept.
            tasksByKey.remove(queuedTasks.get(0).getUnitId(), queuedTasks.get(0));
            queuedTasks.get(0).show();
            // The head is removed from the list after show returns, so the next call to showNext
            // sees the next-best ad.
            queuedTasks.remove(0);
        }
    }

    /**
     * 检查是否有已缓存的任务
     *
     * @return 如果有缓存任务，返回true；否则返回false
     */
    public boolean hasQueued() {
        // True when at least one loaded ad is waiting to be shown, unlike hasPending, which counts
        // configured adapters whether or not they have loaded.
        return queuedTasks.size() > 0;
    }

    /**
     * 检查是否有待处理的任务
     *
     * @return 如果有待处理任务，返回true；否则返回false
     */
    public boolean hasPending() {
        // True once initialize has added an adapter; it stays true after that adapter is shown,
        // because showNext never touches pendingTasks.
        return pendingTasks.size() > 0;
    }

    /**
     * 设置外部监听器
     *
     * @param listener 广告事件监听器
     */
    public void setListener(NativeAdListener listener) {
        // Passing null turns off forwarding; the forwarding listener checks for null on each
        // event.
        this.externalListener = listener;
    }

    /**
     * 初始化广告配置
     *
     * @param config 广告配置信息
     */
    public void initialize(Map<String, String> config) {
        // A null config leaves all current state as it was. A non-null one discards every pending
        // adapter and every loaded ad before reading the new values, even if no new adapter is
        // created.
        if (config != null) {
            // 清空当前队列
            pendingTasks.clear();
            tasksByKey.clear();
            queuedTasks.clear();

            // Both lookup keys are decoded at call time; a key that is missing from the map gives
            // null here.
            appId = config.get(StringDecoder.decodeObfuscatedString(new byte[]{}, ""));
            appKey = config.get(StringDecoder.decodeObfuscatedString(new byte[]{}, ""));

            // TextUtils.isEmpty is true for both null and the empty string, so a missing or blank
            // value means no adapter is added and hasPending stays false.
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
                // The adapter gets the shared application context, a fixed decoded string argument
                // and the two config values.
                SplashAdAdapter splashAdAdapter = new SplashAdAdapter(AppContextHolder.getContext(), StringDecoder.decodeObfuscatedString(new byte[]{}, ""),
                        appId, appKey);
                // The load callback and event listener are attached before the adapter is stored;
                // no load is started here, so nothing reaches the queue until the adapter is
                // loaded elsewhere.
                splashAdAdapter.setCallback(taskListener);
                splashAdAdapter.setAdListener(forwardingListener);
                pendingTasks.add(splashAdAdapter);
            }
        }
    }

    /**
     * 获取队列中最高的任务分数
     *
     * @return 最高分数
     */
    public double getMaxScore() {
        // Returns 0 for an empty queue, which a caller cannot tell apart from a queue whose best
        // score is exactly 0.
        if (queuedTasks != null && queuedTasks.size() > 0) {
            double max = queuedTasks.get(0).getScore();

            // Scans the whole list rather than trusting the head, so the result is right even when
            // the list has not been sorted. For scores [3.0, 5.0] in that order, max starts at 3.0
            // and becomes 5.0.
            if (queuedTasks.size() > 1) {
                for (AdBase item : queuedTasks) {
                    if (max < item.getScore()) {
                        max = item.getScore();
                    }
                }
            }
            return max;
        }
        return 0;
    }

    /**
     * 标准化缓存键名
     * 将已知键名映射为统一格式，未知键名原样返回
     *
     * @param key 原始键名
     * @return 标准化后的键名
     */
    private String normalizeKey(String key) {
        // Matching ignores case because the key is lowercased with the default locale first; a
        // null key throws NullPointerException here.
        String lowerKey = key.toLowerCase();
        // The starting value 23 survives only through the case that breaks out without assigning
        // an index; every other path either sets its own index or falls through to -1.
        int index = 23;

        // 先按哈希值匹配键名，未匹配时 index 为 -1
        matched: {
            // The hash code only narrows the choice, and equals then confirms the exact text, so
            // two keys that share a hash but differ in text do not map to the same entry.
            switch (lowerKey.hashCode()) {
                case -2103662841:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 7;
                        break matched;
                    }
                    break;
                case -1989488427:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 26;
                        break matched;
                    }
                    break;
                case -1659232909:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 3;
                        break matched;
                    }
                    break;
                case -1548324836:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 32;
                        break matched;
                    }
                    break;
                case -1249910051:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 0;
                        break matched;
                    }
                    break;
                case -1202339906:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 11;
                        break matched;
                    }
                    break;
                case -1183962098:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 12;
                        break matched;
                    }
                    break;
                case -995541405:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 20;
                        break matched;
                    }
                    break;
                case -927389981:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 13;
                        break matched;
                    }
                    break;
                case -925140789:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 34;
                        break matched;
                    }
                    break;
                case -898964491:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 21;
                        break matched;
                    }
                    break;
                case -880962223:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        // Matching this key keeps the starting index of 23.
                        break matched;
                    }
                    break;
                case -851629775:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 31;
                        break matched;
                    }
                    break;
                case -805296079:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 27;
                        break matched;
                    }
                    break;
                case -737882127:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 28;
                        break matched;
                    }
                    break;
                case -641432653:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 8;
                        break matched;
                    }
                    break;
                case -450782843:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 24;
                        break matched;
                    }
                    break;
                case -114365727:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 33;
                        break matched;
                    }
                    break;
                case 3321844:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 15;
                        break matched;
                    }
                    break;
                case 3343802:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 14;
                        break matched;
                    }
                    break;
                case 3377581:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 18;
                        break matched;
                    }
                    break;
                case 3534794:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 22;
                        break matched;
                    }
                    break;
                case 92662128:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 29;
                        break matched;
                    }
                    break;
                case 107475191:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 9;
                        break matched;
                    }
                    break;
                case 112097682:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 30;
                        break matched;
                    }
                    break;
                case 120622653:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 17;
                        break matched;
                    }
                    break;
                case 351326451:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 25;
                        break matched;
                    }
                    break;
                case 497130182:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 4;
                        break matched;
                    }
                    break;
                case 687417174:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 10;
                        break matched;
                    }
                    break;
                case 858351559:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 6;
                        break matched;
                    }
                    break;
                case 868451726:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 19;
                        break matched;
                    }
                    break;
                case 1126045977:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 16;
                        break matched;
                    }
                    break;
                case 1179703863:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 1;
                        break matched;
                    }
                    break;
                case 1439331115:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 2;
                        break matched;
                    }
                    break;
                case 1788315269:
                    if (lowerKey.equals(StringDecoder.decodeObfuscatedString(new byte[]{}, ""))) {
                        index = 5;
                        break matched;
                    }
                    break;
                default:
                    break;
            }
            // Reached only when no case ran break matched, whether the hash was unknown or the
            // hash matched but the text did not.
            index = -1;
        }

        // Several indices share one return (1 to 3, 6 to 8, 26 and 27, 31 and 32), so more than
        // one input key maps to the same result.
        switch (index) {
            case 0:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 1:
            case 2:
            case 3:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 4:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 5:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 6:
            case 7:
            case 8:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 9:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 10:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 11:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 12:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 13:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 14:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 15:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 16:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 17:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 18:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 19:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 20:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 21:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 22:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 23:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 24:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 25:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 26:
            case 27:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 28:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 29:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 30:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 31:
            case 32:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 33:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            case 34:
                return StringDecoder.decodeObfuscatedString(new byte[]{}, "");
            default:
                // An unknown key is logged as an error with the key appended and returned in its
                // original casing, not the lowercased form used for matching.
                Log.e(tag, StringDecoder.decodeObfuscatedString(new byte[]{}, "") + key);
                return key;
        }
    }

    // 把竞价胜出告知队首广告（竞价方名称先标准化）
    public void reportWin(double price, String bidder) {
        // Only the head of the queue gets the result, and only when it is a SplashAdAdapter; an
        // empty queue or any other type drops the call silently. The ad stays queued, because
        // showNext is the only method that removes it.
        if (queuedTasks.size() > 0 && queuedTasks.get(0) instanceof SplashAdAdapter) {
            ((SplashAdAdapter) queuedTasks.get(0)).reportWin(price, normalizeKey(bidder));
        }
    }

    // 把竞价失败及原因告知队首广告
    public void reportLoss(double price, String bidder, int reason) {
        // Same rule as reportWin: the price and the reason code pass through unchanged, and only
        // the bidder name is normalized.
        if (queuedTasks.size() > 0 && queuedTasks.get(0) instanceof SplashAdAdapter) {
            ((SplashAdAdapter) queuedTasks.get(0)).reportLoss(price, normalizeKey(bidder), reason);
        }
    }
}
