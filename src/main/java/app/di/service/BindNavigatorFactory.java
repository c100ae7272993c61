/*
 * Produces a RouterBinder from a NavigationViewModel through NavigatorModule.bindNavigator. get
 * resolves the view model per call and passes it with the held module to the static provide, which
 * throws on a null result.
 */
package app.di.service;

import app.navigation2.NavigationViewModel;
import app.navigation2.RouterBinder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BindNavigatorFactory implements Factory<RouterBinder> {
    private final NavigatorModule module;

    /**
     * Supplies the NavigationViewModel handed to bindNavigator on each get.
     */
    private final Provider<NavigationViewModel> provider;

    public BindNavigatorFactory(NavigatorModule module,

                                Provider<NavigationViewModel> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static BindNavigatorFactory create(NavigatorModule module,

                                              Provider<NavigationViewModel> provider) {
        return new BindNavigatorFactory(module,

                provider);
    }

    public static RouterBinder provide(NavigatorModule module,
                                                 NavigationViewModel provider) {
        // The module result is checked for null before it is returned, so callers of get never see
        // null.
        return Preconditions.checkNotNullFromProvides(module.bindNavigator(provider));
    }

    @Override
    public RouterBinder get() {
        // The provider is resolved on every call.
        return provide(module,

                provider.get());
    }
}
