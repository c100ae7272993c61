/*
 * Produces the Navigator by handing a NavigationViewModel to NavigatorModule.bindBackNavigator.
 * get resolves the view model per call, and provide rejects a null result from the module.
 */
package app.di.service;

import app.navigation2.NavigationViewModel;
import app.navigation2.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BindBackNavigatorFactory implements Factory<Navigator> {
    /**
     * Held directly; the same module serves every get.
     */
    private final NavigatorModule module;

    private final Provider<NavigationViewModel> provider;

    public BindBackNavigatorFactory(NavigatorModule module,

                                    Provider<NavigationViewModel> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static BindBackNavigatorFactory create(NavigatorModule module,

                                                  Provider<NavigationViewModel> provider) {
        return new BindBackNavigatorFactory(module,

                provider);
    }

    public static Navigator provide(NavigatorModule module,
                                                 NavigationViewModel provider) {
        // checkNotNullFromProvides throws if bindBackNavigator returns null.
        return Preconditions.checkNotNullFromProvides(module.bindBackNavigator(provider));
    }

    @Override
    public Navigator get() {
        // Whether successive calls share a NavigationViewModel depends entirely on what the
        // provider returns.
        return provide(module,

                provider.get());
    }
}
