package app.sybera.ui;

import jalsaren.factory.JalsaRenViewModelFactory;

import dagger.MembersInjector;
public final class CallbackFieldInjector implements MembersInjector<SybeRaFragment> {
    /**
     * Stores the factory in the fragment's viewModelFactory field, replacing any earlier value.
     */
    public static void injectCallback(SybeRaFragment instance, JalsaRenViewModelFactory.Factory jalsaRenViewModelFactory) {
        instance.viewModelFactory = jalsaRenViewModelFactory;
    }

    private final javax.inject.Provider<JalsaRenViewModelFactory.Factory> factoryProvider;

    public CallbackFieldInjector(javax.inject.Provider<JalsaRenViewModelFactory.Factory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    @Override
    public void injectMembers(SybeRaFragment instance) {
        injectCallback(instance, factoryProvider.get());
    }
}
