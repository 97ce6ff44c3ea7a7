// Stand-in for AppLovin's AppLovinSdkConfiguration: handed to the start-up listener; the app reads nothing of it.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
