/*
 * Dependency-injection factory that builds a DivVisibilityActionTracker from a
 * VisibilityCalculator and a DivVisibilityActionDispatcher. It resolves both providers on every
 * get() and passes them through newInstance(). It caches nothing, so each call returns a new
 * tracker.
 */
package com.yandex.div.core.view2;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class DivVisibilityActionTrackerFactory implements Factory<DivVisibilityActionTracker> {
    private final Provider<VisibilityCalculator> visibilityCalculatorProvider;
    /**
     * If this provider is a DivVisibilityActionDispatcherFactory, each tracker gets its own
     * dispatcher, because that factory builds a new one on every get().
     */
    private final Provider<DivVisibilityActionDispatcher> dispatcherProvider;

    public DivVisibilityActionTrackerFactory(Provider<VisibilityCalculator> visibilityCalculatorProvider,
        Provider<DivVisibilityActionDispatcher> dispatcherProvider) {
        this.visibilityCalculatorProvider = visibilityCalculatorProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static DivVisibilityActionTrackerFactory create(Provider<VisibilityCalculator> visibilityCalculatorProvider,
        Provider<DivVisibilityActionDispatcher> dispatcherProvider) {
        return new DivVisibilityActionTrackerFactory(visibilityCalculatorProvider, dispatcherProvider);
    }

    public static DivVisibilityActionTracker newInstance(VisibilityCalculator visibilityCalculator,
        DivVisibilityActionDispatcher dispatcher) {
        // The calculator comes first and the dispatcher second, matching the parameter order of
        // newInstance().
        return new DivVisibilityActionTracker(visibilityCalculator, dispatcher);
    }

    @Override
    public DivVisibilityActionTracker get() {
        return newInstance(visibilityCalculatorProvider.get(), dispatcherProvider.get());
    }
}
