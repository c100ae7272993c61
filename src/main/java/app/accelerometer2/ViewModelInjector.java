package app.accelerometer2;

import androidx.lifecycle.ViewModel;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

/**
 * Dagger members injector that writes the ViewModel provider map into the fragment field.
 */
public final class ViewModelInjector implements MembersInjector<AccelerometerSettingsFragment> {
    public static void injectViewModels(AccelerometerSettingsFragment instance,
                                        Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders) {
        // Assigns the map as given; the fragment looks up providers by ViewModel class.
        instance.viewModelProviders = viewModelProviders;
    }
}
