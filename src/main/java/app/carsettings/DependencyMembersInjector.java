package app.carsettings;

import jalsaren.JalsaRenFromMapContract;

import dagger.MembersInjector;
/**
 * Writes straight into the fragment's field, so it must run before the fragment first reads its
 * view-model factory.
 */
public final class DependencyMembersInjector implements MembersInjector<JalsaRenFromMapFragment> {
    public static void injectListener(JalsaRenFromMapFragment jalsaRenFromMapFragment, JalsaRenFromMapContract.JalsaRenFromMapViewModelFactory jalsaRenFromMapViewModelFactory) {
        jalsaRenFromMapFragment.viewModelFactory = jalsaRenFromMapViewModelFactory;
    }
}
