/*
 * Dependency-injection factory that assembles a DivVisibilityActionDispatcher from four
 * dependencies: a visibility helper, a visibility listener, a visibility counter and a visibility
 * action handler. The constructor or create() stores one provider for each. On every call, get()
 * resolves all four in that order and hands them to newInstance(), which forwards them unchanged
 * to the dispatcher constructor. Nothing is cached, so each get() yields a separate dispatcher,
 * and the dependencies are shared only as far as their providers return shared objects.
 */
package com.yandex.div.core.view2;

import com.yandex.div.core.DivVisibilityHelper;
import com.yandex.div.core.DivVisibilityListener;
import com.yandex.div.core.VisibilityCounter;
import com.yandex.div.core.view2.divs.VisibilityActionHandler;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class DivVisibilityActionDispatcherFactory implements Factory<DivVisibilityActionDispatcher> {
    /**
     * All four provider fields are final and set once in the constructor; the factory holds no
     * other state.
     */
    private final Provider<DivVisibilityHelper> visibilityHelperProvider;
    private final Provider<DivVisibilityListener> visibilityListenerProvider;
    private final Provider<VisibilityCounter> visibilityCounterProvider;
    private final Provider<VisibilityActionHandler> actionHandlerProvider;

    public DivVisibilityActionDispatcherFactory(Provider<DivVisibilityHelper> visibilityHelperProvider,
        Provider<DivVisibilityListener> visibilityListenerProvider,
        Provider<VisibilityCounter> visibilityCounterProvider,
        Provider<VisibilityActionHandler> actionHandlerProvider) {
        this.visibilityHelperProvider = visibilityHelperProvider;
        this.visibilityListenerProvider = visibilityListenerProvider;
        this.visibilityCounterProvider = visibilityCounterProvider;
        this.actionHandlerProvider = actionHandlerProvider;
    }

    /**
     * Equivalent to the public constructor; it is the static entry point for building the factory.
     */
    public static DivVisibilityActionDispatcherFactory create(
        Provider<DivVisibilityHelper> visibilityHelperProvider,
        Provider<DivVisibilityListener> visibilityListenerProvider,
        Provider<VisibilityCounter> visibilityCounterProvider,
        Provider<VisibilityActionHandler> actionHandlerProvider) {
        return new DivVisibilityActionDispatcherFactory(visibilityHelperProvider, visibilityListenerProvider,
            visibilityCounterProvider, actionHandlerProvider);
    }

    public static DivVisibilityActionDispatcher newInstance(DivVisibilityHelper visibilityHelper,
        DivVisibilityListener visibilityListener, VisibilityCounter visibilityCounter,
        VisibilityActionHandler actionHandler) {
        return new DivVisibilityActionDispatcher(visibilityHelper, visibilityListener, visibilityCounter,
            actionHandler);
    }

    @Override
    public DivVisibilityActionDispatcher get() {
        // Resolves the helper, the listener, the counter and then the handler, left to right. A
        // provider that throws stops construction before any dispatcher exists.
        return newInstance(visibilityHelperProvider.get(), visibilityListenerProvider.get(),
            visibilityCounterProvider.get(), actionHandlerProvider.get());
    }
}
