package com.britelix.inmobi.common.store;

// The store's debug log: app.util3.Logger under the name its callers use.
public class LogUtil extends app.util3.Logger {
}
