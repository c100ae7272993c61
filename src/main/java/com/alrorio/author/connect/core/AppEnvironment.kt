/*
 * Chooses which backend server to use from the build type, a persisted API environment choice and
 * a feature toggle. api reads the stored choice from private SharedPreferences and falls back to a
 * default based on build type. appServer combines api with whether the server locator is in use.
 * RELEASE builds ignore both the stored value and the toggle, so they always resolve to
 * LOCATOR_PROD, and setApiEnv writes nothing in them.
 */
package com.alrorio.author.connect.core

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.alrorio.author.connect.core.datalayer.rest.ApplicationServer
import com.alrorio.author.connect.core.feature_toggles.ApplicationFeature
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.util.preferences.put
import com.alrorio.author.connect.core.util.versions.BuildTypes
import com.google.gson.Gson

class AppEnvironment(
    context: Context,
    private val featureManager: FeatureToggleManager,
) {

    companion object {
        private const val API_ENV_KEY = "api_env_key"
    }

    /**
     * Parcelled by constant name, so a round trip is writeString(name) followed by valueOf.
     */
    enum class ApiEnv : Parcelable {
        PRODUCTION,
        TEST;

        companion object CREATOR : Parcelable.Creator<ApiEnv> {
            /**
             * readString()!! throws on a null string, and valueOf throws IllegalArgumentException
             * on a name that matches no constant.
             */
            override fun createFromParcel(parcel: Parcel): ApiEnv = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<ApiEnv?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeString(name)
        }
    }

    private val preferences =
        context.getSharedPreferences("app_env_storage", Context.MODE_PRIVATE)

    /**
     * Default when nothing valid is stored: RELEASE, CUSTOMER and END_USER_TEST map to PRODUCTION,
     * while DEBUG and QA map to TEST. The when is exhaustive, so adding a build type requires
     * adding a branch here.
     */
    private fun defineInitialApiEnv() =
        when (BuildTypes.getCurrent()) {
            BuildTypes.RELEASE, BuildTypes.CUSTOMER, BuildTypes.END_USER_TEST -> ApiEnv.PRODUCTION
            BuildTypes.DEBUG, BuildTypes.QA -> ApiEnv.TEST
        }

    /**
     * Preferences are read again on every access. A missing value, an unparsable value or a Gson
     * null all fall back to defineInitialApiEnv. For example, a QA build with nothing stored
     * yields TEST.
     */
    val api: ApiEnv
        get() {
            return when (BuildTypes.getCurrent()) {
                BuildTypes.RELEASE -> ApiEnv.PRODUCTION
                else -> preferences.getString(API_ENV_KEY, null)?.let {
                    try {
                        Gson().fromJson(it, ApiEnv::class.java)
                    } catch (e: Exception) {
                        null
                    }
                } ?: defineInitialApiEnv()
            }
        }

    /**
     * Example: a DEBUG build with PRODUCTION stored resolves to PROD when the locator toggle is
     * off and to LOCATOR_PROD when it is on.
     */
    val appServer: ApplicationServer
        get() {

            val useLocator = when (BuildTypes.getCurrent()) {
                BuildTypes.RELEASE -> true
                else -> featureManager.isFeatureEnabled(ApplicationFeature.SERVER_LOCATOR_DEBUG_FEATURE)
            }

            return when (api) {
                ApiEnv.PRODUCTION -> when {
                    useLocator -> ApplicationServer.LOCATOR_PROD
                    else -> ApplicationServer.PROD
                }
                ApiEnv.TEST -> when {
                    useLocator -> ApplicationServer.LOCATOR_TEST
                    else -> ApplicationServer.TEST
                }
            }

        }

    /**
     * Any non-RELEASE build writes the value, and the next read of api or appServer picks it up.
     */
    fun setApiEnv(env: ApiEnv) {
        when (BuildTypes.getCurrent()) {
            BuildTypes.RELEASE -> return
            else -> preferences.put(API_ENV_KEY, env)
        }

    }
}
