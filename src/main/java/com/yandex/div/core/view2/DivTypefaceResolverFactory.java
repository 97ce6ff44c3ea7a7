package com.yandex.div.core.view2;

import com.yandex.div.core.font.TypefaceLoader;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class DivTypefaceResolverFactory implements Factory<DivTypefaceResolver> {
    /**
     * Both loaders share the type TypefaceLoader, so the compiler cannot catch swapped arguments
     * anywhere in this class.
     */
    private final Provider<TypefaceLoader> regularFontProvider;

    private final Provider<TypefaceLoader> mediumFontProvider;

    public DivTypefaceResolverFactory(Provider<TypefaceLoader> regularFontProvider,
        Provider<TypefaceLoader> mediumFontProvider) {
        this.regularFontProvider = regularFontProvider;
        this.mediumFontProvider = mediumFontProvider;
    }

    /**
     * Create a new DivTypefaceResolverFactory instance.
     *
     * @param regularFontProvider the regular font typeface loader provider.
     * @param mediumFontProvider the medium font typeface loader provider.
     * @return DivTypefaceResolverFactory instance
     */
    public static DivTypefaceResolverFactory create(Provider<TypefaceLoader> regularFontProvider,
                                                    Provider<TypefaceLoader> mediumFontProvider) {
        return new DivTypefaceResolverFactory(regularFontProvider, mediumFontProvider);
    }

    /**
     * Create a new DivTypefaceResolver instance.
     *
     * @param regularFontLoader the regular font typeface loader.
     * @param mediumFontLoader the medium font typeface loader.
     */
    public static DivTypefaceResolver newInstance(TypefaceLoader regularFontLoader,
        TypefaceLoader mediumFontLoader) {
        return new DivTypefaceResolver(regularFontLoader, mediumFontLoader);
    }

    @Override
    public DivTypefaceResolver get() {
        // Regular goes first and medium second all the way to DivTypefaceResolver. Reversing
        // either call still compiles but hands each loader to the other's slot.
        return newInstance(regularFontProvider.get(), mediumFontProvider.get());
    }
}
