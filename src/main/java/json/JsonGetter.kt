/*
 * Loads an asset file into one string and turns any read failure into null.
 */
package json

import android.content.Context
import java.io.IOException

/**
 * Reads JSON documents bundled in the app's assets.
 */
class JsonGetter(private val context: Context) {

    /**
     * The text of the asset file, or null when the app carries no such asset.
     */
    fun getJsonFromAssets(fileName: String): String? = try {
        // use closes the stream even when reading throws.
        context.assets.open(fileName).bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        null
    }
}
