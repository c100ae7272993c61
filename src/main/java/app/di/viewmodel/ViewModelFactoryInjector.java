/*
 * Members injector for OnboardingFragment. injectMembers reads the current ViewModel provider map
 * from providersProvider and assigns it to the fragment's viewModelProvider field.
 */
package app.di.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.MembersInjector;
import javax.inject.Provider;

import java.util.Map;

public final class ViewModelFactoryInjector implements MembersInjector<OnboardingFragment> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider;

  public ViewModelFactoryInjector(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider) {
    this.providersProvider = providersProvider;
  }

  @Override
  public void injectMembers(OnboardingFragment instance) {
    injectViewModelFactories(instance, providersProvider.get());
  }

  /**
   * Static so a component can inject a map directly without an injector instance. The field
   * receives the same map reference, not a copy.
   */
  public static void injectViewModelFactories(
      OnboardingFragment instance,
      Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
    // Gán giá trị cho thuộc tính viewModelProviders của đối tượng instance.
    // với giá trị là providers.
    instance.viewModelProvider = providers;
  }
}
