/*
 * Turns a coordinate into an address string, one address line per row, and hands it to a callback
 * on the main thread. On API 33 and newer the geocoder's listener form is used. Older versions run
 * the blocking lookup on a cached thread pool and keep the latest task in pendingTask, so a new
 * request or cancelDecoding can interrupt it. Both paths post through mainHandler and share
 * toAddressResult to format the first match.
 */
package geo.decoder

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Geocoder.GeocodeListener
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresApi
import language.AppLanguage
import app.logging.ErrorLogger
import com.alrorio.author.connect.core.coordinate.Coordinate
import com.alrorio.author.connect.core.result.Result
import com.alrorio.author.connect.views.frags.tab.map.domain.decoders.CoordinateGeoDecoder
import com.alrorio.author.connect.views.frags.tab.map.domain.errors.CoordinatesGeoCoderError
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AddressGeoDecoder(
  private val context: Context
) : CoordinateGeoDecoder {

  private val executor: ExecutorService =
    Executors.newCachedThreadPool()

  private val mainHandler =
    Handler(Looper.getMainLooper())

  /**
   * Set only by the executor path; the listener path on API 33 and newer never stores a task here.
   */
  private var pendingTask: Future<*>? = null

  override fun cancelDecoding() {
    pendingTask?.cancel(true)
    // Removes every result already posted to the main thread but not yet run, so a callback queued
    // just before cancellation is not delivered.
    mainHandler.removeCallbacksAndMessages(null)
  }

  override fun decodeAddress(
    coordinate: Coordinate,
    onComplete: (Result<String>) -> Unit
  ) {
    ErrorLogger.debug("Decode coordinate $coordinate")

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      geocodeWithListener(coordinate, onComplete)
    } else {
      decodeOnExecutor(
        coordinate = coordinate,
        onComplete = onComplete
      )
    }
  }

  private fun decodeOnExecutor(
    coordinate: Coordinate,
    onComplete: (Result<String>) -> Unit
  ) {
    // Only the newest request may deliver: the previous task is interrupted, and its check after
    // the lookup makes it drop its result.
    pendingTask?.cancel(true)

    val task = Callable {
      geocodeBlocking(coordinate)
    }

    pendingTask =
      executor.submit(Runnable {
        val result = task.call()

        // A task interrupted by cancelDecoding or a newer request does not deliver its result.
        if (Thread.currentThread().isInterrupted) {
          return@Runnable
        }

        mainHandler.post {
          onComplete(result)
        }
      })
  }

  /**
   * The blocking getFromLocation overload is deprecated from API 33, but this path runs only below
   * that level.
   */
  @Suppress("DEPRECATION")
  private fun geocodeBlocking(
    coordinate: Coordinate
  ): Result<String> {

    val locale =
      AppLanguage.instance.locale

    val geocoder =
      Geocoder(context, locale)

    val addresses = try {

      // Asks for at most one match; a null list is treated like no match and ends as
      // NoFoundAddress below.
      geocoder.getFromLocation(
        coordinate.lat,
        coordinate.lon,
        1
      ) ?: emptyList()

    } catch (e: IOException) {

      ErrorLogger.error(e)

      // A network or service failure becomes ServiceNotAvailable rather than an exception on the
      // worker thread.
      return CoordinatesGeoCoderError.ServiceNotAvailable()

    } catch (e: IllegalArgumentException) {

      ErrorLogger.error(
        e,
        "Lat =  ${coordinate.lat}, lon = ${coordinate.lon}"
      )

      return CoordinatesGeoCoderError.InvalidValues()
    }

    if (addresses.isEmpty()) {
      ErrorLogger.warning("Not found address")
      return CoordinatesGeoCoderError.NoFoundAddress()
    }

    return addresses.toAddressResult()
  }

  @RequiresApi(Build.VERSION_CODES.TIRAMISU)
  private fun geocodeWithListener(
    coordinate: Coordinate,
    onComplete: (Result<String>) -> Unit
  ) {

    val locale =
      AppLanguage.instance.locale

    val geocoder =
      Geocoder(context, locale)

    geocoder.getFromLocation(
      coordinate.lat,
      coordinate.lon,
      1,
      object : GeocodeListener {

        override fun onGeocode(addresses: MutableList<Address>) {
          mainHandler.post {
            onComplete(addresses.toAddressResult())
          }
        }

        // Unlike the blocking path, every listener error is reported as NoFoundAddress, whatever
        // the message says.
        override fun onError(errorMessage: String?) {
          mainHandler.post {
            onComplete(CoordinatesGeoCoderError.NoFoundAddress())
          }
        }
      }
    )
  }

  private fun List<Address>.toAddressResult(): Result<String> {

    if (isEmpty()) {
      return CoordinatesGeoCoderError.NoFoundAddress()
    }

    val address = first()

    val lines =
      (0..address.maxAddressLineIndex).map {
        address.getAddressLine(it)
      }

    return Result.Success.Value(
      lines.joinToString("\n")
    )
  }
}
