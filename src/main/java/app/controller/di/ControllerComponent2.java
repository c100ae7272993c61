/*
 * Builds the dependency graph for ControllerFragment from one AppDependencies object. builder()
 * returns a factory whose create rejects a null module and returns a component. That component
 * wires its providers once, in initialize. Each provider calls a module getter on every get().
 * inject then sets nine services read straight from the module, plus a one-entry map from
 * ControllerViewModel to its provider. Any getter that returns null makes
 * checkNotNullFromComponent throw.
 */
package app.controller.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.alrorio.author.connect.core.IRestProcessor;
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager;
import com.alrorio.author.connect.core.manager.whats_new.LocalWhatsNewManager;
import com.alrorio.author.connect.core.manager.whats_new.LocalWhatsNewManager_Factory;
import com.alrorio.author.connect.core.repositories.user.UserRepository;
import com.alrorio.author.connect.core.services.analytics.Analytics;
import com.alrorio.author.connect.views.frags.tab.controller.ControllerFragment;
import com.alrorio.author.connect.views.frags.tab.controller.ControllerFragment_MembersInjector;
import com.alrorio.author.connect.views.frags.tab.controller.ControllerViewModel;
import com.alrorio.author.connect.views.frags.tab.controller.ControllerViewModel_Factory;

import di.AppDependencies;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.Collections;
import java.util.Map;

public final class ControllerComponent2 {
  /**
   * Each call returns a new factory, and each create on that factory builds a separate component.
   */
  public static ControllerComponent.Factory builder() {
    return new ControllerComponentFactory();
  }

  private static final class ControllerComponentFactory implements ControllerComponent.Factory {
    @Override
    public ControllerComponent create(AppDependencies module) {
      // A null module fails here, before any provider captures it, rather than at the first get().
      Preconditions.checkNotNull(module);
      return new ControllerComponentImpl(module);
    }
  }

  private static final class ControllerComponentImpl implements ControllerComponent {
    /**
     * Kept so that injectFragment can read services directly from the module at injection time,
     * without going through providers.
     */
    private final AppDependencies module;

    private final ControllerComponentImpl self = this;

    private Provider<UserRepository> userRepositoryProvider;

    private Provider<OnboardingManager> onboardingManagerProvider;

    private Provider<Context> contextProvider;

    private Provider<LocalWhatsNewManager> localWhatsNewManagerProvider;

    private Provider<IRestProcessor> restProcessorProvider;

    private Provider<Analytics> analyticsProvider;

    private Provider<ControllerViewModel> controllerViewModelProvider;

    private ControllerComponentImpl(AppDependencies moduleParam) {
      this.module = moduleParam;
      initialize(moduleParam);
    }

    /**
     * Order matters: contextProvider must be assigned before LocalWhatsNewManager_Factory.create,
     * and all five providers before ControllerViewModel_Factory.create. Otherwise those factories
     * would capture null providers.
     */
    private void initialize(AppDependencies module) {
      this.userRepositoryProvider = new UserRepositoryProvider(module);
      this.onboardingManagerProvider = new OnboardingManagerProvider(module);
      this.contextProvider = new ContextProvider(module);
      this.localWhatsNewManagerProvider = LocalWhatsNewManager_Factory.create(contextProvider);
      this.restProcessorProvider = new RestProcessorProvider(module);
      this.analyticsProvider = new AnalyticsProvider(module);
      // The raw Provider cast lets the LocalWhatsNewManager provider fit the factory parameter's
      // declared type. The check is unchecked at compile time.
      this.controllerViewModelProvider = ControllerViewModel_Factory.create(userRepositoryProvider, onboardingManagerProvider, (Provider) localWhatsNewManagerProvider, restProcessorProvider, analyticsProvider);
    }

    @Override
    public void inject(ControllerFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * Services are fetched from the module again on each call, in the order shown. If one getter
     * returns null, the throw leaves the fields set before it already assigned and those after it
     * untouched.
     */
    private ControllerFragment injectFragment(ControllerFragment instance) {
      ControllerFragment_MembersInjector.injectApiService(instance, Preconditions.checkNotNullFromComponent(module.getApiService()));
      ControllerFragment_MembersInjector.injectSettingsStorage(instance, Preconditions.checkNotNullFromComponent(module.getModemSettingsStorage()));
      ControllerFragment_MembersInjector.injectBalanceService(instance, Preconditions.checkNotNullFromComponent(module.getBalanceService()));
      ControllerFragment_MembersInjector.injectFeatureManager(instance, Preconditions.checkNotNullFromComponent(module.getFeatureToggleManager()));
      // The fragment and the view model both take their rest processor from
      // module.getRestProcessor(); the view model gets it through restProcessorProvider.
      ControllerFragment_MembersInjector.injectRestProcessor(instance, Preconditions.checkNotNullFromComponent(module.getRestProcessor()));
      ControllerFragment_MembersInjector.injectMqttReader(instance, Preconditions.checkNotNullFromComponent(module.getMqttReader()));
      ControllerFragment_MembersInjector.injectMqttProcessor(instance, Preconditions.checkNotNullFromComponent(module.getMqttProcessor()));
      // The navigator slot receives whatever module.getCoreComponent() returns.
      ControllerFragment_MembersInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(module.getCoreComponent()));
      ControllerFragment_MembersInjector.injectSecurityManager(instance, Preconditions.checkNotNullFromComponent(module.getAppSecurityManager()));
      // A fresh map is built for every injection, but its provider is the single one created in
      // initialize.
      ControllerFragment_MembersInjector.injectViewModelProviders(instance, getViewModelProviders());
      return instance;
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getViewModelProviders(
        ) {
      // singletonMap gives a fixed map with one key, so a lookup for any other ViewModel class
      // returns null. The raw cast widens Provider<ControllerViewModel> to Provider<ViewModel>.
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(ControllerViewModel.class, (Provider) controllerViewModelProvider);
    }

    /**
     * Holds no cached value: each get() calls module.getUserRepository() again and throws if that
     * returns null. The nested providers below follow the same pattern, each with its own getter.
     */
    private static final class UserRepositoryProvider implements Provider<UserRepository> {
      private final AppDependencies module;

      UserRepositoryProvider(AppDependencies module) {
        this.module = module;
      }

      @Override
      public UserRepository get() {
        return Preconditions.checkNotNullFromComponent(module.getUserRepository());
      }
    }

    private static final class OnboardingManagerProvider implements Provider<OnboardingManager> {
      private final AppDependencies module;

      OnboardingManagerProvider(AppDependencies module) {
        this.module = module;
      }

      @Override
      public OnboardingManager get() {
        return Preconditions.checkNotNullFromComponent(module.getOnboardingManager());
      }
    }

    private static final class ContextProvider implements Provider<Context> {
      private final AppDependencies module;

      ContextProvider(AppDependencies module) {
        this.module = module;
      }

      @Override
      public Context get() {
        // Feeds LocalWhatsNewManager_Factory, so a null context surfaces only when that manager is
        // requested.
        return Preconditions.checkNotNullFromComponent(module.getContext());
      }
    }

    private static final class RestProcessorProvider implements Provider<IRestProcessor> {
      private final AppDependencies module;

      RestProcessorProvider(AppDependencies module) {
        this.module = module;
      }

      @Override
      public IRestProcessor get() {
        return Preconditions.checkNotNullFromComponent(module.getRestProcessor());
      }
    }

    private static final class AnalyticsProvider implements Provider<Analytics> {
      private final AppDependencies module;

      AnalyticsProvider(AppDependencies module) {
        this.module = module;
      }

      @Override
      public Analytics get() {
        return Preconditions.checkNotNullFromComponent(module.getAnalytics());
      }
    }
  }
}
