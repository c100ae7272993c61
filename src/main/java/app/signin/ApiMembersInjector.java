/*
 * Dagger members injector for AuthorizationFragment. injectMembers takes one value from each of
 * its two providers and writes them straight into the fragment's baseUrlManager and
 * viewModelProvider fields. The static inject methods each do one of those assignments and can be
 * called without an injector instance.
 */
package app.signin;

import androidx.lifecycle.ViewModel;

import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager;

import dagger.MembersInjector;
import java.util.Map;

import javax.inject.Provider;
public final class ApiMembersInjector implements MembersInjector<AuthorizationFragment> {
	private final Provider<BaseUrlManager> baseUrlManagerProvider;
	private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelFactoriesProvider;

	public ApiMembersInjector(Provider<BaseUrlManager> baseUrlManagerProvider,
		Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelFactoriesProvider) {
		this.baseUrlManagerProvider = baseUrlManagerProvider;
		this.viewModelFactoriesProvider = viewModelFactoriesProvider;
	}

	@Override
	public void injectMembers(AuthorizationFragment instance) {
		// The providers are read on every injectMembers call, so each injection gets whatever they
		// yield at that moment.
		injectBaseUrlManager(instance, baseUrlManagerProvider.get());
		injectViewModelFactories(instance, viewModelFactoriesProvider.get());
	}

	public static void injectBaseUrlManager(AuthorizationFragment authorizationFragment,
		BaseUrlManager baseUrlManager) {
		authorizationFragment.baseUrlManager = baseUrlManager;
	}

	public static void injectViewModelFactories(AuthorizationFragment authorizationFragment,
		Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelFactories) {
		authorizationFragment.viewModelProvider = viewModelFactories;
	}

}
