/*
 * Builds the graph for DeviceBindingFragment from a RestModule. create rejects a null module.
 * initialize wires four module-backed providers into PresenterFactory for the pairing repository,
 * then feeds that, a NetworkMonitor factory and shared providers to TokenManagerFactory.
 * TokenManagerProviderFactory then yields the PairingViewModelFactory.Factory provider. inject
 * sets the fragment's feature manager straight from the module and its view-model factory from
 * that chain.
 */
package app.rest.di;

import com.alrorio.author.connect.core.datalayer.rest.RestGateway;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;

import app.navigation2.Navigator;
import app.rest.dependencies.RestModule;
import app.validation2.NetworkMonitor_Factory;
import devicebinding.DeviceBindingFragment;
import devicebinding.RestFragmentInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import pairing.PresenterFactory;
import pairing.RemotePairingRepository;
import pairing2.PairingViewModelFactory;
import pairing2.TokenManagerFactory;
import pairing2.TokenManagerProviderFactory;

public final class RestComponent {
  public static FragmentComponent.Factory builder() {
    return new RestComponentFactory();
  }

  private static final class RestComponentFactory implements FragmentComponent.Factory {
    @Override
    public FragmentComponent create(RestModule module) {
      // A null module fails here, before any provider captures it.
      Preconditions.checkNotNull(module);
      return new RestComponentImpl(module);
    }
  }

  private static final class RestComponentImpl implements FragmentComponent {
    /**
     * Used by injectFragment to read the feature toggle manager directly at injection time.
     */
    private final RestModule module;

    private final RestComponentImpl self = this;

    private Provider<Navigator> restCoreProvider;

    private Provider<RestGateway> restGatewayProvider;

    private Provider<IUserRepository> restUserRepositoryProvider;

    private Provider<FeatureToggleManager> restFeatureToggleManagerProvider;

    /**
     * Provider of the RemotePairingRepository that PresenterFactory builds from the gateway, user
     * repository and feature-toggle providers.
     */
    private Provider<RemotePairingRepository> presenterProvider;

    private TokenManagerFactory tokenManagerFactory;

    private Provider<PairingViewModelFactory.Factory> tokenManagerProvider;

    private RestComponentImpl(RestModule module) {
      this.module = module;
      initialize(module);
    }

    /**
     * Order matters: the four module-backed providers must exist before PresenterFactory.create,
     * and presenterProvider before TokenManagerFactory.create. Otherwise null providers would be
     * captured.
     */
    private void initialize(RestModule module) {
      this.restCoreProvider = new RestCoreProvider(module);
      this.restGatewayProvider = new RestGatewayProvider(module);
      this.restUserRepositoryProvider = new RestUserRepositoryProvider(module);
      this.restFeatureToggleManagerProvider = new RestFeatureToggleManagerProvider(module);
      this.presenterProvider = PresenterFactory.create(restGatewayProvider, restUserRepositoryProvider, restFeatureToggleManagerProvider);
      // The raw cast fits presenterProvider to the parameter's declared type.
      // NetworkMonitor_Factory.create() takes no module input. The user repository and
      // feature-toggle providers are shared with the presenter.
      this.tokenManagerFactory = TokenManagerFactory.create(restCoreProvider, (Provider) presenterProvider, NetworkMonitor_Factory.create(), restUserRepositoryProvider, restFeatureToggleManagerProvider);
      this.tokenManagerProvider = TokenManagerProviderFactory.create(tokenManagerFactory);
    }

    @Override
    public void inject(DeviceBindingFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * The feature manager is read first, so a null from the module throws before the view-model
     * factory is set.
     */
    private DeviceBindingFragment injectFragment(DeviceBindingFragment instance) {
      RestFragmentInjector.injectFeatureManager(instance, Preconditions.checkNotNullFromComponent(module.getFeatureToggleManager()));
      RestFragmentInjector.injectViewModelFactory(instance, tokenManagerProvider.get());
      return instance;
    }

    /**
     * Each nested provider calls its module getter on every get(), caches nothing, and throws if
     * the getter returns null.
     */
    private static final class RestCoreProvider implements Provider<Navigator> {
      private final RestModule module;

      RestCoreProvider(RestModule module) {
        this.module = module;
      }

      @Override
      public Navigator get() {
        return Preconditions.checkNotNullFromComponent(module.getNavigator());
      }
    }

    private static final class RestGatewayProvider implements Provider<RestGateway> {
      private final RestModule module;

      RestGatewayProvider(RestModule module) {
        this.module = module;
      }

      @Override
      public RestGateway get() {
        return Preconditions.checkNotNullFromComponent(module.getRestGateway());
      }
    }

    private static final class RestUserRepositoryProvider implements Provider<IUserRepository> {
      private final RestModule module;

      RestUserRepositoryProvider(RestModule module) {
        this.module = module;
      }

      @Override
      public IUserRepository get() {
        return Preconditions.checkNotNullFromComponent(module.getUserRepository());
      }
    }

    private static final class RestFeatureToggleManagerProvider implements Provider<FeatureToggleManager> {
      private final RestModule module;

      RestFeatureToggleManagerProvider(RestModule module) {
        this.module = module;
      }

      @Override
      public FeatureToggleManager get() {
        return Preconditions.checkNotNullFromComponent(module.getFeatureToggleManager());
      }
    }
  }
}
