package com.yandex.div.core.view2;

import extensions.DivExtensionHandler;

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

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

/**
 * Factory for creating a new instances of DivBinder.
 */
@DaggerGenerated
public final class DivBinderFactory implements Factory<DivBinder> {

    /**
     * There are nineteen holders, one per DivBinder collaborator. None is resolved before get() is
     * called.
     */
    private final Provider<DivScope> divScopeProvider;

    private final Provider<DivTextBinder> textBinderProvider;

    private final Provider<DivContainerBinder> containerBinderProvider;

    private final Provider<DivSeparatorBinder> separatorBinderProvider;

    private final Provider<DivImageBinder> imageBinderProvider;

    private final Provider<DivGifImageBinder> gifImageBinderProvider;

    private final Provider<DivGridBinder> gridBinderProvider;

    private final Provider<DivGalleryBinder> galleryBinderProvider;

    private final Provider<DivPagerBinder> pagerBinderProvider;

    private final Provider<DivTabsBinder> tabsBinderProvider;

    private final Provider<DivStateBinder> stateBinderProvider;

    private final Provider<DivCustomBinder> customBinderProvider;

    private final Provider<DivIndicatorBinder> indicatorBinderProvider;

    private final Provider<DivSliderBinder> sliderBinderProvider;

    private final Provider<DivInputBinder> inputBinderProvider;

    private final Provider<DivSelectBinder> selectBinderProvider;

    private final Provider<DivLayoutBinder> layoutBinderProvider;

    /**
     * The extension handler sits between the layout and typeface binders in every list here.
     * Adding a collaborator means editing the fields, constructor, create, newInstance and get
     * together.
     */
    private final Provider<DivExtensionHandler> extensionHandlerProvider;

    private final Provider<DivTypefaceBinder> typefaceBinderProvider;

    /**
     * Stores the holders only. create forwards its arguments by position, so this parameter order
     * must stay in step with it.
     */
    public DivBinderFactory(Provider<DivScope> divScopeProvider, Provider<DivTextBinder> textBinderProvider,
        Provider<DivContainerBinder> containerBinderProvider,
        Provider<DivSeparatorBinder> separatorBinderProvider,
        Provider<DivImageBinder> imageBinderProvider,
        Provider<DivGifImageBinder> gifImageBinderProvider,
        Provider<DivGridBinder> gridBinderProvider, Provider<DivGalleryBinder> galleryBinderProvider,
        Provider<DivPagerBinder> pagerBinderProvider, Provider<DivTabsBinder> tabsBinderProvider,
        Provider<DivStateBinder> stateBinderProvider, Provider<DivCustomBinder> customBinderProvider,
        Provider<DivIndicatorBinder> indicatorBinderProvider, Provider<DivSliderBinder> sliderBinderProvider,
        Provider<DivInputBinder> inputBinderProvider, Provider<DivSelectBinder> selectBinderProvider,
        Provider<DivLayoutBinder> layoutBinderProvider, Provider<DivExtensionHandler> extensionHandlerProvider,
        Provider<DivTypefaceBinder> typefaceBinderProvider
    ) {
        this.divScopeProvider = divScopeProvider;
        this.textBinderProvider = textBinderProvider;
        this.containerBinderProvider = containerBinderProvider;
        this.separatorBinderProvider = separatorBinderProvider;
        this.imageBinderProvider = imageBinderProvider;
        this.gifImageBinderProvider = gifImageBinderProvider;
        this.gridBinderProvider = gridBinderProvider;
        this.galleryBinderProvider = galleryBinderProvider;
        this.pagerBinderProvider = pagerBinderProvider;
        this.tabsBinderProvider = tabsBinderProvider;
        this.stateBinderProvider = stateBinderProvider;
        this.customBinderProvider = customBinderProvider;
        this.indicatorBinderProvider = indicatorBinderProvider;
        this.sliderBinderProvider = sliderBinderProvider;
        this.inputBinderProvider = inputBinderProvider;
        this.selectBinderProvider = selectBinderProvider;
        this.layoutBinderProvider = layoutBinderProvider;
        this.extensionHandlerProvider = extensionHandlerProvider;
        this.typefaceBinderProvider = typefaceBinderProvider;
    }

    /**
     * Create a new DivBinderFactory instance.
     *
     * @param divScopeProvider div scope provider.
     * @param textBinderProvider div text binder provider.
     * @param containerBinderProvider div container binder provider.
     * @param separatorBinderProvider div separator binder provider.
     * @param imageBinderProvider div image binder provider.
     * @param gifImageBinderProvider div gif image binder provider.
     * @param gridBinderProvider div grid binder provider.
     * @param galleryBinderProvider div gallery binder provider.
     * @param pagerBinderProvider div pager binder provider.
     * @param tabsBinderProvider div tabs binder provider.
     * @param stateBinderProvider div state binder provider.
     * @param customBinderProvider div custom binder provider.
     * @param indicatorBinderProvider div indicator binder provider.
     * @param sliderBinderProvider div slider binder provider.
     * @param inputBinderProvider div input binder provider.
     * @param selectBinderProvider div select binder provider.
     * @param layoutBinderProvider div layout binder provider.
     * @param extensionHandlerProvider div extension handler provider.
     * @param typefaceBinderProvider div typeface binder provider.
     * @return new DivBinderFactory instance.
     */
    public static DivBinderFactory create(Provider<DivScope> divScopeProvider, Provider<DivTextBinder> textBinderProvider,
        Provider<DivContainerBinder> containerBinderProvider,
        Provider<DivSeparatorBinder> separatorBinderProvider,
        Provider<DivImageBinder> imageBinderProvider,
        Provider<DivGifImageBinder> gifImageBinderProvider,
        Provider<DivGridBinder> gridBinderProvider, Provider<DivGalleryBinder> galleryBinderProvider,
        Provider<DivPagerBinder> pagerBinderProvider, Provider<DivTabsBinder> tabsBinderProvider,
        Provider<DivStateBinder> stateBinderProvider, Provider<DivCustomBinder> customBinderProvider,
        Provider<DivIndicatorBinder> indicatorBinderProvider, Provider<DivSliderBinder> sliderBinderProvider,
        Provider<DivInputBinder> inputBinderProvider, Provider<DivSelectBinder> selectBinderProvider,
        Provider<DivLayoutBinder> layoutBinderProvider, Provider<DivExtensionHandler> extensionHandlerProvider,
        Provider<DivTypefaceBinder> typefaceBinderProvider
    ) {
        // Forwards all nineteen holders by position. Each has a distinct type, so a reordered list
        // fails to compile rather than wiring the wrong binder.
        return new DivBinderFactory(divScopeProvider, textBinderProvider, containerBinderProvider,
            separatorBinderProvider, imageBinderProvider, gifImageBinderProvider, gridBinderProvider,
            galleryBinderProvider, pagerBinderProvider, tabsBinderProvider, stateBinderProvider, customBinderProvider,
            indicatorBinderProvider, sliderBinderProvider, inputBinderProvider, selectBinderProvider,
            layoutBinderProvider, extensionHandlerProvider, typefaceBinderProvider);
    }

    /**
     * Create a new DivBinder instance.
     *
     * @param divScope div scope.
     * @param textBinder div text binder.
     * @param containerBinder div container binder.
     * @param separatorBinder div separator binder.
     * @param imageBinder div image binder.
     * @param gifImageBinder div gif image binder.
     * @param gridBinder div grid binder.
     * @param galleryBinder div gallery binder.
     * @param pagerBinder div pager binder.
     * @param tabsBinder div tabs binder.
     * @param stateBinder div state binder.
     * @param customBinder div custom binder.
     * @param indicatorBinder div indicator binder.
     * @param sliderBinder div slider binder.
     * @param inputBinder div input binder.
     * @param selectBinder div select binder.
     * @param layoutBinder div layout binder.
     * @param extensionHandler div extension handler.
     * @param typefaceBinder div typeface binder.
     * @return new DivBinder instance.
     */
    public static DivBinder newInstance(DivScope divScope, DivTextBinder textBinder,
        DivContainerBinder containerBinder, DivSeparatorBinder separatorBinder,
        DivImageBinder imageBinder, DivGifImageBinder gifImageBinder, DivGridBinder gridBinder,
        DivGalleryBinder galleryBinder, DivPagerBinder pagerBinder, DivTabsBinder tabsBinder,
        DivStateBinder stateBinder, DivCustomBinder customBinder,
        DivIndicatorBinder indicatorBinder, DivSliderBinder sliderBinder,
        DivInputBinder inputBinder, DivSelectBinder selectBinder, DivLayoutBinder layoutBinder,
        DivExtensionHandler extensionHandler, DivTypefaceBinder typefaceBinder
    ) {
        // The arguments reach DivBinder in field order, and because every type is distinct, a swap is
        // a compile error.
        return new DivBinder(divScope, textBinder, containerBinder, separatorBinder,
            imageBinder, gifImageBinder, gridBinder, galleryBinder, pagerBinder,
            tabsBinder, stateBinder, customBinder, indicatorBinder,
            sliderBinder, inputBinder, selectBinder, layoutBinder,
            extensionHandler, typefaceBinder);
    }

    @Override
    public DivBinder get() {
        // Resolves all nineteen holders on each call, in field order, and builds a new DivBinder
        // every time. Whether the binders inside are shared depends on what each holder returns,
        // not on this factory. If any get() throws, no DivBinder is built.
        return newInstance(divScopeProvider.get(), textBinderProvider.get(), containerBinderProvider.get(),
            separatorBinderProvider.get(), imageBinderProvider.get(), gifImageBinderProvider.get(),
            gridBinderProvider.get(), galleryBinderProvider.get(), pagerBinderProvider.get(), tabsBinderProvider.get(),
            stateBinderProvider.get(), customBinderProvider.get(), indicatorBinderProvider.get(),
            sliderBinderProvider.get(), inputBinderProvider.get(), selectBinderProvider.get(),
            layoutBinderProvider.get(), extensionHandlerProvider.get(), typefaceBinderProvider.get());
    }
}
