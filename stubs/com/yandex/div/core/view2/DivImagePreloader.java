// Stand-in for a DivKit type (DivKit is an AAR): its factory builds it; nothing else of it is called.
package com.yandex.div.core.view2;

import com.yandex.div.core.images.BitmapCache;

public class DivImagePreloader {
    public DivImagePreloader(BitmapCache cache) {
    }
}
