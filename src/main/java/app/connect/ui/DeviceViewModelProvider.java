package app.connect.ui;

import com.alrorio.author.connect.core.Device;

import app.ignition.VehicleControl;
import app.navigation2.Navigator;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds ConnectViewModel from three providers; each get call creates a new view model with
 * freshly fetched values.
 */
public final class DeviceViewModelProvider implements Factory<ConnectViewModel>{

    // Khai báo đối tượng sessionProvider kiểu Provider<Navigator>,
    // sử dụng để cung cấp đối tượng Navigator cho ViewModel.
    private final Provider<Navigator> sessionProvider;

    // Khai báo đối tượng deviceProvider kiểu Provider<Device>,
    // sử dụng để cung cấp đối tượng Device cho ViewModel.
    private final Provider<Device> deviceProvider;

    private final Provider<VehicleControl> configProvider;

    public DeviceViewModelProvider(Provider<Device> deviceProvider, Provider<Navigator> sessionProvider, Provider<VehicleControl> configProvider) {
        this.deviceProvider = deviceProvider;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
    }

    // Phương thức create được sử dụng để tạo đối tượng DeviceViewModelProvider.
    // Với tham số là các provider của Device, Navigator và VehicleControl.
    public static DeviceViewModelProvider create(Provider<Device> deviceProvider, Provider<Navigator> sessionProvider, Provider<VehicleControl> configProvider) {

        // Tạo đối tượng DeviceViewModelProvider mới và trả về.
        return new DeviceViewModelProvider(deviceProvider, sessionProvider, configProvider);
    }

    // Phương thức newInstance được sử dụng để tạo đối tượng ConnectViewModel.
    // Với tham số là Device, Navigator và VehicleControl.
    public static ConnectViewModel newInstance(Device session, Navigator session1, VehicleControl session2) {

        // Tạo đối tượng ConnectViewModel mới với các tham số trên và trả về.
        return new ConnectViewModel(session, session1, session2);
    }

    // Phương thức get được sử dụng để trả về đối tượng ConnectViewModel.
    @Override
    public ConnectViewModel get() {

        // Tạo đối tượng ConnectViewModel mới với các đối tượng
        // được cung cấp bởi các provider, sử dụng phương thức newInstance.
        return newInstance(deviceProvider.get(), sessionProvider.get(), configProvider.get());
    }
}
