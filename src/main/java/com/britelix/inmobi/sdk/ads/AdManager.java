package com.britelix.inmobi.sdk.ads;

// The ad SDK's entry point; its JSON calls are JsonHelper's.
public class AdManager extends JsonHelper {
}
