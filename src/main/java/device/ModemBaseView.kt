/*
 * Presenter contract bound to an OptionalTextView of the same variant type, adding only back
 * navigation.
 */
package device

import app.model.Variant
import mvp.Presenter

interface ModemBaseView<D : Variant> : Presenter<OptionalTextView<D>>{
    fun navigateBack()

}
