package app.di5;

import app.navigation2.Navigator;
import car.CarViewModelFactory;
import component.DeviceComponentDependencies;
import dagger.internal.Preconditions;
import jalsaren.ui.JalsaRenFragment;
import javax.inject.Provider;

/**
 * Hand-written counterpart of what Dagger generates for the car editing sheet's component
 * (ComponentInjector): JalsaRenFragment gets a CarFactoryCreator whose factories take the navigator
 * of the DeviceComponentDependencies (the garage's component).
 */
public final class DaggerDeviceComponent implements ComponentInjector {
    private final Provider<Navigator> navigatorProvider;
    private final CarViewModelFactory.CarFactoryCreator carFactoryCreator;

    private DaggerDeviceComponent(DeviceComponentDependencies dependencies) {
        navigatorProvider = new NavigatorProvider(dependencies);
        carFactoryCreator = new CarFactoryCreatorImpl(navigatorProvider);
    }

    public static ComponentInjector.ComponentFactory factory() {
        return new Factory();
    }

    @Override
    public void inject(JalsaRenFragment fragment) {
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

        CarFactoryCreatorImpl(Provider<Navigator> navigatorProvider) {
            this.navigatorProvider = navigatorProvider;
        }

        @Override
        public CarViewModelFactory create(String carName) {
            return new CarViewModelFactory(carName, navigatorProvider.get());
        }
    }

    private static final class NavigatorProvider implements Provider<Navigator> {
        private final DeviceComponentDependencies dependencies;

        NavigatorProvider(DeviceComponentDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public Navigator get() {
            return Preconditions.checkNotNullFromComponent(dependencies.getNavigator());
        }
    }
}
