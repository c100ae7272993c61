package app.settings

import android.content.Context
import android.content.SharedPreferences
import com.alrorio.author.connect.application.ConnectApplication

/**
 * App-wide settings kept in shared preferences: so far whether the user skipped the onboarding on
 * the sign-in screen.
 */
object AppSettings {

    private const val PREFS_NAME = "app_settings"
    private const val KEY_ONBOARDING_SKIPPED = "onboarding_skipped"

    @Volatile
    private var prefs: SharedPreferences? = null

    /** Opens the settings store (once) and returns this object; needs the application running. */
    @JvmStatic
    fun load(): AppSettings {
        if (prefs == null) {
            prefs = ConnectApplication.requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }
        return this
    }

    @JvmStatic
    fun isOnboardingSkipped(): Boolean = load().prefs!!.getBoolean(KEY_ONBOARDING_SKIPPED, false)

    /** Saved synchronously, so the value is on disk before the caller goes on. */
    @JvmStatic
    fun setOnboardingSkipped(skipped: Boolean) {
        load().prefs!!.edit().putBoolean(KEY_ONBOARDING_SKIPPED, skipped).commit()
    }
}
