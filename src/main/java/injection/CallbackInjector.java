/*
 * Dagger members injector that fills the viewModelFactory field of a PinCodeBottomSheet:
 * injectMembers asks the held Provider for a factory on each call and passes it to the static
 * injectCallback, which does the plain field assignment.
 */
package injection;

import feature.fragment.FeatureViewModelFactory;
import javax.inject.Provider;

public final class CallbackInjector implements dagger.MembersInjector<PinCodeBottomSheet> {
    private final Provider<FeatureViewModelFactory.Factory> viewModelFactoryProvider;

    public CallbackInjector(Provider<FeatureViewModelFactory.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static dagger.MembersInjector<PinCodeBottomSheet> create(
            Provider<FeatureViewModelFactory.Factory> viewModelFactoryProvider) {
        return new CallbackInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(PinCodeBottomSheet instance) {
        injectCallback(instance, viewModelFactoryProvider.get());
    }

    /**
     * Static so a component can hand over an already-resolved factory without building an
     * injector; it overwrites whatever value the field held before.
     */
    public static void injectCallback(PinCodeBottomSheet instance, FeatureViewModelFactory.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
