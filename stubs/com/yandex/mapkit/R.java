/*
 * Stand-in for the resource class of Yandex MapKit (com.yandex.mapkit.R, not served). In an app
 * built with the real AAR, the library's ids are the app's ids of the same name, so these point
 * at the app's own R.id.title and R.id.icon.
 */
package com.yandex.mapkit;

public final class R {
    private R() {
    }

    public static final class id {
        public static int icon = com.alrorio.author.connect.R.id.icon;
        public static int title = com.alrorio.author.connect.R.id.title;

        private id() {
        }
    }
}
