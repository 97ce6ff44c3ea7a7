/*
 * Dependency-injection factory that wires a DivPlaceholderRepository and an ExecutorService into a
 * new DivPlaceholderLoader. get() resolves both providers on each call and delegates to
 * newInstance(), so every call builds a separate loader. Whether the repository and the executor
 * are shared between loaders depends on what their providers return.
 */
package com.yandex.div.core.view2;

import com.yandex.div.core.DivPlaceholderRepository;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

@DaggerGenerated
public final class DivPlaceholderLoaderFactory implements Factory<DivPlaceholderLoader> {
    private final Provider<DivPlaceholderRepository> repositoryProvider;

    /**
     * The executor service is handed to the loader as is; this factory neither creates it nor
     * shuts it down.
     */
    private final Provider<ExecutorService> executorProvider;

    public DivPlaceholderLoaderFactory(Provider<DivPlaceholderRepository> repositoryProvider,
        Provider<ExecutorService> executorProvider) {
        this.repositoryProvider = repositoryProvider;
        this.executorProvider = executorProvider;
    }

    /**
     * Creating DivPlaceholderLoaderFactory.
     *
     * @param repositoryProvider     repository provider
     * @param executorProvider       executor provider
     */
    public static DivPlaceholderLoaderFactory create(Provider<DivPlaceholderRepository> repositoryProvider,
        Provider<ExecutorService> executorProvider
    ) {
        return new DivPlaceholderLoaderFactory(repositoryProvider, executorProvider);
    }

    /**
     * Creating DivPlaceholderLoader.
     *
     * @param repository     repository
     * @param executorService       executor
     */
    public static DivPlaceholderLoader newInstance(DivPlaceholderRepository repository, ExecutorService executorService
    ) {
        return new DivPlaceholderLoader(repository, executorService);
    }

    @Override
    public DivPlaceholderLoader get() {
        // By left-to-right argument evaluation, the repository is resolved before the executor.
        return newInstance(repositoryProvider.get(), executorProvider.get());
    }
}
