package listeners

/** Events of the subscription dialog (SubscriptionDialogFragment). */
interface SubscriptionMenuListener {
    /** The pay button was tapped. */
    fun onPayClick()

    /** The dialog's view is ready. */
    fun onViewCreated()
}
