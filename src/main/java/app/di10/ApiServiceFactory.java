/*
 * Supplies the RouterBinder that PlaceholderModule builds from a NavigationViewModel, in the
 * Factory form that DaggerComponent wraps in DoubleCheck.
 */
package app.di10;

import app.navigation2.NavigationViewModel;
import app.navigation2.RouterBinder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
public final class ApiServiceFactory implements Factory<RouterBinder> {
    private final Provider<NavigationViewModel> dataSourceProvider;

    public ApiServiceFactory(Provider<NavigationViewModel> dataSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
    }

    public static ApiServiceFactory create(Provider<NavigationViewModel> dataSourceProvider) {
        return new ApiServiceFactory(dataSourceProvider);
    }

    public static RouterBinder createService(NavigationViewModel dataSource) {
        // Throws NullPointerException if the module method returns null, so null never reaches an
        // injection site.
        return Preconditions.checkNotNullFromProvides(PlaceholderModule.INSTANCE.provideApiService(dataSource));
    }

    @Override
    public RouterBinder get() {
        // Asks the provider for the view model on every call; any caching depends on how this
        // factory and its provider are wrapped.
        return createService(dataSourceProvider.get());
    }
}
