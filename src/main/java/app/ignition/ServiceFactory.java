/*
 * Builds a VehicleControlService from the same three dependencies that ClientFactory uses for
 * VehicleControlWrapper. get() resolves every provider on each call and forwards the values to
 * newInstance in order. As in ClientFactory, networkProvider holds the lock-by-speed use cases,
 * storeProvider the ignition unlock repository and timerProvider the start-stop system use cases.
 */
package app.ignition;

import app.vehicle.usecases.StartStopSystemUseCases;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.vehicle.usecases.IgnitionUnlockRepository;
import app.vehicle.usecases.LockBySpeedUseCases;

public final class ServiceFactory implements Factory<VehicleControlService> {
    private final Provider<LockBySpeedUseCases> networkProvider;
    private final Provider<IgnitionUnlockRepository> storeProvider;
    private final Provider<StartStopSystemUseCases> timerProvider;

    @Override
    public VehicleControlService get() {
        return newInstance(this.networkProvider.get(), this.storeProvider.get(), this.timerProvider.get());
    }

    public ServiceFactory(Provider<LockBySpeedUseCases> network2, Provider<IgnitionUnlockRepository> store2, Provider<StartStopSystemUseCases> timer2) {
        this.networkProvider = network2;
        this.storeProvider = store2;
        this.timerProvider = timer2;
    }

    public static ServiceFactory create(Provider<LockBySpeedUseCases> network2, Provider<IgnitionUnlockRepository> store2, Provider<StartStopSystemUseCases> timer2) {
        return new ServiceFactory(network2, store2, timer2);
    }

    /**
     * The three parameter types are distinct, so a swapped argument is a compile error rather than
     * a silent mix-up.
     */
    public static VehicleControlService newInstance(LockBySpeedUseCases network2, IgnitionUnlockRepository store2, StartStopSystemUseCases timer2) {
        return new VehicleControlService(network2, store2, timer2);
    }
}
