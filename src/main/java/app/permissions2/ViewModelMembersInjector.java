package app.permissions2;

import androidx.lifecycle.ViewModel;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;
public final class ViewModelMembersInjector implements MembersInjector<PermissionsBottomSheet> {
  /**
   * Stores the map by reference, with no copy and no null check.
   */
  public static void injectViewModels(PermissionsBottomSheet permissionsBottomSheet,
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    permissionsBottomSheet.viewModelProvider = viewModels;
  }
}
