package app.fragment;

import androidx.lifecycle.ViewModel;

import dagger.MembersInjector;
import java.util.Map;

/**
 * Sets the fragment's map from view model class to provider.
 */
public final class ViewModelMapInjector implements MembersInjector<ViewModelFragment> {
  public static void injectViewModelMap(ViewModelFragment instance,
      Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> map) {
    // The map is assigned as given, so later changes to it are seen by the fragment.
    instance.viewModelProviders = map;
  }
}
