/*
 * Sets two fields on an EngineerActivity. injectMembers pulls a FeatureToggleManager and a map
 * from ViewModel class to provider out of its providers, and writes them through the static
 * helpers. Those helpers can also be called directly with values that are already resolved.
 */
package engineer;

import androidx.lifecycle.ViewModel;

import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.views.engineer.activity.EngineerActivity;

import dagger.MembersInjector;
import javax.inject.Provider;
import java.util.Map;

public final class EngineerActivityMembersInjector implements MembersInjector<EngineerActivity> {
  private final Provider<FeatureToggleManager> featureManagerProvider;

  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider;

  public EngineerActivityMembersInjector(Provider<FeatureToggleManager> featureManagerProvider,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider) {
    this.featureManagerProvider = featureManagerProvider;
    this.viewModelProvidersProvider = viewModelProvidersProvider;
  }

  public static MembersInjector<EngineerActivity> create(
      Provider<FeatureToggleManager> featureManagerProvider,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider) {
    return new EngineerActivityMembersInjector(featureManagerProvider, viewModelProvidersProvider);
  }

  @Override
  public void injectMembers(EngineerActivity instance) {
    // The feature manager is set before the view-model map. Each injectMembers call invokes get()
    // anew on both providers.
    injectFeatureToggleManager(instance, featureManagerProvider.get());
    injectViewModelProviders(instance, viewModelProvidersProvider.get());
  }

  public static void injectFeatureToggleManager(EngineerActivity instance,
      FeatureToggleManager featuresManager) {
    // Writes the field directly. Since EngineerActivity lives in another package, its
    // featureManager and viewModelProviders fields must be public for this to compile.
    instance.featureManager = featuresManager;
  }

  public static void injectViewModelProviders(EngineerActivity instance,
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelFactoryProviders) {
    instance.viewModelProviders = viewModelFactoryProviders;
  }
}
