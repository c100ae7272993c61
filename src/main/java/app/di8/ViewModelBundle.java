/*
 * Gathers the ten providers a ComfortViewModelFactory needs so that one can be built per
 * BluetoothScanDevice. build() takes a device, calls get() on each stored provider, and passes the
 * results plus the device to newInstance(), which calls the ComfortViewModelFactory constructor.
 * The device is the only value not drawn from a provider, so it is the per-call input. Since get()
 * runs on every build(), any unscoped provider yields a new object for each factory built.
 */
package app.di8;

import app.bluetooth.settings.SessionManager2;
import app.navigation2.Navigator;
import app.vehicle.param.ComfortUseCases;
import app.vehicle.param.HandsfreeService;
import app.vehicle.param.IgnitionUnlockRepository;
import app.vehicle.param.LockBySpeedService;
import app.vehicle.param.MirrorsControlService;
import app.vehicle.param.ParameterAccessService;
import app.vehicle.param.WindowsOpenService;
import bluetooth.BluetoothScanDevice;
import bluetooth.ConnectionLostSource;
import javax.inject.Provider;
public final class ViewModelBundle {
	/**
	 * Each field is read only in build(), where its get() result fills the constructor slot of the
	 * matching type.
	 */
	private final Provider<Navigator> connectionProvider;

	private final Provider<MirrorsControlService> deviceProvider;

	private final Provider<ComfortUseCases> profileProvider;

	private final Provider<WindowsOpenService> statusProvider;

	private final Provider<LockBySpeedService> scanProvider;

	private final Provider<IgnitionUnlockRepository> connectionStateProvider;

	private final Provider<HandsfreeService> scanModelProvider;

	private final Provider<ParameterAccessService> profileStatusProvider;

	private final Provider<SessionManager2> settingsProvider;

	private final Provider<ConnectionLostSource> commandProvider;

	public ViewModelBundle(
			Provider<Navigator> connectionProvider,
			Provider<MirrorsControlService> deviceProvider,
			Provider<ComfortUseCases> profileProvider,
			Provider<WindowsOpenService> statusProvider,
			Provider<LockBySpeedService> scanProvider,
			Provider<IgnitionUnlockRepository> connectionStateProvider,
			Provider<HandsfreeService> scanModelProvider,
			Provider<ParameterAccessService> profileStatusProvider,
			Provider<SessionManager2> settingsProvider,
			Provider<ConnectionLostSource> commandProvider) {
		// Only stores the providers; none of them is asked for a value until build().
		this.connectionProvider = connectionProvider;
		this.deviceProvider = deviceProvider;
		this.profileProvider = profileProvider;
		this.statusProvider = statusProvider;
		this.scanProvider = scanProvider;
		this.connectionStateProvider = connectionStateProvider;
		this.scanModelProvider = scanModelProvider;
		this.profileStatusProvider = profileStatusProvider;
		this.settingsProvider = settingsProvider;
		this.commandProvider = commandProvider;
	}

	public static ViewModelBundle create(
			Provider<Navigator> connectionProvider,
			Provider<MirrorsControlService> deviceProvider,
			Provider<ComfortUseCases> profileProvider,
			Provider<WindowsOpenService> statusProvider,
			Provider<LockBySpeedService> scanProvider,
			Provider<IgnitionUnlockRepository> connectionStateProvider,
			Provider<HandsfreeService> scanModelProvider,
			Provider<ParameterAccessService> profileStatusProvider,
			Provider<SessionManager2> settingsProvider,
			Provider<ConnectionLostSource> commandProvider) {
		// Static counterpart of the constructor; the argument order matches the constructor
		// exactly.
		return new ViewModelBundle(connectionProvider, deviceProvider, profileProvider, statusProvider, scanProvider, connectionStateProvider, scanModelProvider, profileStatusProvider, settingsProvider, commandProvider);
	}

	public static ComfortViewModelFactory newInstance(
			Navigator connectionViewModel,
			MirrorsControlService deviceViewModel,
			ComfortUseCases profileViewModel,
			WindowsOpenService statusViewModel,
			LockBySpeedService scanViewModel,
			IgnitionUnlockRepository connectionStateViewModel,
			HandsfreeService scanModelViewModel,
			ParameterAccessService profileStatusViewModel,
			SessionManager2 settingsViewModel,
			BluetoothScanDevice bluetoothScanDevice,
			ConnectionLostSource commandViewModel) {
		// The device goes in the tenth slot, between the SessionManager2 and the
		// ConnectionLostSource, matching the ComfortViewModelFactory constructor order.
		return new ComfortViewModelFactory(
				connectionViewModel,
				deviceViewModel,
				profileViewModel,
				statusViewModel,
				scanViewModel,
				connectionStateViewModel,
				scanModelViewModel,
				profileStatusViewModel,
				settingsViewModel,
				bluetoothScanDevice,
				commandViewModel);
	}

	public ComfortViewModelFactory build(BluetoothScanDevice bluetoothScanDevice) {
		// Java evaluates arguments left to right, so the providers are asked in field order, the
		// Navigator first and the ConnectionLostSource last; a provider that throws stops the
		// later ones from being asked.
		return newInstance(
				connectionProvider.get(),
				deviceProvider.get(),
				profileProvider.get(),
				statusProvider.get(),
				scanProvider.get(),
				connectionStateProvider.get(),
				scanModelProvider.get(),
				profileStatusProvider.get(),
				settingsProvider.get(),
				bluetoothScanDevice,
				commandProvider.get()
		);
	}
}
