/*
 * Dependency-injection factory that assembles a DivViewContext from an Android Context, a
 * DivConfiguration and a DivScope. Each get() resolves all three providers and passes them to
 * newInstance(), which calls the constructor with the same argument order. No instance is cached
 * here.
 */
package com.yandex.div.core.view2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import config.DivConfiguration;

import javax.inject.Provider;

@DaggerGenerated
public final class DivViewContextFactory implements Factory<DivViewContext> {
    private final Provider<Context> contextProvider;
    private final Provider<DivConfiguration> configurationProvider;
    /**
     * This provider, not the factory, decides whether contexts built by separate get() calls share
     * one DivScope.
     */
    private final Provider<DivScope> scopeProvider;

    public DivViewContextFactory(Provider<Context> contextProvider,
        Provider<DivConfiguration> configurationProvider,
        Provider<DivScope> scopeProvider
    ) {
        this.contextProvider = contextProvider;
        this.configurationProvider = configurationProvider;
        this.scopeProvider = scopeProvider;
    }

    public static DivViewContextFactory create(Provider<Context> contextProvider,
        Provider<DivConfiguration> configurationProvider, Provider<DivScope> scopeProvider
    ) {
        return new DivViewContextFactory(contextProvider, configurationProvider, scopeProvider);
    }

    /**
     * Static path for callers that already hold resolved values; get() goes through it as well.
     */
    public static DivViewContext newInstance(Context context,
        DivConfiguration configuration, DivScope scope
    ) {
        return new DivViewContext(context, configuration, scope);
    }

    @Override
    public DivViewContext get() {
        return newInstance(contextProvider.get(),
            configurationProvider.get(),
            scopeProvider.get()
        );
    }
}
