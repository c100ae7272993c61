package app.di.offline;

import com.alrorio.author.connect.views.frags.tab.OfflineFragment;
import com.alrorio.author.connect.views.frags.tab.OfflineFragment_MembersInjector;

import dagger.internal.Preconditions;
import app.di7.AppComponentDependencies;

/**
 * Injects OfflineFragment members directly from AppComponentDependencies.
 */
public final class OfflineComponent {

  public static OfflineComponent2.OfflineComponentFactory factory() {
    return new OfflineComponentFactory();
  }

  private static final class OfflineComponentFactory implements OfflineComponent2.OfflineComponentFactory {
    @Override
    public OfflineComponent2 create(AppComponentDependencies dependencies) {

      // kiểm tra đối tượng đã được khởi tạo hay chưa
      Preconditions.checkNotNull(dependencies);

      return new OfflineComponentImpl(dependencies);
    }
  }

  // OfflineComponentImpl là lớp triển khai của OfflineInjector
  private static final class OfflineComponentImpl implements OfflineComponent2 {

    // dependencies là một đối tượng của lớp OfflineDependencies, được đưa vào thông qua constructor của lớp
    private final AppComponentDependencies dependencies;

    private final OfflineComponentImpl component = this;

    // constructor của lớp OfflineComponentImpl
    private OfflineComponentImpl(AppComponentDependencies dependencies) {
      this.dependencies = dependencies;
    }


    /**
     * Each dependency is fetched and null-checked at injection time; a null aborts injection
     * partway through, leaving earlier fields set.
     */
    private OfflineFragment injectFragment(OfflineFragment fragment) {
      // injectPhoneNumberFormatter() và injectSimManager() là các phương thức tiêm phụ thuộc trong lớp MembersInjector
      // OfflineFragment_MembersInjector, được sử dụng để tiêm các phụ thuộc vào OfflineFragment.
      OfflineFragment_MembersInjector.injectPhoneNumberFormatter(fragment,
          Preconditions.checkNotNullFromComponent(dependencies.getDataStore()));

      OfflineFragment_MembersInjector.injectSimManager(fragment,
          Preconditions.checkNotNullFromComponent(dependencies.getSimManager()));

      OfflineFragment_MembersInjector.injectMqttProcessor(fragment,
              Preconditions.checkNotNullFromComponent(dependencies.getMqttProcessor()));


      OfflineFragment_MembersInjector.injectBalanceService(fragment,
              Preconditions.checkNotNullFromComponent(dependencies.getBalanceService()));

      // trả về đối tượng OfflineFragment sau khi đã tiêm các phụ thuộc
      return fragment;
    }

    @Override
    public void inject(OfflineFragment fragment) {
      // tiêm các phụ thuộc vào đối tượng OfflineFragment
      injectFragment(fragment);
    }
  }
}
