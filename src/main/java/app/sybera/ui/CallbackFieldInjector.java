/*
 * Injects an ApprovingDriverViewModelFactory.Factory into
 * ApprovingDriverFragment.viewModelFactory. injectMembers takes one factory from the provider per
 * call and hands it to the static injectCallback, which does the field assignment.
 */
package app.sybera.ui;

import jalsaren.factory.ApprovingDriverViewModelFactory;

import dagger.MembersInjector;
public final class CallbackFieldInjector implements MembersInjector<ApprovingDriverFragment> {
    public static void injectCallback(ApprovingDriverFragment instance, ApprovingDriverViewModelFactory.Factory approvingDriverViewModelFactory) {
        instance.viewModelFactory = approvingDriverViewModelFactory;
    }

    private final javax.inject.Provider<ApprovingDriverViewModelFactory.Factory> factoryProvider;

    public CallbackFieldInjector(javax.inject.Provider<ApprovingDriverViewModelFactory.Factory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    @Override
    public void injectMembers(ApprovingDriverFragment instance) {
        injectCallback(instance, factoryProvider.get());
    }
}
