package device4;

import androidx.lifecycle.ViewModel;

import app.device.api.SettingApi;
import app.navigation2.Navigator;
import app.provider.network.AuthModeRepository;
import app.provider.network.MqttAuthModeDataSource;
import app.provider.network.ProcessorClientProvider;
import app.provider.network.StoreProvider;
import app.settings.dagger.DeviceSettingsViewModel;
import app.settings.dagger.SettingsDaggerFragment;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.IMqttProcessor;

import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Hand-wired FragmentComponent: the keyless settings view model of the current device, whose
 * authorisation mode is read and written over MQTT, built from the FragmentDependencies given at
 * creation.
 */
final class DaggerFragmentComponent implements FragmentComponent {
  private Provider<Device> deviceProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<IMqttProcessor> mqttProcessorProvider;

  private Provider<MqttAuthModeDataSource> settingApiProvider;

  private Provider<? extends AuthModeRepository> authModeRepositoryProvider;

  private Provider<DeviceSettingsViewModel> viewModelProvider;

  private DaggerFragmentComponent(FragmentDependencies dependencies) {
    initialize(dependencies);
  }

  static FragmentComponent.Factory factory() {
    return new Factory();
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize(final FragmentDependencies dependencies) {
    this.deviceProvider = () -> Preconditions.checkNotNullFromComponent(dependencies.getDevice());
    this.navigatorProvider =
        () -> Preconditions.checkNotNullFromComponent(dependencies.getNavigator());
    this.mqttProcessorProvider =
        () -> Preconditions.checkNotNullFromComponent(dependencies.getMqttProcessor());
    this.settingApiProvider = ProcessorClientProvider.create(mqttProcessorProvider);
    this.authModeRepositoryProvider = StoreProvider.create((Provider) settingApiProvider);
    // A new view model on every get; the fragment's ViewModelStore keeps the one it asked for.
    this.viewModelProvider = () -> new DeviceSettingsViewModel(
        deviceProvider.get(), navigatorProvider.get(), authModeRepositoryProvider.get());
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
    return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(
        DeviceSettingsViewModel.class, (Provider) viewModelProvider);
  }

  @Override
  public void inject(SettingsDaggerFragment settingsDaggerFragment) {
    settingsDaggerFragment.viewModelProvider = viewModelMap();
  }

  private static final class Factory implements FragmentComponent.Factory {
    @Override
    public FragmentComponent create(FragmentDependencies fragmentDependencies) {
      Preconditions.checkNotNull(fragmentDependencies);
      return new DaggerFragmentComponent(fragmentDependencies);
    }
  }
}
