/*
 * Dagger component implementation that injects DebugConsoleFragment. FactoryImpl checks the
 * FragmentDependencies and builds ComponentImpl, whose initialize chains three providers.
 * EnvironmentProvider reads the AppEnvironment from the dependencies, ServiceFactory wraps that
 * provider, and ServiceFactoryDelegate turns it into a provider of EnvironmentAssistedFactory.
 * Injection takes one value from that last provider and hands it to MenuInjector.injectMenu.
 */
package app.di.fragment;

import app.debugconsole.DebugConsoleFragment;
import app.debugconsole.MenuInjector;
import app.environment.EnvironmentViewModelFactory;
import app.environment.ServiceFactory;
import app.environment.ServiceFactoryDelegate;
import com.alrorio.author.connect.core.AppEnvironment;
import dagger.internal.Preconditions;
import javax.inject.Provider;
public final class AppEnvironmentComponent {
	public static FragmentComponent.Factory factory() {
		return new FactoryImpl();
	}

	private static final class ComponentImpl implements FragmentComponent {
		private Provider<AppEnvironment> appEnvironmentProvider;
		private ServiceFactory appEnvironmentModule;
		private Provider<EnvironmentViewModelFactory.EnvironmentAssistedFactory> storageProvider;
		private final ComponentImpl self = this;

		private ComponentImpl(final FragmentDependencies dependencies) {
			initialize(dependencies);
		}

		private void initialize(final FragmentDependencies paramFragmentDependencies) {
			// These three assignments must run in this order because each factory takes the
			// previous field's current value.
			appEnvironmentProvider = new EnvironmentProvider(paramFragmentDependencies);
			appEnvironmentModule = ServiceFactory.create(appEnvironmentProvider);
			storageProvider = ServiceFactoryDelegate.provide(appEnvironmentModule);
		}

		private DebugConsoleFragment injectMembers(final DebugConsoleFragment paramDebugConsoleFragment) {
			MenuInjector.injectMenu(paramDebugConsoleFragment, storageProvider.get());
			return paramDebugConsoleFragment;
		}

		@Override
		public void inject(final DebugConsoleFragment appDialogFragment) {
			injectMembers(appDialogFragment);
		}

		private static final class EnvironmentProvider implements Provider<AppEnvironment> {
			private final FragmentDependencies dependencies;

			EnvironmentProvider(final FragmentDependencies dependencies) {
				this.dependencies = dependencies;
			}

			@Override
			public AppEnvironment get() {
				// No caching here: every get asks the dependencies again and fails with a
				// NullPointerException if they return null.
				return Preconditions.checkNotNullFromComponent(dependencies.getAppEnvironment());
			}
		}
	}

	private static final class FactoryImpl implements FragmentComponent.Factory {
		@Override
		public FragmentComponent create(final FragmentDependencies dependencies) {
			// Null dependencies are rejected here rather than on the first get.
			Preconditions.checkNotNull(dependencies);
			return new ComponentImpl(dependencies);
		}
	}
}
