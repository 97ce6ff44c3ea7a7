/*
 * Keeps the current ad profile in one shared holder and derives values from it, each with a
 * default used while no profile is set. It also saves the profile's options title once, so that
 * getStoredId can return it before a profile arrives.
 */
package app.ads.state;

import android.text.TextUtils;

import app.model2.SettingsResponse.Profile;
import app.model2.SettingsResponse.Theme;
import app.util3.AppHelper;

import com.britelix.inmobi.sdk.ads.AdManager;
import com.britelix.inmobi.sdk.ads.AdState;

import strings.StringDecoder;

public class AdStateHolder {
    private static AdStateHolder instance = new AdStateHolder();
    private Profile config;

    public static AdStateHolder getInstance() {
        return instance;
    }

    /**
     * Serializes the profile extras to JSON. Without a profile or without extras, it returns a
     * fixed default string.
     */
    public String getResolvedUrl() {
        Profile profile = this.config;
        if (profile == null || profile.extras == null) {
            return StringDecoder.decode(new byte[]{}, "");
        }

        return AdManager.getInstance().toJson(this.config.extras);
    }

    public long getExpireTime() {
        if (config != null) {
            return getConfig().updatedAt;
        }
        return 0;
    }

    public Theme getFallbackFormat() {
        Profile profile = this.config;
        if (profile == null) {
            return null;
        }
        return profile.layout;
    }

    public String getCampaignId() {
        if (config != null) {
            return getConfig().name;
        }
        return "";
    }

    public Profile getConfig() {
        return config;
    }

    /**
     * The profile is stored first, so it stays set even if the preference write throws, for
     * example on a null value or missing options. The title is written only when nothing is stored
     * yet, so the first profile's title is the one kept.
     */
    public void setConfig(Profile value) {
        try {
            this.config = value;
            String storedKey = AppHelper.getString(AdState.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
            if (TextUtils.isEmpty(storedKey)) {
                AppHelper.saveString(AdState.getContext(), StringDecoder.decode(new byte[]{}, ""), value.options.title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the live profile's options title and falls back to the saved one.
     */
    public String getStoredId() {
        if (config != null) {
            return config.options.title;
        }
        return AppHelper.getString(AdState.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
    }
}
