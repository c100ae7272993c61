/*
 * Builds the map screen's MapViewModel through the ViewModelProvider factory mechanism. The three
 * UI callbacks arrive through the nested Factory interface, and the other constructor arguments
 * are held and passed on unchanged. The only choice made here is which map provider the view model
 * starts with.
 */
package com.alrorio.author.connect.views.frags.tab.map.di

import android.content.Context
import android.content.SharedPreferences

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.repository.ConfigRepository
import com.alrorio.author.connect.views.frags.tab.map.domain.MapUseCase
import com.alrorio.author.connect.views.frags.tab.map.domain.factories.composition.MapFactoriesComposition
import com.alrorio.author.connect.views.frags.tab.map.domain.mappers.CoordinateToMapItem
import com.alrorio.author.connect.views.frags.tab.map.presentation.MapViewModel

import map.MapProviderType

import settings.AppSettings
import v2.GmsUtils

class MapViewModelFactory(
    private val mapCreator: (Fragment) -> Unit,
    private val mapClickListener: () -> Unit,
    private val carSettingCreator: (Fragment, String) -> Unit,
    private val preferences: SharedPreferences,
    private val mapFactoriesComposition: MapFactoriesComposition<MapProviderType>,
    private val mapUseCase: MapUseCase,
    private val selectedDevice: Device,
    private val coordinateToMapItem: CoordinateToMapItem,
    private val configRepository: ConfigRepository,
    private val featureManager: FeatureToggleManager,
    private val context: Context
): ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only the exact MapViewModel class is accepted, so any other class, including a subclass,
        // fails here; the unchecked cast to T below relies on this check.
        if(modelClass != MapViewModel::class.java) throw IllegalArgumentException("Failed requirement.")

        // When the build is PUBLIC and Play services are absent, GOOGLE is chosen without reading
        // preferences. Otherwise the name stored under MAPS_PREF_KEY is used, defaulting to the
        // first enum constant, and a stored name that matches no constant makes valueOf throw.
        val mapProviderType = if(AppSettings.PUBLIC && !GmsUtils.playServicessExist(context)) MapProviderType.GOOGLE
        else MapProviderType.valueOf(
            requireNotNull(preferences.getString("MAPS_PREF_KEY", MapProviderType.values().first().name)))
        return MapViewModel(
            mapProviderType,
            mapClickListener,
            mapFactoriesComposition,
            mapCreator,
            carSettingCreator,
            mapUseCase,
            selectedDevice,
            coordinateToMapItem,
            configRepository,
            featureManager)
                as T
    }

    /**
     * It takes only the three callbacks, so whatever implements it must supply every other
     * constructor argument.
     */
    interface Factory {
        fun create(
                mapCreator: (Fragment) -> Unit,
                mapClickListener: () -> Unit,
                carSettingCreator: (Fragment, String) -> Unit
        ): MapViewModelFactory
    }
}
