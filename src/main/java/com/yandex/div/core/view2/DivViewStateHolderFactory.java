/*
 * Input-free factory for DivViewStateHolder. The shared factory instance comes from a lazily
 * loaded holder class, and each get() builds a new state holder.
 */
package com.yandex.div.core.view2;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

/**
 * Factory for creating a new instance of DivViewStateHolder.
 */
@DaggerGenerated
public final class DivViewStateHolderFactory implements Factory<DivViewStateHolder> {
    public static DivViewStateHolderFactory getInstance() {
        return DivViewStateHolderSingleton.instance;
    }

    /**
     * Create a new DivViewStateHolder instance.
     */
    public static DivViewStateHolder newInstance() {
        return new DivViewStateHolder();
    }

    @Override
    public DivViewStateHolder get() {
        return newInstance();
    }

    /**
     * The JVM loads this class only on the first getInstance() call, so the singleton factory is
     * created once and lazily, with no synchronization code.
     */
    private static final class DivViewStateHolderSingleton {
        private static final DivViewStateHolderFactory instance = new DivViewStateHolderFactory();
    }
}
