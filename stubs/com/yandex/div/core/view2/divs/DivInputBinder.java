// Stand-in for a DivKit type (DivKit is an AAR): the factories take it; nothing of it is called.
package com.yandex.div.core.view2.divs;

public class DivInputBinder {
}
