// Stand-in for Huawei's advertising id client (an AAR on Huawei's own repository): no HMS here, so no id.
package com.huawei.hms.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) {
        return null;
    }

    public static class Info {
        private String id;

        public String getId() {
            return id;
        }
    }
}
