/*
 * Builds the driver editing sheet's view model factory from a ComponentProvider. initialize runs
 * once, from the constructor: it wraps the dependencies' navigator in a provider that is read
 * lazily, builds a CarAccess from the REST gateway and user repository fetched right then, and
 * combines both through MessageCreator into factoryProvider. inject then hands the fragment
 * whatever factoryProvider returns at that call.
 */
package approval.component;

import app.component.provider.ComponentProvider;
import app.driver.DriverViewModelFactory;
import app.driver.MessageCreator;
import app.driver.MessageCreatorFactory;
import app.driver.changing.ChangingDriverDataFragment;
import app.navigation2.Navigator;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Hand-written counterpart of what Dagger generates for DriverApprovalComponent: the driver editing
 * sheet gets a DriverViewModelFactory.Factory whose factories take the navigator of the
 * ComponentProvider (the garage's component).
 */
public final class DaggerDriverApprovalComponent implements DriverApprovalComponent {
    private Provider<Navigator> navigatorProvider;
    private Provider<DriverViewModelFactory.Factory> factoryProvider;

    private DaggerDriverApprovalComponent(ComponentProvider dependencies) {
        initialize(dependencies);
    }

    public static DriverApprovalComponent.DriverApprovalComponentFactory factory() {
        return new Factory();
    }

    private void initialize(final ComponentProvider dependencies) {
        navigatorProvider = new NavigatorProvider(dependencies);
        factoryProvider = MessageCreatorFactory.provideFactory(MessageCreator.create(navigatorProvider,
                new garage.CarAccess(dependencies.getRestGateway(), dependencies.getUserRepository())));
    }

    @Override
    public void inject(ChangingDriverDataFragment fragment) {
        // factoryProvider.get() is called on every inject, so each injected fragment asks the
        // provider anew.
        fragment.setViewModelFactory(factoryProvider.get());
    }

    private static final class Factory implements DriverApprovalComponent.DriverApprovalComponentFactory {
        @Override
        public DriverApprovalComponent createComponent(ComponentProvider dependencies) {
            // Rejects null dependencies with a NullPointerException before any provider is built.
            Preconditions.checkNotNull(dependencies);
            return new DaggerDriverApprovalComponent(dependencies);
        }
    }

    /**
     * Reads the navigator from the dependencies on each get.
     */
    private static final class NavigatorProvider implements Provider<Navigator> {
        private final ComponentProvider dependencies;

        NavigatorProvider(ComponentProvider dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public Navigator get() {
            // Throws NullPointerException if the ComponentProvider returns a null navigator, so
            // the failure surfaces at the get that asked for it.
            return Preconditions.checkNotNullFromComponent(dependencies.getNavigator());
        }
    }
}
