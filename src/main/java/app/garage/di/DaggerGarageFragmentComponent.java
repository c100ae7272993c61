/*
 * Gives ApprovingDriverFragment an ApprovingDriverViewModelFactory.Factory built from the garage's
 * NavigationDependencies. factory().create checks the dependencies and runs initialize once.
 * initialize stores a navigator provider and a factory provider. inject hands the fragment,
 * through CallbackFieldInjector, a lambda that builds one ApprovingDriverViewModelFactory per car
 * name, device and driver phone.
 */
package app.garage.di;

import app.navigation2.Navigator;
import app.sybera.ui.CallbackFieldInjector;
import app.sybera.ui.ApprovingDriverFragment;
import dagger.internal.Preconditions;
import jalsaren.factory.ApprovingDriverViewModelFactory;
import javax.inject.Provider;
import navigation2.NavigationDependencies;

/**
 * Hand-written counterpart of what Dagger generates for GarageFragmentComponent: the
 * approving-driver screen gets a ApprovingDriverViewModelFactory.Factory whose factories take the
 * navigator and the car's REST calls of the NavigationDependencies.
 */
public final class DaggerGarageFragmentComponent implements GarageFragmentComponent {
    private Provider<Navigator> navigatorProvider;
    private Provider<ApprovingDriverViewModelFactory.Factory> factoryProvider;

    private DaggerGarageFragmentComponent(NavigationDependencies dependencies) {
        initialize(dependencies);
    }

    public static GarageFragmentComponent.Factory factory() {
        return new Factory();
    }

    private void initialize(final NavigationDependencies dependencies) {
        // The navigator is read from the dependencies each time a view model factory is built, not
        // once here.
        navigatorProvider = new NavigatorProvider(dependencies);
        // Unlike the adding-driver component, this builds a new CarAccess for every view model
        // factory. It reads the rest gateway and user repository at that moment, not at
        // initialize.
        factoryProvider = () -> (carName, device, driverPhone) -> new ApprovingDriverViewModelFactory(carName, device, driverPhone,
                navigatorProvider.get(), new garage.CarAccess(dependencies.getRestGateway(), dependencies.getUserRepository()));
    }

    @Override
    public void inject(ApprovingDriverFragment fragment) {
        // The fragment gets the factory lambda, not a view model factory. It supplies car name,
        // device and driver phone when it builds one.
        CallbackFieldInjector.injectCallback(fragment, factoryProvider.get());
    }

    private static final class Factory implements GarageFragmentComponent.Factory {
        @Override
        public GarageFragmentComponent create(NavigationDependencies dependencies) {
            // A null NavigationDependencies fails here, before the component exists.
            Preconditions.checkNotNull(dependencies);
            return new DaggerGarageFragmentComponent(dependencies);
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
