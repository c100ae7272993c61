/*
 * Lists the two map providers, each with a display string resource and a setup step; only the
 * Yandex step does any SDK setup. availableTypes filters the list by the default ConnectMode:
 * AUTHOR offers both providers and AUTOWATCH offers only Google.
 */
package map

import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.ConnectApplication
import com.alrorio.author.connect.core.services.map.MapType
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.search.SearchFactory
import com.yandex.runtime.i18n.I18nManagerFactory
import app.settings2.ConnectMode
import java.util.Locale

enum class MapProviderType : MapType {
    GOOGLE {
        override val uiName get() = R.string.maps_google

        override fun setupMap() {
            // nothing to do
        }
    },
    YANDEX {
        override val uiName get() = R.string.maps_yandex

        override fun setupMap() {
            // The key is set before initialize. MapKit and Search are then initialized with the
            // application context, and the locale comes from the device's default language.
            MapKitFactory.setApiKey("YOUR_YANDEX_MAPKIT_API_KEY")
            MapKitFactory.initialize(ConnectApplication.getAppContext())
            SearchFactory.initialize(ConnectApplication.getAppContext())
            I18nManagerFactory.setLocale(Locale.getDefault().language)
        }
    };

    companion object {
        /** Function form of [availableTypes]. */
        fun availableTypes(): Array<MapProviderType> = availableTypes

        /**
         * Recomputed on every read, so it follows changes to the default mode; for example,
         * AUTOWATCH yields an array holding only GOOGLE.
         */
        val availableTypes
            get() = ConnectMode
                    .getDefault()
                    .let { currentMode ->
                        when (currentMode) {
                            // values() returns the declaration order, GOOGLE then YANDEX.
                            ConnectMode.AUTHOR -> values()
                            ConnectMode.AUTOWATCH -> arrayOf(
                                    GOOGLE
                            )
                        }
                    }
    }
}
