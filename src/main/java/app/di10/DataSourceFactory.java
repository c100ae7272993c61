/*
 * Supplies the Navigator that PlaceholderModule derives from a NavigationViewModel, as a Factory
 * that DaggerComponent caches with DoubleCheck.
 */
package app.di10;

import app.navigation2.Navigator;
import app.navigation2.NavigationViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
public final class DataSourceFactory implements Factory<Navigator> {
    private final Provider<NavigationViewModel> dataSourceProvider;

    public DataSourceFactory(Provider<NavigationViewModel> dataSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
    }

    public static DataSourceFactory create(Provider<NavigationViewModel> dataSourceProvider) {
        return new DataSourceFactory(dataSourceProvider);
    }

    public static Navigator createDataSource(NavigationViewModel dataSource) {
        // A null from the module method becomes a NullPointerException here instead of reaching an
        // injection site.
        return Preconditions.checkNotNullFromProvides(PlaceholderModule.INSTANCE.provideDataSource(dataSource));
    }

    @Override
    public Navigator get() {
        // Asks the provider for the view model on every call; in DaggerComponent that provider is
        // itself cached.
        return createDataSource(dataSourceProvider.get());
    }
}
