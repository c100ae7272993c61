/*
 * Wraps the view model's pop-to-root call as a no-argument function.
 */
package app.bluetooth.options

internal class PopToRootFragmentAction(private val viewModel: SafetyOptionsViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.popToRootFragment()
    }
}
