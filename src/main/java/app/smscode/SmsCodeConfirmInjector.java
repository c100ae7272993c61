/*
 * Assigns the given map reference to the fragment's field; the fragment then looks up its view
 * models by class in it.
 */
package app.smscode;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

/**
 * Sets SmsCodeConfirmFragment's injected view model map as given.
 */
public final class SmsCodeConfirmInjector {
    private SmsCodeConfirmInjector() {
    }

    public static void injectViewModels(SmsCodeConfirmFragment instance, Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }
}
