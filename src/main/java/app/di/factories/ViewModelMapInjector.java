package app.di.factories;

import androidx.lifecycle.ViewModel;

import dagger.MembersInjector;
import java.util.Map;

import javax.inject.Provider;
/**
 * Stores the class-to-provider map on the view model; the map is assigned by reference, so later
 * changes by the caller are visible through the field.
 */
public final class ViewModelMapInjector implements MembersInjector<LoginViewModel> {
    public static void injectMap(LoginViewModel instance, Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap) {
        instance.viewModelMap = viewModelMap;
    }
}
