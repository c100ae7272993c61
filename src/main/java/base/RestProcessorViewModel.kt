/*
 * A thin holder: the processor is fixed at construction, and restProcessor() returns that same
 * instance on every call.
 */
package base

import androidx.lifecycle.ViewModel
import com.alrorio.author.connect.core.IRestProcessor

/**
 * Keeps the REST processor of a screen (AutostartActivity) for as long as the screen's
 * ViewModelStore lives, so a rotation reuses the same processor.
 */
class RestProcessorViewModel(private val restProcessor: IRestProcessor) : ViewModel() {

    fun restProcessor(): IRestProcessor = restProcessor
}
