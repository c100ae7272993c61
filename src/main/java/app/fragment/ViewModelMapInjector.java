/*
 * Injects into a ViewModelFragment a map from each ViewModel class to the provider that builds it.
 * injectMembers fetches the map from the stored provider and hands it to injectViewModelMap, which
 * assigns it to the fragment's viewModelProvider field.
 */
package app.fragment;

import androidx.lifecycle.ViewModel;

import dagger.MembersInjector;
import java.util.Map;
import javax.inject.Provider;

public final class ViewModelMapInjector implements MembersInjector<ViewModelFragment> {
  /**
   * A single get() call yields the whole class-to-provider map.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider;

  public ViewModelMapInjector(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider) {
    this.viewModelProvidersProvider = viewModelProvidersProvider;
  }

  public static MembersInjector<ViewModelFragment> create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider) {
    return new ViewModelMapInjector(viewModelProvidersProvider);
  }

  @Override
  public void injectMembers(ViewModelFragment instance) {
    injectViewModelMap(instance, viewModelProvidersProvider.get());
  }

  public static void injectViewModelMap(ViewModelFragment instance,
      Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> map) {
    // Each injection replaces whatever the field held before.
    instance.viewModelProvider = map;
  }
}
