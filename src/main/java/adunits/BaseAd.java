package adunits;

import android.content.Context;

// Base of the ads4.AdManager3 slots (FullscreenBase, StagedAd, InterstitialBase, NativeBase): the unit id, network
// and placement of the slot's last ad, and the slot's rules from config: how many shows it takes (impression count),
// after how many shows its list is reloaded (reload count) and how many seconds must pass between two shows.
// A count or limit of -1 (or 0) sets no rule.
public abstract class BaseAd {
    private String adUnitId;
    private String networkName = "";
    private String placement = "";
    private int reloadCount = -1;
    private int impressionCount = -1;
    private int secondsLimit = -1;
    private int shownCount = 0;
    private long lastShownAt = 0L;

    public BaseAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public String getNetwork() {
        return networkName;
    }

    public String getTag() {
        return placement;
    }

    public String getPlacement() {
        return placement;
    }

    // The placement the slot shows for next.
    protected void prepareShow(String placement) {
        this.placement = placement;
    }

    public void setReloadCount(int reloadCount) {
        this.reloadCount = reloadCount;
    }

    public void setImpressionCount(int impressionCount) {
        this.impressionCount = impressionCount;
    }

    public void setSecondsLimit(int secondsLimit) {
        this.secondsLimit = secondsLimit;
    }

    // Whether the slot's rules let it show now.
    protected boolean withinLimits() {
        boolean underCount = impressionCount <= 0 || shownCount < impressionCount;
        boolean pastWait = secondsLimit <= 0 || lastShownAt == 0L
                || System.currentTimeMillis() - lastShownAt >= secondsLimit * 1000L;
        return underCount && pastWait;
    }

    public boolean isReady() {
        return withinLimits();
    }

    // The slot has shown as often as its reload count asks: its list is to be reloaded.
    public boolean shouldRefresh() {
        return reloadCount > 0 && shownCount >= reloadCount;
    }

    // The counts start again (the wrapped managers load their ads themselves).
    public void load() {
        shownCount = 0;
    }

    public void refresh() {
        load();
    }

    // Called when the slot's ad was displayed: the show counts towards the slot's rules.
    protected void reloadAd() {
        shownCount++;
        lastShownAt = System.currentTimeMillis();
    }
}
