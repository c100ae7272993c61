package app.di.viewmodel;

import app.navigation2.Navigator;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds OnboardingViewModel instances; get returns a new one each call.
 */
public final class ViewModelFactoryProvider implements Factory<OnboardingViewModel> {

    // Khai báo đối tượng sessionProvider kiểu Provider<Navigator>,
    // sử dụng để cung cấp đối tượng Navigator cho ViewModel.
    private final Provider<Navigator> sessionProvider;

    public ViewModelFactoryProvider(Provider<Navigator> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    // Phương thức create được sử dụng để tạo đối tượng ViewModelFactoryProvider.
    // Với tham số là sessionProvider kiểu Provider<Navigator>.
    public static ViewModelFactoryProvider create(Provider<Navigator> sessionProvider) {

        // Tạo đối tượng ViewModelFactoryProvider mới và trả về.
        return new ViewModelFactoryProvider(sessionProvider);
    }

    // Phương thức newInstance được sử dụng để tạo đối tượng OnboardingViewModel.
    // Với tham số là session kiểu Navigator.
    public static OnboardingViewModel newInstance(Navigator session) {

        // Tạo đối tượng OnboardingViewModel mới với tham số là session và trả về.
        return new OnboardingViewModel(session);
    }

    // Phương thức get được sử dụng để trả về đối tượng OnboardingViewModel.
    @Override
    public OnboardingViewModel get() {

        // Tạo đối tượng OnboardingViewModel mới với tham số là đối tượng Navigator
        // được cung cấp bởi sessionProvider, sử dụng phương thức newInstance.
        return newInstance(sessionProvider.get());
    }
}
