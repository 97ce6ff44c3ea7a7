// Stand-in for a DivKit type (DivKit is an AAR): the factories take it; nothing of it is called.
package com.yandex.div.core.font;

public class TypefaceLoader {
}
