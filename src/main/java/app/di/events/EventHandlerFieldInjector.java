/*
 * Sets the FactoryBuilder field on a SystemInfoFragment. injectMembers pulls one builder from the
 * provider per call and hands it to the static injectEventHandler, which can also be called
 * directly to set the field without an injector instance.
 */
package app.di.events;

import dagger.MembersInjector;
import injection2.ViewModelFactory;

public final class EventHandlerFieldInjector implements MembersInjector<SystemInfoFragment> {
    public static void injectEventHandler(SystemInfoFragment instance,
                                          ViewModelFactory.FactoryBuilder eventHandler) {
        instance.viewModelFactory = eventHandler;
    }

    private final javax.inject.Provider<ViewModelFactory.FactoryBuilder> eventHandlerProvider;

    public EventHandlerFieldInjector(javax.inject.Provider<ViewModelFactory.FactoryBuilder> eventHandlerProvider) {
        this.eventHandlerProvider = eventHandlerProvider;
    }

    @Override
    public void injectMembers(SystemInfoFragment instance) {
        injectEventHandler(instance, eventHandlerProvider.get());
    }
}
