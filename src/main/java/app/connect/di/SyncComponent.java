/*
 * Wires a car-settings fragment from a ChangingDriverDataDependencies object. The factory
 * null-checks the dependencies, and the component builds its provider chain once, in its
 * constructor. Each inject call then hands the fragment a CarViewModelFactory.Factory taken from
 * that chain. The navigator is read from the dependencies lazily through a nested provider, while
 * the rest gateway and user repository are read once during construction.
 */
package app.connect.di;

import app.carsettings2.CarSettingsFragment;
import app.carsettings2.ScreenInjector;
import app.driver.di.ChangingDriverDataDependencies;
import app.viewmodel.car.SessionFactoryImpl;
import app.viewmodel.car.SessionManager2;
import app.viewmodel.car.CarViewModelFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.navigation2.Navigator;

public final class SyncComponent {

    public static FragmentInjector.Builder factory(){
        return new SyncComponentFactory();
    }

    /**
     * Rejecting null in create keeps a null dependencies object out of initialize, where
     * getRestGateway would be the first call to reach it.
     */
    private static final class SyncComponentFactory implements FragmentInjector.Builder{
        @Override
        public FragmentInjector create(ChangingDriverDataDependencies dependencies) {
            // Kiểm tra đối tượng dependencies đã được khởi tạo hay chưa
            Preconditions.checkNotNull(dependencies);


            // Nếu đối tượng dependencies đã được khởi tạo, tạo và trả về đối tượng SyncComponentImpl với tham số dependencies
            return new SyncComponentImpl(dependencies);
        }
    }

    private static final class SyncComponentImpl implements FragmentInjector {
        private final SyncComponentImpl self = this;

        private Provider<Navigator> sessionProvider;
        private SessionManager2 syncController;
        private Provider<CarViewModelFactory.Factory> syncFactoryProvider;

        /**
         * Runs once from the constructor and must finish before any inject, because the fields
         * stay null until then. Each step feeds the next: the navigator provider and a new
         * CarAccess go into SessionManager2.create, and that controller goes into
         * SessionFactoryImpl.of.
         */
        private void initialize(final ChangingDriverDataDependencies dependencies) {
            sessionProvider = new SyncSessionProvider(dependencies);
            syncController = SessionManager2.create(sessionProvider,
                    new garage.CarAccess(dependencies.getRestGateway(), dependencies.getUserRepository()));
            syncFactoryProvider = SessionFactoryImpl.of(syncController);
        }

        @Override
        public void inject(CarSettingsFragment fragment) {
            injectSync(fragment);
        }

        /**
         * Calls syncFactoryProvider.get() on every injection, so each fragment gets whatever that
         * provider yields at that moment. The returned fragment is ignored by inject.
         */
        private CarSettingsFragment injectSync(CarSettingsFragment fragment) {
            ScreenInjector.injectScreen(fragment, syncFactoryProvider.get());
            return fragment;
        }

        private SyncComponentImpl(ChangingDriverDataDependencies dependencies) {
            initialize(dependencies);
        }

        private static final class SyncSessionProvider implements Provider<Navigator>{
            private final ChangingDriverDataDependencies dependencies;

            SyncSessionProvider(ChangingDriverDataDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public Navigator get() {
                return Preconditions.checkNotNullFromComponent(dependencies.navigator());
            }
        }
    }
}
