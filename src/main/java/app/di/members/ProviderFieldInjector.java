package app.di.members;

import app.di.presenter.PresenterHolder;

import dagger.MembersInjector;
/**
 * Static entry point that writes the presenter factory straight into the module's field; it does
 * no null check, so whatever is passed is stored as is.
 */
public final class ProviderFieldInjector implements MembersInjector<PlaceholderModule> {
    public static void injectField(PlaceholderModule instance, PresenterHolder.Factory presenterFactory) {
        instance.presenterFactory = presenterFactory;
    }
}
