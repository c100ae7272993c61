/*
 * Builds the application's Dagger object graph from one Application and hands out its services
 * through the many AppComponent accessors. A caller gets a Builder from builder(), supplies the
 * Application and calls build(), which creates AppComponentImpl and runs initialize() once to
 * assign every provider field in dependency order. Providers wrapped in DoubleCheck, and the one
 * wrapped in SingleCheck, cache one instance that all accessors share. Accessors that call a
 * factory method or a create helper directly make a new object on each call. inject() fills a
 * ConnectApplication's fields, including a map that routes each feature dependency interface back
 * to this same component.
 */
package app.di3;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alrorio.author.connect.application.ConnectApplication;
import com.alrorio.author.connect.core.ApiAvailabilityServicesImpl_Factory;
import com.alrorio.author.connect.core.AppEnvironment;
import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.IMqttProcessor;
import com.alrorio.author.connect.core.IRestProcessor;
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies;
import com.alrorio.author.connect.core.datalayer.database.LocalModemSysInfoDataBase;
import com.alrorio.author.connect.core.datalayer.database.LocalModemSysInfoDataBase_Factory;
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager;
import com.alrorio.author.connect.core.datalayer.rest.RestGateway;
import com.alrorio.author.connect.core.datalayer.rest.RestGatewayImpl;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.manager.authorization.AuthorizationManager;
import com.alrorio.author.connect.core.manager.authorization.AuthorizationManagerPreferencesImpl;
import com.alrorio.author.connect.core.manager.authorization.AuthorizationManagerPreferencesImpl_Factory;
import com.alrorio.author.connect.core.manager.contacts.SystemContactsManager;
import com.alrorio.author.connect.core.manager.firmware.ModemInfoManager;
import com.alrorio.author.connect.core.manager.firmware.ModemInfoManagerImpl;
import com.alrorio.author.connect.core.manager.firmware.ModemInfoManagerImpl_Factory;
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager;
import com.alrorio.author.connect.core.manager.security.AppSecurityManager;
import com.alrorio.author.connect.core.manager.security.AppSecuritySettingsRepositoryImpl;
import com.alrorio.author.connect.core.manager.session.SessionManager;
import com.alrorio.author.connect.core.manager.session.SessionManagerImpl;
import com.alrorio.author.connect.core.manager.session.SessionManagerImpl_Factory;
import com.alrorio.author.connect.core.manager.session.SessionUseCaseImpl;
import com.alrorio.author.connect.core.manager.session.SessionUseCaseImpl_Factory;
import com.alrorio.author.connect.core.manager.shortcuts.ShortcutManager;
import com.alrorio.author.connect.core.manager.sim.SimManager;
import com.alrorio.author.connect.core.manager.support.SupportManager;
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorage;
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorageProvider;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;
import com.alrorio.author.connect.core.repositories.user.ServerLocatorRepository;
import com.alrorio.author.connect.core.repositories.user.UserRepository;
import com.alrorio.author.connect.core.repositories.user.UserRepository_Factory;
import com.alrorio.author.connect.core.repository.ConfigRepository;
import com.alrorio.author.connect.core.repository.PreferencesConfigRepository;
import com.alrorio.author.connect.core.rest.ApiService;
import com.alrorio.author.connect.core.rest.LocatorServiceProviding;
import com.alrorio.author.connect.core.rest.SendCommandService;
import com.alrorio.author.connect.core.rest.auth.AuthCommunicatingServiceProviding;
import com.alrorio.author.connect.core.services.analytics.Analytics;
import com.alrorio.author.connect.core.services.analytics.AnalyticsImpl_Factory;
import com.alrorio.author.connect.core.services.core.ApiAvailabilityServices;
import com.alrorio.author.connect.core.services.push.PushMessagingService;
import com.alrorio.author.connect.core.services.push.manager.PushMessagingManager;
import com.alrorio.author.connect.core.services.push.util.NotificationUtil;
import com.alrorio.author.connect.core.services.push.util.NotificationUtilImpl;
import com.alrorio.author.connect.core.services.push.util.NotificationUtilImpl_Factory;
import com.alrorio.author.connect.core.validator.Validator;
import com.alrorio.author.connect.core.validator.name.UsernameValidator;
import com.alrorio.author.connect.core.validator.password.PasswordValidator;

import dagger.android.DispatchingAndroidInjector;

import app.format.PhoneNumberMatcher;
import clipboard.LocaleManager2;
import auth.Credentials;

import java.util.Collections;
import java.util.Map;

/**
 * Holds only the static entry point. The component itself is the private AppComponentImpl, which
 * can be reached only through builder().
 */
public final class DaggerAppComponent {
  /**
   * Returns a new Builder on each call, so separate builds give separate graphs, each with its own
   * cached singletons.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Must itself be a ComponentDependencies, because createComponentDependenciesMap stores this
   * object as the value for every key.
   */
  private static final class AppComponentImpl implements AppComponent {
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Every provider field is assigned once in initialize(), called from the constructor, and is
     * only read afterwards.
     */
    private javax.inject.Provider<Context> contextProvider;

    private javax.inject.Provider<AppEnvironment> appEnvironmentProvider;

    private javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;

    private javax.inject.Provider<PushMessagingService> pushMessagingServiceProvider;

    private javax.inject.Provider<NotificationUtilImpl> notificationUtilProvider;

    private javax.inject.Provider<ApiAvailabilityServices> apiAvailabilityServicesProvider;

    private javax.inject.Provider<PushMessagingManager> pushMessagingManagerProvider;

    private javax.inject.Provider<BaseUrlManager> baseUrlManagerProvider;

    private javax.inject.Provider<OnboardingManager> onboardingManagerProvider;

    private javax.inject.Provider<ShortcutManager> shortcutManagerProvider;

    private javax.inject.Provider<FeatureToggleManager> featureToggleManagerProvider;

    private javax.inject.Provider<SimManager> simManagerProvider;

    /**
     * Unscoped, so each get() makes a new UserRepository. Only the DoubleCheck wrapper in
     * iUserRepositoryProvider gives the shared instance.
     */
    private javax.inject.Provider<UserRepository> userRepositoryProvider;

    /**
     * Code that wants the component-wide repository must read this field rather than
     * userRepositoryProvider.
     */
    private javax.inject.Provider<IUserRepository> iUserRepositoryProvider;

    private javax.inject.Provider<AuthCommunicatingServiceProviding> authCommunicatingServiceProvider;

    private javax.inject.Provider<SessionUseCaseImpl> sessionUseCaseProvider;

    private javax.inject.Provider<AuthorizationManagerPreferencesImpl> authorizationManagerPreferencesProvider;

    private javax.inject.Provider<SessionManagerImpl> sessionManagerImplProvider;

    private javax.inject.Provider<SessionManager> sessionManagerProvider;

    private javax.inject.Provider<Analytics> analyticsProvider;

    private javax.inject.Provider<LocaleManager2> localeManagerProvider;

    private javax.inject.Provider<ModemSettingsStorageProvider> modemSettingsStorageProviderProvider;

    private javax.inject.Provider<SendCommandService> sendCommandServiceProvider;

    private javax.inject.Provider<LocalModemSysInfoDataBase> localModemSysInfoDataBaseProvider;

    private javax.inject.Provider<ModemInfoManagerImpl> modemInfoManagerImplProvider;

    private javax.inject.Provider<ModemInfoManager> modemInfoManagerProvider;

    /**
     * All wiring happens in the constructor, so the component is ready to use as soon as build()
     * returns it.
     */
    private AppComponentImpl(Application applicationParam) {

      initialize(applicationParam);

    }

    /**
     * Builds a fresh UserRepository through createUserRepository() instead of reading
     * iUserRepositoryProvider. The security settings repository therefore gets its own repository
     * object, not the shared one.
     */
    private AppSecuritySettingsRepositoryImpl createAppSecuritySettingsRepository() {
      return new AppSecuritySettingsRepositoryImpl(contextProvider.get(), createUserRepository());
    }

    /**
     * Called by both authorizationManager() and getAuthorizationManager(). Each call returns a new
     * object, but every such object reads the one shared SharedPreferences.
     */
    private AuthorizationManagerPreferencesImpl createAuthorizationManagerPreferences() {
      return new AuthorizationManagerPreferencesImpl(sharedPreferencesProvider.get());
    }

    private DispatchingAndroidInjector<Object> createDispatchingInjector() {
      // Both factory maps are empty, so the injector handed to ConnectApplication has no Android
      // injector factories registered.
      return dagger.android.DispatchingAndroidInjector_Factory.newInstance(Collections.emptyMap(), Collections.emptyMap());
    }

    private void initialize(final Application applicationParam) {
      // Order matters here. Each create() captures the provider fields passed to it, so a field
      // must be assigned before any line that passes it on. For example, contextProvider comes
      // first, and featureToggleManagerProvider is assigned before appEnvironmentProvider, which
      // takes it. Passing a field that is still null would store null inside that factory.
      this.contextProvider = dagger.internal.DoubleCheck.provider(ContextFactory.create());
      this.featureToggleManagerProvider = dagger.internal.DoubleCheck.provider(FeatureToggleManagerFactory.create(contextProvider));
      this.appEnvironmentProvider = dagger.internal.DoubleCheck.provider(AppEnvironmentFactory.create(contextProvider, featureToggleManagerProvider));
      this.sharedPreferencesProvider = dagger.internal.DoubleCheck.provider(SharedPreferencesFactory.create(contextProvider));
      // Unscoped, but it is passed only to PushMessagingManager_Factory, whose result is cached.
      // So a service is built only when that manager is built.
      this.pushMessagingServiceProvider = PushMessagingService_Factory.create(contextProvider);
      // Typed with the implementation class; the raw cast at the PushMessagingManager_Factory call
      // lets it stand in for Provider<NotificationUtil>.
      this.notificationUtilProvider = NotificationUtilImpl_Factory.create(sharedPreferencesProvider);
      // This uses dagger.internal.SingleCheck rather than dagger.internal.DoubleCheck, unlike the other shared providers.
      this.apiAvailabilityServicesProvider = dagger.internal.SingleCheck.provider((javax.inject.Provider) ApiAvailabilityServicesImpl_Factory.create());
      // The raw Provider casts widen implementation-typed providers to the interface types the
      // factory declares. The compiler does not check these casts.
      this.pushMessagingManagerProvider = dagger.internal.DoubleCheck.provider(PushMessagingManager_Factory.create(pushMessagingServiceProvider, (javax.inject.Provider) notificationUtilProvider, apiAvailabilityServicesProvider, contextProvider));
      this.baseUrlManagerProvider = dagger.internal.DoubleCheck.provider(BaseUrlManagerFactory.create(contextProvider, appEnvironmentProvider));
      // Unscoped. This provider feeds only SessionManagerImpl, while getOnboardingManager() builds
      // its own instance through provideOnboardingManager.
      this.onboardingManagerProvider = OnboardingManagerFactory.create(sharedPreferencesProvider);
      this.shortcutManagerProvider = ShortcutManagerFactory.create(contextProvider);
      this.userRepositoryProvider = UserRepository_Factory.create(sharedPreferencesProvider, contextProvider);
      // The cast turns Provider<UserRepository> into Provider<IUserRepository>. The DoubleCheck
      // wrapper makes this the one repository shared by the sim, session and modem info wiring and
      // by the accessors that read this field.
      this.iUserRepositoryProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) userRepositoryProvider);
      // Must be assigned before simManagerProvider, which captures it on the next line.
      this.modemSettingsStorageProviderProvider = ModemSettingsStorageProviderFactory.create(contextProvider);
      // Unscoped, and used only to build the session manager. getSimManager() builds a separate
      // SimManager on each call.
      this.simManagerProvider = SimManagerFactory.create(modemSettingsStorageProviderProvider, iUserRepositoryProvider);
      this.authCommunicatingServiceProvider = AuthCommunicatingServiceFactory.create(baseUrlManagerProvider);
      this.sessionUseCaseProvider = SessionUseCaseImpl_Factory.create(authCommunicatingServiceProvider);
      this.authorizationManagerPreferencesProvider = AuthorizationManagerPreferencesImpl_Factory.create(sharedPreferencesProvider);
      // Takes seven providers, all assigned above. The two raw casts widen the
      // implementation-typed providers to the types the factory expects.
      this.sessionManagerImplProvider = SessionManagerImpl_Factory.create(iUserRepositoryProvider, (javax.inject.Provider) authorizationManagerPreferencesProvider, shortcutManagerProvider, simManagerProvider, onboardingManagerProvider, (javax.inject.Provider) sessionUseCaseProvider, featureToggleManagerProvider);
      // Wrapping the unscoped factory in DoubleCheck makes one SessionManager per component, built
      // on the first get().
      this.sessionManagerProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) sessionManagerImplProvider);
      this.analyticsProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) AnalyticsImpl_Factory.create());
      this.localeManagerProvider = dagger.internal.DoubleCheck.provider(LocaleManagerFactory.create());
      this.sendCommandServiceProvider = SendCommandServiceFactory.create(baseUrlManagerProvider);
      this.localModemSysInfoDataBaseProvider = LocalModemSysInfoDataBase_Factory.create(contextProvider);
      // Combines the unscoped SendCommandService provider with the shared user repository and the
      // unscoped database provider.
      this.modemInfoManagerImplProvider = ModemInfoManagerImpl_Factory.create(sendCommandServiceProvider, iUserRepositoryProvider, (javax.inject.Provider) localModemSysInfoDataBaseProvider);
      // getModemInfoManager() and getModemInfoManager2() both read this field, so they return the
      // same cached instance.
      this.modemInfoManagerProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) modemInfoManagerImplProvider);
    }

    /**
     * Sets five fields on the given application. The feature toggle, locale and analytics objects
     * are the shared singletons, while the Android injector and the dependency map are built fresh
     * on each call. Returns the same object it was given.
     */
    private ConnectApplication injectConnectApplication(ConnectApplication instance) {
      h2.ConnectApplication_MembersInjector.injectFeatureToggleManager(instance, featureToggleManagerProvider.get());
      h2.ConnectApplication_MembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
      h2.ConnectApplication_MembersInjector.injectAndroidInjector(instance, createDispatchingInjector());
      h2.ConnectApplication_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
      h2.ConnectApplication_MembersInjector.injectComponentDependencies(instance, createComponentDependenciesMap());
      return instance;
    }

    /**
     * Makes a new locator service on each call, built against the shared BaseUrlManager.
     */
    private LocatorServiceProviding createLocatorService() {
      return LocatorServiceFactory.provideLocatorService(baseUrlManagerProvider.get());
    }

    /**
     * Every feature dependency interface is mapped to this same component. A feature module looks
     * up its interface class and casts the result, so each key must be an interface this class
     * implements. The size hint of 9 matches the number of entries.
     */
    private Map<Class<? extends ComponentDependencies>, ComponentDependencies> createComponentDependenciesMap() {
      // Built anew on each call with fifteen keys, all mapped to this component. Four different
      // classes named AppDependencies appear among them. Since the keys are Class objects, equal
      // simple names in different packages stay separate entries.
      return dagger.internal.MapBuilder.<Class<? extends ComponentDependencies>, ComponentDependencies>newMapBuilder(9)
          .put(app.dependencies.AppDependencies.class, this)
          .put(app.ProfileRemasteredDependencies.class, this)
          .put(dependencies.AppDependencies.class, this)
          .put(analytics.dependencies.AnalyticsDependencies.class, this)
          .put(com.alrorio.author.connect.features.login_group.root.di.component.dependencies.LoginDependencies.class, this)
          .put(dependencies2.AppDependencies.class, this)
          .put(notificationsettings.SettingOfNotificationDependencies.class, this)
          .put(notificationdeps.NotificationDependencies.class, this)
          .put(app.dependencies3.ConnectDependencies.class, this)
          .put(app.dagger.firmwaresms.FirmwareSmsDependencies.class, this)
          .put(app.di.AppDependencies.class, this)
          .put(dependencies4.TrackingDependencies.class, this)
          .put(component2.CommandComponentDependencies.class, this)
          .put(dependencies3.SendCommandDependencies.class, this)
          .put(com.alrorio.author.connect.features.garage.root.di.component.dependecies.GarageDependencies.class, this)
          .build();
    }

    /**
     * Makes a new storage provider on each call. getSimManager() uses this helper, not the
     * unscoped provider field assigned in initialize().
     */
    private ModemSettingsStorageProvider createModemSettingsStorageProvider() {
      return ModemSettingsStorageProviderFactory.provideModemSettingsStorageProvider(contextProvider.get());
    }

    /**
     * Makes a new object on each call over the shared preferences. It is not the instance that the
     * push manager received.
     */
    private NotificationUtilImpl createNotificationUtil() {
      return new NotificationUtilImpl(sharedPreferencesProvider.get());
    }

    /**
     * Makes a new repository on each call, over the shared SharedPreferences and Context.
     */
    private PreferencesConfigRepository createPreferencesConfigRepository() {
      return new PreferencesConfigRepository(sharedPreferencesProvider.get(), contextProvider.get());
    }

    /**
     * Each gateway gets a new rest processor and a new API service, both built against the shared
     * Context and BaseUrlManager.
     */
    private RestGatewayImpl createRestGateway() {
      return new RestGatewayImpl(getRestProcessor(), getApiService());
    }

    /**
     * Makes a new UserRepository on each call, separate from the shared one held by
     * iUserRepositoryProvider.
     */
    private UserRepository createUserRepository() {
      return new UserRepository(sharedPreferencesProvider.get(), contextProvider.get());
    }

    @Override
    public SupportManager getSupportManager() {
      // Makes a new contacts view and support manager on each call. getSupportManager2() and
      // supportManager() delegate here.
      return SupportManagerFactory.provideSupportManager(ContactsViewFactory.provideContactsView());
    }

    @Override
    public Validator passwordValidator() {
      // Makes a new validator on each call. getValidator() returns the result of this method.
      return new PasswordValidator();
    }

    @Override
    public OnboardingManager getOnboardingManager() {
      // Makes a new manager on each call, separate from the one wired into the session manager.
      return OnboardingManagerFactory.provideOnboardingManager(sharedPreferencesProvider.get());
    }

    @Override
    public BaseUrlManager getBaseUrlManager() {
      return baseUrlManagerProvider.get();
    }

    @Override
    public Device getDevice2() {
      // Makes a new Device on each call from the shared Context and user repository. getDevice,
      // getCredentials, getMqttProcessor2 and getModemSettingsStorage all go through here, so each
      // of them gets its own Device as well.
      return DeviceFactory.provideDevice(contextProvider.get(), iUserRepositoryProvider.get());
    }

    @Override
    public SystemContactsManager getSystemContactsManager() {
      return SystemContactsManagerFactory.provideSystemContactsManager(contextProvider.get());
    }

    @Override
    public PushMessagingManager getPushMessagingManager() {
      // The first call builds the manager along with its push service, notification util and API
      // availability service; later calls return that same instance.
      return pushMessagingManagerProvider.get();
    }

    @Override
    public SharedPreferences getSharedPreferences() {
      return sharedPreferencesProvider.get();
    }

    @Override
    public NotificationUtil getNotificationUtil() {
      // Makes a new NotificationUtilImpl on each call.
      return createNotificationUtil();
    }

    @Override
    public ModemInfoManager getModemInfoManager() {
      return modemInfoManagerProvider.get();
    }

    @Override
    public AppEnvironment getAppEnvironment() {
      return appEnvironmentProvider.get();
    }

    @Override
    public SharedPreferences getSharedPreferences2() {
      // Returns the same cached instance as getSharedPreferences().
      return sharedPreferencesProvider.get();
    }

    @Override
    public AuthorizationManager authorizationManager() {
      // Makes a new object on each call, as does getAuthorizationManager().
      return createAuthorizationManagerPreferences();
    }

    @Override
    public Validator usernameValidator() {
      return new UsernameValidator();
    }

    @Override
    public ModemInfoManager getModemInfoManager2() {
      // Returns the same cached instance as getModemInfoManager().
      return modemInfoManagerProvider.get();
    }

    @Override
    public SendCommandService sendCommandService() {
      // Delegates to getSendCommandService(), which makes a new service on each call. This service
      // is separate from the one held by the modem info manager.
      return getSendCommandService();
    }

    @Override
    public SupportManager getSupportManager2() {
      return getSupportManager();
    }

    @Override
    public AuthorizationManager getAuthorizationManager() {
      return createAuthorizationManagerPreferences();
    }

    @Override
    public IRestProcessor getRestProcessor2() {
      return getRestProcessor();
    }

    @Override
    public Device getDevice() {
      return getDevice2();
    }

    @Override
    public IMqttProcessor getMqttProcessor2() {
      // Makes a new Device and a new MQTT processor on each call. getMqttProcessor() delegates
      // here.
      return MqttProcessorFactory2.provideMqttProcessor(getDevice2(), baseUrlManagerProvider.get());
    }

    @Override
    public IUserRepository getUserRepository() {
      return iUserRepositoryProvider.get();
    }

    @Override
    public Credentials getCredentials() {
      // trackingCredentials, getParentComponent, restApi, getHgDependency and getStatusProvider
      // all delegate here. Each of them therefore returns new Credentials built over a new Device.
      return CredentialsFactory.provideCredentials(getDevice2());
    }

    @Override
    public LocaleManager2 getLocaleManager() {
      return localeManagerProvider.get();
    }

    @Override
    public AppSecurityManager getAppSecurityManager() {
      // Makes a new settings repository and security manager on each call. getSecurityManager()
      // delegates here.
      return AppSecurityManagerFactory.provideAppSecurityManager(createAppSecuritySettingsRepository());
    }

    @Override
    public Context getContext() {
      return contextProvider.get();
    }

    @Override
    public repository.FeatureRepository getFeatureRepository() {
      // The lambda holds no state and asks the shared feature toggle manager on each query. It
      // therefore reports whatever that manager answers at the time of the call.
      return feature -> getFeatureToggleManager().isFeatureEnabled(feature);
    }

    @Override
    public Credentials trackingCredentials() {
      return getCredentials();
    }

    @Override
    public RestGateway getRestGateway() {
      // Makes a new gateway on each call through createRestGateway().
      return createRestGateway();
    }

    @Override
    public FeatureToggleManager getFeatureToggleManager() {
      return featureToggleManagerProvider.get();
    }

    @Override
    public void inject(ConnectApplication application) {
      // The return value of injectConnectApplication is dropped here, because it is the same
      // object that was passed in.
      injectConnectApplication(application);
    }

    @Override
    public FeatureToggleManager getFeatureToggleManager2() {
      return featureToggleManagerProvider.get();
    }

    @Override
    public Context getContext2() {
      return contextProvider.get();
    }

    @Override
    public AuthCommunicatingServiceProviding getAuthCommunicatingServiceProviding() {
      // Makes a new service on each call, separate from the one captured by the session use case.
      // getAuthCommunicatingServiceProvider() delegates here.
      return AuthCommunicatingServiceFactory.provideAuthCommunicatingService(baseUrlManagerProvider.get());
    }

    @Override
    public SessionManager getSessionManager() {
      // Returns the one cached session manager, which is built on the first call.
      return sessionManagerProvider.get();
    }

    @Override
    public SendCommandService getSendCommandService() {
      // Makes a new service on each call. sendCommandService() and sendCommandService2() delegate
      // here.
      return SendCommandServiceFactory.provideSendCommandService(baseUrlManagerProvider.get());
    }

    @Override
    public Credentials getParentComponent() {
      return getCredentials();
    }

    @Override
    public Credentials restApi() {
      return getCredentials();
    }

    @Override
    public SendCommandService sendCommandService2() {
      return getSendCommandService();
    }

    @Override
    public ServerLocatorRepository getServerLocatorRepository() {
      // Combines a fresh locator service with three shared singletons: BaseUrlManager,
      // FeatureToggleManager and AppEnvironment.
      return ServerLocatorRepositoryFactory.provideServerLocatorRepository(createLocatorService(), baseUrlManagerProvider.get(), featureToggleManagerProvider.get(), appEnvironmentProvider.get());
    }

    @Override
    public IUserRepository getUserRepository2() {
      return iUserRepositoryProvider.get();
    }

    @Override
    public SimManager getSimManager() {
      // Makes a new SimManager on each call, separate from the one passed to the session manager.
      return SimManagerFactory.provideSimManager(createModemSettingsStorageProvider(), iUserRepositoryProvider.get());
    }

    @Override
    public PhoneNumberMatcher getDeviceService() {
      // Delegates to getAppInfo(), so it also returns a new object on each call.
      return getAppInfo();
    }

    @Override
    public AppSecurityManager getSecurityManager() {
      return getAppSecurityManager();
    }

    @Override
    public PhoneNumberMatcher getAppInfo() {
      // Makes a new PhoneNumberMatcher on each call from the shared Context.
      return BridgeFactory.provideBridge(contextProvider.get());
    }

    @Override
    public IMqttProcessor getMqttProcessor() {
      return getMqttProcessor2();
    }

    @Override
    public IRestProcessor getRestProcessor() {
      // Makes a new processor on each call. getRestProcessor2() and createRestGateway() both go
      // through here.
      return RestProcessorFactory2.provideRestProcessor(contextProvider.get(), baseUrlManagerProvider.get());
    }

    @Override
    public ModemSettingsStorage getModemSettingsStorage() {
      // Goes through getDevice2(), so each storage is built with its own new Device.
      return ModemSettingsStorageFactory.provideModemSettingsStorage(getDevice2(), contextProvider.get());
    }

    @Override
    public ApiService getApiService() {
      // Makes a new API service on each call, against the shared Context and BaseUrlManager.
      return ApiServiceFactory.provideApiService(contextProvider.get(), baseUrlManagerProvider.get());
    }

    @Override
    public Analytics getAnalytics() {
      // Returns the same cached instance that is injected into ConnectApplication.
      return analyticsProvider.get();
    }

    @Override
    public ConfigRepository getConfigRepository() {
      // Makes a new repository on each call through createPreferencesConfigRepository().
      return createPreferencesConfigRepository();
    }

    @Override
    public Credentials getHgDependency() {
      return getCredentials();
    }

    @Override
    public Credentials getStatusProvider() {
      return getCredentials();
    }

    @Override
    public SimManager simManager() {
      return getSimManager();
    }

    @Override
    public IUserRepository userRepository() {
      // Returns the same shared repository as getUserRepository() and getUserRepository2().
      return iUserRepositoryProvider.get();
    }

    @Override
    public SupportManager supportManager() {
      return getSupportManager();
    }

    /**
     * The login screens take two validators: the password rule and the user name rule, in the
     * order the registration screen takes them.
     */
    @Override
    public Validator getValidator() {
      return passwordValidator();
    }

    @Override
    public Validator getServerValidator() {
      return usernameValidator();
    }

    @Override
    public AuthCommunicatingServiceProviding getAuthCommunicatingServiceProvider() {
      return getAuthCommunicatingServiceProviding();
    }
  }

  /**
   * Holds the Application between application() and build(). The field is mutable, so calling
   * application() again before build() replaces the earlier value.
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // dagger.internal.Preconditions.b rejects a null Application here, so the error shows at the call site rather than
      // at build().
      this.application = dagger.internal.Preconditions.checkNotNull(application);
      // Returns this builder so the calls can be chained, as in
      // builder().application(app).build().
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if application() was never called, since the field is then
      // still null.
      dagger.internal.Preconditions.checkBuilderRequirement(application, Application.class);
      // Each build() makes a new component with its own cached singletons. Building twice from one
      // builder gives two independent graphs that share only the Application.
      return new AppComponentImpl(application);
    }
  }
}
