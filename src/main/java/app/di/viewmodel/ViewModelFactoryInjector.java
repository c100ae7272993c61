package app.di.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.MembersInjector;
import javax.inject.Provider;

import java.util.Map;

public final class ViewModelFactoryInjector implements MembersInjector<ViewModelHost> {

  /**
   * Stores the caller's map as is, so later changes to that map are visible to the host.
   */
  public static void injectViewModelFactories(
      ViewModelHost instance,
      Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
    // Gán giá trị cho thuộc tính viewModelProviders của đối tượng instance.
    // với giá trị là providers.
    instance.viewModelProviders = providers;
  }
}
