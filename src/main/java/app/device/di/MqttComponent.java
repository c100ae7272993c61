package app.device.di;

import androidx.lifecycle.ViewModel;
import app.fragment.DeviceBoundFactory;
import app.fragment.DeviceViewModel;
import app.fragment.ViewModelFragment;
import app.fragment.ViewModelMapInjector;
import app.navigation2.Navigator;
import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.IMqttProcessor;
import device.pairing.ModeGatewayAlt;
import device.pairing.ModeGatewayAltFactory;
import device.pairing.PairingModeRepository;
import device.pairing.PairingModeRepositoryFactory;
import device.pairing.ServiceModeUseCaseImpl;
import device.pairing.ServiceModeUseCaseImplFactory;
import ej.f_2;
import java.util.Collections;
import java.util.Map;
import lk.a_2;

/**
 * Builds the device component, which injects a view-model map into ViewModelFragment.
 */
public final class MqttComponent {
  public static DeviceComponent.DeviceComponentFactory newFactory() {
    return new MqttComponentFactory();
  }

  private static final class MqttComponentFactory implements DeviceComponent.DeviceComponentFactory {
    @Override
    public DeviceComponent create(DeviceDependencies dependencies) {
      f_2.b(dependencies);
      return new MqttComponentImpl(dependencies);
    }
  }

  private static final class MqttComponentImpl implements DeviceComponent {
    private final MqttComponentImpl self = this;

    private a_2<Device> deviceProvider;

    private a_2<Navigator> apiProvider;

    private a_2<IMqttProcessor> mqttProcessorProvider;

    private a_2<ServiceModeUseCaseImpl> clientProvider;

    private a_2<PairingModeRepository> sessionProvider;

    private a_2<ModeGatewayAlt> handlerProvider;

    private a_2<DeviceViewModel> viewModelProvider;

    private MqttComponentImpl(DeviceDependencies dependencies) {

      initialize(dependencies);
    }

    /**
     * Build order follows the dependency chain: MQTT processor, then the service-mode and
     * pairing-mode pieces, then the gateway, then the view model.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final DeviceDependencies dependencies) {
      this.deviceProvider = new DeviceProvider(dependencies);
      this.apiProvider = new ApiProvider(dependencies);
      this.mqttProcessorProvider = new MqttProcessorProvider(dependencies);
      // The service-mode and pairing-mode providers both share mqttProcessorProvider, so both read
      // the processor from the same dependencies object.
      this.clientProvider = ServiceModeUseCaseImplFactory.create(mqttProcessorProvider);
      this.sessionProvider = PairingModeRepositoryFactory.create(mqttProcessorProvider);
      // Raw casts adapt the concrete provider types to the parameter types ModeGatewayAltFactory
      // declares.
      this.handlerProvider = ModeGatewayAltFactory.create((a_2) clientProvider, (a_2) sessionProvider);
      this.viewModelProvider = DeviceBoundFactory.create(deviceProvider, apiProvider, (a_2) handlerProvider);
    }

    private ViewModelFragment injectViewModels(ViewModelFragment instance) {
      ViewModelMapInjector.injectViewModelMap(instance, viewModelMap());
      return instance;
    }

    /**
     * A single-entry immutable map keyed by DeviceViewModel.class; the fragment can resolve only
     * that view model through it.
     */
    @SuppressWarnings("unchecked")
    private Map<Class<? extends ViewModel>, a_2<ViewModel>> viewModelMap() {
     return Collections.<Class<? extends ViewModel>, a_2<ViewModel>>singletonMap(DeviceViewModel.class, (a_2) viewModelProvider);
    }


    @Override
    public void inject(ViewModelFragment fragment) {
      injectViewModels(fragment);
    }

    private static final class DeviceProvider implements a_2<Device> {
      private final DeviceDependencies dependencies;

      DeviceProvider(DeviceDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public Device get() {
        return f_2.d(dependencies.getDevice());
      }
    }

    private static final class ApiProvider implements a_2<Navigator> {
      private final DeviceDependencies dependencies;

      ApiProvider(DeviceDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public Navigator get() {
        return f_2.d(dependencies.getNavigator());
      }
    }

    private static final class MqttProcessorProvider implements a_2<IMqttProcessor> {
      private final DeviceDependencies dependencies;

      MqttProcessorProvider(DeviceDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public IMqttProcessor get() {
        return f_2.d(dependencies.getMqttProcessor());
      }
    }
  }
}
