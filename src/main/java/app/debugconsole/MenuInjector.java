package app.debugconsole;

import dagger.MembersInjector;

import console.DebugConsoleViewModelFactory;

/**
 * Dagger members injector that assigns the debug console view model factory to the fragment.
 */
public final class MenuInjector implements MembersInjector<DebugConsoleFragment> {
    public static void injectMenu(
            DebugConsoleFragment instance, DebugConsoleViewModelFactory.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
