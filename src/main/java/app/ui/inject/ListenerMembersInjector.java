package app.ui.inject;

import app.connection.viewmodel.ConnectionViewModelFactory.ConnectionViewModelAssistedFactory;
import dagger.MembersInjector;

public final class ListenerMembersInjector implements MembersInjector<AutostartSettingsFragment> {

    /**
     * Assigns the assisted factory straight to the fragment field; it must run before the fragment
     * reads that field.
     */
    public static void injectListener(
            AutostartSettingsFragment instance,
            ConnectionViewModelAssistedFactory factory
    ) {
        instance.autostartSettingsViewModelFactory = factory;
    }
}
