// Stand-in for a DivKit type (DivKit is an AAR): its factory builds it; nothing else of it is called.
package com.yandex.div.core.view2;

import com.yandex.div.core.DivVisibilityHelper;
import com.yandex.div.core.DivVisibilityListener;
import com.yandex.div.core.VisibilityCounter;
import com.yandex.div.core.view2.divs.VisibilityActionHandler;

public class DivVisibilityActionDispatcher {
    public DivVisibilityActionDispatcher(DivVisibilityHelper helper, DivVisibilityListener listener, VisibilityCounter counter,
            VisibilityActionHandler actionHandler) {
    }
}
