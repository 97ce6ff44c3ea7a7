// Stand-in for a DivKit type (DivKit is an AAR): its factory builds it; nothing else of it is called.
package com.yandex.div.core.view2;

import com.yandex.div.core.view2.divs.DivContainerBinder;
import com.yandex.div.core.view2.divs.DivCustomBinder;
import com.yandex.div.core.view2.divs.DivGifImageBinder;
import com.yandex.div.core.view2.divs.DivGridBinder;
import com.yandex.div.core.view2.divs.DivImageBinder;
import com.yandex.div.core.view2.divs.DivIndicatorBinder;
import com.yandex.div.core.view2.divs.DivInputBinder;
import com.yandex.div.core.view2.divs.DivLayoutBinder;
import com.yandex.div.core.view2.divs.DivPagerBinder;
import com.yandex.div.core.view2.divs.DivSelectBinder;
import com.yandex.div.core.view2.divs.DivSeparatorBinder;
import com.yandex.div.core.view2.divs.DivSliderBinder;
import com.yandex.div.core.view2.divs.DivStateBinder;
import com.yandex.div.core.view2.divs.DivTextBinder;
import com.yandex.div.core.view2.divs.DivTypefaceBinder;
import com.yandex.div.core.view2.divs.gallery.DivGalleryBinder;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import extensions.DivExtensionHandler;

public class DivBinder {
    /**
     * Keeps none of the binders or the extension handler it is given, where DivKit's DivBinder
     * holds them to bind each kind of div to its view.
     */
    public DivBinder(DivScope divScope, DivTextBinder textBinder, DivContainerBinder containerBinder,
            DivSeparatorBinder separatorBinder, DivImageBinder imageBinder, DivGifImageBinder gifImageBinder,
            DivGridBinder gridBinder, DivGalleryBinder galleryBinder, DivPagerBinder pagerBinder,
            DivTabsBinder tabsBinder, DivStateBinder stateBinder, DivCustomBinder customBinder,
            DivIndicatorBinder indicatorBinder, DivSliderBinder sliderBinder, DivInputBinder inputBinder,
            DivSelectBinder selectBinder, DivLayoutBinder layoutBinder, DivExtensionHandler extensionHandler,
            DivTypefaceBinder typefaceBinder) {
    }
}
