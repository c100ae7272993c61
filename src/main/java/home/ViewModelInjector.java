/*
 * A members injector that writes the provider map into ViewModelFragment's viewModelProvider
 * field. injectMembers reads the map from its provider when the injection happens and hands it to
 * the static inject.
 */
package home;

import androidx.lifecycle.ViewModel;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

/**
 * Sets the GSM tracking settings fragment's map from view model class to provider.
 */
public final class ViewModelInjector implements MembersInjector<ViewModelFragment> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviderProvider;

  public ViewModelInjector(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviderProvider) {
    this.viewModelProviderProvider = viewModelProviderProvider;
  }

  public static MembersInjector<ViewModelFragment> create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProviderProvider) {
    return new ViewModelInjector(viewModelProviderProvider);
  }

  @Override
  public void injectMembers(ViewModelFragment instance) {
    // The map is fetched at injection rather than at construction, so the field gets whatever the
    // provider yields at that moment.
    inject(instance, viewModelProviderProvider.get());
  }

  public static void inject(ViewModelFragment instance,
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProvider) {
    // This is a direct field write, so the field must be visible from this package.
    instance.viewModelProvider = viewModelProvider;
  }
}
