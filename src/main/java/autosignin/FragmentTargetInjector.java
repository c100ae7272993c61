/*
 * One static method stores the given view model map on a FragmentTarget; the map is assigned as
 * passed, so the fragment and the caller share the same map.
 */
package autosignin;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

/**
 * Sets FragmentTarget's injected view model map as given.
 */
public final class FragmentTargetInjector {
    private FragmentTargetInjector() {
    }

    public static void injectViewModelProvider(FragmentTarget instance, Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }
}
