/*
 * Creates AutoSignInViewModel instances: get() pulls a navigator and an AuthRepository from their
 * providers at that moment and passes them to newInstance, so nothing is cached and each call
 * yields a new view model. create wraps the two providers in a factory, and newInstance builds a
 * view model directly from ready values without any provider.
 */
package autosignin;

import app.auth3.AuthRepository;
import app.navigation2.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger-style factory: a new AutoSignInViewModel on every get(), from the navigator and the
 * repository that signs in with the stored credentials.
 */
public final class AutoSignInViewModelFactory implements Factory<AutoSignInViewModel> {
    private final Provider<Navigator> navigatorProvider;
    private final Provider<? extends AuthRepository> useCaseProvider;

    public AutoSignInViewModelFactory(Provider<Navigator> navigatorProvider,
            Provider<? extends AuthRepository> useCaseProvider) {
        this.navigatorProvider = navigatorProvider;
        this.useCaseProvider = useCaseProvider;
    }

    @Override
    public AutoSignInViewModel get() {
        return newInstance(navigatorProvider.get(), useCaseProvider.get());
    }

    public static AutoSignInViewModelFactory create(Provider<Navigator> navigatorProvider,
            Provider<? extends AuthRepository> useCaseProvider) {
        return new AutoSignInViewModelFactory(navigatorProvider, useCaseProvider);
    }

    public static AutoSignInViewModel newInstance(Navigator navigator, AuthRepository useCase) {
        return new AutoSignInViewModel(navigator, useCase);
    }
}
