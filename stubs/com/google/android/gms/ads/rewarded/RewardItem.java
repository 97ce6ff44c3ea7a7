// Part of the Google Mobile Ads stand-in: a reward paid.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
