package com.yandex.div.core.view2;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

/**
 * Builds a Div2Component on each get() call from a DivViewContext and a DivBinder.
 */
@DaggerGenerated
public final class Div2ComponentFactory implements Factory<Div2Component> {

    private final Provider<DivViewContext> viewContextProvider;

    private final Provider<DivBinder> binderProvider;

    public Div2ComponentFactory(Provider<DivViewContext> viewContextProvider,
        Provider<DivBinder> binderProvider) {
        this.viewContextProvider = viewContextProvider;
        this.binderProvider = binderProvider;
    }

    /**
     * Create a new Div2ComponentFactory instance.
     *
     * @param viewContextProvider div view context provider.
     * @param binderProvider div binder provider.
     * @return Div2ComponentFactory instance.
     */
    public static Div2ComponentFactory create(Provider<DivViewContext> viewContextProvider,
        Provider<DivBinder> binderProvider) {
        return new Div2ComponentFactory(viewContextProvider, binderProvider);
    }

    /**
     * Create a new Div2Component instance.
     *
     * @param viewContext div view context.
     * @param binder div binder.
     */
    public static Div2Component newInstance(DivViewContext viewContext, DivBinder binder) {
        return new Div2Component(viewContext, binder);
    }

    @Override
    public Div2Component get() {
        // Both holders are resolved on every call, view context first, so building a component
        // also runs the binder lookups behind binderProvider.
        return newInstance(viewContextProvider.get(), binderProvider.get());
    }
}
