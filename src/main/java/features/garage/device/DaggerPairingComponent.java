/*
 * The builder null-checks PairingDependencies, and the constructor runs initialize, which turns
 * each dependency getter into an uncached lambda provider. The MQTT processor provider goes
 * through ProcessorProvider.create to give the parameter repository provider, and the device,
 * navigator, repository and toggle providers all feed the AutostartViewModel lambda. inject gives
 * SectionJViewModelFragment a one-entry map from AutostartViewModel's class to that lambda.
 */
package features.garage.device;

import androidx.lifecycle.ViewModel;

import app.device.param.MqttParamRepository;
import app.device.param.ProcessorProvider;
import app.navigation2.Navigator;
import app.settings.sectionj.SectionJViewModelFragment;
import autostart.AutostartViewModel;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.IMqttProcessor;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;

import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Hand-wired PairingComponent: the autostart view model of the current device, with its
 * parameters read and written over MQTT, built from the PairingDependencies given at creation.
 */
public final class DaggerPairingComponent implements PairingComponent {
  private Provider<Device> deviceProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<IMqttProcessor> mqttProcessorProvider;

  private Provider<MqttParamRepository> paramRepositoryProvider;

  private Provider<FeatureToggleManager> featureToggleManagerProvider;

  private Provider<AutostartViewModel> autostartViewModelProvider;

  private DaggerPairingComponent(PairingDependencies dependencies) {
    initialize(dependencies);
  }

  /**
   * Returns a new Builder; callers then call build with the dependencies.
   */
  public static PairingComponent.Builder factory() {
    return new Factory();
  }

  private void initialize(final PairingDependencies dependencies) {
    this.deviceProvider = () -> Preconditions.checkNotNullFromComponent(dependencies.getDevice());
    this.navigatorProvider =
        () -> Preconditions.checkNotNullFromComponent(dependencies.getNavigator());
    this.mqttProcessorProvider =
        () -> Preconditions.checkNotNullFromComponent(dependencies.getMqttProcessor());
    // This must come after the MQTT processor provider is assigned: the field is read here as a
    // value, and before assignment it would still be null.
    this.paramRepositoryProvider = ProcessorProvider.create(mqttProcessorProvider);
    this.featureToggleManagerProvider =
        () -> Preconditions.checkNotNullFromComponent(dependencies.getFeatureToggleManager());
    // A new view model on every get; the fragment's ViewModelStore keeps the one it asked for.
    this.autostartViewModelProvider = () -> new AutostartViewModel(
        deviceProvider.get().getDeviceId(),
        navigatorProvider.get(),
        paramRepositoryProvider.get(),
        featureToggleManagerProvider.get());
  }

  /**
   * The raw cast is needed because a Provider<AutostartViewModel> is not a Provider<ViewModel>
   * under Java's invariant generics; the map is immutable, and each injection builds a new one.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
    return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(
        AutostartViewModel.class, (Provider) autostartViewModelProvider);
  }

  @Override
  public void inject(SectionJViewModelFragment target) {
    // The fragment gets only the map; no view model is built until the fragment resolves the
    // provider in it.
    target.viewModelProvider = viewModelMap();
  }

  private static final class Factory implements PairingComponent.Builder {
    @Override
    public PairingComponent build(PairingDependencies dependencies) {
      Preconditions.checkNotNull(dependencies);
      return new DaggerPairingComponent(dependencies);
    }
  }
}
