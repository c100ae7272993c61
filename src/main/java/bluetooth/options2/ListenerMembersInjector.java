/*
 * Dagger members injector for ComfortFragment. injectMembers reads one
 * ComfortViewModelFactory.Factory from the provider per call, and injectListener stores it in the
 * fragment's viewModelFactory field.
 */
package bluetooth.options2;

import app.di8.ComfortViewModelFactory;
import dagger.MembersInjector;
import javax.inject.Provider;
public final class ListenerMembersInjector implements MembersInjector<ComfortFragment> {
	private final Provider<ComfortViewModelFactory.Factory> factoryProvider;

	public ListenerMembersInjector(Provider<ComfortViewModelFactory.Factory> factoryProvider) {
		this.factoryProvider = factoryProvider;
	}

	@Override
	public void injectMembers(ComfortFragment instance) {
		injectListener(instance, factoryProvider.get());
	}

	/**
	 * Can be called without an injector instance; it only assigns the field.
	 */
	public static void injectListener(ComfortFragment paramComfortFragment, ComfortViewModelFactory.Factory paramFactory) {
		paramComfortFragment.viewModelFactory = paramFactory;
	}
}
