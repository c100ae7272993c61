/*
 * Dagger factory for SignInViewModel. It stores six providers, and on each get it reads one value
 * from each and passes them to provideConfig, which constructs a new SignInViewModel. create is a
 * static wrapper around the constructor. provideConfig can also be called directly with ready
 * values, bypassing the providers.
 */
package app.signin;

import app.connect.auth.LoginService;
import app.di.network.SystemInfoSectionBuilder;
import app.navigation2.Navigator;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.manager.support.SupportManager;
import com.alrorio.author.connect.core.validator.Validator;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class ConfigFactory implements Factory<SignInViewModel> {
	private final Provider<Navigator> apiClientProvider;
	private final Provider<LoginService> analyticsProvider;
	private final Provider<FeatureToggleManager> featureToggleManagerProvider;
	private final Provider<SupportManager> supportManagerProvider;
	private final Provider<Validator> validatorProvider;
	private final Provider<SystemInfoSectionBuilder> preferencesProvider;

	public ConfigFactory(
		final Provider<Navigator> apiClientProvider,
		final Provider<LoginService> analyticsProvider,
		final Provider<FeatureToggleManager> featureToggleManagerProvider,
		final Provider<SupportManager> supportManagerProvider,
		final Provider<Validator> validatorProvider,
		final Provider<SystemInfoSectionBuilder> provider2) {
		this.apiClientProvider = apiClientProvider;
		this.analyticsProvider = analyticsProvider;
		this.featureToggleManagerProvider = featureToggleManagerProvider;
		this.supportManagerProvider = supportManagerProvider;
		this.validatorProvider = validatorProvider;
		// The sixth argument, named provider2, supplies the SystemInfoSectionBuilder and is stored
		// as preferencesProvider.
		this.preferencesProvider = provider2;
	}

	public static ConfigFactory create(final Provider<Navigator> apiClientProvider,
		final Provider<LoginService> analyticsProvider,
		final Provider<FeatureToggleManager> featureToggleManagerProvider,
		final Provider<SupportManager> supportManagerProvider,
		final Provider<Validator> validatorProvider,
		final Provider<SystemInfoSectionBuilder> provider2) {
		return new ConfigFactory(apiClientProvider, analyticsProvider, featureToggleManagerProvider,
			supportManagerProvider, validatorProvider, provider2);
	}

	public static SignInViewModel provideConfig(final Navigator apiClient, final LoginService
		analyticsManager, final FeatureToggleManager featureToggleManager, final SupportManager
		supportManager, final Validator validator, final SystemInfoSectionBuilder preferences) {
		// Arguments are passed by position, so their order must match the SignInViewModel
		// constructor; apiClient is the Navigator and analyticsManager is the LoginService.
		return new SignInViewModel(apiClient, analyticsManager, featureToggleManager,
			supportManager, validator, preferences);
	}

	@Override
	public SignInViewModel get() {
		// No caching: two get calls yield two separate view models, each built from fresh provider
		// reads taken in the order of the fields.
		return provideConfig(apiClientProvider.get(), analyticsProvider.get(),
			featureToggleManagerProvider.get(), supportManagerProvider.get(), validatorProvider
				.get(), preferencesProvider.get());
	}
}
