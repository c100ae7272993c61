/*
 * Drives a map screen whose provider, picked from the configured map type, is set up
 * asynchronously and then shows either a preset coordinate or the last one fetched from the use
 * case. Coordinates from REST calls, the use case's coordinate stream and the MQTT listener all
 * end in displayListCoordinate, which draws a geocoded address marker per coordinate and moves the
 * camera. Progress, toasts and coordinate results go out through LiveData set on the main thread.
 * onStart must run first, since mapProvider is lateinit, and every subscription sits in one
 * composite disposable that onStop clears.
 */
package com.alrorio.author.connect.views.frags.tab.map.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.CommandResult
import com.alrorio.author.connect.core.Device
import com.alrorio.author.connect.core.MqttReader
import com.alrorio.author.connect.core.commands.AuthorCommandCode
import com.alrorio.author.connect.core.coordinate.Coordinate
import com.alrorio.author.connect.core.feature_toggles.ApplicationFeature
import com.alrorio.author.connect.core.feature_toggles.FeatureToggleManager
import com.alrorio.author.connect.core.repository.ConfigRepository
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.result.Result
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import com.alrorio.author.connect.views.frags.tab.map.domain.MapUseCase
import com.alrorio.author.connect.views.frags.tab.map.domain.decoders.CoordinateGeoDecoder
import com.alrorio.author.connect.views.frags.tab.map.domain.errors.CoordinatesGeoCoderError
import com.alrorio.author.connect.views.frags.tab.map.domain.factories.composition.MapFactoriesComposition
import com.alrorio.author.connect.views.frags.tab.map.domain.mappers.CoordinateToMapItem
import com.alrorio.author.connect.views.frags.tab.map.domain.models.map.MapItemsInfo
import com.alrorio.author.connect.views.frags.tab.map.domain.providers.MapProvider
import com.alrorio.author.connect.views.frags.tab.map.domain.render.CoordinatesRenderer
import map.MapProviderType
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class MapViewModel(
  mapType: MapProviderType,
  private val onMapClickListener: () -> Unit,
  private val factories: MapFactoriesComposition<MapProviderType>,
  private val mapCreator: (Fragment) -> Unit,
  private val carSettingCreator: (Fragment, String) -> Unit,
  private val mapUseCase: MapUseCase,
  private val selectedDevice: Device,
  private val coordinateToMapItem: CoordinateToMapItem,
  private val configRepository: ConfigRepository,
  private val featureManager: FeatureToggleManager,
)
  : ViewModel() {

  /**
   * Assigned in onStart; calling getCoordinatesRenderer, displayListCoordinate or
   * setFocusToMapMarker before that throws because the property is uninitialized.
   */
  private lateinit var mapProvider: MapProvider
  /**
   * Read when a provider finishes initializing: a non-null value is drawn directly, a null one
   * triggers a last-coordinate request. Set by onStart and by a successful getLastCoordinates.
   */
  private var selectedCoordinate: Coordinate? = null
  /**
   * clear() disposes the held subscriptions but, unlike dispose(), leaves the container accepting
   * new ones, so the screen can start again after onStop.
   */
  private val compositeDisposable = CompositeDisposable()
  /**
   * Chosen once from the constructor's map type; nothing in this class reassigns it.
   */
  private var geoDecoder: CoordinateGeoDecoder = factories.geoDecoderFactory.getByMap(mapType)

  private val coordinates: HashMap<Device, Coordinate> = HashMap()

  private val _progressUiState = MutableLiveData<Boolean>()
  private val _toastUiState = MutableLiveData<OptionalText>()
  private val _coordinatesUiState = MutableLiveData<Coordinate>()
  private val _listCoordinatesUiState = MutableLiveData<List<MapItemsInfo>>()

  private fun changeGeoDecoder(mapType: MapProviderType) {
    // The decoder for the new map is only looked up; the current one stays in use
    if (mapProvider.mapType != mapType) {
      factories.geoDecoderFactory.getByMap(mapType)
    }
  }

  /**
   * Creates and initializes a new provider, and makes it current, only when the requested type
   * differs from the current provider's; an equal type leaves everything unchanged.
   */
  private fun changeMapProvider(mapType: MapProviderType) {
    if (mapProvider.mapType != mapType) {
      val mapProvider = factories.providerFactory.createMapProvider(mapType)
      initMapProvider(mapProvider)
      this.mapProvider = mapProvider
    }
  }

  val progressUiState: LiveData<Boolean>
    get() = _progressUiState

  val toastUiState: LiveData<OptionalText>
    get() = _toastUiState

  val coordinatesUiState: LiveData<Coordinate>
    get() = _coordinatesUiState

  val listCoordinatesUiState: LiveData<List<MapItemsInfo>>
    get() = _listCoordinatesUiState

  /**
   * Only the first coordinate of each batch is drawn, so a batch [a, b] shows just a; an empty
   * batch is ignored.
   */
  val coordinatesListener = MqttReader.CoordinateListener { coordinates ->
    val coordinate = coordinates.firstOrNull() ?: return@CoordinateListener
    displayListCoordinate(listOf(coordinate))
  }

  /**
   * Markers are cleared once, then each coordinate starts its own address decode. The marker
   * appears when that decode reports back, with the address on success or the error id on a
   * geocoder error. Any other result adds no marker.
   */
  internal fun displayListCoordinate(coordinates: List<Coordinate>) {
    getCoordinatesRenderer().clearMarkers()
    for (coordinate in coordinates) {
      timber.log.Timber.d("decode coordinate $coordinate")
      // The callback fetches the renderer when it runs, so a marker lands on whichever provider is
      // current at that moment.
      geoDecoder.decodeAddress(coordinate) { addressResult ->
        when (addressResult) {
          is Result.Success -> {
            getCoordinatesRenderer().createAddressMarker(
              coordinateToMapItem.map(coordinate, true),
              addressResult.value
            )
          }
          is CoordinatesGeoCoderError -> {
            getCoordinatesRenderer().createAddressMarkerWithError(
              coordinateToMapItem.map(coordinate, true),
              addressResult.errorId
            )
          }
          else -> Unit
        }
      }
      // The camera moves without waiting for the decode, so with several coordinates it ends on
      // the last one in the list.
      setFocusToMapMarker(coordinate)
    }
  }

  private fun getCoordinatesRenderer(): CoordinatesRenderer {
    return mapProvider.coordinatesRenderer
  }

  /**
   * Returns whether the subscription was added. A successful response is kept as
   * selectedCoordinate, so a later provider init redraws it without a new request. A non-success
   * result shows the adapter-failure toast, and a stream error shows the connection-error toast.
   */
  private fun getLastCoordinates(): Boolean {
    return compositeDisposable.add(
      setupProgress(mapUseCase
        .getLastCoordinates()
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      )
        .subscribe({ response ->
          timber.log.Timber.d("Got last coordinate response: %s", response.toString())
          if (response.result != RestResult.RR_SUCCESS) {
            _toastUiState.setValue(OptionalText.StringId(R.string.coordinate_adapter_fail))
          } else {
            selectedCoordinate = response.withFormat
            _coordinatesUiState.setValue(response.withFormat)
            displayListCoordinate(listOf(response.withFormat))
          }
        }, { error ->
          timber.log.Timber.e(error, "Last coordinates request failure")
          _toastUiState.setValue(OptionalText.StringId(R.string.error_rest_connection))

        }))

  }

  /**
   * A non-success result and an empty list both show the same adapter-failure toast. Only a
   * non-empty list is published.
   */
  private fun getListLastCoordinates(): Boolean {
    return compositeDisposable.add(
      setupProgress(mapUseCase
        .getListLastCoordinates()
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      )
        .subscribe({ response ->
          timber.log.Timber.d("Got list last coordinates response: %s", response.toString())
          if (response.result != RestResult.RR_SUCCESS) {
            _toastUiState.setValue(OptionalText.StringId(R.string.coordinate_adapter_fail))
          } else if (!response.list.isEmpty()) {

            _listCoordinatesUiState.setValue(response.list)
            // The LiveData gets response.list, while the markers come from response.coordinates.
            displayListCoordinate(response.coordinates)

          } else {
            _toastUiState.setValue(OptionalText.StringId(R.string.coordinate_adapter_fail))
          }
        }, { error ->
          timber.log.Timber.e(error, "Last coordinate request failure")
          _toastUiState.setValue(OptionalText.StringId(R.string.error_rest_connection))

        }))

  }

  /**
   * The created map fragment is handed to mapCreator. On completion the stored coordinate is
   * drawn, or the last one is requested if none is stored. Marker clicks open car settings only
   * while the MULTIACCOUNT feature is on, passing the device description or an empty string.
   */
  private fun initMapProvider(mapProvider: MapProvider) {

    mapProvider.initAsync(
      onFragmentCreated = { fragment ->
        mapCreator.invoke(fragment)
      },
      onComplete = {
        timber.log.Timber.d("${mapProvider.mapType} init complete")
        selectedCoordinate?.let { coordinates ->
          displayListCoordinate(listOf(coordinates))
        } ?: getLastCoordinates()
      },
      onMapClickListener = onMapClickListener,
      onMarkerClick = { fragment ->
        if (featureManager.isFeatureEnabled(ApplicationFeature.MULTIACCOUNT))
          carSettingCreator.invoke(fragment, selectedDevice.description.orEmpty())
      }
    )
  }

  /**
   * Progress turns true on subscription; doFinally turns it false after success, error or
   * disposal, including disposal by onStop.
   */
  private fun <T> setupProgress(single: Single<T>): Single<T> {
    return single.doOnSubscribe { _progressUiState.setValue(true) }
      .doFinally { _progressUiState.setValue(false) }
  }

  /**
   * Shows no progress indicator. Each emission passes its first coordinate to action before
   * drawing it, and empty emissions are skipped. An error is only logged and ends the stream.
   */
  fun observeLastCoordinates(action: (Coordinate) -> Unit): Boolean {
    return compositeDisposable.add(
      mapUseCase
        .observeCoordinates()
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe({ coordinates ->
          val coordinate = coordinates.firstOrNull() ?: return@subscribe
          action.invoke(coordinate)
          displayListCoordinate(listOf(coordinate))
        }, { error ->
          timber.log.Timber.e(error, "List last coordinate request failure")
        })
    )
  }

  /**
   * The coordinate is stored before initialization so the provider's completion callback can see
   * it. The provider is assigned before initAsync, and the two change calls then compare against
   * the provider created here.
   */
  fun onStart(selectedCoordinate: Coordinate?) {
    this.selectedCoordinate = selectedCoordinate
    val mapType = configRepository.mapType
    val mapProvider = factories.providerFactory.createMapProvider(mapType)
    this.mapProvider = mapProvider
    initMapProvider(mapProvider)
    changeGeoDecoder(mapType)
    changeMapProvider(mapType)
  }

  /**
   * Besides disposing subscriptions, this cancels pending processor commands and address decodes
   * so no late marker callbacks arrive. The current provider is kept.
   */
  fun onStop() {
    compositeDisposable.clear()
    mapUseCase.cancelProcessorCommands()
    geoDecoder.cancelDecoding()
  }

  fun setFocusToMapMarker(coordinate: Coordinate) {
    getCoordinatesRenderer().moveCameraToCoordinate(coordinateToMapItem.map(coordinate, true), false)
  }

  /**
   * A successful REST call that carries a command result shows that result's text. Any other
   * outcome shows the REST result's string resource, including success without a command result. A
   * stream error shows the NAK text.
   */
  fun updateCoordinates(sourceType: AuthorCommandCode): Boolean {
    return compositeDisposable.add(
      setupProgress(mapUseCase
        .updateCoordinates(sourceType)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      )
        .subscribe({ response ->
          val commandResult = response.commandResult?.textResource
          if (response.restResult == RestResult.RR_SUCCESS && commandResult != null) {
            _toastUiState.setValue(commandResult)
          } else {
            _toastUiState.setValue(OptionalText.StringId(response.restResult.resId))
          }
        }, { error ->
          timber.log.Timber.e(error, "Last coordinate request failure")
          _toastUiState.setValue(CommandResult.NAK.textResource)
        }))
  }

  companion object {
    const val ZOOM: Float = 17f
    const val TILT: Float = 30f
    const val AZIMUTH: Float = 0f
  }
}
