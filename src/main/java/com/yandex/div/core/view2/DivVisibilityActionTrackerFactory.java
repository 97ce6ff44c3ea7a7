package com.yandex.div.core.view2;

import dagger.internal.Factory;
import dagger.internal.e;

import app.annotations.c;

/**
 * Builds a DivVisibilityActionTracker on each get() call.
 */
@e
public final class DivVisibilityActionTrackerFactory implements Factory<DivVisibilityActionTracker> {
    private final c<VisibilityCalculator> visibilityCalculatorProvider;
    private final c<DivVisibilityActionDispatcher> dispatcherProvider;

    public DivVisibilityActionTrackerFactory(c<VisibilityCalculator> visibilityCalculatorProvider,
        c<DivVisibilityActionDispatcher> dispatcherProvider) {
        this.visibilityCalculatorProvider = visibilityCalculatorProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static DivVisibilityActionTrackerFactory create(c<VisibilityCalculator> visibilityCalculatorProvider,
        c<DivVisibilityActionDispatcher> dispatcherProvider) {
        return new DivVisibilityActionTrackerFactory(visibilityCalculatorProvider, dispatcherProvider);
    }

    public static DivVisibilityActionTracker newInstance(VisibilityCalculator visibilityCalculator,
        DivVisibilityActionDispatcher dispatcher) {
        return new DivVisibilityActionTracker(visibilityCalculator, dispatcher);
    }

    @Override
    public DivVisibilityActionTracker get() {
        // The calculator and dispatcher are resolved on each call. If dispatcherProvider is backed
        // by DivVisibilityActionDispatcherFactory, this also resolves its four holders.
        return newInstance(visibilityCalculatorProvider.get(), dispatcherProvider.get());
    }
}
