package app.connection.viewmodel;

import app.bluetooth.factory.AdditionalOptionUseCases;
import app.bluetooth.settings.SessionManager2;
import app.navigation2.Navigator;
import autostart.ControlViaExternalInputUseCase;
import autostart.ControlViaStandardKeyUseCase;
import autostart.DisablingViaQuarizoUseCase;
import autostart.ExternalIndicationWhenAutostartIsRunningUseCase;
import autostart.ManualGearboxInstalledUseCase;
import autostart.RemoteStartAlgorithmUseCase;
import autostart.TurningOffBluetoothUseCase;
import bluetooth.ConnectionLostSource;
import comfort.ComfortUseCases;
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager;
import com.alrorio.author.connect.core.manager.support.SupportManager;
import engine.AutostartDurationUseCase;
import engine.EngineTypeUseCase;
import engine.TurboTimerUseCase;
import lk.a_2;

/**
 * Holds providers for everything a ConnectionViewModelFactory needs except the device MAC, which
 * arrives per call in createForUser.
 */
public final class OnboardingComponentFactoryHolder {
  /**
   * Field names do not match the types they provide (for example settingsProvider supplies a
   * Navigator); the generic type is the one to rely on.
   */
  private final a_2<SessionManager2> stateProvider;

  private final a_2<SupportManager> supportManagerProvider;

  private final a_2<OnboardingManager> onboardingManagerProvider;

  private final a_2<ConnectionLostSource> sessionProvider;

  private final a_2<Navigator> settingsProvider;

  private final a_2<AdditionalOptionUseCases> dispatcherProvider;

  private final a_2<ComfortUseCases> networkProvider;

  private final a_2<ExternalIndicationWhenAutostartIsRunningUseCase> repositoryProvider;

  private final a_2<ControlViaStandardKeyUseCase> cacheProvider;

  private final a_2<ControlViaExternalInputUseCase> storageProvider;

  private final a_2<ManualGearboxInstalledUseCase> clockProvider;

  private final a_2<TurningOffBluetoothUseCase> loggerProvider;

  private final a_2<DisablingViaQuarizoUseCase> analyticsProvider;

  private final a_2<RemoteStartAlgorithmUseCase> configProvider;

  private final a_2<EngineTypeUseCase> taskProvider;

  private final a_2<TurboTimerUseCase> listenerProvider;

  private final a_2<AutostartDurationUseCase> schedulerProvider;

  public OnboardingComponentFactoryHolder(a_2<SessionManager2> stateProvider,
      a_2<SupportManager> supportManagerProvider,
      a_2<OnboardingManager> onboardingManagerProvider,
      a_2<ConnectionLostSource> sessionProvider, a_2<Navigator> settingsProvider,
      a_2<AdditionalOptionUseCases> dispatcherProvider,
      a_2<ComfortUseCases> networkProvider,
      a_2<ExternalIndicationWhenAutostartIsRunningUseCase> repositoryProvider,
      a_2<ControlViaStandardKeyUseCase> cacheProvider,
      a_2<ControlViaExternalInputUseCase> storageProvider,
      a_2<ManualGearboxInstalledUseCase> clockProvider,
      a_2<TurningOffBluetoothUseCase> loggerProvider,
      a_2<DisablingViaQuarizoUseCase> analyticsProvider,
      a_2<RemoteStartAlgorithmUseCase> configProvider,
      a_2<EngineTypeUseCase> taskProvider, a_2<TurboTimerUseCase> listenerProvider,
      a_2<AutostartDurationUseCase> schedulerProvider) {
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
   * Static twin of the constructor; the parameter order must match the constructor exactly, since
   * several neighbouring parameters are easy to swap when reading.
   */
  public static OnboardingComponentFactoryHolder create(
      a_2<SessionManager2> stateProvider, a_2<SupportManager> supportManagerProvider,
      a_2<OnboardingManager> onboardingManagerProvider,
      a_2<ConnectionLostSource> sessionProvider, a_2<Navigator> settingsProvider,
      a_2<AdditionalOptionUseCases> dispatcherProvider,
      a_2<ComfortUseCases> networkProvider,
      a_2<ExternalIndicationWhenAutostartIsRunningUseCase> repositoryProvider,
      a_2<ControlViaStandardKeyUseCase> cacheProvider,
      a_2<ControlViaExternalInputUseCase> storageProvider,
      a_2<ManualGearboxInstalledUseCase> clockProvider,
      a_2<TurningOffBluetoothUseCase> loggerProvider,
      a_2<DisablingViaQuarizoUseCase> analyticsProvider,
      a_2<RemoteStartAlgorithmUseCase> configProvider, a_2<EngineTypeUseCase> taskProvider,
      a_2<TurboTimerUseCase> listenerProvider,
      a_2<AutostartDurationUseCase> schedulerProvider) {
    return new OnboardingComponentFactoryHolder(stateProvider, supportManagerProvider,
        onboardingManagerProvider, sessionProvider, settingsProvider, dispatcherProvider,
        networkProvider, repositoryProvider, cacheProvider, storageProvider, clockProvider,
        loggerProvider, analyticsProvider, configProvider, taskProvider, listenerProvider,
        schedulerProvider);
  }

  /**
   * Builds the view-model factory from ready instances; deviceMac sits fourth, between the
   * onboarding manager and the connection-lost source, and must stay in that slot to match the
   * ConnectionViewModelFactory constructor.
   */
  public static ConnectionViewModelFactory createComponent(SessionManager2 state,
      SupportManager supportManager, OnboardingManager onboardingManager, String deviceMac,
      ConnectionLostSource session, Navigator settings, AdditionalOptionUseCases dispatcher,
      ComfortUseCases network,
      ExternalIndicationWhenAutostartIsRunningUseCase repository,
      ControlViaStandardKeyUseCase cache, ControlViaExternalInputUseCase storage,
      ManualGearboxInstalledUseCase clock, TurningOffBluetoothUseCase logger,
      DisablingViaQuarizoUseCase analytics, RemoteStartAlgorithmUseCase config,
      EngineTypeUseCase task, TurboTimerUseCase listener, AutostartDurationUseCase scheduler) {
    return new ConnectionViewModelFactory(state, supportManager, onboardingManager, deviceMac,
        session, settings, dispatcher, network, repository, cache, storage, clock, logger,
        analytics, config, task, listener, scheduler);
  }

  /**
   * Every call runs get() on all seventeen providers, so each resulting factory receives whatever
   * those providers return at call time; only deviceMac comes from the caller.
   */
  public ConnectionViewModelFactory createForUser(String deviceMac) {
    return createComponent(stateProvider.get(), supportManagerProvider.get(), onboardingManagerProvider.get(), deviceMac, sessionProvider.get(), settingsProvider.get(), dispatcherProvider.get(), networkProvider.get(), repositoryProvider.get(), cacheProvider.get(), storageProvider.get(), clockProvider.get(), loggerProvider.get(), analyticsProvider.get(), configProvider.get(), taskProvider.get(), listenerProvider.get(), schedulerProvider.get());
  }
}
