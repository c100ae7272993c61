package app.connect.dialog

/**
 * Default message class for showing warnings and info dialogs to user
 */
class AlertDialogConfig(
    val title: String? = null,
    val message: String,
    val positiveButtonText: String,
    val negativeButtonText: String? = null,
    val neutralButtonText: String? = null,
    val positiveAction: () -> Unit = {},
    val negativeAction: () -> Unit = {},
    val neutralButtonAction: () -> Unit = {},
    val dismissAction: () -> Unit = {},
    val cancelable: Boolean = true
)
