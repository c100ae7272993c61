/*
 * Gives AddingDriverFragment a CarsViewModelFactory.Creator built from the garage's
 * NavigationDependencies. factory().create checks the dependencies and runs initialize once.
 * initialize builds a navigator provider and a single CarAccess. inject hands the fragment a
 * creator that builds one CarsViewModelFactory per car name and device.
 */
package app.fragment.di2;

import app.navigation2.Navigator;
import dagger.internal.Preconditions;
import garage.adding_driver.AddingDriverFragment;
import garage.factory.CarsViewModelFactory;
import javax.inject.Provider;
import navigation2.NavigationDependencies;

/**
 * Hand-written counterpart of what Dagger generates for FragmentComponent: the adding-driver screen
 * gets a CarsViewModelFactory.Creator whose factories take the navigator of the
 * NavigationDependencies (the garage's component).
 */
public final class DaggerFragmentComponent implements FragmentComponent {
    private Provider<Navigator> navigatorProvider;
    private Provider<CarsViewModelFactory.Creator> creatorProvider;

    private DaggerFragmentComponent(NavigationDependencies dependencies) {
        initialize(dependencies);
    }

    public static FragmentComponent.Factory factory() {
        return new Factory();
    }

    private void initialize(final NavigationDependencies dependencies) {
        // The navigator is not read here. NavigatorProvider reads it each time a creator builds a
        // factory.
        navigatorProvider = new NavigatorProvider(dependencies);
        // Built once per component from the rest gateway and user repository as they are at this
        // moment. Every CarsViewModelFactory made by this component shares this one CarAccess.
        garage.CarAccess cars = new garage.CarAccess(dependencies.getRestGateway(), dependencies.getUserRepository());
        // Each get returns a new creator lambda. Calling it reads the current navigator and passes
        // the shared CarAccess into a new CarsViewModelFactory.
        creatorProvider = () -> (carName, device) -> new CarsViewModelFactory(carName, device, navigatorProvider.get(), cars);
    }

    @Override
    public void inject(AddingDriverFragment f) {
        // The fragment gets the creator itself, not a factory. It builds its factories later, once
        // it knows the car name and device.
        f.setViewModelFactory(creatorProvider.get());
    }

    private static final class Factory implements FragmentComponent.Factory {
        @Override
        public FragmentComponent create(NavigationDependencies dependencies) {
            Preconditions.checkNotNull(dependencies);
            return new DaggerFragmentComponent(dependencies);
        }
    }

    /**
     * Reads the navigator from the dependencies on each get.
     */
    private static final class NavigatorProvider implements Provider<Navigator> {
        private final NavigationDependencies dependencies;

        NavigatorProvider(NavigationDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public Navigator get() {
            // Throws NullPointerException if the dependencies give a null navigator.
            return Preconditions.checkNotNullFromComponent(dependencies.getNavigator());
        }
    }
}
