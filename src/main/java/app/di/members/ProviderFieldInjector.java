/*
 * Injects a ProfileViewModelCreator into PinResetDialog.viewModelFactory. create wraps the
 * provider in an injector. Each injectMembers call takes one creator from the provider and passes
 * it to the static injectField, which other code can also use to set the field directly.
 */
package app.di.members;

import app.di.presenter.ProfileViewModelFactory;

import dagger.MembersInjector;
import javax.inject.Provider;
public final class ProviderFieldInjector implements MembersInjector<PinResetDialog> {
    private final Provider<ProfileViewModelFactory.ProfileViewModelCreator> presenterFactoryProvider;

    public ProviderFieldInjector(
            Provider<ProfileViewModelFactory.ProfileViewModelCreator> presenterFactoryProvider) {
        this.presenterFactoryProvider = presenterFactoryProvider;
    }

    /**
     * Returned as the MembersInjector interface, so callers depend on that type rather than on
     * this class.
     */
    public static MembersInjector<PinResetDialog> create(
            Provider<ProfileViewModelFactory.ProfileViewModelCreator> presenterFactoryProvider) {
        return new ProviderFieldInjector(presenterFactoryProvider);
    }

    @Override
    public void injectMembers(PinResetDialog instance) {
        injectField(instance, presenterFactoryProvider.get());
    }

    public static void injectField(PinResetDialog instance, ProfileViewModelFactory.ProfileViewModelCreator presenterFactory) {
        instance.viewModelFactory = presenterFactory;
    }
}
