package listeners

/** The controller page's handler of the subscription dialog. */
interface SubscriptionPurchaseListener : SubscriptionMenuListener
