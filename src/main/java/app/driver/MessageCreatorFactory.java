/*
 * Adapts a MessageCreator to the DriverViewModelFactory.Factory interface, forwarding each create
 * call to createMessage; provideFactory wraps one such adapter in an InstanceFactory, so every
 * get() on it returns that same adapter.
 */
package app.driver;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;
public final class MessageCreatorFactory implements DriverViewModelFactory.Factory {
    private final MessageCreator creator;

    MessageCreatorFactory(MessageCreator creator2) {
        this.creator = creator2;
    }

    @Override
    public DriverViewModelFactory create(driver.DriverSession identifier) {
        return this.creator.createMessage(identifier);
    }

    public static Provider<DriverViewModelFactory.Factory> provideFactory(MessageCreator creator2) {
        return InstanceFactory.create(new MessageCreatorFactory(creator2));
    }
}
