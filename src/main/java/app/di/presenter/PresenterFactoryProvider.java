package app.di.presenter;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

/**
 * Lớp PresenterFactoryProvider được sử dụng để cung cấp các đối tượng Factory để tạo ra UserPresenter.
 * Cơ chế Dagger được sử dụng để tự động tạo ra các đối tượng Factory khi cần thiết.
 */
public final class PresenterFactoryProvider implements ProfileViewModelFactory.ProfileViewModelCreator {
  // Khai báo đối tượng presenterFactory kiểu PresenterFactory
  private final PresenterFactory presenterFactory;

  // Constructor cho lớp PresenterFactoryProvider để khởi tạo đối tượng presenterFactory
  PresenterFactoryProvider(PresenterFactory presenterFactory) {
    this.presenterFactory = presenterFactory;
  }

  // Phương thức provide được sử dụng để cung cấp đối tượng presenterFactory
  public static Provider<ProfileViewModelFactory.ProfileViewModelCreator> provide(PresenterFactory presenterFactory) {
    // InstanceFactory always hands back this same adapter instance.
    return InstanceFactory.create(new PresenterFactoryProvider(presenterFactory));
  }

  // Phương thức create được sử dụng để tạo ra đối tượng UserPresenter từ đối tượng presenterFactory
  @Override
  public ProfileViewModelFactory create() {
    return presenterFactory.createPresenter();
  }
}
