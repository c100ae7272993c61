/*
 * Enumerates navigation targets a ScreenEvent can carry: fragments, dialogs, bottom sheets,
 * activity launches with or without a request code, alert dialogs, and two data-less commands.
 */
package app.navigation2

import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

sealed class Screen {
    /**
     * The tag defaults to the fragment's simple class name, which every instance of that class
     * shares.
     */
    data class FragmentScreen(
        val fragment: Fragment,
        val fragmentTag: String = fragment.javaClass.simpleName) : Screen() {
    }

    /**
     * Holds a function, so the Intent is only built once a Context is supplied.
     */
    data class ActivityIntentScreen(
        val intentCreator: (Context) -> Intent
    ) : Screen()

    data class ActivityForResultScreen constructor(
        val intentCreator: (Context) -> Intent,
        val requestCode: Int
    ) : Screen()

    data class DialogFragmentScreen constructor(
        val dialogFragment: DialogFragment,
        val fragmentTag: String = dialogFragment.javaClass.simpleName
    ) : Screen() {
    }

    data class BottomSheetDialogFragmentScreen constructor(
        val bottomSheetDialogFragment: BottomSheetDialogFragment,
        val fragmentTag: String = bottomSheetDialogFragment.javaClass.simpleName
    ) : Screen() {
    }

    /**
     * The title and the negative and neutral texts may be null, but all four callbacks must be
     * given.
     */
    data class AlertDialogCommand constructor(
        val title: String?,
        val message: String,
        val positiveButtonText: String,
        val negativeButtonText: String?,
        val neutralButtonText: String?,
        val positiveAction: () -> Unit,
        val negativeAction: () -> Unit,
        val neutralButtonAction: () -> Unit,
        val dismissAction: () -> Unit,
        val isCancelable: Boolean
    ) : Screen()

    object BackCommand : Screen()

    object ClearStackScreen : Screen()
}
