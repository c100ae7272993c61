/*
 * get reads the navigator provider on every call and passes the value to newInstance. create is a
 * static alias of the constructor.
 */
package loginscreen;

import app.navigation2.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger-style factory: a new LoginViewModel on every get(), built with the navigator.
 */
public final class LoginViewModelFactory implements Factory<LoginViewModel> {
    private final Provider<Navigator> navigatorProvider;

    public LoginViewModelFactory(Provider<Navigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public LoginViewModel get() {
        return newInstance(navigatorProvider.get());
    }

    public static LoginViewModelFactory create(Provider<Navigator> navigatorProvider) {
        return new LoginViewModelFactory(navigatorProvider);
    }

    /**
     * Builds the view model from a ready navigator without any provider, for callers that already
     * hold one.
     */
    public static LoginViewModel newInstance(Navigator navigator) {
        return new LoginViewModel(navigator);
    }
}
