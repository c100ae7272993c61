/*
 * Describes how a screen is opened (request code, header, footer, toolbar, animation, keep-alive,
 * timeout, extra count and two activity classes) and, through its Builder, starts that navigation.
 * Builder.create() copies every field from AppNavigation.defaultConfig(), the setters change
 * single fields on that copy, and build() hands the object to AppNavigation.navigate(). The field
 * initializers below apply only to instances made directly with new; a builder starts from
 * whatever the default config holds.
 */
package nav;

import android.app.Activity;

import app.res.AppNavigation;

import java.io.Serializable;

/**
 * Changes only through its Builder and setSecondaryActivity(); every other field has just a
 * getter.
 */
public class ScreenConfig implements Serializable {

    private int requestCode = 1;

    private boolean showHeader = true;

    private boolean showFooter = true;

    private boolean showToolbar = true;

    private boolean animated = true;

    private boolean keepAlive = false;

    /**
     * Milliseconds, so the starting value 3_000 means three seconds.
     */
    private int timeoutMillis = 3_000;

    /**
     * Boxed and null by default, so callers of getExtraCount() must check for null before
     * unboxing.
     */
    private Integer extraCount = null;

    private Class<? extends Activity> primaryActivity = null;

    private Class<? extends Activity> secondaryActivity = null;

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public Class<? extends Activity> getSecondaryActivity() {
        return secondaryActivity;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public boolean isAnimated() {
        return animated;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public boolean isShowToolbar() {
        return showToolbar;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public void setSecondaryActivity(Class<? extends Activity> secondaryActivity) {
        this.secondaryActivity = secondaryActivity;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Class<? extends Activity> getPrimaryActivity() {
        return primaryActivity;
    }

    public Integer getExtraCount() {
        return extraCount;
    }

    public AppNavigation.Extras getExtras() {
        return null;
    }

    public static class Builder {

        /**
         * One config per builder; every setter mutates it in place and returns this for chaining.
         */
        private ScreenConfig config;

        /**
         * Copies all ten fields one by one from AppNavigation.defaultConfig(), so setters never
         * alter the default object itself, and a null default config throws NullPointerException.
         * Fields with no builder setter (showHeader, timeoutMillis, extraCount, secondaryActivity)
         * keep the default's values.
         */
        public static Builder create() {

            Builder builder = new Builder();
            ScreenConfig defaults = AppNavigation.defaultConfig();
            ScreenConfig config = new ScreenConfig();

            config.requestCode = defaults.getRequestCode();
            config.showHeader = defaults.isShowHeader();
            config.showFooter = defaults.isShowFooter();
            config.showToolbar = defaults.isShowToolbar();
            config.animated = defaults.isAnimated();
            config.keepAlive = defaults.isKeepAlive();
            config.timeoutMillis = defaults.getTimeoutMillis();
            config.extraCount = defaults.getExtraCount();
            config.primaryActivity = defaults.getPrimaryActivity();
            config.secondaryActivity = defaults.getSecondaryActivity();

            builder.config = config;

            return builder;

        }

        /**
         * Returns nothing and navigates immediately; calling it twice navigates twice with the
         * same config object.
         */
        public void build() {
            AppNavigation.navigate(config);
        }

        /**
         * For example, create().requestCode(7).animated(false).build() navigates with the default
         * config except for those two fields.
         */
        public Builder requestCode(int requestCode) {
            config.requestCode = requestCode;
            return this;
        }

        public Builder primaryActivity(Class<? extends Activity> primaryActivity) {
            config.primaryActivity = primaryActivity;
            return this;
        }

        public Builder animated(boolean animated) {
            config.animated = animated;
            return this;
        }

        public Builder showFooter(boolean showFooter) {
            config.showFooter = showFooter;
            return this;
        }

        public Builder showToolbar(boolean showToolbar) {
            config.showToolbar = showToolbar;
            return this;
        }

        public Builder keepAlive(boolean keepAlive) {
            config.keepAlive = keepAlive;
            return this;
        }

    }

}
