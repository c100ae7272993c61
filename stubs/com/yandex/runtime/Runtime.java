// Stands in for com.yandex.runtime.Runtime of the Yandex MapKit runtime, which is not served.
// The real runtime keeps the application context it was initialised with; this one also falls
// back to the current Application of the process. Only the members the app calls.
package com.yandex.runtime;

import android.content.Context;

public final class Runtime {

    private static volatile Context applicationContext;

    private Runtime() {
    }

    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        Context context = applicationContext;
        if (context != null) {
            return context;
        }
        try {
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
            return (Context) application;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The runtime has no application context", e);
        }
    }
}
