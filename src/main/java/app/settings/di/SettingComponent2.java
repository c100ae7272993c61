/*
 * Builds the object graph behind the settings screen on top of an AppDependencies parent.
 * factory().create() checks that the parent is non-null and constructs ComponentImpl with a new
 * NavigatorModule; the constructor's call to initialize() wires the local providers, so they are
 * ready before any getter or inject() is used. Navigation objects are memoized per component,
 * while almost everything else is fetched from the parent on each request and null-checked.
 * inject(SettingActivity) fills the activity, and dependencies() exposes this same component under
 * ten dependency interfaces so that other screens can pull what they need from it.
 */
package app.settings.di;

import androidx.lifecycle.ViewModel;
import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.IMqttProcessor;
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies;
import com.alrorio.author.connect.core.datalayer.rest.RestGateway;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.manager.contacts.SystemContactsManager;
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager;
import com.alrorio.author.connect.core.manager.security.AppSecurityManager;
import com.alrorio.author.connect.core.manager.sim.SimManager;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;
import com.alrorio.author.connect.core.rest.SendCommandService;
import com.alrorio.author.connect.views.settings.presentation.view.holder.SettingActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.sybera.di.ConnectFragmentDependencies;
import app.di.AppDependencies;
import app.di.network.SystemInfoSectionBuilder;
import app.di.service.ProvideNavigatorImplFactory;
import app.di.service.BindBackNavigatorFactory;
import app.di.service.NavigatorModule;
import app.di.service.BindNavigatorFactory;
import app.format.PhoneNumberMatcher;
import app.modem2.ModemInfoPresenter;
import app.navigation2.NavigationViewModel;
import app.navigation2.Navigator;
import app.navigation2.RouterBinder;

import auth.Credentials;
import feature.fragment.FeatureDependencies;
import features.garage.device.PairingDependencies;
import injection2.NavigatorDependencies;
import onboarding.di.OnboardingDependencies;

import settings.viewmodel.SettingActivityInjector;
import settings.viewmodel.SettingsViewModel;
import settings.viewmodel.UserSessionFactory;

import java.util.Collections;
import java.util.Map;

public final class SettingComponent2 {

	public static SettingComponent.Factory factory() {
		return new SettingComponent2.FactoryImpl();
	}

	private static final class FactoryImpl implements SettingComponent.Factory {
		@Override
		public SettingComponent create(AppDependencies appComponent) {
			// Rejects a null parent up front; without this, the failure would surface later at the
			// first forwarded getter.
			Preconditions.checkNotNull(appComponent);
			// Each create() yields a new ComponentImpl with its own NavigatorModule, so the
			// navigation singletons are per component, not app-wide.
			return new SettingComponent2.ComponentImpl(new NavigatorModule(), appComponent);
		}
	}

	// PairingDependencies and FeatureDependencies declare as functions what the others declare as
	// properties, so only this class (not the Kotlin interface) can serve all of them.
	private static final class ComponentImpl implements SettingComponent, PairingDependencies, FeatureDependencies, app.di9.FragmentDependencies {

		private final AppDependencies appComponent;

		private final ComponentImpl componentImpl = this;

		private Provider<NavigationViewModel> dispatcherProvider;

		private Provider<Navigator> commandBusProvider;

		private Provider<RouterBinder> settingsPresenterProvider;

		private Provider<AppSecurityManager> securityManagerProvider;

		private Provider<IUserRepository> userRepositoryProvider;

		private Provider<SettingsViewModel> viewModelProvider;

		private void initialize(final NavigatorModule navigatorModule, final AppDependencies appComponent) {

			// DoubleCheck memoizes, so the module's NavigationViewModel is built once per
			// component and shared by the two providers that follow.
			dispatcherProvider = DoubleCheck.provider(ProvideNavigatorImplFactory.create(navigatorModule));

			// The Navigator and RouterBinder below both come from that single NavigationViewModel;
			// getNavigator(), the settings view model and the activity's handler therefore all
			// derive from one object.
			commandBusProvider = DoubleCheck.provider(BindBackNavigatorFactory.create(navigatorModule, dispatcherProvider));

			settingsPresenterProvider = DoubleCheck.provider(BindNavigatorFactory.create(navigatorModule, dispatcherProvider));

			// These adapters read the parent lazily: each get() asks appComponent again rather
			// than capturing a value at wiring time.
			securityManagerProvider = new AppSecurityManagerProvider(appComponent);

			userRepositoryProvider = new UserRepositoryProvider(appComponent);

			// Unlike the navigation providers, this one is not wrapped in DoubleCheck here, so any
			// caching is left to UserSessionFactory.
			viewModelProvider = UserSessionFactory.create(securityManagerProvider, userRepositoryProvider, commandBusProvider);
		}

		/**
		 * The getters below forward to appComponent on every call and pass each result through
		 * Preconditions.d.
		 */
		@Override
		public OnboardingManager getOnboardingManager() {
			return Preconditions.checkNotNullFromComponent(appComponent.getOnboardingManager());
		}

		@Override
		public SystemContactsManager getSystemContactsManager() {
			return Preconditions.checkNotNullFromComponent(appComponent.getSystemContactsManager());
		}

		@Override
		public void inject(SettingActivity settingActivity) {
			injectSettingActivity(settingActivity);
		}

		/**
		 * Fields are injected in the order of the calls below; if a parent getter returns null,
		 * its check throws and the activity is left with only the earlier fields set.
		 */
		private SettingActivity injectSettingActivity(SettingActivity instance) {
			// The handler is the memoized RouterBinder, so every activity injected by this
			// component gets the same instance.
			SettingActivityInjector.injectHandler(instance, settingsPresenterProvider.get());

			// viewModels() and the helpers below create fresh objects per injection, whereas the
			// RouterBinder above is shared.
			SettingActivityInjector.injectViewModels(instance, viewModels());

			SettingActivityInjector.injectDeviceProvider(instance, bindingHelper());

			SettingActivityInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNullFromComponent(appComponent.getFeatureToggleManager()));

			SettingActivityInjector.injectSimManager(instance, Preconditions.checkNotNullFromComponent(appComponent.getSimManager()));

			// The router comes from getDeviceService, the same parent getter behind
			// getPhoneNumberFormatter.
			SettingActivityInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.getDeviceService()));

			// Hands the activity the map of this component keyed by dependency interface.
			SettingActivityInjector.injectComponentDependencies(instance, dependencies());

			SettingActivityInjector.injectPresenter(instance, pushNotifications());

			SettingActivityInjector.injectBaseUrlManager(instance, Preconditions.checkNotNullFromComponent(appComponent.getBaseUrlManager()));

			SettingActivityInjector.injectMqttProcessor(instance, Preconditions.checkNotNullFromComponent(appComponent.getMqttProcessor()));

			return instance;
		}

		/**
		 * A new map is built on every call; every value is this ComponentImpl, and the three
		 * DeviceDependencies keys are distinct classes from different packages, so none overwrites
		 * another.
		 */
		private Map<Class<? extends ComponentDependencies>, ComponentDependencies> dependencies() {
			// The 10 passed to newMapBuilder equals the number of put entries below. Keep them in step when
			// adding a key.
			return MapBuilder.<Class<? extends ComponentDependencies>, ComponentDependencies>newMapBuilder(10)
					.put(OnboardingDependencies.class, this)
					.put(NavigatorDependencies.class, this)
					.put(app.device.di.DeviceDependencies.class, this)
					.put(ConnectFragmentDependencies.class, this)
					.put(device3.DeviceDependencies.class, this)
					.put(device2.DeviceDependencies.class, this)
					.put(device4.FragmentDependencies.class, this)
					.put(app.di9.FragmentDependencies.class, this)
					.put(PairingDependencies.class, this)
					.put(FeatureDependencies.class, this)
					.build();
		}

		// The provider of the concrete view model is stored under the base view model type.
		@SuppressWarnings({"unchecked", "rawtypes"})
		private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels() {
			// The raw cast is needed because an Provider of SettingsViewModel is not an Provider of ViewModel.
			// singletonMap returns an immutable map with one entry.
			return Collections.singletonMap(SettingsViewModel.class,
					(Provider) viewModelProvider);
		}

		/**
		 * Builds a new ModemInfoPresenter around the parent's modem info manager on each call.
		 */
		private ModemInfoPresenter pushNotifications() {
			return new ModemInfoPresenter(Preconditions.checkNotNullFromComponent(appComponent.getModemInfoManager()));
		}

		/**
		 * Reads getBaseUrlManager from the parent separately from injectBaseUrlManager, so each
		 * use gets whatever that getter returns at its own call.
		 */
		private SystemInfoSectionBuilder bindingHelper() {
			return new SystemInfoSectionBuilder(Preconditions.checkNotNullFromComponent(appComponent.getContext()), Preconditions.checkNotNullFromComponent(appComponent.getBaseUrlManager()));
		}

		@Override
		public Navigator getNavigator() {
			// Returns the memoized Navigator rather than asking the parent, so it matches the one
			// given to the settings view model.
			return commandBusProvider.get();
		}

		@Override
		public Device getDevice() {
			return Preconditions.checkNotNullFromComponent(appComponent.getDevice());
		}

		@Override
		public Credentials getSettingsStore() {
			// getSettingsStore and getAnalytics both return the parent's getHgDependency result.
			return Preconditions.checkNotNullFromComponent(appComponent.getHgDependency());
		}

		@Override
		public IMqttProcessor getMqttProcessor() {
			return Preconditions.checkNotNullFromComponent(appComponent.getMqttProcessor());
		}

		@Override
		public Credentials getAnalytics() {
			return Preconditions.checkNotNullFromComponent(appComponent.getHgDependency());
		}

		@Override
		public AppSecurityManager getSecurityManager() {
			return Preconditions.checkNotNullFromComponent(appComponent.getSecurityManager());
		}

		@Override
		public RestGateway getRestGateway() {
			return Preconditions.checkNotNullFromComponent(appComponent.getRestGateway());
		}

		@Override
		public SendCommandService getCommandService() {
			// getCommandService and getSendCommandService both forward to the same parent getter.
			return Preconditions.checkNotNullFromComponent(appComponent.getSendCommandService());
		}

		@Override
		public SendCommandService getSendCommandService() {
			return Preconditions.checkNotNullFromComponent(appComponent.getSendCommandService());
		}

		@Override
		public IUserRepository getUserRepository() {
			return Preconditions.checkNotNullFromComponent(appComponent.getUserRepository());
		}

		@Override
		public SimManager getSimManager() {
			return Preconditions.checkNotNullFromComponent(appComponent.getSimManager());
		}

		@Override
		public PhoneNumberMatcher getPhoneNumberFormatter() {
			return Preconditions.checkNotNullFromComponent(appComponent.getDeviceService());
		}

		@Override
		public FeatureToggleManager getFeatureToggleManager() {
			return Preconditions.checkNotNullFromComponent(appComponent.getFeatureToggleManager());
		}

		private ComponentImpl(final NavigatorModule navigatorModule, AppDependencies appComponent) {
			// initialize() must run in the constructor: the provider fields stay null until it
			// does, and getNavigator or inject would throw NullPointerException.
			this.appComponent = appComponent;
			initialize(navigatorModule, appComponent);
		}

		/**
		 * Defers the security manager lookup to get() and null-checks it there, so a missing value
		 * fails at the first get(), not at wiring time.
		 */
		private static final class AppSecurityManagerProvider implements Provider<AppSecurityManager> {
			private final AppDependencies component;

			AppSecurityManagerProvider(AppDependencies component) {
				this.component = component;
			}

			@Override
			public AppSecurityManager get() {
				return Preconditions.checkNotNullFromComponent(component.getSecurityManager());
			}
		}

		/**
		 * Same lazy adapter for the user repository; each get() repeats the parent lookup and the
		 * check.
		 */
		private static final class UserRepositoryProvider implements Provider<IUserRepository> {
			private final AppDependencies component;

			UserRepositoryProvider(AppDependencies component) {
				this.component = component;
			}

			@Override
			public IUserRepository get() {
				return Preconditions.checkNotNullFromComponent(component.getUserRepository());
			}
		}
	}
}
