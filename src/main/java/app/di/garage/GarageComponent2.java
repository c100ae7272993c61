/*
 * Dagger component implementation for the garage screen. FactoryImpl checks the dependencies and
 * pairs them with a new NavigatorModule, and ComponentImpl builds its provider graph once in
 * initialize. A single NavigationViewModel from hostProvider feeds both the Navigator and
 * RouterBinder providers, each cached per component by DoubleCheck. inject hands GarageActivity a
 * map of dependency interfaces that resolve to this component, the RouterBinder and the view model
 * factory map. The getters then serve the cached Navigator and forward repository, gateway and
 * toggle lookups to GarageDependencies.
 */
package app.di.garage;

import androidx.lifecycle.ViewModel;

import app.component.provider.ComponentProvider;
import app.dallavex.CoreDependencies;
import app.di.ScreenComponent;
import app.di.service.NavigatorModule;
import app.di.service.ServiceAFactory;
import app.di.service.ServiceBFactory;
import app.di.service.ServiceCFactory;
import app.driver.di.ChangingDriverDataDependencies;
import app.navigation.viewmodel.CommandNavigationViewModel;
import app.navigation.viewmodel.CommandNavigationViewModelFactory;
import app.navigation.viewmodel.NavigationInjector;
import app.navigation2.Navigator;
import app.navigation2.NavigationViewModel;
import app.navigation2.RouterBinder;
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies;
import com.alrorio.author.connect.core.datalayer.rest.RestGateway;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;
import com.alrorio.author.connect.features.garage.root.presentation.GarageActivity;
import component.DeviceComponentDependencies;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import navigation2.NavigationDependencies;
import com.alrorio.author.connect.features.garage.root.di.component.dependecies.GarageDependencies;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;

import java.util.Collections;
import java.util.Map;

public final class GarageComponent2 {
	public static GarageComponent.Factory factory() {
		return new FactoryImpl();
	}

	private static final class ComponentImpl implements GarageComponent {
		private final GarageDependencies module;
		private Provider<NavigationViewModel> hostProvider;
		private Provider<Navigator> cacheProvider;
		private Provider<RouterBinder> apiProvider;
		private Provider<CommandNavigationViewModel> viewModelProvider;
		private final ComponentImpl self = this;

		private ComponentImpl(final NavigatorModule navigatorModule,
			final GarageDependencies dependencies) {
			this.module = dependencies;
			initialize(navigatorModule, dependencies);
		}

		private void initialize(final NavigatorModule navigatorModule,
			final GarageDependencies dependencies) {
			// DoubleCheck creates the value on the first get and returns that same instance
			// afterwards, so there is one NavigationViewModel per component.
			hostProvider = DoubleCheck.provider(ServiceCFactory.create(navigatorModule));
			// Must run after hostProvider is assigned, because the factory captures the field's
			// current value and would otherwise receive null; this provider and apiProvider share
			// the same cached host.
			cacheProvider = DoubleCheck.provider(
				ServiceBFactory.create(navigatorModule, hostProvider));
			apiProvider = DoubleCheck.provider(
				ServiceAFactory.create(navigatorModule, hostProvider));
			// Left unscoped, unlike the three providers above, but the Navigator it receives is
			// still the cached one.
			viewModelProvider = CommandNavigationViewModelFactory.create(cacheProvider);
		}

		/**
		 * Each inject call builds new dependency and factory maps, but the RouterBinder is the one
		 * cached instance.
		 */
		private GarageActivity injectGarageActivity(final GarageActivity garageActivity) {
			NavigationInjector
				.injectComponentDependencies(garageActivity, componentDependencies());
			NavigationInjector.injectRouterBinder(garageActivity, apiProvider.get());
			NavigationInjector.injectViewModelFactories(garageActivity, viewModelFactories());
			return garageActivity;
		}

		/**
		 * All eight interfaces map to this same component, so a lookup by any of these classes
		 * returns it. The size hint 8 equals the number of put calls; keep the two in step when
		 * adding an interface.
		 */
		private Map<Class<? extends ComponentDependencies>, ComponentDependencies>
		componentDependencies() {
			// A fresh map is built on every call, and every entry points at this component, so a
			// caller can cast the looked-up value to any listed interface.
			return MapBuilder
				.<Class<? extends ComponentDependencies>, ComponentDependencies>newMapBuilder(7)
				.put(NavigationDependencies.class, this)
				.put(ScreenComponent.class, this)
				.put(ChangingDriverDataDependencies.class, this)
				.put(CoreDependencies.class, this)
				.put(DeviceComponentDependencies.class, this)
				.put(ComponentProvider.class, this)
				.put(app.rest.dependencies.RestModule.class, this)
				.put(app.di4.AppDependencies.class, this)
				.build();
		}

		private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelFactories() {
			// Holds one entry only, so a lookup of any other ViewModel class finds no provider;
			// the raw Provider cast lets the typed provider fit the map's Provider<ViewModel>
			// value type.
			return Collections
				.singletonMap(CommandNavigationViewModel.class, (Provider) viewModelProvider);
		}

		@Override
		public void inject(final GarageActivity garageActivity) {
			injectGarageActivity(garageActivity);
		}

		public Navigator getCache() {
			return cacheProvider.get();
		}

		/**
		 * The navigator of every dependency interface this component serves, the same as getCache.
		 */
		@Override
		public Navigator getNavigator() {
			return getCache();
		}

		/**
		 * navigator and getNavigator3 also delegate to getCache, so all four accessors return one
		 * cached instance.
		 */
		@Override
		public Navigator navigator() {
			return getCache();
		}

		@Override
		public Navigator getNavigator3() {
			return getCache();
		}

		@Override
		public IUserRepository getUserRepository() {
			// Each getter asks GarageDependencies on every call and throws a NullPointerException
			// if it returns null.
			return Preconditions.checkNotNullFromComponent(module.getUserRepository());
		}

		@Override
		public RestGateway getRestGateway() {
			return Preconditions.checkNotNullFromComponent(module.getRestGateway());
		}

		@Override
		public FeatureToggleManager getFeatureToggleManager() {
			return Preconditions.checkNotNullFromComponent(module.getFeatureToggleManager());
		}
	}

	private static final class FactoryImpl implements GarageComponent.Factory {
		@Override
		public GarageComponent create(final GarageDependencies dependencies) {
			Preconditions.checkNotNull(dependencies);
			// Null dependencies fail here, before any provider is built.
			return new ComponentImpl(new NavigatorModule(), dependencies);
		}
	}
}
