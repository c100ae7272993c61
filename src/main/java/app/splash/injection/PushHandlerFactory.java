/*
 * Factory for SplashViewModel, which needs the auth repository, push messaging manager,
 * notification utility, feature toggle manager and a Navigator. get() resolves all five providers
 * on every call and forwards the values to newInstance in constructor order. create and the
 * constructor only store the providers, so nothing is resolved until get() runs.
 */
package app.splash.injection;

import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.services.push.manager.PushMessagingManager;
import com.alrorio.author.connect.core.services.push.util.NotificationUtil;

import app.auth.AuthRepository;
import app.navigation2.Navigator;

import dagger.internal.Factory;
import javax.inject.Provider;
public final class PushHandlerFactory implements Factory<SplashViewModel> {
    private final Provider<AuthRepository> authRepositoryProvider;
    private final Provider<PushMessagingManager> pushManagerProvider;
    private final Provider<NotificationUtil> notificationUtilProvider;
    private final Provider<FeatureToggleManager> featureToggleProvider;
    /**
     * Supplies the Navigator, which is passed last to SplashViewModel.
     */
    private final Provider<Navigator> settingsProvider;

    @Override
    public SplashViewModel get() {
        // Providers are read in field order, so any provider with side effects on get() runs in
        // that sequence.
        return newInstance(this.authRepositoryProvider.get(), this.pushManagerProvider.get(), this.notificationUtilProvider.get(), this.featureToggleProvider.get(), this.settingsProvider.get());
    }

    public PushHandlerFactory(Provider<AuthRepository> authRepository, Provider<PushMessagingManager> pushManager, Provider<NotificationUtil> notificationUtil, Provider<FeatureToggleManager> featureToggle, Provider<Navigator> settings) {
        this.authRepositoryProvider = authRepository;
        this.pushManagerProvider = pushManager;
        this.notificationUtilProvider = notificationUtil;
        this.featureToggleProvider = featureToggle;
        this.settingsProvider = settings;
    }

    public static PushHandlerFactory create(Provider<AuthRepository> authRepository, Provider<PushMessagingManager> pushManager, Provider<NotificationUtil> notificationUtil, Provider<FeatureToggleManager> featureToggle, Provider<Navigator> settings) {
        return new PushHandlerFactory(authRepository, pushManager, notificationUtil, featureToggle, settings);
    }

    /**
     * Builds the view model directly from dependencies that are already resolved; callers must
     * pass them in the SplashViewModel constructor order shown here.
     */
    public static SplashViewModel newInstance(AuthRepository authRepository, PushMessagingManager pushManager, NotificationUtil notificationUtil, FeatureToggleManager featureToggle, Navigator settings) {
        return new SplashViewModel(authRepository, pushManager, notificationUtil, featureToggle, settings);
    }
}
