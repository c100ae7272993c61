/*
 * Builds the injection component for the SMS firmware-update screen from a FirmwareSmsDependencies
 * object supplied by the caller. builder() returns a builder whose dependencies() checks that
 * object and constructs the component. The constructor wires providers that pull the sim manager,
 * user repository and support manager out of the dependencies, then a view-model provider built
 * from those three. inject() writes the support manager and a one-entry view-model map into the
 * activity.
 */
package app.dagger.firmwaresms;

import androidx.lifecycle.ViewModel;

import com.alrorio.author.connect.core.manager.sim.SimManager;
import com.alrorio.author.connect.core.manager.support.SupportManager;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;
import com.alrorio.author.connect.features.updating_firmware_group.firmware_updating_with_sms.presentation.FirmwareSmsViewModel;
import com.alrorio.author.connect.features.updating_firmware_group.firmware_updating_with_sms.presentation.FirmwareUpdatingWithSmsActivity;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import firmwaresmsdi.FirmwareActivityInjector;
import firmwaresmsdi.ViewModelProviderFactory;

import java.util.Collections;
import java.util.Map;

public final class FirmwareSmsDaggerComponent {
  public static FirmwareSmsComponent.ComponentBuilder builder() {
    return new ComponentBuilderImpl();
  }

  private static final class ComponentBuilderImpl implements FirmwareSmsComponent.ComponentBuilder {
    @Override
    public FirmwareSmsComponent dependencies(FirmwareSmsDependencies dependencies) {
      // A null dependencies object fails here, at build time, instead of later when a provider's
      // get() would dereference it.
      Preconditions.checkNotNull(dependencies);
      return new FirmwareSmsComponentImpl(dependencies);
    }
  }

  private static final class FirmwareSmsComponentImpl implements FirmwareSmsComponent {
    private final FirmwareSmsComponentImpl componentImpl = this;

    private Provider<SimManager> simManagerProvider;

    private Provider<IUserRepository> userRepositoryProvider;

    private Provider<SupportManager> supportManagerProvider;

    private Provider<FirmwareSmsViewModel> viewModelProvider;

    private final FirmwareSmsDependencies dependencies;

    /**
     * The dependencies field is assigned before initialize runs, and all four provider fields are
     * set inside it, so none of them is null once the constructor returns.
     */
    private FirmwareSmsComponentImpl(FirmwareSmsDependencies dependenciesParam) {
      dependencies = dependenciesParam;
      initialize(dependenciesParam);
    }

    /**
     * Each of these providers keeps the dependencies object and asks it again on every get(), so
     * whether the same instance comes back each time is left to the dependencies implementation; a
     * null answer makes checkNotNullFromComponent throw instead of handing null on.
     */
    private static final class SimManagerProvider implements Provider<SimManager> {
      private final FirmwareSmsDependencies dependencies;

      SimManagerProvider(FirmwareSmsDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public SimManager get() {
        return Preconditions.checkNotNullFromComponent(dependencies.simManager());
      }
    }

    private static final class UserRepositoryProvider implements Provider<IUserRepository> {
      private final FirmwareSmsDependencies dependencies;

      UserRepositoryProvider(FirmwareSmsDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public IUserRepository get() {
        return Preconditions.checkNotNullFromComponent(dependencies.userRepository());
      }
    }

    private static final class SupportManagerProvider implements Provider<SupportManager> {
      private final FirmwareSmsDependencies dependencies;

      SupportManagerProvider(FirmwareSmsDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public SupportManager get() {
        return Preconditions.checkNotNullFromComponent(dependencies.supportManager());
      }
    }

    private void initialize(final FirmwareSmsDependencies dependenciesParam) {
      this.simManagerProvider = new SimManagerProvider(dependenciesParam);
      this.userRepositoryProvider = new UserRepositoryProvider(dependenciesParam);
      this.supportManagerProvider = new SupportManagerProvider(dependenciesParam);
      // Built last because it takes the three providers above as its inputs; swapping this line
      // above them would pass null providers to the factory.
      this.viewModelProvider = ViewModelProviderFactory.create(simManagerProvider, userRepositoryProvider, supportManagerProvider);
    }

    @Override
    public void inject(FirmwareUpdatingWithSmsActivity activity) {
      injectActivity(activity);
    }

    private FirmwareUpdatingWithSmsActivity injectActivity(FirmwareUpdatingWithSmsActivity instance) {
      // Reads the support manager straight from the dependencies rather than through
      // supportManagerProvider, with the same null check.
      FirmwareActivityInjector.setSupportManager(instance, Preconditions.checkNotNullFromComponent(dependencies.supportManager()));
      FirmwareActivityInjector.setViewModelProviders(instance, viewModelProviders());
      return instance;
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders() {
      // The raw cast lets a Provider<FirmwareSmsViewModel> sit where Provider<ViewModel> is
      // expected. The singleton map is immutable and has one key, so looking up any other
      // ViewModel class returns null.
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(FirmwareSmsViewModel.class, (Provider) viewModelProvider);
    }
  }
}
