package injection;

import feature.fragment.FeatureViewModelFactory;

/**
 * Sets the view-model factory on a PinCodeBottomSheet.
 */
public final class CallbackInjector implements dagger.MembersInjector<PinCodeBottomSheet> {

    /**
     * The field is assigned directly, so it must not be private.
     */
    public static void injectCallback(PinCodeBottomSheet instance, FeatureViewModelFactory.AssistedFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
