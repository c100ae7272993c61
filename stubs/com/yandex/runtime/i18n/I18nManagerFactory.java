// Stands in for com.yandex.runtime.i18n.I18nManagerFactory of the Yandex MapKit runtime, which is
// not served. It only remembers the locale the map texts would use. Only the members the app calls.
package com.yandex.runtime.i18n;

public final class I18nManagerFactory {

    private static volatile String locale;

    private I18nManagerFactory() {
    }

    public static void setLocale(String value) {
        locale = value;
    }

    public static String getLocale() {
        return locale;
    }
}
