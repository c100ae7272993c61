/*
 * Builds ConnectionViewModelFactory instances for a device MAC address supplied by the caller,
 * combining it with seventeen injected dependencies. The constructor and create only store
 * providers and resolve nothing. createForUser calls get() on every provider at that moment and
 * passes the results to the static createComponent, with the MAC in fourth position. Because get()
 * runs on each call, whether two factories share a dependency depends on how each provider is
 * scoped, not on this class. OnboardingComponentFactoryImpl wraps a holder to expose it through
 * the ConnectionViewModelAssistedFactory interface.
 */
package app.connection.viewmodel;

import app.bluetooth.factory.AdditionalOptionUseCases;
import app.bluetooth.settings.SessionManager2;
import app.navigation2.Navigator;
import usecase.ControlViaExternalInputUseCase;
import usecase.ControlViaStandardKeyUseCase;
import usecase.DisablingViaKeyfobUseCase;
import usecase.ExternalIndicationWhenAutostartIsRunningUseCase;
import usecase.ManualGearboxInstalledUseCase;
import usecase.RemoteStartAlgorithmUseCase;
import usecase.TurningOffBluetoothUseCase;
import bluetooth.ConnectionLostSource;
import app.vehicle.param.ComfortUseCases;
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager;
import com.alrorio.author.connect.core.manager.support.SupportManager;
import bluetooth.devices.AutostartDurationUseCase;
import bluetooth.devices.EngineTypeUseCase;
import bluetooth.devices.TurboTimerUseCase;
import javax.inject.Provider;
public final class OnboardingComponentFactoryHolder {
  /**
   * Each field is tied to its constructor parameter and to its createComponent argument by
   * position, not by name. When adding or removing a dependency, keep the field list, both
   * parameter lists and the get() chain in createForUser in the same order.
   */
  private final Provider<SessionManager2> stateProvider;

  private final Provider<SupportManager> supportManagerProvider;

  private final Provider<OnboardingManager> onboardingManagerProvider;

  private final Provider<ConnectionLostSource> sessionProvider;

  private final Provider<Navigator> settingsProvider;

  private final Provider<AdditionalOptionUseCases> dispatcherProvider;

  private final Provider<ComfortUseCases> networkProvider;

  private final Provider<ExternalIndicationWhenAutostartIsRunningUseCase> repositoryProvider;

  private final Provider<ControlViaStandardKeyUseCase> cacheProvider;

  private final Provider<ControlViaExternalInputUseCase> storageProvider;

  private final Provider<ManualGearboxInstalledUseCase> clockProvider;

  private final Provider<TurningOffBluetoothUseCase> loggerProvider;

  private final Provider<DisablingViaKeyfobUseCase> analyticsProvider;

  private final Provider<RemoteStartAlgorithmUseCase> configProvider;

  private final Provider<EngineTypeUseCase> taskProvider;

  private final Provider<TurboTimerUseCase> listenerProvider;

  private final Provider<AutostartDurationUseCase> schedulerProvider;

  /**
   * Only assigns the seventeen providers and calls no get(), so building a holder does no
   * dependency resolution and cannot fail on a missing value.
   */
  public OnboardingComponentFactoryHolder(Provider<SessionManager2> stateProvider,
      Provider<SupportManager> supportManagerProvider,
      Provider<OnboardingManager> onboardingManagerProvider,
      Provider<ConnectionLostSource> sessionProvider, Provider<Navigator> settingsProvider,
      Provider<AdditionalOptionUseCases> dispatcherProvider,
      Provider<ComfortUseCases> networkProvider,
      Provider<ExternalIndicationWhenAutostartIsRunningUseCase> repositoryProvider,
      Provider<ControlViaStandardKeyUseCase> cacheProvider,
      Provider<ControlViaExternalInputUseCase> storageProvider,
      Provider<ManualGearboxInstalledUseCase> clockProvider,
      Provider<TurningOffBluetoothUseCase> loggerProvider,
      Provider<DisablingViaKeyfobUseCase> analyticsProvider,
      Provider<RemoteStartAlgorithmUseCase> configProvider,
      Provider<EngineTypeUseCase> taskProvider, Provider<TurboTimerUseCase> listenerProvider,
      Provider<AutostartDurationUseCase> schedulerProvider) {
    this.stateProvider = stateProvider;
    this.supportManagerProvider = supportManagerProvider;
    this.onboardingManagerProvider = onboardingManagerProvider;
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.networkProvider = networkProvider;
    this.repositoryProvider = repositoryProvider;
    this.cacheProvider = cacheProvider;
    this.storageProvider = storageProvider;
    this.clockProvider = clockProvider;
    this.loggerProvider = loggerProvider;
    this.analyticsProvider = analyticsProvider;
    this.configProvider = configProvider;
    this.taskProvider = taskProvider;
    this.listenerProvider = listenerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Static twin of the constructor that adds no checks. A null provider is stored as given and
   * fails with a NullPointerException only when createForUser calls get() on it.
   */
  public static OnboardingComponentFactoryHolder create(
      Provider<SessionManager2> stateProvider, Provider<SupportManager> supportManagerProvider,
      Provider<OnboardingManager> onboardingManagerProvider,
      Provider<ConnectionLostSource> sessionProvider, Provider<Navigator> settingsProvider,
      Provider<AdditionalOptionUseCases> dispatcherProvider,
      Provider<ComfortUseCases> networkProvider,
      Provider<ExternalIndicationWhenAutostartIsRunningUseCase> repositoryProvider,
      Provider<ControlViaStandardKeyUseCase> cacheProvider,
      Provider<ControlViaExternalInputUseCase> storageProvider,
      Provider<ManualGearboxInstalledUseCase> clockProvider,
      Provider<TurningOffBluetoothUseCase> loggerProvider,
      Provider<DisablingViaKeyfobUseCase> analyticsProvider,
      Provider<RemoteStartAlgorithmUseCase> configProvider, Provider<EngineTypeUseCase> taskProvider,
      Provider<TurboTimerUseCase> listenerProvider,
      Provider<AutostartDurationUseCase> schedulerProvider) {
    return new OnboardingComponentFactoryHolder(stateProvider, supportManagerProvider,
        onboardingManagerProvider, sessionProvider, settingsProvider, dispatcherProvider,
        networkProvider, repositoryProvider, cacheProvider, storageProvider, clockProvider,
        loggerProvider, analyticsProvider, configProvider, taskProvider, listenerProvider,
        schedulerProvider);
  }

  /**
   * Builds a factory from values that are already resolved, so a caller holding concrete objects
   * needs no holder. The arguments go straight through to the ConnectionViewModelFactory
   * constructor in the same order. deviceMac is the only String, so it cannot be confused with
   * another argument of the same type.
   */
  public static ConnectionViewModelFactory createComponent(SessionManager2 state,
      SupportManager supportManager, OnboardingManager onboardingManager, String deviceMac,
      ConnectionLostSource session, Navigator settings, AdditionalOptionUseCases dispatcher,
      ComfortUseCases network,
      ExternalIndicationWhenAutostartIsRunningUseCase repository,
      ControlViaStandardKeyUseCase cache, ControlViaExternalInputUseCase storage,
      ManualGearboxInstalledUseCase clock, TurningOffBluetoothUseCase logger,
      DisablingViaKeyfobUseCase analytics, RemoteStartAlgorithmUseCase config,
      EngineTypeUseCase task, TurboTimerUseCase listener, AutostartDurationUseCase scheduler) {
    return new ConnectionViewModelFactory(state, supportManager, onboardingManager, deviceMac,
        session, settings, dispatcher, network, repository, cache, storage, clock, logger,
        analytics, config, task, listener, scheduler);
  }

  public ConnectionViewModelFactory createForUser(String deviceMac) {
    // Java evaluates the arguments left to right, so the providers are resolved in the listed
    // order before createComponent runs. For example, createForUser("mac1") returns a new factory
    // whose deviceMac is "mac1", and whose other seventeen arguments come from provider values
    // fetched during this call.
    return createComponent(stateProvider.get(), supportManagerProvider.get(), onboardingManagerProvider.get(), deviceMac, sessionProvider.get(), settingsProvider.get(), dispatcherProvider.get(), networkProvider.get(), repositoryProvider.get(), cacheProvider.get(), storageProvider.get(), clockProvider.get(), loggerProvider.get(), analyticsProvider.get(), configProvider.get(), taskProvider.get(), listenerProvider.get(), schedulerProvider.get());
  }
}
