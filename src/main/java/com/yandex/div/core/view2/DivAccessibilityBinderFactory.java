/*
 * Dependency-injection factory that builds a DivAccessibilityBinder from a single Boolean flag,
 * resolved anew on every get().
 */
package com.yandex.div.core.view2;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class DivAccessibilityBinderFactory implements Factory<DivAccessibilityBinder> {
    private final Provider<Boolean> enabledProvider;

    public DivAccessibilityBinderFactory(Provider<Boolean> enabledProvider) {
        this.enabledProvider = enabledProvider;
    }

    public static DivAccessibilityBinderFactory create(Provider<Boolean> enabledProvider) {
        return new DivAccessibilityBinderFactory(enabledProvider);
    }

    public static DivAccessibilityBinder newInstance(boolean enabled) {
        return new DivAccessibilityBinder(enabled);
    }

    @Override
    public DivAccessibilityBinder get() {
        // The Boolean from the provider is auto-unboxed for newInstance(boolean), so a null from
        // the provider throws NullPointerException here.
        return newInstance(enabledProvider.get());
    }
}
