package com.yandex.div.core.view2;

import com.yandex.div.core.images.BitmapCache;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class ImagePreloaderFactory implements Factory<DivImagePreloader> {
    /**
     * Despite its name, this holds a BitmapCache, which newInstance hands to DivImagePreloader.
     */
    private final Provider<BitmapCache> imageLoaderProvider;

    public ImagePreloaderFactory(Provider<BitmapCache> imageLoaderProvider) {
        this.imageLoaderProvider = imageLoaderProvider;
    }

    public static ImagePreloaderFactory create(Provider<BitmapCache> imageLoaderProvider) {
        return new ImagePreloaderFactory(imageLoaderProvider);
    }

    public static DivImagePreloader newInstance(BitmapCache imageLoader) {
        return new DivImagePreloader(imageLoader);
    }

    @Override
    public DivImagePreloader get() {
        // The cache is resolved on each get() call, not at factory creation.
        return newInstance(imageLoaderProvider.get());
    }
}
