package cardata;

import app.viewmodel2.JalsaRenFromMapContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the car sheet's view-model factory from ChangingCarDataFromMapModule.
 */
public final class ChangingCarDataFromMapViewModelFactoryProvider
        implements Factory<JalsaRenFromMapContract.JalsaRenFromMapViewModelFactory> {

    private final ChangingCarDataFromMapModule module;

    public ChangingCarDataFromMapViewModelFactoryProvider(ChangingCarDataFromMapModule module) {
        this.module = module;
    }

    @Override
    public JalsaRenFromMapContract.JalsaRenFromMapViewModelFactory get() {
        return Preconditions.checkNotNullFromProvides(module.provideViewModelFactory());
    }

    public static ChangingCarDataFromMapViewModelFactoryProvider create(ChangingCarDataFromMapModule module) {
        return new ChangingCarDataFromMapViewModelFactoryProvider(module);
    }
}
