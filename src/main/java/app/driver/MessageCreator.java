package app.driver;

import app.navigation2.Navigator;

import javax.inject.Provider;
/**
 * The navigator is read from the provider on each create call, not captured once at construction.
 */
public final class MessageCreator {
    private final Provider<Navigator> clientProvider;

    public MessageCreator(Provider<Navigator> client2) {
        this.clientProvider = client2;
    }

    public DriverViewModelFactory createMessage(String identifier) {
        return newMessage(identifier, this.clientProvider.get());
    }

    public static MessageCreator create(Provider<Navigator> client2) {
        return new MessageCreator(client2);
    }

    /**
     * Builds the factory directly from a navigator instance that is already resolved.
     */
    public static DriverViewModelFactory newMessage(String identifier, Navigator client2) {
        return new DriverViewModelFactory(identifier, client2);
    }
}
