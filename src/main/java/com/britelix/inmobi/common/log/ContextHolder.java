package com.britelix.inmobi.common.log;

// The app's context holder under the name these callers use: ads.AdUtils' statics over AdState.
public class ContextHolder extends ads.AdUtils {
}
