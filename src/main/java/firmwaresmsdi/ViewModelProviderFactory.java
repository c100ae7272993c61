/*
 * A Dagger Factory for FirmwareSmsViewModel: it holds three providers, and get resolves them and
 * passes the values to newInstance, which calls the constructor. create and the public constructor
 * are equivalent. newInstance serves callers that already hold the three values and need no
 * providers. Nothing is cached between calls.
 */
package firmwaresmsdi;

import com.alrorio.author.connect.core.manager.sim.SimManager;
import com.alrorio.author.connect.core.manager.support.SupportManager;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;
import com.alrorio.author.connect.features.updating_firmware_group.firmware_updating_with_sms.presentation.FirmwareSmsViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new FirmwareSmsViewModel on every get.
 */
public final class ViewModelProviderFactory implements Factory<FirmwareSmsViewModel> {
  private final Provider<SimManager> simManagerProvider;

  private final Provider<IUserRepository> userRepositoryProvider;

  private final Provider<SupportManager> supportManagerProvider;

  public ViewModelProviderFactory(Provider<SimManager> simManagerProvider,
      Provider<IUserRepository> userRepositoryProvider,
      Provider<SupportManager> supportManagerProvider) {
    this.simManagerProvider = simManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.supportManagerProvider = supportManagerProvider;
  }

  public static ViewModelProviderFactory create(Provider<SimManager> simManagerProvider,
      Provider<IUserRepository> userRepositoryProvider,
      Provider<SupportManager> supportManagerProvider) {
    return new ViewModelProviderFactory(simManagerProvider, userRepositoryProvider, supportManagerProvider);
  }

  public static FirmwareSmsViewModel newInstance(SimManager simManager,
      IUserRepository userRepository, SupportManager supportManager) {
    return new FirmwareSmsViewModel(simManager, userRepository, supportManager);
  }

  @Override
  public FirmwareSmsViewModel get() {
    // Providers are resolved in constructor argument order: SIM manager, user repository, then
    // support manager. A provider that throws stops the build before any view model exists.
    return newInstance(simManagerProvider.get(), userRepositoryProvider.get(), supportManagerProvider.get());
  }
}
