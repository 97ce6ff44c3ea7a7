package com.yandex.div.core.downloader;

import androidx.annotation.NonNull;

import com.yandex.div.core.images.ImageLoader;
import com.yandex.div.core.view2.Div2View;

/**
 * Interface that provides image loaders for div views.
 */
@annotations.PublicApi
public interface DivImageLoaderFactory {

    /**
     * Interface fields are implicitly public static final; this one binds
     * DefaultDivImageLoaderFactory.createImageLoader, whose parameters must match the method
     * below.
     */
    DivImageLoaderFactory defaultFactory = DefaultDivImageLoaderFactory::createImageLoader;

    /**
     * This method is called when you need to load an image.
     *
     * @param div2View  div view
     * @param imageUrl  url for image loading
     * @param downloadRequest download request options
     */
    ImageLoader createImageLoader(@NonNull Div2View div2View, @NonNull String imageUrl,
        @NonNull DivDownloadRequest downloadRequest);
}
