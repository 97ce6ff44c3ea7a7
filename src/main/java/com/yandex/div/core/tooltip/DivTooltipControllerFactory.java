/*
 * Dependency-injection factory for DivTooltipController. It stores four providers. On each call,
 * get() resolves the tooltip manager, the visibility tracker and the tooltip builder, and passes
 * the Div2Component provider unresolved. newInstance() forwards all four to the controller
 * constructor in that order. Every get() builds a new controller, and the factory keeps no state
 * beyond its providers.
 */
package com.yandex.div.core.tooltip;

import com.yandex.div.core.TooltipBuilder;
import com.yandex.div.core.TooltipManager;
import com.yandex.div.core.view2.Div2Component;
import com.yandex.div.core.view2.DivVisibilityActionTracker;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class DivTooltipControllerFactory implements Factory<DivTooltipController> {
    /**
     * Unlike the other three fields, this provider is passed through and never resolved in this
     * factory.
     */
    private final Provider<Div2Component> div2ComponentProvider;
    private final Provider<TooltipManager> tooltipManagerProvider;
    private final Provider<DivVisibilityActionTracker> visibilityTrackerProvider;
    private final Provider<TooltipBuilder> tooltipBuilderProvider;

    public DivTooltipControllerFactory(Provider<Div2Component> div2ComponentProvider,
        Provider<TooltipManager> tooltipManagerProvider,
        Provider<DivVisibilityActionTracker> visibilityTrackerProvider,
        Provider<TooltipBuilder> tooltipBuilderProvider) {
        this.div2ComponentProvider = div2ComponentProvider;
        this.tooltipManagerProvider = tooltipManagerProvider;
        this.visibilityTrackerProvider = visibilityTrackerProvider;
        this.tooltipBuilderProvider = tooltipBuilderProvider;
    }

    public static DivTooltipControllerFactory create(Provider<Div2Component> div2ComponentProvider,
        Provider<TooltipManager> tooltipManagerProvider,
        Provider<DivVisibilityActionTracker> visibilityTrackerProvider,
        Provider<TooltipBuilder> tooltipBuilderProvider) {
        return new DivTooltipControllerFactory(div2ComponentProvider, tooltipManagerProvider,
            visibilityTrackerProvider, tooltipBuilderProvider);
    }

    /**
     * Lets callers that already hold the three resolved objects build a controller directly,
     * skipping their providers.
     */
    public static DivTooltipController newInstance(Provider<Div2Component> div2ComponentProvider,
        TooltipManager tooltipManager, DivVisibilityActionTracker visibilityTracker, TooltipBuilder tooltipBuilder) {
        return new DivTooltipController(div2ComponentProvider, tooltipManager, visibilityTracker, tooltipBuilder);
    }

    @Override
    public DivTooltipController get() {
        // Java evaluates arguments left to right, so the manager is fetched first, then the
        // tracker, then the builder; if one provider throws, the later ones are never called.
        return newInstance(div2ComponentProvider, tooltipManagerProvider.get(), visibilityTrackerProvider.get(),
            tooltipBuilderProvider.get());
    }
}
