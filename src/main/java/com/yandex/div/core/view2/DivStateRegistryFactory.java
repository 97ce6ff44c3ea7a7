/*
 * Dependency-free factory for DivStateRegistry. The factory itself is a lazily created singleton,
 * while every get() returns a new, separate registry.
 */
package com.yandex.div.core.view2;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class DivStateRegistryFactory implements Factory<DivStateRegistry> {
    public static DivStateRegistryFactory getInstance() {
        return DivStateRegistryHolder.instance;
    }

    public static DivStateRegistry newInstance() {
        return new DivStateRegistry();
    }

    @Override
    public DivStateRegistry get() {
        return newInstance();
    }

    /**
     * The JVM initializes this class on first access from getInstance(), exactly once and without
     * explicit locking.
     */
    private static final class DivStateRegistryHolder {
        private static final DivStateRegistryFactory instance = new DivStateRegistryFactory();
    }
}
