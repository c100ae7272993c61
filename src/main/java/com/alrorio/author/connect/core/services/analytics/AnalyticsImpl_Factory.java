/*
 * Dagger factory for AnalyticsImpl. Since it needs no dependencies, create hands out one shared
 * factory, while get builds a new AnalyticsImpl on each call.
 */
package com.alrorio.author.connect.core.services.analytics;

import dagger.internal.Factory;

public final class AnalyticsImpl_Factory implements Factory<AnalyticsImpl> {
    public static AnalyticsImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AnalyticsImpl newInstance() {
        return new AnalyticsImpl();
    }

    @Override
    public AnalyticsImpl get() {
        return newInstance();
    }

    /**
     * The holder class defers creating the shared factory until create first touches it.
     */
    private static final class InstanceHolder {
        private static final AnalyticsImpl_Factory INSTANCE = new AnalyticsImpl_Factory();
    }
}
