package com.yandex.div.core.view2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class DivViewCreatorFactory implements Factory<DivViewCreator> {
    private final Provider<Context> contextProvider;
    /**
     * Named as a variable holder but typed DivViewStateHolder. newInstance passes it as the second
     * constructor argument.
     */
    private final Provider<DivViewStateHolder> variableHolderProvider;

    public DivViewCreatorFactory(Provider<Context> contextProvider,
        Provider<DivViewStateHolder> variableHolderProvider) {
        this.contextProvider = contextProvider;
        this.variableHolderProvider = variableHolderProvider;
    }

    public static DivViewCreatorFactory create(Provider<Context> contextProvider,
        Provider<DivViewStateHolder> variableHolderProvider) {
        return new DivViewCreatorFactory(contextProvider, variableHolderProvider);
    }

    public static DivViewCreator newInstance(Context context, DivViewStateHolder variableHolder) {
        return new DivViewCreator(context, variableHolder);
    }

    @Override
    public DivViewCreator get() {
        // Context and state holder are resolved on each call, so each DivViewCreator gets whatever
        // the holders return at that moment.
        return newInstance(contextProvider.get(), variableHolderProvider.get());
    }
}
