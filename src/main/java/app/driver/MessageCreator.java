/*
 * Builds DriverViewModelFactory instances where the DriverSession is given per call, the Navigator
 * comes from a provider, and the CarAccess is held directly.
 */
package app.driver;

import app.navigation2.Navigator;

import javax.inject.Provider;
public final class MessageCreator {
    private final Provider<Navigator> clientProvider;
    private final garage.CarAccess cars;

    public MessageCreator(Provider<Navigator> client2, garage.CarAccess cars) {
        this.clientProvider = client2;
        this.cars = cars;
    }

    /**
     * A navigator is requested from the provider on each call, while the same CarAccess instance
     * is reused for every call.
     */
    public DriverViewModelFactory createMessage(driver.DriverSession identifier) {
        return newMessage(identifier, this.clientProvider.get(), cars);
    }

    public static MessageCreator create(Provider<Navigator> client2, garage.CarAccess cars) {
        return new MessageCreator(client2, cars);
    }

    public static DriverViewModelFactory newMessage(driver.DriverSession identifier, Navigator client2, garage.CarAccess cars) {
        return new DriverViewModelFactory(identifier, client2, cars);
    }
}
