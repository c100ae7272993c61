/*
 * Hand-built dependency graph that fills a ViewModelFragment's view-model map with a single
 * DeviceViewModel entry. The factory rejects null DeviceDependencies and builds MqttComponentImpl.
 * Its initialize chains providers: three read the device, navigator and MQTT processor from the
 * dependencies, and two factories derive service-mode and pairing-mode providers from the
 * processor. Those two feed a ModeGatewayAlt provider, which joins the device and navigator
 * providers to feed the DeviceViewModel provider. inject hands the fragment only a map of
 * providers, so no DeviceViewModel is created during injection.
 */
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
import device.pairing.MqttChannelFactory;
import device.pairing.PairingModeRepository;
import device.pairing.MqttRouterFactory;
import device.pairing.ServiceModeUseCaseImpl;
import device.pairing.MqttProcessorFactory2;
import dagger.internal.Preconditions;
import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;
public final class MqttComponent {
  /**
   * The name the component holder calls, as for a generated Dagger component.
   */
  public static DeviceComponent.DeviceComponentFactory factory() {
    return newFactory();
  }

  /**
   * Returns a new factory on each call. The factory keeps no state, so every create call yields an
   * independent component graph.
   */
  public static DeviceComponent.DeviceComponentFactory newFactory() {
    return new MqttComponentFactory();
  }

  private static final class MqttComponentFactory implements DeviceComponent.DeviceComponentFactory {
    @Override
    public DeviceComponent create(DeviceDependencies dependencies) {
      // Rejects null here because the provider classes below keep this reference. Without the
      // check, a null would only fail later, on the first get().
      Preconditions.checkNotNull(dependencies);
      return new MqttComponentImpl(dependencies);
    }
  }

  private static final class MqttComponentImpl implements DeviceComponent {
    private final MqttComponentImpl self = this;

    private Provider<Device> deviceProvider;

    private Provider<Navigator> apiProvider;

    private Provider<IMqttProcessor> mqttProcessorProvider;

    private Provider<ServiceModeUseCaseImpl> clientProvider;

    private Provider<PairingModeRepository> sessionProvider;

    private Provider<ModeGatewayAlt> handlerProvider;

    private Provider<DeviceViewModel> viewModelProvider;

    private MqttComponentImpl(DeviceDependencies dependencies) {

      initialize(dependencies);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DeviceDependencies dependencies) {
      // Order matters: each later assignment passes fields set above it into a create call. Moving
      // a line up would hand a null provider to that factory.
      this.deviceProvider = new DeviceProvider(dependencies);
      this.apiProvider = new ApiProvider(dependencies);
      this.mqttProcessorProvider = new MqttProcessorProvider(dependencies);
      this.clientProvider = MqttProcessorFactory2.create(mqttProcessorProvider);
      this.sessionProvider = MqttRouterFactory.create(mqttProcessorProvider);
      // The raw Provider casts pass the declared provider fields to factory parameters of other
      // generic types. The unchecked warnings from these casts are suppressed for this whole
      // method.
      this.handlerProvider = MqttChannelFactory.create((Provider) clientProvider, (Provider) sessionProvider);
      this.viewModelProvider = DeviceBoundFactory.create(deviceProvider, apiProvider, (Provider) handlerProvider);
    }

    private ViewModelFragment injectViewModels(ViewModelFragment instance) {
      ViewModelMapInjector.injectViewModelMap(instance, viewModelMap());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
     // The map has exactly one entry and cannot be modified. A lookup of any class other than
     // DeviceViewModel.class returns null. The raw cast widens Provider<DeviceViewModel> to
     // Provider<ViewModel>.
     return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(DeviceViewModel.class, (Provider) viewModelProvider);
    }


    @Override
    public void inject(ViewModelFragment fragment) {
      injectViewModels(fragment);
    }

    private static final class DeviceProvider implements Provider<Device> {
      private final DeviceDependencies dependencies;

      DeviceProvider(DeviceDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public Device get() {
        // Reads the device from the dependencies on every get() instead of caching it, and throws
        // if the dependencies return null. The navigator and MQTT processor providers below follow
        // the same pattern.
        return Preconditions.checkNotNullFromComponent(dependencies.getDevice());
      }
    }

    private static final class ApiProvider implements Provider<Navigator> {
      private final DeviceDependencies dependencies;

      ApiProvider(DeviceDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public Navigator get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getNavigator());
      }
    }

    private static final class MqttProcessorProvider implements Provider<IMqttProcessor> {
      private final DeviceDependencies dependencies;

      MqttProcessorProvider(DeviceDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public IMqttProcessor get() {
        return Preconditions.checkNotNullFromComponent(dependencies.getMqttProcessor());
      }
    }
  }
}
