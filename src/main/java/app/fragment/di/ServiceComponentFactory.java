/*
 * Builds a ServiceFragmentComponent from a ServiceDependencies object and uses it to fill a
 * ServiceFragment's fields. newBuilder returns a factory whose create checks the dependencies for
 * null and wraps them. inject then copies the MQTT processor and the balance service from those
 * dependencies into the fragment.
 */
package app.fragment.di;

import app.di.services.ServiceDependencies;

import com.alrorio.author.connect.views.frags.tab.ServiceFragment;
import com.alrorio.author.connect.views.frags.tab.ServiceFragment_MembersInjector;

import dagger.internal.Preconditions;
public final class ServiceComponentFactory {
    public static ServiceFragmentComponent.Factory newBuilder() {
        return new ServiceComponentFactory.ServiceComponentBuilder();
    }

    private static final class ServiceComponentBuilder implements ServiceFragmentComponent.Factory {
        @Override
        public ServiceFragmentComponent create(ServiceDependencies component) {
            // Failing here on null keeps inject from later hitting a NullPointerException on a
            // missing dependencies object.
            Preconditions.checkNotNull(component);
            return new ServiceComponentFactory.ServiceComponent(component);
        }
    }

    private static final class ServiceComponent implements ServiceFragmentComponent {
        private final ServiceComponentFactory.ServiceComponent self = this;
        private final ServiceDependencies component;

        private ServiceComponent(ServiceDependencies component) {
            this.component = component;
        }

        @Override
        public void inject(ServiceFragment fragment) {
            this.injectFragment(fragment);
        }

        private ServiceFragment injectFragment(ServiceFragment instance) {
            // Each getter result is checked before it is injected, and a null throws
            // NullPointerException; because the MQTT processor is set first, a failure on the
            // balance service leaves the fragment only partly filled.
            ServiceFragment_MembersInjector.injectMqttProcessor(instance, Preconditions.checkNotNullFromComponent(this.component.getMqttProcessor()));
            ServiceFragment_MembersInjector.injectBalanceService(instance, Preconditions.checkNotNullFromComponent(this.component.getBalanceService()));
            return instance;
        }
    }
}
