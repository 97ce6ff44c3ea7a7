/*
 * Base callback for image loads whose every method is marked @UiThread and does nothing.
 * Subclasses override only the hooks they need, and getErrorMessage() returns null unless
 * overridden.
 */
package com.yandex.div.core.images;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

@annotations.PublicApi
public class ImageLoadCallback {
    @UiThread
    @Nullable
    public String getErrorMessage() {
        return null;
    }

    @UiThread
    public void onLoadStarted() { }

    @UiThread
    public void onLoadFinished() { }

    @UiThread
    public void onBitmapLoaded(@NonNull LoadedBitmap loadedBitmap) { }
}
