package di;

import androidx.lifecycle.ViewModel;

import app.device.di.DeviceDependencies;
import app.devicesettings.DeviceSettings;
import app.devicesettings.DeviceSettingsRepository;
import app.navigation2.Navigator;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.IMqttProcessor;

import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import screen.ScreenViewModel;
import screen.ViewModelFragment;

/**
 * Hand-kept implementation of SettingsComponent: the security settings view model reads and
 * writes the device settings over MQTT (DeviceSettingsRepository) for the current device.
 */
public final class SettingsComponentFactory {

  private SettingsComponentFactory() {
  }

  public static SettingsComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements SettingsComponent.Factory {
    @Override
    public SettingsComponent create(DeviceDependencies dependencies) {
      Preconditions.checkNotNull(dependencies);
      return new ComponentImpl(dependencies);
    }
  }

  private static final class ComponentImpl implements SettingsComponent {
    private final DeviceDependencies dependencies;

    private final Provider<ScreenViewModel> screenViewModelProvider;

    ComponentImpl(DeviceDependencies dependencies) {
      this.dependencies = dependencies;
      this.screenViewModelProvider = () -> new ScreenViewModel(device(), navigator(), deviceSettings());
    }

    private Device device() {
      return Preconditions.checkNotNullFromComponent(dependencies.getDevice());
    }

    private Navigator navigator() {
      return Preconditions.checkNotNullFromComponent(dependencies.getNavigator());
    }

    private IMqttProcessor mqttProcessor() {
      return Preconditions.checkNotNullFromComponent(dependencies.getMqttProcessor());
    }

    private DeviceSettings deviceSettings() {
      return new DeviceSettingsRepository(mqttProcessor());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels() {
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(
          ScreenViewModel.class, (Provider) screenViewModelProvider);
    }

    @Override
    public void inject(ViewModelFragment fragment) {
      fragment.viewModelProvider = viewModels();
    }
  }
}
