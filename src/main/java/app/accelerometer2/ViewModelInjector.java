/*
 * Fills the view-model map field of AccelerometerSettingsFragment. injectMembers asks the provider
 * for the map at injection time and hands it to the static injectViewModels, which assigns it. The
 * map is keyed by ViewModel class and holds providers, so the fragment receives recipes for view
 * models rather than finished instances.
 */
package app.accelerometer2;

import androidx.lifecycle.ViewModel;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelInjector implements MembersInjector<AccelerometerSettingsFragment> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider;

  public ViewModelInjector(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider) {
    this.viewModelProvidersProvider = viewModelProvidersProvider;
  }

  public static MembersInjector<AccelerometerSettingsFragment> create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider) {
    return new ViewModelInjector(viewModelProvidersProvider);
  }

  @Override
  public void injectMembers(AccelerometerSettingsFragment instance) {
    // The map is fetched on each injection, so each fragment gets whatever the provider returns at
    // that moment.
    injectViewModels(instance, viewModelProvidersProvider.get());
  }

    public static void injectViewModels(AccelerometerSettingsFragment instance,
                                        Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders) {
        // Plain field assignment: any earlier value is overwritten, and the fragment holds the
        // same map object, not a copy.
        instance.viewModelProvider = viewModelProviders;
    }
}
