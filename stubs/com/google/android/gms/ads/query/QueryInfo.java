// Part of the Google Mobile Ads stand-in: a bidding query. Generating one succeeds on the main looper; nothing real
// is served, so its query string is empty.
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

public class QueryInfo {
    public final AdFormat format;

    private QueryInfo(AdFormat format) {
        this.format = format;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new QueryInfo(format)));
    }

    public String getQuery() {
        return "";
    }
}
