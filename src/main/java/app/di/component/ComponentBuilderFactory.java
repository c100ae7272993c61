/*
 * Builds a fragment component whose only injection target is SmsCodeConfirmFragment. builder
 * returns a factory whose create rejects a null AppDependencies and constructs a Component. At
 * construction the Component wires a NavigatorProvider over those dependencies into
 * SmsCodeConfirmViewModelFactory, once. inject then gives the fragment a one-entry map from
 * SmsCodeConfirmViewModel.class to that view-model provider.
 */
package app.di.component;

import androidx.lifecycle.ViewModel;

import app.di4.AppDependencies;
import app.navigation2.Navigator;
import app.smscode.SmsCodeConfirmFragment;
import app.smscode.SmsCodeConfirmInjector;
import app.smscode.SmsCodeConfirmViewModel;
import app.smscode.SmsCodeConfirmViewModelFactory;

import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class ComponentBuilderFactory {
    public static FragmentComponent.FragmentComponentFactory builder() {
        return new Builder();
    }

    private static final class Builder implements FragmentComponent.FragmentComponentFactory {
        @Override
        public FragmentComponent create(AppDependencies appComponent) {
            // Fails at component creation; without this check, a null would first show up as an
            // exception inside NavigatorProvider.get.
            Preconditions.checkNotNull(appComponent);
            return new Component(appComponent);
        }
    }

    /**
     * Reads the Navigator from the dependencies on every get rather than caching it, and throws if
     * the dependency returns null.
     */
    private static final class NavigatorProvider implements Provider<Navigator> {
        private final AppDependencies appComponent;

        NavigatorProvider(AppDependencies appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Navigator get() {
            return Preconditions.checkNotNullFromComponent(appComponent.getNavigator3());
        }
    }

    private static final class Component implements FragmentComponent {
        private final Component component = this;

        private Provider<SmsCodeConfirmViewModel> viewModelProvider;

        private Provider<Navigator> navigatorProvider;

        private Component(AppDependencies appComponent) {
            initialize(appComponent);
        }

        /**
         * The assignment inside the call stores the NavigatorProvider in navigatorProvider and
         * passes that same object to the view-model factory, so both refer to one provider.
         */
        private void initialize(final AppDependencies appComponent) {
            this.viewModelProvider =
                    SmsCodeConfirmViewModelFactory.create(navigatorProvider = new NavigatorProvider(appComponent));
        }

        private SmsCodeConfirmFragment injectFragment(SmsCodeConfirmFragment instance) {
            SmsCodeConfirmInjector.injectViewModels(instance, viewModelProviders());
            return instance;
        }

        // The map stores every provider under the base ViewModel type.
        @SuppressWarnings({"unchecked", "rawtypes"})
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders() {
            // singletonMap yields an immutable map, so the fragment cannot add entries to it. A
            // fresh map is built on each injection.
            return Collections
                    .<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(SmsCodeConfirmViewModel.class,
                            (Provider) viewModelProvider);
        }

        @Override
        public void inject(SmsCodeConfirmFragment fragment) {
            // The returned instance is discarded; injection works by setting fields on the
            // fragment passed in.
            injectFragment(fragment);
        }
    }
}
