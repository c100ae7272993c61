package device2;

import app.di.device.DeviceParamSource;
import app.navigation2.Navigator;
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager;

/**
 * Фабрика для создания {@link LocationViewModelFactory}.
 *
 * <p>Использует провайдеры навигации, источника параметров устройства и менеджера функций.
 * Каждый вызов {@link #createItem(String)} создает новую фабрику с заданным устройством.</p>
 */
public final class ItemFactory
{
    /**
     * createItem calls get on all three providers every time, so each LocationViewModelFactory
     * receives whatever they return at that moment.
     */
    private final javax.inject.Provider<Navigator> settingsProvider;
    private final javax.inject.Provider<DeviceParamSource> localeProvider;
    private final javax.inject.Provider<FeatureToggleManager> featureToggleProvider;

    /**
     * Конструктор фабрики с провайдерами зависимостей.
     *
     * @param settingsProvider провайдер навигации
     * @param localeProvider   провайдер источника параметров устройства
     * @param featureToggleProvider провайдер менеджера функций
     */
    public ItemFactory(javax.inject.Provider<Navigator> settingsProvider, javax.inject.Provider<DeviceParamSource> localeProvider, javax.inject.Provider<FeatureToggleManager> featureToggleProvider)
    {
        this.settingsProvider = settingsProvider;
        this.localeProvider = localeProvider;
        this.featureToggleProvider = featureToggleProvider;
    }

    /**
     * Создает новый {@link ItemFactory}.
     *
     * @param settingsProvider провайдер навигации
     * @param localeProvider   провайдер источника параметров устройства
     * @param featureToggleProvider провайдер менеджера функций
     * @return новый {@link ItemFactory}
     */
    public static ItemFactory create(javax.inject.Provider<Navigator> settingsProvider, javax.inject.Provider<DeviceParamSource> localeProvider, javax.inject.Provider<FeatureToggleManager> featureToggleProvider)
    {
        return new ItemFactory(settingsProvider, localeProvider, featureToggleProvider);
    }

    /**
     * Создает новый экземпляр {@link LocationViewModelFactory} для указанного устройства.
     *
     * @param device            имя или идентификатор устройства
     * @param itemSettingsScreen навигация для текущего устройства
     * @param paramSource       источник параметров устройства
     * @param featureManager    менеджер функций устройства
     * @return новый {@link LocationViewModelFactory}
     */
    public static LocationViewModelFactory newItem(String device, Navigator itemSettingsScreen, DeviceParamSource paramSource, FeatureToggleManager featureManager)
    {
        // This skips the providers entirely. Callers supply every dependency, and every call
        // returns a new factory.
        return new LocationViewModelFactory(device, itemSettingsScreen, paramSource, featureManager);
    }

    /**
     * Создает экземпляр {@link LocationViewModelFactory} для указанного устройства,
     * используя текущие провайдеры.
     *
     * @param deviceName имя или идентификатор устройства
     * @return новый {@link LocationViewModelFactory}
     */
    public LocationViewModelFactory createItem(String deviceName)
    {
        // The get calls run in argument order: navigator, parameter source, feature toggle
        // manager. If any of them throws, no factory is created.
        return newItem(deviceName, this.settingsProvider.get(), this.localeProvider.get(), this.featureToggleProvider.get());
    }
}
