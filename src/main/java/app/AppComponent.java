/*
 * Builds the dependency graph for the profile settings activity: a caller gets a factory from the
 * static methods, passes a ProfileRemasteredDependencies object to create(), and receives a
 * component that wires its providers and then injects a ProfileRemasteredActivity. Navigation
 * objects come from a fresh NavigatorModule and are memoized per component. Other services are
 * read from the dependencies object each time a provider is asked. Those services feed
 * ComponentModule, whose ViewModelFactoryProvider the activity receives, so the view-model factory
 * itself is only assembled when create() is called on it. The component also puts itself in a
 * dependencies map so screens can look it up by interface type.
 */
package app;

import android.content.SharedPreferences;

import app.di.fragment2.FragmentDependencies;
import app.di.gateway.DefaultAccountGateway;
import app.di.gateway.GatewayFactory;
import app.di.presenter.ProfileDependencies;
import app.di.service.NavigatorModule;
import app.di.service.BindNavigatorFactory;
import app.di.service.BindBackNavigatorFactory;
import app.di.service.ProvideNavigatorImplFactory;
import app.navigation2.Navigator;
import app.navigation2.RouterBinder;
import app.navigation2.NavigationViewModel;

import clipboard.LocaleManager2;

import com.alrorio.author.connect.core.dagger.component.ComponentDependencies;
import com.alrorio.author.connect.core.datalayer.rest.RestGateway;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.manager.security.AppSecurityManager;
import com.alrorio.author.connect.core.manager.session.SessionManager;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;
import com.alrorio.author.connect.core.repository.ConfigRepository;
import com.alrorio.author.connect.core.services.push.manager.PushMessagingManager;
import com.alrorio.author.connect.core.services.push.util.NotificationUtil;
import com.alrorio.author.connect.features.profile_remastered.ProfileRemasteredActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import feature.fragment.FeatureDependencies;

import java.util.Map;

import javax.inject.Provider;

import settingsmenu.SettingSection_MembersInjector;

/**
 * Holds no state of its own; the static factory methods are the only way in, and each component
 * they lead to has its own providers.
 */
public final class AppComponent {

  /**
   * Same as profileRemasteredComponentFactory(), under the name ProfileRemasteredComponentHolder
   * calls.
   */
  public static ProfileRemasteredComponent.Factory factory() {
    return profileRemasteredComponentFactory();
  }

  /**
   * Returns a new stateless factory on each call; each create() then gets its own NavigatorModule
   * and its own memoized navigation providers.
   */
  public static ProfileRemasteredComponent.Factory profileRemasteredComponentFactory() {
    return new ProfileRemasteredComponentFactoryImpl();
  }

  private static final class ProfileRemasteredComponentFactoryImpl implements ProfileRemasteredComponent.Factory {
    @Override
    public ProfileRemasteredComponent create(ProfileRemasteredDependencies dependencies) {
      // A null dependencies object throws NullPointerException here, before any provider is wired.
      Preconditions.checkNotNull(dependencies);
      return new ProfileRemasteredComponentImpl(new NavigatorModule(), dependencies);
    }
  }

  /**
   * Serves one ProfileRemasteredDependencies object. All provider fields are set once during
   * construction and only read afterwards. dependenciesMap() hands out this same instance under
   * three dependency interface keys.
   */
  private static final class ProfileRemasteredComponentImpl implements ProfileRemasteredComponent {
    private final ProfileRemasteredComponentImpl component = this;

    private final ProfileRemasteredDependencies dependencies;

    private ComponentModule componentModule;

    /**
     * Memoized root navigation object; navigatorProvider and serviceAJSProvider are both built
     * from this one provider, so within a component they derive from the same instance.
     */
    private Provider<NavigationViewModel> serviceCJSProvider;

    /**
     * Memoized Navigator returned by getNavigator(), getNavigator2() and navigator(), and also
     * passed to ComponentModule, so the view-model factory sees the same navigator as the screens.
     */
    private Provider<Navigator> navigatorProvider;

    /**
     * Memoized RouterBinder that the activity receives as its navigation action provider.
     */
    private Provider<RouterBinder> serviceAJSProvider;

    private Provider<ConfigRepository> configRepositoryProvider;

    private Provider<NotificationUtil> notificationUtilProvider;

    private Provider<PushMessagingManager> pushMessagingManagerProvider;

    private Provider<RestGateway> restGatewayProvider;

    private Provider<IUserRepository> userRepositoryProvider;

    private Provider<SessionManager> sessionManagerProvider;

    private Provider<DefaultAccountGateway> defaultAccountGatewayProvider;

    private Provider<LocaleManager2> localeManagerProvider;

    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<FeatureToggleManager> featureToggleManagerProvider;

    private Provider<ProfileRemasteredViewModelFactory.ViewModelFactoryProvider> viewModelFactoryProvider;

    /**
     * Order matters: serviceCJSProvider must exist before the two providers built on it, and the
     * account gateway and ComponentModule take provider references, so every provider they need
     * must be assigned first. It reads the dependencies field, which holds the same object as
     * dependenciesParam.
     */
    private void initialize(final NavigatorModule navigatorModule,
        final ProfileRemasteredDependencies dependenciesParam) {
      // DoubleCheck makes the first get() create the object and every later get() return that same
      // one, with locking so concurrent first calls still yield a single instance.
      this.serviceCJSProvider = DoubleCheck.provider(ProvideNavigatorImplFactory.create(navigatorModule));
      this.navigatorProvider = DoubleCheck.provider(BindBackNavigatorFactory.create(navigatorModule, serviceCJSProvider));
      this.serviceAJSProvider = DoubleCheck.provider(BindNavigatorFactory.create(navigatorModule, serviceCJSProvider));
      // These wrappers do not cache; each get() calls the matching getter on the dependencies
      // object again.
      this.configRepositoryProvider = new ConfigRepositoryProvider(dependencies);
      this.notificationUtilProvider = new NotificationUtilProvider(dependencies);
      this.pushMessagingManagerProvider = new PushMessagingManagerProvider(dependencies);
      this.restGatewayProvider = new RestGatewayProvider(dependencies);
      this.userRepositoryProvider = new UserRepositoryProvider(dependencies);
      this.sessionManagerProvider = new SessionManagerProvider(dependencies);
      // Receives the three providers themselves rather than resolved values, so nothing is fetched
      // from the dependencies until the gateway provider is asked.
      this.defaultAccountGatewayProvider = GatewayFactory.create(restGatewayProvider, userRepositoryProvider, sessionManagerProvider);
      this.localeManagerProvider = new LocaleManagerProvider(dependencies);
      this.sharedPreferencesProvider = new SharedPreferencesProvider(dependencies);
      this.featureToggleManagerProvider = new FeatureToggleManagerProvider(dependencies);
      // Java generics are invariant, so a Provider<DefaultAccountGateway> cannot be passed where
      // ComponentModule takes a Provider<AccountGateway>; the raw cast lets it through without a
      // compile error.
      this.componentModule = ComponentModule.create(navigatorProvider, configRepositoryProvider, notificationUtilProvider, pushMessagingManagerProvider, (Provider) defaultAccountGatewayProvider, localeManagerProvider, sharedPreferencesProvider, featureToggleManagerProvider);
      // InstanceFactory holds one ComponentModuleFactory, so every get() returns that same object,
      // while each create() on it builds a new view-model factory.
      this.viewModelFactoryProvider = ComponentModuleFactory.create(componentModule);
    }

    /**
     * Builds a new three-entry map on each call, with this component as the value under every key.
     * For example, a screen that looks up ProfileDependencies.class gets this component back and
     * then calls its navigator() and userRepository().
     */
    private Map<Class<? extends ComponentDependencies>, ComponentDependencies> dependenciesMap() {
      return MapBuilder.<Class<? extends ComponentDependencies>, ComponentDependencies>newMapBuilder(3).put(FragmentDependencies.class, this).put(FeatureDependencies.class, this).put(ProfileDependencies.class, this).build();
    }

    @Override
    public Navigator getNavigator() {
      return navigatorProvider.get();
    }

    /**
     * Returns the same memoized instance as getNavigator(), so either method yields one object.
     */
    @Override
    public Navigator getNavigator2() {
      return navigatorProvider.get();
    }

    /**
     * The navigator and user repository of the PIN reset sheet (ProfileDependencies), the same
     * memoized navigator as getNavigator(), so its result reaches the security screen's listener.
     */
    @Override
    public Navigator navigator() {
      return navigatorProvider.get();
    }

    /**
     * Delegates to getUserRepository(), so a null from the dependencies fails the same way.
     */
    @Override
    public IUserRepository userRepository() {
      return getUserRepository();
    }

    /**
     * Each call reassigns all four members, including a freshly built dependencies map.
     */
    @Override
    public void inject(ProfileRemasteredActivity activity) {
      injectProfileRemasteredActivity(activity);
    }

    /**
     * Not cached: each call asks the dependencies object again and throws NullPointerException if
     * it returns null.
     */
    @Override
    public AppSecurityManager getSecurityManager() {
      return Preconditions.checkNotNullFromComponent(dependencies.getAppSecurityManager());
    }

    @Override
    public IUserRepository getUserRepository() {
      return Preconditions.checkNotNullFromComponent(dependencies.getUserRepository());
    }

    private ProfileRemasteredComponentImpl(NavigatorModule navigatorModule,
        ProfileRemasteredDependencies dependenciesParam) {

      // Assigned before initialize() because initialize() and the provider wrappers read this
      // field, not the parameter; swapping these two lines would give every wrapper a null
      // dependencies object.
      this.dependencies = dependenciesParam;
      initialize(navigatorModule, dependenciesParam);
    }

    private ProfileRemasteredActivity injectProfileRemasteredActivity(
        ProfileRemasteredActivity instance) {
      // The support manager is fetched straight from the dependencies at injection time, not
      // through a provider field.
      SettingSection_MembersInjector.injectSupportManager(instance, Preconditions.checkNotNullFromComponent(dependencies.getSupportManager2()));
      SettingSection_MembersInjector.injectDependenciesMap(instance, dependenciesMap());
      // Resolving the memoized RouterBinder here creates the shared navigation root if no earlier
      // call has done so.
      SettingSection_MembersInjector.injectNavigationActionProvider(instance, serviceAJSProvider.get());
      // Injects the factory provider, not a view-model factory; the eight services are only pulled
      // when the activity calls create() on it.
      SettingSection_MembersInjector.injectFactory(instance, viewModelFactoryProvider.get());

      return instance;
    }

    /**
     * Each nested wrapper below adapts one getter of the dependencies object to a Provider. Its
     * get() calls that getter every time and throws NullPointerException when the getter returns
     * null.
     */
    private static final class ConfigRepositoryProvider implements Provider<ConfigRepository> {
      private final ProfileRemasteredDependencies dependencies;

      ConfigRepositoryProvider(ProfileRemasteredDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public ConfigRepository get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getConfigRepository());
      }
    }

    private static final class NotificationUtilProvider implements Provider<NotificationUtil> {
      private final ProfileRemasteredDependencies dependencies;

      NotificationUtilProvider(ProfileRemasteredDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public NotificationUtil get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getNotificationUtil());
      }
    }

    private static final class PushMessagingManagerProvider implements Provider<PushMessagingManager> {
      private final ProfileRemasteredDependencies dependencies;

      PushMessagingManagerProvider(ProfileRemasteredDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public PushMessagingManager get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getPushMessagingManager());
      }
    }

    private static final class RestGatewayProvider implements Provider<RestGateway> {
      private final ProfileRemasteredDependencies dependencies;

      RestGatewayProvider(ProfileRemasteredDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public RestGateway get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getRestGateway());
      }
    }

    private static final class UserRepositoryProvider implements Provider<IUserRepository> {
      private final ProfileRemasteredDependencies dependencies;

      UserRepositoryProvider(ProfileRemasteredDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public IUserRepository get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getUserRepository());
      }
    }

    private static final class SessionManagerProvider implements Provider<SessionManager> {
      private final ProfileRemasteredDependencies dependencies;

      SessionManagerProvider(ProfileRemasteredDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public SessionManager get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getSessionManager());
      }
    }

    private static final class LocaleManagerProvider implements Provider<LocaleManager2> {
      private final ProfileRemasteredDependencies dependencies;

      LocaleManagerProvider(ProfileRemasteredDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public LocaleManager2 get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getLocaleManager());
      }
    }

    private static final class SharedPreferencesProvider implements Provider<SharedPreferences> {
      private final ProfileRemasteredDependencies dependencies;

      SharedPreferencesProvider(ProfileRemasteredDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public SharedPreferences get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getSharedPreferences());
      }
    }

    private static final class FeatureToggleManagerProvider implements Provider<FeatureToggleManager> {
      private final ProfileRemasteredDependencies dependencies;

      FeatureToggleManagerProvider(ProfileRemasteredDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public FeatureToggleManager get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getFeatureToggleManager());
      }
    }
  }
}
