/*
 * Holds a provider of the view model map. On injectMembers it resolves the provider and hands the
 * map to the screen's setViewModelProvider. The static method does the same with a map already in
 * hand.
 */
package support;

import androidx.lifecycle.ViewModel;
import dagger.MembersInjector;
import garage.carslists.SupportScreen;
import java.util.Map;
import javax.inject.Provider;

/**
 * Members injector of the support screen (garage.carslists.SupportScreen): sets its view model map.
 */
public final class SupportScreenMembersInjector implements MembersInjector<SupportScreen> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

  public SupportScreenMembersInjector(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider) {
    this.viewModelMapProvider = viewModelMapProvider;
  }

  @Override
  public void injectMembers(SupportScreen instance) {
    // The map is fetched at injection time, once per call, not when the injector is built.
    injectViewModelMap(instance, viewModelMapProvider.get());
  }

  public static void injectViewModelMap(SupportScreen instance,
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap) {
    instance.setViewModelProvider(viewModelMap);
  }
}
