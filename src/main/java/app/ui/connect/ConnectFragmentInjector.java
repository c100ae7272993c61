/*
 * Dagger members injector for ConnectFragment. create wraps the provider of the view model map.
 * Each injectMembers call fetches the map once and hands it to the static
 * injectViewModelProviders, which assigns the fragment's viewModelProvider field.
 */
package app.ui.connect;

import androidx.lifecycle.ViewModel;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

/**
 * Sets the immobiliser settings fragment's map from view model class to provider.
 */
public final class ConnectFragmentInjector implements MembersInjector<ConnectFragment> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider;

  public ConnectFragmentInjector(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider) {
    this.viewModelProvidersProvider = viewModelProvidersProvider;
  }

  public static MembersInjector<ConnectFragment> create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider) {
    return new ConnectFragmentInjector(viewModelProvidersProvider);
  }

  @Override
  public void injectMembers(ConnectFragment instance) {
    injectViewModelProviders(instance, viewModelProvidersProvider.get());
  }

  public static void injectViewModelProviders(ConnectFragment instance,
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders) {
    // Stores the map itself, keyed by view model class.
    instance.viewModelProvider = viewModelProviders;
  }
}
