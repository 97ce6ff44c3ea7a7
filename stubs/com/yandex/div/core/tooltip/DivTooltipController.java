// Stand-in for a DivKit type (DivKit is an AAR): its factory builds it; nothing else of it is called.
package com.yandex.div.core.tooltip;

import javax.inject.Provider;
import com.yandex.div.core.TooltipBuilder;
import com.yandex.div.core.TooltipManager;
import com.yandex.div.core.view2.Div2Component;
import com.yandex.div.core.view2.DivVisibilityActionTracker;

public class DivTooltipController {
    public DivTooltipController(Provider<Div2Component> component, TooltipManager tooltipManager,
            DivVisibilityActionTracker tracker, TooltipBuilder tooltipBuilder) {
    }
}
