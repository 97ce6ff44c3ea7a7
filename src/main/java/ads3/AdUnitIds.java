/*
 * Holds twelve ad unit identifiers as public static constants: banner, interstitial, app-open and
 * reward units in plain, mediation and netOpt variants. Each value comes from one
 * StringDecoder.decode call in the static initializer, which runs once when the class is first
 * loaded, so every later read returns that same string.
 */
package ads3;

import util.StringDecoder;

public class AdUnitIds {
    public static final String bannerUnitId;
    public static final String interstitialUnitId;
    public static final String appOpenUnitId;
    public static final String rewardUnitId;
    public static final String mediationInterstitialUnitId;
    public static final String mediationBannerUnitId;
    public static final String mediationRewardUnitId;
    public static final String mediationAppOpenUnitId;


    public static final String netOptBannerUnitId;
    public static final String netOptRewardUnitId;
    public static final String netOptAppOpenUnitId;
    public static final String netOptInterstitialUnitId;

    static {
        // The static block is the single place these final fields may be assigned, and no call
        // reads another field, so their order carries no meaning.
        bannerUnitId = StringDecoder.decode(new byte[]{}, "");
        interstitialUnitId = StringDecoder.decode(new byte[]{}, "");
        appOpenUnitId = StringDecoder.decode(new byte[]{}, "");
        rewardUnitId = StringDecoder.decode(new byte[]{}, "");
        mediationInterstitialUnitId = StringDecoder.decode(new byte[]{}, "");
        mediationBannerUnitId = StringDecoder.decode(new byte[]{}, "");
        mediationRewardUnitId = StringDecoder.decode(new byte[]{}, "");
        mediationAppOpenUnitId = StringDecoder.decode(new byte[]{}, "");
        netOptBannerUnitId = StringDecoder.decode(new byte[]{}, "");
        netOptRewardUnitId = StringDecoder.decode(new byte[]{}, "");
        netOptAppOpenUnitId = StringDecoder.decode(new byte[]{}, "");
        netOptInterstitialUnitId = StringDecoder.decode(new byte[]{}, "");
    }
}
