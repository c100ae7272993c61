package app.connect.ui;

import androidx.lifecycle.ViewModel;

import dagger.MembersInjector;
import javax.inject.Provider;

import java.util.Map;

/**
 * Lớp DeviceMembersInjector được sử để tiêm các phụ thuộc vào đối tượng ConnectFragment.
 * Cơ chế Dagger được sử dụng để tự động tạo ra các đối tượng MembersInjector khi cần thiết.
 */

public final class DeviceMembersInjector implements MembersInjector<ConnectFragment>{
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider;

  public DeviceMembersInjector(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider) {
    this.viewModelProvidersProvider = viewModelProvidersProvider;
  }

  public static MembersInjector<ConnectFragment> create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider) {
    return new DeviceMembersInjector(viewModelProvidersProvider);
  }

  @Override
  public void injectMembers(ConnectFragment instance) {
    injectViewModelFactories(instance, viewModelProvidersProvider.get());
  }


    /**
     * Phương thức injectViewModelFactories được sử dụng để tiêm các đối tượng cho thuộc tính viewModelProviders của các đối tượng ConnectFragment.
     * @param instance - Đối tượng ConnectFragment cần tiêm các đối tượng
     * @param providers - Map chứa các đối tượng Provider<ViewModel> cần tiêm
     */
    public static void injectViewModelFactories(
            ConnectFragment instance,
            Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
        // Gán giá trị cho thuộc tính viewModelProviders của đối tượng instance với giá trị là providers.
        instance.viewModelProvider = providers;
    }
}
