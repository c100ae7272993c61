/*
 * Holds the static construction recipes that the factories in this package delegate to: each
 * method takes already-resolved dependencies and returns the object built from them. Most methods
 * call a constructor, so every call yields a new object and no instance is cached here; sharing is
 * left to callers. The few methods with logic choose from global state: the default connect mode
 * picks the contacts implementation, demo mode picks the current device, and the device id is
 * handed to the modem settings storage. Outputs feed each other: a Device yields Credentials and
 * ModemSettingsStorage, and ContactsInfo feeds SupportManager.
 */
package app.di3;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.application.ConnectApplication;
import com.alrorio.author.connect.core.AppEnvironment;
import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager;
import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManagerImpl;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;
import com.alrorio.author.connect.core.manager.contacts.SystemContactsManager;
import com.alrorio.author.connect.core.manager.onboarding.LocalOnboardingManager;
import com.alrorio.author.connect.core.manager.onboarding.OnboardingManager;
import com.alrorio.author.connect.core.manager.security.AppSecurityManager;
import com.alrorio.author.connect.core.manager.security.AppSecurityManagerImpl;
import com.alrorio.author.connect.core.manager.security.AppSecuritySettingsRepository;
import com.alrorio.author.connect.core.manager.shortcuts.ShortcutManager;
import com.alrorio.author.connect.core.manager.sim.LocalSimManager;
import com.alrorio.author.connect.core.manager.sim.SimManager;
import com.alrorio.author.connect.core.manager.support.SupportManager;
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorage;
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorageImpl;
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorageProvider;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;
import com.alrorio.author.connect.views.contacts.AlternateContacts;
import com.alrorio.author.connect.views.contacts.ContactsInfo;
import com.alrorio.author.connect.views.contacts.LocalizedContacts;

import app.format.PhoneNumberMatcher;
import app.settings2.ConnectMode;
import auth.Credentials;
import clipboard.LocaleManager2;
import language.AppLanguage;
import fixtures.AppSettings;

public final class AppModule {

    public static AppEnvironment provideAppEnvironment(Context context, FeatureToggleManager featureToggleManager) {
        return new AppEnvironment(context, featureToggleManager);
    }

    public static AppSecurityManager provideAppSecurityManager(AppSecuritySettingsRepository repository) {
        return new AppSecurityManagerImpl(repository);
    }

    public static BaseUrlManager provideBaseUrlManager(Context context, AppEnvironment appEnvironment) {
        return new BaseUrlManagerImpl(context, appEnvironment);
    }

    public static SystemContactsManager provideSystemContactsManager(Context context) {
        return new SystemContactsManager(context);
    }

    /**
     * Picks the contacts implementation from the default connect mode: AUTOWATCH gives
     * AlternateContacts, AUTHOR gives LocalizedContacts, and any other mode yields null.
     */
    public static ContactsInfo provideContactsView() {
        switch (ConnectMode.getDefault()) {
            case AUTOWATCH:
                return new AlternateContacts();
            case AUTHOR:
                // The language value is read at the moment of this call and passed to the
                // constructor.
                return new LocalizedContacts( AppLanguage.getCurrent());
            default:
                return null;
        }
    }

    public static OnboardingManager provideOnboardingManager(SharedPreferences sharedPreferences){
        return new LocalOnboardingManager(sharedPreferences);
    }

    public static PhoneNumberMatcher provideBridge(Context context){
        return new PhoneNumberMatcher(context);
    }

    /**
     * Reads the context from the ConnectApplication companion; the static get() paths in this
     * package obtain it through ContextFactory.
     */
    public static Context provideContext(){
        return ConnectApplication.Companion.getAppContext();
    }

    /**
     * Returns the package's default SharedPreferences file, the same store for every call made
     * with this application's context.
     */
    public static SharedPreferences provideSharedPreferences(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * In demo mode the device comes from a demo user named by the demo_mode first and last name
     * string resources, and the repository is not touched; otherwise it is the current device of
     * the repository's user. The mode is checked on each call, so switching demo mode changes what
     * later calls return.
     */
    public static Device provideCurrentDevice(Context context, IUserRepository userRepository) {
        return (AppSettings.isDemoMode()) ? AppSettings.getDemoUser(context.getString(R.string.demo_mode_first_name), context.getString(R.string.demo_mode_last_name)).currentDevice() : userRepository.getUser().currentDevice();
    }

    /**
     * Takes login and password from the given device, so the credentials belong to whichever
     * device provideCurrentDevice chose, demo or real.
     */
    public static Credentials provideCredentials(Device device) {
        return new Credentials(device.login(), device.password());
    }

    public static FeatureToggleManager provideFeatureToggleManager(Context context){
        return new FeatureToggleManager(context);
    }

    public static LocaleManager2 provideLocaleManager(){
        return new LocaleManager2();
    }

    /**
     * Reads the device id once and hands it with the context to the storage constructor; unlike
     * provideModemSettingsStorageProvider below, the result is tied to one device.
     */
    public static ModemSettingsStorage provideModemSettingsStorage(Device device, Context context) {
        String deviceId = device.getDeviceId();
        return new ModemSettingsStorageImpl(deviceId, context);
    }

    public static ModemSettingsStorageProvider provideModemSettingsStorageProvider(Context context) {
        return new ModemSettingsStorageProvider(context);
    }

    public static ShortcutManager provideShortcutManager(Context context) {
        return new ShortcutManager(context);
    }

    /**
     * The SIM manager receives the storage provider rather than a single ModemSettingsStorage, so
     * no Device has to be resolved to build it.
     */
    public static SimManager provideSimManager(ModemSettingsStorageProvider storageProvider, IUserRepository userRepository) {
        return new LocalSimManager(storageProvider, userRepository);
    }

    /**
     * When called through SupportManagerFactory, the ContactsInfo here is the one
     * provideContactsView chose for the default connect mode.
     */
    public static SupportManager provideSupportManager(ContactsInfo contactsInfo) {
        return new SupportManager(contactsInfo);
    }
}
