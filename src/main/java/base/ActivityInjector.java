/*
 * Each static method writes one field of the given AutostartActivity, so the calls are independent
 * and may come in any order; calling one again overwrites its field. The view model map is stored
 * as passed, not copied.
 */
package base;

import androidx.lifecycle.ViewModel;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.views.alarms.AutostartActivity;

import java.util.Map;

import javax.inject.Provider;

/**
 * Members injector of AutostartActivity: writes each @Inject field.
 */
public final class ActivityInjector {

    private ActivityInjector() {
    }

    public static void injectDevice(AutostartActivity instance, Device device) {
        instance.device = device;
    }

    public static void injectFeatureToggleManager(AutostartActivity instance, FeatureToggleManager featureManager) {
        instance.featureManager = featureManager;
    }

    public static void injectViewModels(
            AutostartActivity instance,
            Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProvider
    ) {
        instance.viewModelProvider = viewModelProvider;
    }
}
