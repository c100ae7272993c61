/*
 * Keeps one process-wide current ScreenConfig, starting at the shared default. navigate() replaces
 * it, and currentConfig() returns whatever was stored last.
 */
package app.res;

import android.os.Bundle;

import nav.ScreenConfig;

/**
 * Holds the app's screen navigation settings. ScreenConfig.Builder starts from defaultConfig()
 * and hands its result to navigate(), which makes it the config the app navigates with. The
 * primary activity itself is launched by the system from the manifest, not from here.
 */
public final class AppNavigation {

    private static final ScreenConfig DEFAULT_CONFIG = new ScreenConfig();

    /**
     * Volatile, so a config stored by navigate() on one thread is seen by currentConfig() on any
     * other.
     */
    private static volatile ScreenConfig currentConfig = DEFAULT_CONFIG;

    private AppNavigation() {
    }

    /**
     * The shared defaults; callers copy from it and never change it.
     */
    public static ScreenConfig defaultConfig() {
        return DEFAULT_CONFIG;
    }

    public static void navigate(ScreenConfig config) {
        // No check is made: a null config is stored as given and later returned.
        currentConfig = config;
    }

    public static ScreenConfig currentConfig() {
        return currentConfig;
    }

    /**
     * Extra values passed along with a screen config.
     */
    public static final class Extras {

        /**
         * The bundle reference is kept as passed, so later changes to it show through getBundle().
         */
        private final Bundle bundle;

        public Extras(Bundle bundle) {
            this.bundle = bundle;
        }

        public Bundle getBundle() {
            return bundle;
        }
    }
}
