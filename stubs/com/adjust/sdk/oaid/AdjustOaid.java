// Stand-in for Adjust's OAID plugin (an AAR): there is no OAID to read here.
package com.adjust.sdk.oaid;

import android.content.Context;

public class AdjustOaid {
    public static void readOaid(Context context) {
    }
}
