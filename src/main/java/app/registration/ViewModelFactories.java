/*
 * Builds RegistrationViewModel instances for injection. Every get() draws one value from each of
 * the four providers and passes them through newInstance, so each call makes a new view model with
 * fresh lookups. The two Validator providers share a type, so only their position tells them
 * apart: swapping them would still compile but would put each validator in the other's slot.
 */
package app.registration;

import app.auth.api.UserRepository2;
import app.navigation2.Navigator;

import com.alrorio.author.connect.core.validator.Validator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger-style factory: a new RegistrationViewModel on every get(), from the navigator, the
 * registration repository, the password validator and the user name validator, in that order.
 */
public final class ViewModelFactories implements Factory<RegistrationViewModel> {
    private final Provider<Navigator> navigatorProvider;
    private final Provider<UserRepository2> registrationUseCaseProvider;
    /**
     * Same type as the next field; only argument position separates the two in every call below.
     */
    private final Provider<Validator> passwordValidatorProvider;
    private final Provider<Validator> usernameValidatorProvider;

    public ViewModelFactories(Provider<Navigator> navigatorProvider,
            Provider<UserRepository2> registrationUseCaseProvider,
            Provider<Validator> passwordValidatorProvider,
            Provider<Validator> usernameValidatorProvider) {
        this.navigatorProvider = navigatorProvider;
        this.registrationUseCaseProvider = registrationUseCaseProvider;
        this.passwordValidatorProvider = passwordValidatorProvider;
        this.usernameValidatorProvider = usernameValidatorProvider;
    }

    @Override
    public RegistrationViewModel get() {
        return newInstance(navigatorProvider.get(), registrationUseCaseProvider.get(),
                passwordValidatorProvider.get(), usernameValidatorProvider.get());
    }

    public static ViewModelFactories create(Provider<Navigator> navigatorProvider,
            Provider<UserRepository2> registrationUseCaseProvider,
            Provider<Validator> passwordValidatorProvider,
            Provider<Validator> usernameValidatorProvider) {
        return new ViewModelFactories(navigatorProvider, registrationUseCaseProvider,
                passwordValidatorProvider, usernameValidatorProvider);
    }

    public static RegistrationViewModel newInstance(Navigator navigator, UserRepository2 registrationUseCase,
            Validator passwordValidator, Validator usernameValidator) {
        // Plain construction; callers with ready values can skip the providers entirely.
        return new RegistrationViewModel(navigator, registrationUseCase, passwordValidator, usernameValidator);
    }
}
