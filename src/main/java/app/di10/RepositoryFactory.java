/*
 * Supplies the NavigationViewModel from PlaceholderModule through one shared, stateless factory
 * instance.
 */
package app.di10;

import app.navigation2.NavigationViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
public final class RepositoryFactory implements Factory<NavigationViewModel> {
    public static RepositoryFactory create() {
        // Holder creates the instance on first use through class initialisation, so every create()
        // returns the same object.
        return Holder.INSTANCE;
    }

    public static NavigationViewModel createRepository() {
        return Preconditions.checkNotNullFromProvides(PlaceholderModule.INSTANCE.provideRepository());
    }

    @Override
    public NavigationViewModel get() {
        return createRepository();
    }

    private static final class Holder {
        private static final RepositoryFactory INSTANCE = new RepositoryFactory();
    }
}
