package app.di.presenter;

import com.alrorio.author.connect.core.repositories.user.IUserRepository;

import app.di.members.ProviderFieldInjector;
import app.di.members.PinResetDialog;
import app.navigation2.Navigator;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Lớp PresenterComponent được sử dụng để tạo ra các đối tượng PresenterInjector.
 * Cơ chế Dagger được sử dụng để tự động tạo ra các đối tượng PresenterInjector khi cần thiết.
 */
public final class PresenterComponent {

  // Phương thức factory để tạo ra các đối tượng PresenterInjector.Factory.
  public static ProfileComponent.ProfileComponentFactory factory() {
    // Tạo ra một đối tượng PresenterComponentFactory và trả về.
    return new PresenterComponentFactory();
  }

  /**
   * Lớp PresenterComponentFactory được sử dụng để tạo ra các đối tượng PresenterInjector.
   */
  private static final class PresenterComponentFactory implements ProfileComponent.ProfileComponentFactory {
    // Phương thức createComponent để tạo ra các đối tượng PresenterInjector.
    @Override
    public ProfileComponent create(ProfileDependencies dependencies) {
      // Kiểm tra các yêu cầu về đối tượng.
      Preconditions.checkNotNull(dependencies);

      // dependencies is kept for the component's lifetime and read lazily through the provider
      // classes.
      return new PresenterComponentImpl(dependencies);
    }
  }

  /**
   * Lớp PresenterComponentImpl được sử dụng để tạo ra các đối tượng PresenterInjector.
   */
  private static final class PresenterComponentImpl implements ProfileComponent {
    private final PresenterComponentImpl component = this;

    // Khai báo đối tượng userRepositoryProvider kiểu IUserRepository.
    private Provider<IUserRepository> userRepositoryProvider;

    // Khai báo đối tượng sessionProvider kiểu Navigator.
    private Provider<Navigator> sessionProvider;

    // Khai báo đối tượng presenterFactory kiểu PresenterFactory.
    private PresenterFactory presenterFactory;

    // Khai báo đối tượng presenterFactoryProvider kiểu UserPresenter.Factory.
    private Provider<ProfileViewModelFactory.ProfileViewModelCreator> presenterFactoryProvider;

    // Constructor để khởi tạo đối tượng PresenterComponentImpl.
    private PresenterComponentImpl(ProfileDependencies dependencies) {

      // Khởi tạo các đối tượng cần thiết.
      initialize(dependencies);
    }

    // Phương thức initialize được sử dụng để khởi tạo các đối tượng cần thiết.
    private void initialize(final ProfileDependencies dependencies) {
      // Providers must exist before the factory is built from them, so this order is required.
      this.userRepositoryProvider = new UserRepositoryProvider(dependencies);
      this.sessionProvider = new SessionProvider(dependencies);
      this.presenterFactory =
          PresenterFactory.create(userRepositoryProvider, sessionProvider);
      // Depends on presenterFactory from the line above.
      this.presenterFactoryProvider = PresenterFactoryProvider.provide(presenterFactory);
    }

    // Phương thức inject được sử dụng để tiêm đối tượng cho các đối tượng UserView.
    @Override
    public void inject(PinResetDialog mvpModule) {

        injectView(mvpModule);
    }

    private PinResetDialog injectView(PinResetDialog mvpModule) {
      // Tiêm đối tượng cho thuộc tính factory của các đối tượng UserView.
      ProviderFieldInjector.injectField(mvpModule, presenterFactoryProvider.get());
      return mvpModule;
    }

    // Lớp UserRepositoryProvider được sử dụng để cung cấp đối tượng IUserRepository.
    private static final class UserRepositoryProvider implements Provider<IUserRepository> {

      private final ProfileDependencies presenterDependencies;

      UserRepositoryProvider(ProfileDependencies presenterDependencies) {
        this.presenterDependencies = presenterDependencies;
      }

      @Override
      // Phương thức get được sử dụng để cung cấp đối tượng IUserRepository.
      public IUserRepository get() {
        // Throws if the dependencies return null, at use time rather than at injection time.
        return Preconditions.checkNotNullFromComponent(presenterDependencies.userRepository());
      }
    }

    private static final class SessionProvider implements Provider<Navigator> {

      private final ProfileDependencies presenterDependencies;

      SessionProvider(ProfileDependencies presenterDependencies) {
        this.presenterDependencies = presenterDependencies;
      }

      @Override
      public Navigator get() {
        // Resolved again on every get call, so a navigator swapped inside dependencies is seen.
        return Preconditions.checkNotNullFromComponent(presenterDependencies.navigator());
      }
    }
  }
}
