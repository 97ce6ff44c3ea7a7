/*
 * Dependency-free factory for VisibilityCalculator. The factory's own instance is a lazily created
 * singleton from a holder class, while get() and newInstance() return a new calculator every time.
 */
package com.yandex.div.core.view2;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class VisibilityCalculatorFactory implements Factory<VisibilityCalculator> {
    public static VisibilityCalculatorFactory getInstance() {
        return VisibilityCalculatorHolder.instance;
    }

    public static VisibilityCalculator newInstance() {
        return new VisibilityCalculator();
    }

    @Override
    public VisibilityCalculator get() {
        return newInstance();
    }

    /**
     * JVM class initialization runs once, on first access, giving one shared factory without
     * locks.
     */
    private static final class VisibilityCalculatorHolder {
        private static final VisibilityCalculatorFactory instance = new VisibilityCalculatorFactory();
    }
}
