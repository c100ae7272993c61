/*
 * Sets the view model factory creator on a ChangingCarDataFromMapFragment by writing its
 * viewModelFactory field directly. injectMembers asks the provider for one creator per call and
 * delegates to the static injectListener, which can also be used with an already-resolved creator.
 */
package app.carsettings;

import app.viewmodel2.ChangingCarDataFromMapViewModelFactory;

import dagger.MembersInjector;
public final class DependencyMembersInjector implements MembersInjector<ChangingCarDataFromMapFragment> {
    public static void injectListener(ChangingCarDataFromMapFragment changingCarDataFromMapFragment, ChangingCarDataFromMapViewModelFactory.Creator changingCarDataFromMapViewModelFactory) {
        changingCarDataFromMapFragment.viewModelFactory = changingCarDataFromMapViewModelFactory;
    }

    private final javax.inject.Provider<ChangingCarDataFromMapViewModelFactory.Creator> factoryProvider;

    public DependencyMembersInjector(javax.inject.Provider<ChangingCarDataFromMapViewModelFactory.Creator> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    @Override
    public void injectMembers(ChangingCarDataFromMapFragment instance) {
        injectListener(instance, factoryProvider.get());
    }
}
