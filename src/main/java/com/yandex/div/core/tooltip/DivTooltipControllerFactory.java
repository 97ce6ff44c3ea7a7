package com.yandex.div.core.tooltip;

import com.yandex.div.core.TooltipBuilder;
import com.yandex.div.core.TooltipManager;
import com.yandex.div.core.view2.Div2Component;
import com.yandex.div.core.view2.DivVisibilityActionTracker;

import dagger.internal.Factory;
import dagger.internal.e;

import app.annotations.c;

/**
 * Builds a new DivTooltipController on each get(). Providers are resolved only then, not when the
 * factory is created.
 */
@e
public final class DivTooltipControllerFactory implements Factory<DivTooltipController> {
    private final c<Div2Component> div2ComponentProvider;
    private final c<TooltipManager> tooltipManagerProvider;
    private final c<DivVisibilityActionTracker> visibilityTrackerProvider;
    private final c<TooltipBuilder> tooltipBuilderProvider;

    public DivTooltipControllerFactory(c<Div2Component> div2ComponentProvider,
        c<TooltipManager> tooltipManagerProvider,
        c<DivVisibilityActionTracker> visibilityTrackerProvider,
        c<TooltipBuilder> tooltipBuilderProvider) {
        this.div2ComponentProvider = div2ComponentProvider;
        this.tooltipManagerProvider = tooltipManagerProvider;
        this.visibilityTrackerProvider = visibilityTrackerProvider;
        this.tooltipBuilderProvider = tooltipBuilderProvider;
    }

    public static DivTooltipControllerFactory create(c<Div2Component> div2ComponentProvider,
        c<TooltipManager> tooltipManagerProvider,
        c<DivVisibilityActionTracker> visibilityTrackerProvider,
        c<TooltipBuilder> tooltipBuilderProvider) {
        return new DivTooltipControllerFactory(div2ComponentProvider, tooltipManagerProvider,
            visibilityTrackerProvider, tooltipBuilderProvider);
    }

    /**
     * Takes the Div2Component holder as is, while the other three arrive as instances.
     */
    public static DivTooltipController newInstance(c<Div2Component> div2ComponentProvider,
        TooltipManager tooltipManager, DivVisibilityActionTracker visibilityTracker, TooltipBuilder tooltipBuilder) {
        return new DivTooltipController(div2ComponentProvider, tooltipManager, visibilityTracker, tooltipBuilder);
    }

    @Override
    public DivTooltipController get() {
        // div2ComponentProvider goes on unresolved; the other three are resolved here in
        // newInstance order.
        return newInstance(div2ComponentProvider, tooltipManagerProvider.get(), visibilityTrackerProvider.get(),
            tooltipBuilderProvider.get());
    }
}
