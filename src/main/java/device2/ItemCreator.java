package device2;

/**
 * Реализация {@link LocationViewModelFactory.LocationViewModelFactoryProvider}, которая создает
 * {@link LocationViewModelFactory} для указанного имени устройства через {@link ItemFactory}.
 */
public final class ItemCreator implements LocationViewModelFactory.LocationViewModelFactoryProvider
{
    private final ItemFactory itemFactory;

    /**
     * Конструктор с фабрикой для создания {@link LocationViewModelFactory}.
     *
     * @param itemFactory фабрика для создания {@link LocationViewModelFactory} для каждого устройства
     */
    ItemCreator(ItemFactory itemFactory)
    {
        // The constructor is package-private, so code outside device2 obtains an instance through
        // provider.
        this.itemFactory = itemFactory;
    }

    /**
     * Создает провайдер для {@link LocationViewModelFactory.LocationViewModelFactoryProvider}
     * с заданной {@link ItemFactory}.
     *
     * @param itemFactory фабрика для {@link LocationViewModelFactory}
     * @return провайдер для {@link LocationViewModelFactory.LocationViewModelFactoryProvider}
     */
    public static javax.inject.Provider<LocationViewModelFactory.LocationViewModelFactoryProvider> provider(ItemFactory itemFactory)
    {
        // Every provider call builds one new ItemCreator around the given ItemFactory.
        return dagger.internal.InstanceFactory.create(new ItemCreator(itemFactory));
    }

    /**
     * Создает {@link LocationViewModelFactory} для указанного имени устройства.
     *
     * @param deviceName имя устройства
     * @return {@link LocationViewModelFactory} для устройства
     */
    @Override
    public LocationViewModelFactory create(String deviceName)
    {
        // Every call yields a new LocationViewModelFactory, and nothing is cached per device name.
        return itemFactory.createItem(deviceName);
    }
}
