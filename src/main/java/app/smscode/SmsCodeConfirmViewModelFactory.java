/*
 * Builds SmsCodeConfirmViewModel instances for injection. Each get() asks the navigator provider
 * again and builds a new view model; newInstance skips the provider for callers that already hold
 * a Navigator.
 */
package app.smscode;

import app.navigation2.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger-style factory: a new SmsCodeConfirmViewModel on every get(), built with the navigator.
 */
public final class SmsCodeConfirmViewModelFactory implements Factory<SmsCodeConfirmViewModel> {
    private final Provider<Navigator> navigatorProvider;

    public SmsCodeConfirmViewModelFactory(Provider<Navigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public SmsCodeConfirmViewModel get() {
        // Nothing is cached here; any sharing of the navigator is up to the provider.
        return newInstance(navigatorProvider.get());
    }

    public static SmsCodeConfirmViewModelFactory create(Provider<Navigator> navigatorProvider) {
        return new SmsCodeConfirmViewModelFactory(navigatorProvider);
    }

    public static SmsCodeConfirmViewModel newInstance(Navigator navigator) {
        return new SmsCodeConfirmViewModel(navigator);
    }
}
