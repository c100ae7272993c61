/*
 * Gives a DebugConsoleFragment its environment view-model factory. injectMembers fetches the
 * EnvironmentAssistedFactory from the provider and passes it to the static injectMenu, which
 * assigns the fragment's field. Because the field is written directly, it must be reachable from
 * this package.
 */
package app.debugconsole;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.environment.EnvironmentViewModelFactory;

public final class MenuInjector implements MembersInjector<DebugConsoleFragment> {
    private final Provider<EnvironmentViewModelFactory.EnvironmentAssistedFactory> viewModelFactoryProvider;

    public MenuInjector(
            Provider<EnvironmentViewModelFactory.EnvironmentAssistedFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<DebugConsoleFragment> create(
            Provider<EnvironmentViewModelFactory.EnvironmentAssistedFactory> viewModelFactoryProvider) {
        return new MenuInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(DebugConsoleFragment instance) {
        // The provider is queried on each call, so separate fragments may receive separate factory
        // instances.
        injectMenu(instance, viewModelFactoryProvider.get());
    }

    public static void injectMenu(
            DebugConsoleFragment instance, EnvironmentViewModelFactory.EnvironmentAssistedFactory viewModelFactory) {
        // Replaces any previous value without checking for null.
        instance.viewModelFactory = viewModelFactory;
    }
}
