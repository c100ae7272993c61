/*
 * Fills the viewModelProvider field of a PermissionsBottomSheet with a map of view-model providers
 * keyed by view-model class.
 */
package app.permissions2;

import androidx.lifecycle.ViewModel;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;
public final class ViewModelMembersInjector implements MembersInjector<PermissionsBottomSheet> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

  public ViewModelMembersInjector(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    this.viewModelsProvider = viewModelsProvider;
  }

  @Override
  public void injectMembers(PermissionsBottomSheet instance) {
    // The map is fetched from the provider on every injection, so each sheet receives whatever map
    // the provider returns at that time.
    injectViewModels(instance, viewModelsProvider.get());
  }

  public static void injectViewModels(PermissionsBottomSheet permissionsBottomSheet,
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    permissionsBottomSheet.viewModelProvider = viewModels;
  }
}
