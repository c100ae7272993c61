/*
 * View contract for showing optional-text items: a result paired with its RestResult, loading and
 * progress, a per-item state, a summary and the full text. It also declares on* hooks for start,
 * stop, retry, sync, save, cancel and close.
 */
package device

import app.model.Variant
import com.alrorio.author.connect.core.rest.RestResult
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import mvp.BaseView

/**
 * View for optional-text items, generic over the variant type D.
 */
interface OptionalTextView<D : Variant> : BaseView {
    fun showResult(text: OptionalText, result: RestResult)
    fun showLoading()

    fun showItemState(optionalText: OptionalText, state: Int)

    fun showSummary(optionalText: OptionalText)

    fun showText(optionalText: OptionalText)

    fun onStop2()
    fun onStart2()
    fun onRetry2()
    fun onSync()
    fun onClose()
    fun onSaved()
    fun onCancel()
    fun onRefreshed()

    /**
     * ModemView declares the same signature, so a class implementing both interfaces supplies one
     * showProgress that serves both.
     */
    fun showProgress()

}
