/*
 * Builds a VehicleControlWrapper from lock-by-speed use cases, an ignition unlock repository and
 * start-stop system use cases. get() resolves all three providers on each call and hands the
 * values to newInstance in that order. The field names do not match their contents:
 * networkProvider holds the lock-by-speed use cases, storeProvider the unlock repository and
 * timerProvider the start-stop use cases.
 */
package app.ignition;

import app.vehicle.usecases.StartStopSystemUseCases;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.vehicle.usecases.IgnitionUnlockRepository;
import app.vehicle.usecases.LockBySpeedUseCases;

public final class ClientFactory implements Factory<VehicleControlWrapper> {
    private final Provider<LockBySpeedUseCases> networkProvider;
    private final Provider<IgnitionUnlockRepository> storeProvider;
    private final Provider<StartStopSystemUseCases> timerProvider;

    @Override
    public VehicleControlWrapper get() {
        return newInstance(this.networkProvider.get(), this.storeProvider.get(), this.timerProvider.get());
    }

    public ClientFactory(Provider<LockBySpeedUseCases> network2, Provider<IgnitionUnlockRepository> store2, Provider<StartStopSystemUseCases> timer2) {
        this.networkProvider = network2;
        this.storeProvider = store2;
        this.timerProvider = timer2;
    }

    public static ClientFactory create(Provider<LockBySpeedUseCases> network2, Provider<IgnitionUnlockRepository> store2, Provider<StartStopSystemUseCases> timer2) {
        return new ClientFactory(network2, store2, timer2);
    }

    /**
     * The three parameters have distinct types, so passing them in the wrong order fails to
     * compile.
     */
    public static VehicleControlWrapper newInstance(LockBySpeedUseCases network2, IgnitionUnlockRepository store2, StartStopSystemUseCases timer2) {
        return new VehicleControlWrapper(network2, store2, timer2);
    }
}
