// Stand-in for a DivKit type (DivKit is an AAR): the image loader factories name it; nothing of it is called.
package com.yandex.div.core.images;

public class ImageLoader {
}
