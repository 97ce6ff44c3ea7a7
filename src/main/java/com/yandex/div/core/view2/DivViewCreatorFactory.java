/*
 * Dependency-injection factory that builds a DivViewCreator from an Android Context and a
 * DivViewStateHolder. It resolves both providers in get() on every call and delegates to
 * newInstance().
 */
package com.yandex.div.core.view2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class DivViewCreatorFactory implements Factory<DivViewCreator> {
    private final Provider<Context> contextProvider;
    /**
     * Each get() asks this provider again, so if the provider returns new objects each time, each
     * creator receives its own state holder.
     */
    private final Provider<DivViewStateHolder> viewStateHolderProvider;

    public DivViewCreatorFactory(Provider<Context> contextProvider,
        Provider<DivViewStateHolder> viewStateHolderProvider) {
        this.contextProvider = contextProvider;
        this.viewStateHolderProvider = viewStateHolderProvider;
    }

    public static DivViewCreatorFactory create(Provider<Context> contextProvider,
        Provider<DivViewStateHolder> viewStateHolderProvider) {
        return new DivViewCreatorFactory(contextProvider, viewStateHolderProvider);
    }

    /**
     * Can also be called directly with resolved values, bypassing the providers.
     */
    public static DivViewCreator newInstance(Context context, DivViewStateHolder viewStateHolder) {
        return new DivViewCreator(context, viewStateHolder);
    }

    @Override
    public DivViewCreator get() {
        return newInstance(contextProvider.get(), viewStateHolderProvider.get());
    }
}
