package app.di.presenter;

import com.alrorio.author.connect.core.repositories.user.IUserRepository;

import javax.inject.Provider;

import app.navigation2.Navigator;

/**
 * Builds a UserPresenter from providers; each createPresenter call fetches fresh values from both
 * providers.
 */
public final class PresenterFactory {
  private final Provider<IUserRepository> userRepositoryProvider;
  private final Provider<Navigator> sessionProvider;

  public PresenterFactory(Provider<IUserRepository> userRepositoryProvider,
                          Provider<Navigator> sessionProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  // Tạo ra đối tượng của lớp PresenterFactory để sử dụng trong ứng dụng.
  public static PresenterFactory create(Provider<IUserRepository> provider,
                                        Provider<Navigator> provider2) {
    // Stores the providers only; nothing is resolved until createPresenter runs.
    return new PresenterFactory(provider, provider2);
  }

  // Tạo một đối tượng UserPresenter với các tham số là IUserRepository và Navigator.
  public static ProfileViewModelFactory newPresenter(IUserRepository provider, Navigator provider2) {

    return new ProfileViewModelFactory(provider, provider2);
  }

  // Cho phép tạo một đối tượng UserPresenter mới bằng cách gọi phương thức createPresenter. Phương thức này sử dụng
  // phương thức newPresenter để tạo đối tượng mới. Sử dụng đối tượng sessionProvider và userRepositoryProvider để cung cấp
  // các tham số cần thiết cho phương thức newPresenter.
  public ProfileViewModelFactory createPresenter(){
    // Repository first, then navigator, matching the order of the UserPresenter constructor.
    return newPresenter(userRepositoryProvider.get(), sessionProvider.get());
  }
}
