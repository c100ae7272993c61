/*
 * The Factory null-checks both dependency sets and passes them to ComponentImpl. ComponentImpl
 * wraps each getter it needs in a lambda Provider and hands six of them to
 * ModemManagerFactory.create, which yields the view model provider. inject passes the resolved
 * toggle manager and a one-entry view model map to the activity through
 * EngineerActivityMembersInjector. A getter that returns null throws NullPointerException when its
 * provider is read, not at creation.
 */
package engineer;

import androidx.lifecycle.ViewModel;

import app.modem.DeviceSettingsViewModel;
import app.modem.ModemManagerFactory;

import auth.Credentials;

import com.alrorio.author.connect.core.IRestProcessor;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.manager.firmware.ModemInfoManager;
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorage;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;
import com.alrorio.author.connect.core.rest.SendCommandService;
import com.alrorio.author.connect.views.engineer.activity.EngineerActivity;

import dagger.internal.Preconditions;

import dependencies.AppDependencies;
import dependencies3.SendCommandDependencies;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Hand-kept implementation of EngineerComponent. Every value is read from the dependencies on
 * each get; the view model map holds only the modem settings view model.
 */
public final class EngineerComponentFactory {

  /**
   * The private constructor means the class serves only as the owner of factory().
   */
  private EngineerComponentFactory() {
  }

  public static EngineerComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements EngineerComponent.Factory {
    @Override
    public EngineerComponent create(AppDependencies appDependencies,
        SendCommandDependencies sendCommandDependencies) {
      // A null dependency set fails here, at creation, rather than later at the first provider
      // get().
      Preconditions.checkNotNull(appDependencies);
      Preconditions.checkNotNull(sendCommandDependencies);
      return new ComponentImpl(appDependencies, sendCommandDependencies);
    }
  }

  private static final class ComponentImpl implements EngineerComponent {
    private final Provider<FeatureToggleManager> featureToggleManagerProvider;

    private final Provider<DeviceSettingsViewModel> deviceSettingsViewModelProvider;

    /**
     * The six local providers exist only to feed ModemManagerFactory.create, which receives them
     * as providers rather than as resolved values.
     */
    ComponentImpl(AppDependencies app, SendCommandDependencies commands) {
      Provider<IRestProcessor> restProcessor =
          () -> Preconditions.checkNotNullFromComponent(app.getRestProcessor());
      Provider<SendCommandService> sendCommandService =
          () -> Preconditions.checkNotNullFromComponent(commands.sendCommandService2());
      Provider<Credentials> credentials =
          () -> Preconditions.checkNotNullFromComponent(app.getHgDependency());
      Provider<IUserRepository> userRepository =
          () -> Preconditions.checkNotNullFromComponent(app.getUserRepository2());
      Provider<ModemSettingsStorage> settingsStorage =
          () -> Preconditions.checkNotNullFromComponent(app.getModemSettingsStorage());
      Provider<ModemInfoManager> modemInfoManager =
          () -> Preconditions.checkNotNullFromComponent(app.getModemInfoManager());
      this.featureToggleManagerProvider =
          () -> Preconditions.checkNotNullFromComponent(app.getFeatureToggleManager2());
      this.deviceSettingsViewModelProvider = ModemManagerFactory.create(restProcessor,
          sendCommandService, credentials, userRepository, settingsStorage, modemInfoManager);
    }

    /**
     * The raw cast lets a Provider<DeviceSettingsViewModel> sit in a map of Provider<ViewModel>;
     * Java generics are invariant, so the put would not compile without it. singletonMap is
     * immutable, and each inject call builds a new one.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels() {
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(
          DeviceSettingsViewModel.class, (Provider) deviceSettingsViewModelProvider);
    }

    @Override
    public void inject(EngineerActivity activity) {
      // The toggle manager is resolved here, so the activity keeps the instance returned at inject
      // time, while the view model provider stays unresolved until the activity asks for it.
      EngineerActivityMembersInjector.injectFeatureToggleManager(activity,
          featureToggleManagerProvider.get());
      EngineerActivityMembersInjector.injectViewModelProviders(activity, viewModels());
    }
  }
}
