// Stand-in for a DivKit type (DivKit is an AAR): its factory builds it; nothing else of it is called.
package com.yandex.div.core.view2;

import android.content.Context;
import config.DivConfiguration;

public class DivViewContext {
    public DivViewContext(Context context, DivConfiguration configuration, DivScope scope) {
    }
}
