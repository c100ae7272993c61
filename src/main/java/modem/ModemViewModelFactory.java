/*
 * Builds the main screen's ModemInfoViewModel from four injected parts. Code that holds providers
 * goes through create and get, and code that already holds the values calls newInstance directly.
 * get also ends in newInstance, so both paths pass the parts in the same order.
 */
package modem;

import app.di.network.SystemInfoSectionBuilder;
import app.navigation2.Navigator;

import com.alrorio.author.connect.core.manager.firmware.ModemInfoManager;
import com.alrorio.author.connect.core.repositories.user.UserRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds ModemInfoViewModel instances, the view model of the main screen; every provider is
 * resolved anew on each get call.
 */
public final class ModemViewModelFactory implements Factory<ModemInfoViewModel> {

    private final Provider<Navigator> navigatorProvider;

    private final Provider<ModemInfoManager> modemInfoManagerProvider;

    private final Provider<UserRepository> userRepositoryProvider;

    private final Provider<SystemInfoSectionBuilder> systemInfoSectionBuilderProvider;

    public ModemViewModelFactory(Provider<Navigator> navigatorProvider,
                                 Provider<ModemInfoManager> modemInfoManagerProvider,
                                 Provider<UserRepository> userRepositoryProvider,
                                 Provider<SystemInfoSectionBuilder> systemInfoSectionBuilderProvider) {
        this.navigatorProvider = navigatorProvider;
        this.modemInfoManagerProvider = modemInfoManagerProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.systemInfoSectionBuilderProvider = systemInfoSectionBuilderProvider;
    }

    /**
     * Same as calling the constructor; the factory keeps no state beyond the four providers.
     */
    public static ModemViewModelFactory create(Provider<Navigator> navigatorProvider,
                                               Provider<ModemInfoManager> modemInfoManagerProvider,
                                               Provider<UserRepository> userRepositoryProvider,
                                               Provider<SystemInfoSectionBuilder> systemInfoSectionBuilderProvider) {
        return new ModemViewModelFactory(navigatorProvider, modemInfoManagerProvider, userRepositoryProvider, systemInfoSectionBuilderProvider);
    }

    /**
     * Builds without providers; the arguments go to ModemInfoViewModel's constructor in the order
     * navigator, manager, repository, section builder.
     */
    public static ModemInfoViewModel newInstance(Navigator navigator, ModemInfoManager modemInfoManager,
                                                 UserRepository userRepository, SystemInfoSectionBuilder systemInfoSectionBuilder) {
        return new ModemInfoViewModel(navigator, modemInfoManager, userRepository, systemInfoSectionBuilder);
    }

    @Override
    public ModemInfoViewModel get() {
        // Each call asks all four providers again, so whether the view model gets shared or fresh
        // parts depends on how those providers are bound.
        return newInstance(navigatorProvider.get(), modemInfoManagerProvider.get(), userRepositoryProvider.get(), systemInfoSectionBuilderProvider.get());
    }
}
