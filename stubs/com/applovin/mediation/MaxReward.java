// Stand-in for AppLovin MAX's MaxReward: the app only passes it on.
package com.applovin.mediation;

public interface MaxReward {
}
