/*
 * Wires the view model factories for the car-editing fragment. The component builds one
 * CarFactoryCreator, and inject hands it to ChangingCarDataFragment. Each create call takes a car
 * name and a device, fetches the navigator through NavigatorProvider, and pairs it with a
 * garage.CarAccess shared by every factory. Factory.create rejects null dependencies before
 * construction.
 */
package app.di5;

import app.navigation2.Navigator;
import car.CarViewModelFactory;
import component.DeviceComponentDependencies;
import dagger.internal.Preconditions;
import jalsaren.ui.ChangingCarDataFragment;
import javax.inject.Provider;

/**
 * Hand-written counterpart of what Dagger generates for the car editing sheet's component
 * (ComponentInjector): ChangingCarDataFragment gets a CarFactoryCreator whose factories take the navigator
 * of the DeviceComponentDependencies (the garage's component).
 */
public final class DaggerDeviceComponent implements ComponentInjector {
    private final Provider<Navigator> navigatorProvider;
    private final CarViewModelFactory.CarFactoryCreator carFactoryCreator;

    private DaggerDeviceComponent(DeviceComponentDependencies dependencies) {
        navigatorProvider = new NavigatorProvider(dependencies);
        // The REST gateway and user repository are read once here. Every factory shares this
        // CarAccess, and later changes in the dependencies are not seen.
        carFactoryCreator = new CarFactoryCreatorImpl(navigatorProvider,
                new garage.CarAccess(dependencies.getRestGateway(), dependencies.getUserRepository()));
    }

    public static ComponentInjector.ComponentFactory factory() {
        return new Factory();
    }

    @Override
    public void inject(ChangingCarDataFragment fragment) {
        // The fragment receives the creator, so factories are built later, one per create call.
        fragment.setViewModelFactory(carFactoryCreator);
    }

    private static final class Factory implements ComponentInjector.ComponentFactory {
        @Override
        public ComponentInjector create(DeviceComponentDependencies dependencies) {
            Preconditions.checkNotNull(dependencies);
            return new DaggerDeviceComponent(dependencies);
        }
    }

    /**
     * Each create builds a new CarViewModelFactory with the navigator read at that moment.
     */
    private static final class CarFactoryCreatorImpl implements CarViewModelFactory.CarFactoryCreator {
        private final Provider<Navigator> navigatorProvider;
        private final garage.CarAccess cars;

        CarFactoryCreatorImpl(Provider<Navigator> navigatorProvider, garage.CarAccess cars) {
            this.navigatorProvider = navigatorProvider;
            this.cars = cars;
        }

        @Override
        public CarViewModelFactory create(String carName, String device) {
            // A new CarViewModelFactory on each call: the navigator is read now, and the CarAccess
            // is the shared one.
            return new CarViewModelFactory(carName, device, navigatorProvider.get(), cars);
        }
    }

    private static final class NavigatorProvider implements Provider<Navigator> {
        private final DeviceComponentDependencies dependencies;

        NavigatorProvider(DeviceComponentDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public Navigator get() {
            // Reads the navigator on every get() and throws NullPointerException if the
            // dependencies return null.
            return Preconditions.checkNotNullFromComponent(dependencies.getNavigator());
        }
    }
}
