/*
 * Builds DivDownloader objects for dependency injection. The constructor or create() stores two
 * providers. Each get() resolves the executor provider and hands the result to newInstance(),
 * together with the Div2Component provider still unresolved, and newInstance() runs the
 * DivDownloader constructor. Nothing is cached, so every get() returns a new downloader.
 */
package com.yandex.div.core.downloader;

import com.yandex.div.core.view2.Div2Component;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class DivDownloaderFactory implements Factory<DivDownloader> {
    private final Provider<DivDownloadExecutor> executorProvider;
    /**
     * Passed on as a Provider, not a resolved value; this factory never calls its get().
     */
    private final Provider<Div2Component> div2ComponentProvider;

    public DivDownloaderFactory(Provider<DivDownloadExecutor> executorProvider,
        Provider<Div2Component> div2ComponentProvider) {
        this.executorProvider = executorProvider;
        this.div2ComponentProvider = div2ComponentProvider;
    }

    /**
     * Create a new DivDownloaderFactory instance.
     *
     * @param executorProvider the DivDownloadExecutor provider.
     * @param div2ComponentProvider Div2Component's provider.
     * @return DivDownloaderFactory instance
     */
    public static DivDownloaderFactory create(Provider<DivDownloadExecutor> executorProvider,
        Provider<Div2Component> div2ComponentProvider) {
        return new DivDownloaderFactory(executorProvider, div2ComponentProvider);
    }

    /**
     * Create a new DivDownloader instance.
     *
     * @param executor the DivDownloadExecutor.
     * @param div2ComponentProvider Div2Component's provider.
     */
    public static DivDownloader newInstance(DivDownloadExecutor executor,
        Provider<Div2Component> div2ComponentProvider) {
        return new DivDownloader(executor, div2ComponentProvider);
    }

    @Override
    public DivDownloader get() {
        // The executor is resolved anew on every call, while the component provider is forwarded
        // as is.
        return newInstance(executorProvider.get(), div2ComponentProvider);
    }
}
