/*
 * Supplies a NavigationViewModel by calling NavigatorModule.provideNavigatorImpl, with no further
 * inputs. Each get calls the module again and rejects a null result.
 */
package app.di.service;

import app.navigation2.NavigationViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideNavigatorImplFactory implements Factory<NavigationViewModel> {
    private final NavigatorModule module;

    public ProvideNavigatorImplFactory(NavigatorModule module) {
        this.module = module;
    }

    public static ProvideNavigatorImplFactory create(NavigatorModule module) {
        return new ProvideNavigatorImplFactory(module);
    }

    public static NavigationViewModel provide(NavigatorModule module) {
        // Throws if the module method returns null.
        return Preconditions.checkNotNullFromProvides(module.provideNavigatorImpl());
    }

    @Override
    public NavigationViewModel get() {
        return provide(module);
    }
}
