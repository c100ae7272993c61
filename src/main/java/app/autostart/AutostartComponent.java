/*
 * Builds the injector for AutostartActivity from a ConnectDependencies instance: factory() returns
 * a ComponentFactory, whose create rejects a null argument and constructs AutostartComponentImpl,
 * which sets up its providers once in initialize. Each inject call copies the device and the
 * feature toggle manager from the dependencies into the activity and gives it a one-entry
 * view-model map. Values come from ConnectDependencies when an activity is injected or a provider
 * is asked, not when the component is built.
 */
package app.autostart;

import androidx.lifecycle.ViewModel;

import base.ActivityInjector;
import base.RestProcessorViewModel;
import base.ScopedProvider;
import com.alrorio.author.connect.core.IRestProcessor;
import com.alrorio.author.connect.views.alarms.AutostartActivity;

import dagger.internal.Preconditions;
import app.dependencies3.ConnectDependencies;
import javax.inject.Provider;

import java.util.Collections;
import java.util.Map;

public final class AutostartComponent {

    public static AutostartInjector.AutostartComponentFactory factory() {
        return new ComponentFactory();
    }

    private static final class AutostartComponentImpl
            implements AutostartInjector {
        private final AutostartComponentImpl self = this;

        private Provider<IRestProcessor> restProcessorProvider;

        /**
         * Built by wrapping restProcessorProvider with ScopedProvider.provider; it is the only
         * entry in the view-model map, so every activity injected by this component gets this same
         * provider object.
         */
        private Provider<RestProcessorViewModel> connectProvider;

        private ConnectDependencies module;

        private void initialize(
                ConnectDependencies hmm) {
            module = hmm;

            restProcessorProvider = new RestProcessorProvider(hmm);
            connectProvider = ScopedProvider.provider(restProcessorProvider);
        }

        @Override
        public void inject(AutostartActivity autostartActivity) {
            injectActivity(autostartActivity);
        }

        private AutostartActivity injectActivity(AutostartActivity autostartActivity) {
            // checkNotNullFromComponent throws a NullPointerException if the dependencies return
            // null, so a missing device or toggle manager fails injection instead of leaving a
            // null field.
            ActivityInjector.injectDevice(autostartActivity, Preconditions.checkNotNullFromComponent(module.getDevice()));
            ActivityInjector.injectFeatureToggleManager(autostartActivity, Preconditions.checkNotNullFromComponent(module.getFeatureToggleManager()));
            ActivityInjector.injectViewModels(autostartActivity, viewModelMap());
            return autostartActivity;
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
            // The raw Provider cast lets a Provider<RestProcessorViewModel> sit in a map typed for
            // Provider<ViewModel>; a new single-entry map is built on each injection.
            return Collections.singletonMap((Class<? extends ViewModel>) RestProcessorViewModel.class, (Provider) connectProvider);
        }

        private AutostartComponentImpl(ConnectDependencies aRequest) {
            initialize(aRequest);
        }

        private static final class RestProcessorProvider implements Provider<IRestProcessor> {
            private final ConnectDependencies module;

            RestProcessorProvider(ConnectDependencies m) {
                this.module = m;
            }

            @Override
            public IRestProcessor get() {
                return Preconditions.checkNotNullFromComponent(module.getRestProcessor2());
            }
        }
    }

    private static final class ComponentFactory
            implements AutostartInjector.AutostartComponentFactory {
        @Override
        public AutostartInjector create(ConnectDependencies aRequest) {
            Preconditions.checkNotNull(aRequest);
            return new AutostartComponentImpl(aRequest);
        }
    }
}
