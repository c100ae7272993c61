package engineer;

import androidx.lifecycle.ViewModel;

import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.views.engineer.activity.EngineerActivity;

import dagger.MembersInjector;
import javax.inject.Provider;
import java.util.Map;

/**
 * Field setters only; the caller must supply both values, since nothing here checks for null.
 */
public final class EngineerActivityMembersInjector implements MembersInjector<EngineerActivity> {
  public static void injectFeatureToggleManager(EngineerActivity instance,
      FeatureToggleManager featuresManager) {
    instance.featureManager = featuresManager;
  }

  public static void injectViewModelProviders(EngineerActivity instance,
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelFactoryProviders) {
    instance.viewModelProviders = viewModelFactoryProviders;
  }
}
