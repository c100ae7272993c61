/*
 * Turns navigation commands into actions on one activity and its FragmentManager: fragment
 * transactions in one container, dialog and bottom-sheet fragments, alert dialogs, activity starts
 * and fragment results. Callers pass ScreenEvents to execute, which accepts only Commands and
 * dispatches each to a private helper. The activity and manager are held weakly, so once either is
 * collected the affected operation does nothing. screenTags mirrors the back stack names and is
 * rebuilt from the manager before every command, so back handling goes by the manager's real
 * stack.
 */
package app.navigation3

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import app.screens2.Command
import app.navigation2.NavigationSource
import app.navigation2.Screen as TargetScreen
import app.navigation2.ScreenEvent
import com.alrorio.author.connect.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.lang.ref.WeakReference

class FragmentNavigator(source: NavigationSource.ActivityContainerScreen) {

    private val activity = WeakReference(source.activity)
    private val containerId = source.containerId
    private val fragmentManager = WeakReference(source.fragmentManager)
    /**
     * Back stack entry names, bottom first; its emptiness decides whether a back command pops a
     * fragment or hands off to the activity.
     */
    private val screenTags: MutableList<String> = arrayListOf()

    /**
     * Popping entry 0 by its id with POP_BACK_STACK_INCLUSIVE removes it and everything above it,
     * emptying the stack; popBackStack only queues the pop.
     */
    private fun popToFirstScreen(){
        val fm = fragmentManager.get()
        if (fm != null && fm.backStackEntryCount > 0) {
            val entry = fm.getBackStackEntryAt(0)
            fm.popBackStack(entry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * With the defaults the fragment is added on top of the container's contents and pushed on the
     * back stack; isReplace swaps out what the container holds, and isAddToBackStack = false
     * leaves nothing for back to undo.
     */
    private fun showFragment(screen: TargetScreen.FragmentScreen, isAddToBackStack: Boolean = true, isReplace: Boolean = false) {
        with(screen) {
            val transaction = fragmentManager.get()?.beginTransaction()?.setReorderingAllowed(true)
            if (isReplace) {
                transaction?.replace(containerId, fragment, fragmentTag)
            } else {
                transaction?.add(containerId, fragment, fragmentTag)
            }
            if (isAddToBackStack) {
                // The entry takes fragmentTag as its name, which refresh later reads back through
                // getBackStackEntryAt(i).name.
                transaction?.addToBackStack(fragmentTag)
                screenTags.add(fragmentTag)
            }
            transaction?.commit()
        }
    }

    /**
     * Commits a replace that records no back stack entry, then queues a pop of the whole stack;
     * both run asynchronously in that order.
     */
    private fun replaceFragment(screen: TargetScreen.FragmentScreen) {
        with(screen) {
            fragmentManager.get()?.beginTransaction()?.setReorderingAllowed(true)
                ?.replace(containerId, fragment, fragmentTag)
                ?.commit()
            popToFirstScreen()

        }
    }

    // Rebuilds the tag list from the fragment manager's current back stack
    private fun refresh(){
        screenTags.clear()
        val fm = fragmentManager.get()
        val size = fm?.backStackEntryCount ?: 0
        for (i in 0 until size) {
            // The !! requires every entry to have a name; entries from showFragment are named by
            // fragmentTag, but an unnamed entry on this manager would throw here.
            screenTags.add(fm?.getBackStackEntryAt(i)?.name!!)
        }
    }

    private fun executeCommand(command: Command) {
        // Resyncing first makes the emptiness checks below follow the manager's actual stack,
        // including pops made outside this class.
        refresh()
        // Each branch casts command.screen to the screen type it needs; a command carrying another
        // screen type throws ClassCastException.
        when (command) {
            is Command.ActivityForwardCommand ->
                startActivityScreen(command.screen as TargetScreen.ActivityIntentScreen)
            is Command.ActivityForResultCommand ->
                startActivityForResultScreen(command.screen as TargetScreen.ActivityForResultScreen)
            is Command.FragmentForwardCommand ->
                showFragment(command.screen as TargetScreen.FragmentScreen)
            is Command.FinishActivityCommand -> {
                // The target starts before the current activity finishes.
                startActivityScreen(command.screen as TargetScreen.ActivityIntentScreen)
                activity.get()?.finish()
            }
            is Command.FragmentBackCommand -> {
                // Example: stack [A, B] pops B at once, leaving [A], then screen C replaces the
                // container and is pushed, giving [A, C]; with an empty stack C only replaces the
                // container.
                if(screenTags.isNotEmpty()) {
                    fragmentManager.get()?.popBackStackImmediate()
                    screenTags.removeAt(screenTags.lastIndex)
                    showFragment(command.screen as TargetScreen.FragmentScreen, isReplace = true)
                } else {
                    showFragment(command.screen as TargetScreen.FragmentScreen, isAddToBackStack = false, isReplace = true)
                }
            }
            is Command.ReplaceFragmentCommand ->
                showFragment(command.screen as TargetScreen.FragmentScreen, isAddToBackStack = true, isReplace = true)
            is Command.ReplaceFragmentOnlyCommand ->
                replaceFragment(command.screen as TargetScreen.FragmentScreen)
            is Command.DialogFragmentNavCommand ->
                showDialogFragment(command.screen as TargetScreen.DialogFragmentScreen)
            is Command.BottomSheetCommand -> {
                showBottomSheet(command.screen as TargetScreen.BottomSheetDialogFragmentScreen)
            }
            Command.BackCommand -> {
                // popBackStackImmediate pops synchronously, so removeAt drops the tag of the entry
                // just removed; with nothing to pop, back goes to the activity's finalBackPressed.
                if(screenTags.isNotEmpty()) {
                    fragmentManager.get()?.popBackStackImmediate()
                    screenTags.removeAt(screenTags.lastIndex)
                } else {
                    activity.get()?.finalBackPressed()
                }
            }
            is Command.AlertDialogNavCommand ->
                showAlertDialog(command.screen as TargetScreen.AlertDialogCommand)
            Command.ClearStackCommand -> popToNamedScreen()
        }
    }

    private fun popToNamedScreen() {
        if (screenTags.isNotEmpty()) {
            val fm = fragmentManager.get()
            // Popping the first entry by its id inclusively empties the whole back
            // stack.
            val entry = fm?.getBackStackEntryAt(0)
            if (entry != null) fm?.popBackStack(entry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            refresh()
        }
    }

    private fun showBottomSheet(screen: TargetScreen.BottomSheetDialogFragmentScreen) {
        with(screen) {
            val supportFragmentManager = fragmentManager.get()
            val fragment: Fragment? = supportFragmentManager?.findFragmentByTag(fragmentTag)

            // Re-show an existing dialog before creating a new one
            (fragment as? BottomSheetDialogFragment)?.dialog?.let { dialog -> dialog.show()
            } ?: run {
                // Reached only when no fragment has this tag, it is not a
                // BottomSheetDialogFragment, or its dialog is null; dialog.show() returns Unit, so
                // an existing dialog never falls through to here.
                supportFragmentManager?.let {
                    bottomSheetDialogFragment.show(supportFragmentManager, fragmentTag)
                }
            }
        }
    }

    private fun showDialogFragment(screen: TargetScreen.DialogFragmentScreen) {
        with(screen) {
            val supportFragmentManager = fragmentManager.get()
            val fragment: Fragment? = supportFragmentManager?.findFragmentByTag(fragmentTag)

            (fragment as? DialogFragment)?.dialog?.let { dialog ->
                dialog.show()
            } ?: run {
                // Same reuse rule as showBottomSheet, so a repeated command re-shows the existing
                // dialog instead of adding a second fragment under the same tag.
                supportFragmentManager?.let {
                    dialogFragment.show(supportFragmentManager, fragmentTag)
                }
            }
        }
    }

    private fun showAlertDialog(screen: TargetScreen.AlertDialogCommand) {
        activity.get()?.also {
            AlertDialog.Builder(it, R.style.CustomDialogTheme).apply {
                // The title and the negative and neutral buttons are omitted when null; the
                // message and positive button are always set.
                if(screen.title != null) {
                    setTitle(screen.title)
                }
                setMessage(screen.message)
                setPositiveButton(screen.positiveButtonText) { dialog, which ->
                    onAlertPositiveClick(screen, dialog, which)
                }
                if (screen.negativeButtonText != null) {
                    setNegativeButton(screen.negativeButtonText) { dialog, which ->
                        onAlertNegativeClick(screen, dialog, which)
                    }
                }
                if (screen.neutralButtonText != null) {
                    setNeutralButton(screen.neutralButtonText) { dialog, which ->
                        onAlertNeutralClick(screen, dialog, which)
                    }
                }
                // Button clicks also dismiss the dialog, so dismissAction runs after any button's
                // action as well as on cancel.
                setOnDismissListener { dialog ->
                    onAlertDismiss(screen, dialog)
                }
                // With isCancelable false, back presses and outside touches do not close the
                // dialog, leaving only the buttons.
                setCancelable(screen.isCancelable)
                create()
            }
            .show()
        }
    }

    private fun onAlertDismiss(screen: TargetScreen.AlertDialogCommand, dialog: DialogInterface) {
        screen.dismissAction.invoke()
    }


    private fun onAlertPositiveClick(screen: TargetScreen.AlertDialogCommand, dialog: DialogInterface, which: Int) {
        screen.positiveAction.invoke()
    }

    private fun onAlertNegativeClick(screen: TargetScreen.AlertDialogCommand, dialog: DialogInterface, which: Int) {
        screen.negativeAction.invoke()
    }

    private fun onAlertNeutralClick(screen: TargetScreen.AlertDialogCommand, dialog: DialogInterface, which: Int) {
        screen.neutralButtonAction.invoke()
    }

    private fun startActivityScreen(screen: TargetScreen.ActivityIntentScreen) {
        with(screen) {
            activity.get()?.also {
                it.startActivity(intentCreator.invoke(it))
            }
        }
    }

    private fun startActivityForResultScreen(screen: TargetScreen.ActivityForResultScreen) {
        with(screen) {
            activity.get()?.also {
                // requestCode is handed back to this activity's onActivityResult, which can match
                // the result to this screen.
                it.startActivityForResult(intentCreator.invoke(it), requestCode)
            }
        }
    }

    fun execute(target: ScreenEvent) {
        if (target is Command) executeCommand(target)
        else throw Exception("Not found Command")
    }

    /**
     * Uses the Fragment Result API; if no started listener holds the key, the manager keeps the
     * latest bundle until one is registered.
     */
    fun setResult(key: String, bundle: Bundle) {
        fragmentManager.get()?.setFragmentResult(key, bundle)
    }

    /**
     * The listener follows the activity's lifecycle, receiving results only while it is at least
     * STARTED; a newer listener for the same key replaces it, and the !! requires the activity to
     * still be reachable.
     */
    fun listenForResult(key: String, listener: FragmentResultListener) {
        fragmentManager.get()?.let { fragmentManager ->
            fragmentManager.setFragmentResultListener(key, activity.get()!!, listener)
        }
    }

}
