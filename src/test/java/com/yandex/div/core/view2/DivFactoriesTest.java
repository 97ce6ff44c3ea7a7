/*
 * Checks the Div dependency factories: each get builds a non-null object and a new one each time.
 * It also checks that the downloader and tooltip factories build without calling their
 * Div2Component provider. Providers are given as lambdas, constructor references or other
 * factories' get methods, so components are built from view contexts and binders, and trackers
 * from a visibility calculator and a dispatcher.
 */
package com.yandex.div.core.view2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import javax.inject.Provider;
import com.yandex.div.core.DivPlaceholderRepository;
import com.yandex.div.core.DivVisibilityHelper;
import com.yandex.div.core.DivVisibilityListener;
import com.yandex.div.core.TooltipBuilder;
import com.yandex.div.core.TooltipManager;
import com.yandex.div.core.VisibilityCounter;
import com.yandex.div.core.downloader.DivDownloadExecutor;
import com.yandex.div.core.downloader.DivDownloaderFactory;
import com.yandex.div.core.font.TypefaceLoader;
import com.yandex.div.core.images.BitmapCache;
import com.yandex.div.core.tooltip.DivTooltipControllerFactory;
import com.yandex.div.core.view2.divs.*;
import com.yandex.div.core.view2.divs.gallery.DivGalleryBinder;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import config.DivConfiguration;
import dagger.internal.Factory;
import extensions.DivExtensionHandler;
import java.util.List;
import org.junit.Test;

public class DivFactoriesTest {

    @Test
    public void eachFactoryBuildsANewObjectFromItsProviders() {
        // The shared scope factory feeds both the view contexts and the binders.
        DivScopeFactory scopes = DivScopeFactory.getInstance();
        DivViewContextFactory viewContexts = DivViewContextFactory.create(() -> null, DivConfiguration::new, scopes::get);
        DivBinderFactory binders = DivBinderFactory.create(scopes::get, DivTextBinder::new, DivContainerBinder::new,
            DivSeparatorBinder::new, DivImageBinder::new, DivGifImageBinder::new, DivGridBinder::new,
            DivGalleryBinder::new, DivPagerBinder::new, DivTabsBinder::new, DivStateBinder::new, DivCustomBinder::new,
            DivIndicatorBinder::new, DivSliderBinder::new, DivInputBinder::new, DivSelectBinder::new,
            DivLayoutBinder::new, DivExtensionHandler::new, DivTypefaceBinder::new);
        Div2ComponentFactory components = Div2ComponentFactory.create(viewContexts::get, binders::get);
        // The dispatcher factory is built inline, and only its get is passed on as a provider.
        DivVisibilityActionTrackerFactory trackers = DivVisibilityActionTrackerFactory.create(
            VisibilityCalculatorFactory.getInstance()::get,
            DivVisibilityActionDispatcherFactory.create(DivVisibilityHelper::new, DivVisibilityListener::new,
                VisibilityCounter::new, VisibilityActionHandler::new)::get);

        // Factories held as shared instances go into the list with the ones built here, so one
        // loop checks them all.
        List<Factory<?>> factories = List.of(scopes, viewContexts, binders, components, trackers,
            DivStateRegistryFactory.getInstance(), DivViewStateHolderFactory.getInstance(),
            DivAccessibilityBinderFactory.create(() -> true), ImagePreloaderFactory.create(BitmapCache::new),
            DivPlaceholderLoaderFactory.create(DivPlaceholderRepository::new, () -> null),
            DivTypefaceResolverFactory.create(TypefaceLoader::new, TypefaceLoader::new),
            DivViewCreatorFactory.create(() -> null, DivViewStateHolderFactory.getInstance()::get),
            DivTooltipControllerFactory.create(components::get, TooltipManager::new, trackers::get, TooltipBuilder::new),
            DivDownloaderFactory.create(DivDownloadExecutor::new, components::get));
        for (Factory<?> factory : factories) {
            Object built = factory.get();
            assertNotNull(built);
            // A second get must give a different object, which shows the factory does not cache
            // what it builds.
            assertNotSame(built, factory.get());
        }
    }

    @Test
    public void componentHoldersArePassedOnUnresolved() {
        // This provider fails if it is asked for a component, so a passing build shows the
        // component was only passed along and not resolved.
        Provider<Div2Component> unresolvable = () -> {
            throw new AssertionError("Div2Component resolved");
        };

        assertNotNull(DivDownloaderFactory.create(DivDownloadExecutor::new, unresolvable).get());
        // The tracker provider returns null here, which the tooltip factory accepts while
        // building.
        assertNotNull(DivTooltipControllerFactory.create(unresolvable, TooltipManager::new, () -> null,
            TooltipBuilder::new).get());
    }
}
