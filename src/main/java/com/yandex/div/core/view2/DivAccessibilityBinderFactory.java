package com.yandex.div.core.view2;

import dagger.internal.Factory;
import dagger.internal.e;

import app.annotations.c;

/**
 * Builds a DivAccessibilityBinder on each get() call.
 */
@e
public final class DivAccessibilityBinderFactory implements Factory<DivAccessibilityBinder> {
    private final c<Boolean> enabledProvider;

    public DivAccessibilityBinderFactory(c<Boolean> enabledProvider) {
        this.enabledProvider = enabledProvider;
    }

    public static DivAccessibilityBinderFactory create(c<Boolean> enabledProvider) {
        return new DivAccessibilityBinderFactory(enabledProvider);
    }

    public static DivAccessibilityBinder newInstance(boolean enabled) {
        return new DivAccessibilityBinder(enabled);
    }

    @Override
    public DivAccessibilityBinder get() {
        // The Boolean is unboxed for newInstance, so a null value throws NullPointerException
        // here.
        return newInstance(enabledProvider.get());
    }
}
