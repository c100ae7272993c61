/*
 * Each get() asks the three providers once and builds the view model through the static
 * newInstance, while create wraps the providers in a new factory. Callers use create when they
 * hold providers and newInstance when they hold the values themselves.
 */
package app.ui.login;

import app.api.RemoteParameterApi;
import app.navigation2.Navigator;

import com.alrorio.author.connect.core.validator.Validator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger-style factory: a new RestorePasswordViewModel on every get(), built from the navigator,
 * the restore repository and the password validator.
 */
public final class TempEngineModule implements Factory<RestorePasswordViewModel> {
    private final Provider<Navigator> navigatorProvider;
    /**
     * The wildcard accepts a provider of any RemoteParameterApi subtype, which get() passes on as
     * a RemoteParameterApi.
     */
    private final Provider<? extends RemoteParameterApi> useCaseProvider;
    private final Provider<Validator> passwordValidatorProvider;

    public TempEngineModule(Provider<Navigator> navigatorProvider,
            Provider<? extends RemoteParameterApi> useCaseProvider,
            Provider<Validator> passwordValidatorProvider) {
        this.navigatorProvider = navigatorProvider;
        this.useCaseProvider = useCaseProvider;
        this.passwordValidatorProvider = passwordValidatorProvider;
    }

    @Override
    public RestorePasswordViewModel get() {
        return newInstance(navigatorProvider.get(), useCaseProvider.get(), passwordValidatorProvider.get());
    }

    public static TempEngineModule create(Provider<Navigator> navigatorProvider,
            Provider<? extends RemoteParameterApi> useCaseProvider,
            Provider<Validator> passwordValidatorProvider) {
        return new TempEngineModule(navigatorProvider, useCaseProvider, passwordValidatorProvider);
    }

    public static RestorePasswordViewModel newInstance(Navigator navigator, RemoteParameterApi useCase,
            Validator passwordValidator) {
        // Argument order matches the constructor: navigator, then the RemoteParameterApi, then the
        // validator.
        return new RestorePasswordViewModel(navigator, useCase, passwordValidator);
    }
}
