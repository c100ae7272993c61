package cardata;

import app.viewmodel2.JalsaRenFromMapContract;

/**
 * Provides the car sheet's view-model factory: given the car's name, it builds the factory of
 * that car's JalsaRenFromMapViewModel.
 */
public final class ChangingCarDataFromMapModule {

    public static ChangingCarDataFromMapModule create() {
        return new ChangingCarDataFromMapModule();
    }

    public JalsaRenFromMapContract.JalsaRenFromMapViewModelFactory provideViewModelFactory() {
        return JalsaRenFromMapContract::new;
    }
}
