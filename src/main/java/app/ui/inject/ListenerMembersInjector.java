/*
 * Sets autostartSettingsViewModelFactory on an AutostartSettingsFragment. injectMembers takes a
 * factory from the provider on each call and passes it to the static injectListener. That method
 * assigns the field directly and can be used without an injector instance.
 */
package app.ui.inject;

import javax.inject.Provider;
import viewmodel.AutostartSettingsViewModelFactory;
import dagger.MembersInjector;

public final class ListenerMembersInjector implements MembersInjector<AutostartSettingsFragment> {
    private final Provider<AutostartSettingsViewModelFactory.Factory> factoryProvider;

    public ListenerMembersInjector(Provider<AutostartSettingsViewModelFactory.Factory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    @Override
    public void injectMembers(AutostartSettingsFragment instance) {
        injectListener(instance, factoryProvider.get());
    }


    public static void injectListener(
            AutostartSettingsFragment instance,
            AutostartSettingsViewModelFactory.Factory factory
    ) {
        // Direct field write, so the field must be reachable from this package, and a later call
        // overwrites it.
        instance.autostartSettingsViewModelFactory = factory;
    }
}
