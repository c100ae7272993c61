/*
 * Maps each provider type to a new plain map fragment: Yandex's simple fragment or a bare
 * SupportMapFragment rather than MapFragment2.
 */
package map

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.views.frags.tab.tracking.single_track.YandexMapSimpleFragment
import com.google.android.libraries.maps.SupportMapFragment

fun MapProviderType.createFragment(): Fragment = when (this) {
    MapProviderType.YANDEX -> YandexMapSimpleFragment()
    MapProviderType.GOOGLE -> SupportMapFragment.newInstance()
}
