package app.fragment;

import androidx.lifecycle.ViewModel;

import dj.a_2;

import java.util.Map;

/**
 * Sets the fragment's map from view model class to provider.
 */
public final class ViewModelMapInjector implements a_2<ViewModelFragment> {
  public static void injectViewModelMap(ViewModelFragment instance,
      Map<Class<? extends ViewModel>, lk.a_2<ViewModel>> map) {
    // The map is assigned as given, so later changes to it are seen by the fragment.
    instance.viewModelProviders = map;
  }
}
