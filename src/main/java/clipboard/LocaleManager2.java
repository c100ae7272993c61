/*
 * Keeps the app's and the phone's language, country and locale in the default SharedPreferences
 * under string keys, where the value "default" means nothing was stored. initialize, reached
 * through setup, fills each unset value from the resource configuration or by joining a language
 * and a country. It copies the results into static fields shared by every instance and writes them
 * all back. Later getters read the preferences directly with the same fallbacks. applyLocale,
 * applyCountry and setLocale store a choice and push it into Locale.setDefault and the context's
 * resource configuration.
 */
package clipboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class LocaleManager2
{
    /**
     * These fields are static, so values resolved by one instance's initialize are seen by every
     * instance and by the static update methods. They stay null until initialize or an update
     * method assigns them.
     */
    private static String language;
    private static String appLanguage;
    private static String country;
    private static String appLocale;
    private static String phoneLocale;

    private String readAppLocale(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("appLocale", "default");
    }

    private String readPhoneLanguage(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("languageOfPhone", "default");
    }

    private String readPhoneLocale(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("phoneLocale", "default");
    }
    public static String getSavedPhoneLanguage(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("languageOfPhone", "default");
    }
    public static String getSavedCountry(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("country", "default");
    }
    /**
     * Writes the five static values back under their keys, so after initialize a key holds its
     * resolved value instead of "default". It must run after the fields are set, or it would store
     * nulls.
     */
    private void restoreAll(Context context)
    {
        saveLanguageOfPhone(context, language);
        saveAppLanguage(context, appLanguage);
        saveCountry(context, country);
        saveAppLocale(context, appLocale);
        savePhoneLocale(context, phoneLocale);
    }
    /**
     * Stores the given string under the "country" key. apply() updates the in-memory preferences
     * at once and writes to disk in the background, so a read right after already sees the new
     * value.
     */
    public static void saveCountry(Context context, String language)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("country",language);
        editor.apply();

    }

    private static void saveAppLanguage(Context context, String language)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("languageOfApp",language);
        editor.apply();
    }
    public static void saveLanguageOfPhone(Context context, String language)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("languageOfPhone", language);
        editor.apply();
    }
    /**
     * Joins with an underscore, e.g. "en" and "GB" give "en_GB"; setLocale splits this form back
     * apart.
     */
    public String joinLocale(String language, String country) {
        return language + "_" + country;
    }
    public String readCountry(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("country", "default");
    }

    //Load presaved language from internal memory
    public String readAppLanguage(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("languageOfApp", "default");
    }
    /**
     * Each value is resolved in turn, stored value first and a fallback second. The order matters:
     * appLocale and phoneLocale are built from the language, appLanguage and country resolved just
     * above them.
     */
    public void initialize(Context context)
    {
        language = readPhoneLanguage(context);
        if (language.equals("default"))
        {
            // With no stored phone language, the language of the current resource configuration is
            // used, e.g. "en" on an English device.
            language = context.getResources().getConfiguration().locale.getLanguage();
        }

        appLanguage = readAppLanguage(context);
        if (appLanguage.equals("default"))
        {
            appLanguage = "default";
        }

        country = readCountry(context);
        if (country.equals("default"))
        {
            country = context.getResources().getConfiguration().locale.getCountry();
        }

        appLocale = readAppLocale(context);
        if (appLocale.equals("default"))
        {
            // With no stored app locale, it is built from appLanguage and country. If no app
            // language was stored either, appLanguage is still "default", which gives e.g.
            // "default_US".
            appLocale = appLanguage + '_' + country;
        }

        phoneLocale = readPhoneLocale(context);
        if (phoneLocale.equals("default"))
        {
            // Same join as joinLocale, e.g. "de" and "AT" give "de_AT".
            phoneLocale = joinLocale(language, country);
        }

        // Persists every value, including those that came from fallbacks, so the next initialize
        // finds them stored instead of reading the configuration again.
        restoreAll(context);
    }

    public void saveAppLocale(Context context, String locale)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("appLocale",locale);
        editor.apply();
    }

    public void savePhoneLocale(Context context, String locale)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("phoneLocale", locale);
        editor.apply();
    }
    /**
     * Stores a new system language, as reported by a configuration change.
     */
    public static void updateLanguage(Context context, String newLanguage)
    {
        // The shared static field and the stored preference are changed together, so both agree on
        // the new value.
        language = newLanguage;
        saveLanguageOfPhone(context, newLanguage);
    }

    /**
     * Stores a new system country, as reported by a configuration change.
     */
    public static void updateCountry(Context context, String newCountry)
    {
        country = newCountry;
        saveCountry(context, newCountry);
    }

    /**
     * Resolves and stores the locale state at application start.
     */
    public void setup(Context context)
    {
        initialize(context);
    }

    public Locale localeFor(String language, String country)
    {
        return new Locale(language, country);
    }

    /**
     * The app language when one was chosen, else the stored phone language.
     */
    public String currentLanguage(Context context)
    {
        // Falls through three sources in order. On a French device with nothing stored, both reads
        // give "default" and the result is "fr" from the configuration.
        String current = readAppLanguage(context);
        if (current.equals("default"))
        {
            current = readPhoneLanguage(context);
        }
        if (current.equals("default"))
        {
            current = context.getResources().getConfiguration().locale.getLanguage();
        }
        return current;
    }

    /**
     * Stores the locale as the app locale and sets it on the context's resources.
     */
    public void applyLocale(Context context, Locale locale)
    {
        // Stored in the joined form, e.g. a locale of "pt" and "BR" is saved as "pt_BR", and a
        // locale without a country as "pt_".
        appLocale = joinLocale(locale.getLanguage(), locale.getCountry());
        saveAppLocale(context, appLocale);
        updateResources(context, locale);
    }

    /**
     * Stores the locale's country and sets the locale on the context's resources.
     */
    public void applyCountry(Context context, Locale locale)
    {
        // Only the country is stored, but the whole locale, language included, is still pushed to
        // the resources.
        country = locale.getCountry();
        saveCountry(context, country);
        updateResources(context, locale);
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Context context, Locale locale)
    {
        // Also changes the process-wide default locale, so Locale-dependent formatting anywhere in
        // the process follows it, not only this context's resources. updateConfiguration is
        // deprecated, which is why the method carries the suppression.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // The configuration object from getConfiguration is changed in place, then applied
        // together with the current display metrics.
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The language the app shows now (see currentLanguage).
     */
    public String getLanguage(Context context)
    {
        return currentLanguage(context);
    }

    /**
     * The stored country, else the configuration's.
     */
    public String getCountry(Context context)
    {
        String current = readCountry(context);
        if (current.equals("default"))
        {
            current = context.getResources().getConfiguration().locale.getCountry();
        }
        return current;
    }

    /**
     * Takes a locale written as "language_country", stores it as the app locale and sets it on the
     * context's resources.
     */
    public void setLocale(Context context, String locale)
    {
        // A limit of 2 splits only at the first underscore. "en_US" gives "en" and "US",
        // "zh_Hant_TW" gives "zh" and "Hant_TW", and "en" alone gives country "".
        String[] parts = locale.split("_", 2);
        applyLocale(context, localeFor(parts[0], parts.length > 1 ? parts[1] : ""));
    }
}
