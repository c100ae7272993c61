package clipboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

@SuppressWarnings("WeakerAccess")
public class LocaleManager2
{
    /**
     * These fields are static, so all LocaleManager2 instances share one resolved state. Calling
     * initialize on any instance overwrites it for all of them.
     */
    private static String language;
    private static String appLanguage;
    private static String country;
    private static String appLocale;
    private static String phoneLocale;

    private String readAppLocale(Context context)
    {
        // Every read uses the context's default SharedPreferences and returns "default" when the
        // key is absent.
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
    private void restoreAll(Context context)
    {
        // Each save opens its own editor and calls apply. That updates memory at once and writes
        // to disk in the background.
        saveLanguageOfPhone(context, language);
        saveAppLanguage(context, appLanguage);
        saveCountry(context, country);
        saveAppLocale(context, appLocale);
        savePhoneLocale(context, phoneLocale);
    }
    /**
     * The value passed is stored under the "country" key.
     */
    public static void saveCountry(Context context, String language)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("country",language);
        editor.apply();

    }

    /**
     * This writes "languageOfApp", the key that readAppLanguage reads.
     */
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
     * Nothing here checks for null, so a null part becomes the text "null".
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
     * The string "default" marks a key that was never saved. Missing values fall back to the
     * configuration locale, and restoreAll writes the resolved set back, so later reads return
     * stored values.
     */
    public void initialize(Context context)
    {
        language = readPhoneLanguage(context);
        if (language.equals("default"))
        {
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
            appLocale = appLanguage + '_' + country;
        }

        phoneLocale = readPhoneLocale(context);
        if (phoneLocale.equals("default"))
        {
            // Language "en" and country "US" give "en_US".
            phoneLocale = joinLocale(language, country);
        }

        // This must run after all five fields are resolved, since it saves each field as it
        // stands.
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
}
