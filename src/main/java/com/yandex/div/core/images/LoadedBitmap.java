/*
 * Holds a decoded Bitmap in final fields, along with optional raw bytes, an optional source Uri
 * and a required BitmapSource. Equality is by value over the bitmap, the source and the Uri.
 */
package com.yandex.div.core.images;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@annotations.PublicApi
public class LoadedBitmap {

    @NonNull
    private final Bitmap bitmap;
    @Nullable
    private final byte[] bytes;
    @Nullable
    private final Uri uri;
    @NonNull
    private final BitmapSource source;

    public LoadedBitmap(@NonNull Bitmap bitmap, @Nullable Uri uri, @NonNull BitmapSource source) {
        // Delegates with bytes set to null, so getBytes() returns null for objects built this way.
        this(bitmap, null, uri, source);
    }

    public LoadedBitmap(
            @NonNull Bitmap bitmap,
            @Nullable byte[] bytes,
            @Nullable Uri uri,
            @NonNull BitmapSource source
    ) {
        this.bitmap = bitmap;
        this.uri = uri;
        this.bytes = bytes;
        this.source = source;
    }

    @NonNull
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Nullable
    public byte[] getBytes() {
        return bytes;
    }

    @Nullable
    public Uri getUri() {
        return uri;
    }

    @NonNull
    public BitmapSource getSource() {
        return source;
    }

    /**
     * Compares the bitmap, source and Uri but ignores bytes, so two objects that differ only in
     * bytes are equal. The getClass() check means a subclass instance never equals a base
     * instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        LoadedBitmap that = (LoadedBitmap) o;

        if (!bitmap.equals(that.getBitmap())) return false;
        if (source != that.getSource()) return false;

        Uri otherUri = that.getUri();
        // Null-tolerant Uri match: two null Uris are equal, and a null never equals a non-null.
        return uri != null ? uri.equals(otherUri) : otherUri == null;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals() and leaves bytes out, so equal objects get equal
        // hashes; a null Uri contributes 0.
        int result = bitmap.hashCode();
        result = 31 * result + source.hashCode();
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        return result;
    }
}
