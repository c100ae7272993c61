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
}
