package map

import androidx.fragment.app.Fragment

/** The plain map fragment of the given provider, as the track screen shows it. */
fun createMapFragment(mapType: MapProviderType): Fragment = mapType.createFragment()
