/*
 * Dependency-free factory for DivScope; both get() and newInstance() return a new DivScope on each
 * call.
 */
package com.yandex.div.core.view2;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class DivScopeFactory implements Factory<DivScope> {
    public static DivScopeFactory getInstance() {
        return DivScopeHolder.instance;
    }

    public static DivScope newInstance() {
        return new DivScope();
    }

    @Override
    public DivScope get() {
        return newInstance();
    }

    /**
     * This holder class defers creating the shared factory until getInstance() first runs, and JVM
     * class initialization makes that creation happen once.
     */
    private static final class DivScopeHolder {
        private static final DivScopeFactory instance = new DivScopeFactory();
    }
}
