package app.carsettings;

import app.viewmodel2.JalsaRenFromMapContract;

import dagger.MembersInjector;
/**
 * Writes straight into the fragment's field, so it must run before the fragment first reads its
 * view-model factory.
 */
public final class DependencyMembersInjector implements MembersInjector<JalsaRenFromMapFragment> {
    public static void injectListener(JalsaRenFromMapFragment jalsaRenFromMapFragment, JalsaRenFromMapContract.JalsaRenFromMapViewModelFactory jalsaRenFromMapViewModelFactory) {
        jalsaRenFromMapFragment.viewModelFactory = jalsaRenFromMapViewModelFactory;
    }

    private final javax.inject.Provider<JalsaRenFromMapContract.JalsaRenFromMapViewModelFactory> factoryProvider;

    public DependencyMembersInjector(javax.inject.Provider<JalsaRenFromMapContract.JalsaRenFromMapViewModelFactory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    @Override
    public void injectMembers(JalsaRenFromMapFragment instance) {
        injectListener(instance, factoryProvider.get());
    }
}
