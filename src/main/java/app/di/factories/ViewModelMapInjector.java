/*
 * Gives a DeviceInfoFragment its map from view model class to provider. injectMembers asks the
 * provider for the map on each call, and injectMap stores that same map reference in the
 * fragment's viewModelProvider field without copying it.
 */
package app.di.factories;

import androidx.lifecycle.ViewModel;

import dagger.MembersInjector;
import java.util.Map;

import javax.inject.Provider;
public final class ViewModelMapInjector implements MembersInjector<DeviceInfoFragment> {
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

    public ViewModelMapInjector(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider) {
        this.viewModelMapProvider = viewModelMapProvider;
    }

    @Override
    public void injectMembers(DeviceInfoFragment instance) {
        injectMap(instance, viewModelMapProvider.get());
    }

    public static void injectMap(DeviceInfoFragment instance, Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap) {
        instance.viewModelProvider = viewModelMap;
    }
}
