/*
 * Dependency-injection factory for DivImagePreloader, although the class name says ImagePreloader.
 * get() resolves the BitmapCache provider and builds a new preloader around it each time.
 */
package com.yandex.div.core.view2;

import com.yandex.div.core.images.BitmapCache;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class ImagePreloaderFactory implements Factory<DivImagePreloader> {
    private final Provider<BitmapCache> bitmapCacheProvider;

    public ImagePreloaderFactory(Provider<BitmapCache> bitmapCacheProvider) {
        this.bitmapCacheProvider = bitmapCacheProvider;
    }

    public static ImagePreloaderFactory create(Provider<BitmapCache> bitmapCacheProvider) {
        return new ImagePreloaderFactory(bitmapCacheProvider);
    }

    public static DivImagePreloader newInstance(BitmapCache bitmapCache) {
        return new DivImagePreloader(bitmapCache);
    }

    @Override
    public DivImagePreloader get() {
        // The cache is resolved on every call, so preloaders share a cache only if the provider
        // returns the same one.
        return newInstance(bitmapCacheProvider.get());
    }
}
