/*
 * Assigns the map reference directly to the fragment's field; no copy is made, so later changes to
 * the map are seen by the fragment.
 */
package app.registration;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

/**
 * Sets RegistrationFragment's injected view model map as given.
 */
public final class ViewModelRegistry {
    private ViewModelRegistry() {
    }

    public static void injectViewModelMap(RegistrationFragment instance, Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }
}
