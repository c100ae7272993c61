/*
 * Supplies NotificationUtilImpl objects. The factory keeps a SharedPreferences provider; on each
 * get it fetches the preferences and passes them to the NotificationUtilImpl constructor through
 * newInstance.
 */
package com.alrorio.author.connect.core.services.push.util;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationUtilImpl_Factory implements Factory<NotificationUtilImpl> {
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public NotificationUtilImpl_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static NotificationUtilImpl_Factory create(Provider<SharedPreferences> sharedPreferencesProvider) {
        return new NotificationUtilImpl_Factory(sharedPreferencesProvider);
    }

    /**
     * Takes a SharedPreferences that is already resolved, for callers that build the object
     * without a provider.
     */
    public static NotificationUtilImpl newInstance(SharedPreferences sharedPreferences) {
        return new NotificationUtilImpl(sharedPreferences);
    }

    @Override
    public NotificationUtilImpl get() {
        // A new NotificationUtilImpl is made on every call.
        return newInstance(sharedPreferencesProvider.get());
    }
}
