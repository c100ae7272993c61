/*
 * Static helper only: the private constructor blocks instances, and injectViewModelFactories
 * assigns the given map to the fragment's field without any checks.
 */
package app.ui.login;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

/**
 * Sets PhoneLoginFragment's injected view model map as given.
 */
public final class LoginMembersInjector {
    private LoginMembersInjector() {
    }

    public static void injectViewModelFactories(PhoneLoginFragment instance, Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }
}
