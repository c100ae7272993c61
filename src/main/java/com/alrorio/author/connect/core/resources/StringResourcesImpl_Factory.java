/*
 * Builds StringResourcesImpl objects for Dagger injection. The factory holds a Context provider;
 * on each get it asks the provider for a Context and passes it to the StringResourcesImpl
 * constructor through newInstance.
 */
package com.alrorio.author.connect.core.resources;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StringResourcesImpl_Factory implements Factory<StringResourcesImpl> {
    private final Provider<Context> contextProvider;

    public StringResourcesImpl_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static StringResourcesImpl_Factory create(Provider<Context> contextProvider) {
        return new StringResourcesImpl_Factory(contextProvider);
    }

    public static StringResourcesImpl newInstance(Context context) {
        return new StringResourcesImpl(context);
    }

    @Override
    public StringResourcesImpl get() {
        // The Context is fetched when get is called, not when the factory is constructed.
        return newInstance(contextProvider.get());
    }
}
