// Stand-in for DivKit's default image loader factory (DivKit is an AAR): a new loader for each call.
package com.yandex.div.core.downloader;

import com.yandex.div.core.images.ImageLoader;
import com.yandex.div.core.view2.Div2View;

public final class DefaultDivImageLoaderFactory {
    public static ImageLoader createImageLoader(Div2View div2View, String imageUrl, DivDownloadRequest downloadRequest) {
        return new ImageLoader();
    }
}
