/*
 * Holds eleven public string constants, each filled by a StringDecoder.decode call when the class
 * is first initialized and never reassigned after that. The first five are named as event kinds
 * and the remaining six as ad formats; because they are static final, every reader sees the same
 * values for the life of the process.
 */
package ads.mediation2;

import decoder.StringDecoder;

public class EventTypes {
    public static final String requestEvent = StringDecoder.decode(new byte[]{},"");
    public static final String impressionEvent = StringDecoder.decode(new byte[]{},"");
    public static final String revenueEvent = StringDecoder.decode(new byte[]{},"");
    public static final String clickEvent = StringDecoder.decode(new byte[]{},"");
    public static final String closeEvent = StringDecoder.decode(new byte[]{},"");
    public static final String bannerType = StringDecoder.decode(new byte[]{},"");
    public static final String interstitialType = StringDecoder.decode(new byte[]{},"");
    public static final String videoType = StringDecoder.decode(new byte[]{},"");
    public static final String rewardedType = StringDecoder.decode(new byte[]{},"");
    public static final String nativeType = StringDecoder.decode(new byte[]{},"");
    public static final String appOpenType = StringDecoder.decode(new byte[]{},"");
}
