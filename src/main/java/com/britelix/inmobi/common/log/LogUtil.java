package com.britelix.inmobi.common.log;

// The ad config loaders' debug log: this package's Logger under the name its callers use.
public class LogUtil extends Logger {
}
