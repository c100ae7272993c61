/*
 * Lets a SessionViewModelFactory be built for a runtime device id. It holds seven dependency
 * providers unresolved, and createSession resolves all seven at call time. It passes them, with
 * the caller's deviceId, to the static provideSession, which calls the constructor. Because
 * deviceId is only known at call time, this class has no get and is not a Factory.
 * SessionFactoryImpl is its caller through the assisted-factory interface.
 */
package app.di.manager;

import app.bluetooth.settings.SessionManager2;
import app.device2.QuarizoThresholdGateway;
import app.navigation2.Navigator;

import bluetooth.ConnectionLostSource;

import bluetooth.devices.ConfigRepository2;

import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager;
import com.alrorio.author.connect.core.manager.support.SupportManager;

import javax.inject.Provider;

public final class SessionComponentFactory {
    /**
     * All providers are stored without being called, so building this class creates none of the
     * seven dependencies.
     */
    private final Provider<SessionManager2> sessionManagerProvider;

    private final Provider<SupportManager> supportManagerProvider;

    private final Provider<OnboardingManager> onboardingManagerProvider;

    private final Provider<Navigator> navigatorProvider;

    private final Provider<ConnectionLostSource> connectionCloseUseCaseProvider;

    private final Provider<QuarizoThresholdGateway> authThresholdGatewayProvider;

    /**
     * Supplies the ConfigRepository2 passed seventh, just before deviceId.
     */
    private final Provider<ConfigRepository2> keyfobsLowBatteryNotificationSettingUseCaseProvider;

    /**
     * Parameter order here, in create and in provideSession must stay aligned. Each of the eight
     * parameter types is distinct, so a misordering fails to compile instead of silently
     * miswiring.
     */
    public SessionComponentFactory(Provider<SessionManager2> sessionManagerProvider,

                                   Provider<SupportManager> supportManagerProvider,

                                   Provider<OnboardingManager> onboardingManagerProvider,

                                   Provider<Navigator> navigatorProvider,

                                   Provider<ConnectionLostSource> connectionCloseUseCaseProvider,

                                   Provider<QuarizoThresholdGateway> authThresholdGatewayProvider,

                                   Provider<ConfigRepository2> keyfobsLowBatteryNotificationSettingUseCaseProvider) {
        this.sessionManagerProvider = sessionManagerProvider;
        this.supportManagerProvider = supportManagerProvider;
        this.onboardingManagerProvider = onboardingManagerProvider;
        this.navigatorProvider = navigatorProvider;
        this.connectionCloseUseCaseProvider = connectionCloseUseCaseProvider;
        this.authThresholdGatewayProvider = authThresholdGatewayProvider;
        this.keyfobsLowBatteryNotificationSettingUseCaseProvider = keyfobsLowBatteryNotificationSettingUseCaseProvider;
    }

    /**
     * Static entry point for component code; it only forwards to the constructor.
     */
    public static SessionComponentFactory create(Provider<SessionManager2> sessionManagerProvider,

                                                 Provider<SupportManager> supportManagerProvider,

                                                 Provider<OnboardingManager> onboardingManagerProvider,

                                                 Provider<Navigator> navigatorProvider,

                                                 Provider<ConnectionLostSource> connectionCloseUseCaseProvider,

                                                 Provider<QuarizoThresholdGateway> authThresholdGatewayProvider,

                                                 Provider<ConfigRepository2> keyfobsLowBatteryNotificationSettingUseCaseProvider) {
        return new SessionComponentFactory(sessionManagerProvider,

                supportManagerProvider,

                onboardingManagerProvider,

                navigatorProvider,

                connectionCloseUseCaseProvider,

                authThresholdGatewayProvider,

                keyfobsLowBatteryNotificationSettingUseCaseProvider);
    }

    /**
     * deviceId is the only argument that no provider supplies. It is passed through unchecked, so
     * a null id reaches the SessionViewModelFactory constructor as given.
     */
    public static SessionViewModelFactory provideSession(SessionManager2 sessionManagerProvider,

                                                                                            SupportManager supportManagerProvider,

                                                                                            OnboardingManager onboardingManagerProvider,

                                                                                            Navigator navigatorProvider,

                                                                                            ConnectionLostSource connectionCloseUseCaseProvider,

                                                                                            QuarizoThresholdGateway authThresholdGatewayProvider,

                                                                                            ConfigRepository2 keyfobsLowBatteryNotificationSettingUseCaseProvider,

                                                                                            String deviceId) {
        // new is called each time, so even two calls with equal arguments yield two distinct
        // SessionViewModelFactory objects.
        return new SessionViewModelFactory(sessionManagerProvider,

                supportManagerProvider,

                onboardingManagerProvider,

                navigatorProvider,

                connectionCloseUseCaseProvider,

                authThresholdGatewayProvider,

                keyfobsLowBatteryNotificationSettingUseCaseProvider,

                deviceId);
    }

    /**
     * Each call fetches values from all seven providers in listed order before construction. If
     * any provider throws, no factory is built, and providers earlier in the list have already
     * been asked.
     */
    public SessionViewModelFactory createSession(String deviceId) {
        return provideSession(sessionManagerProvider.get(),

                supportManagerProvider.get(),

                onboardingManagerProvider.get(),

                navigatorProvider.get(),

                connectionCloseUseCaseProvider.get(),

                authThresholdGatewayProvider.get(),

                keyfobsLowBatteryNotificationSettingUseCaseProvider.get(),

                deviceId);
    }
}
