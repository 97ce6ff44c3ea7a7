// Stand-in for DivKit's BitmapSource (DivKit is an AAR): only the type is used.
package com.yandex.div.core.images;

public enum BitmapSource {
}
