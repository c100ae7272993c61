package container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText

/**
 * A dialog that shows a title over another fragment (created by [Args.fragment]) as its child.
 * The arguments are kept in memory only, like ResetSettingsDialog's; a dialog recreated by the
 * system without them closes itself.
 */
class FragmentContainerDialog : DialogFragment() {

    class Args(val title: OptionalText, val fragment: () -> Fragment)

    private var args: Args? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_container_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = args
        if (args == null) {
            if (savedInstanceState == null || childFragmentManager.findFragmentById(R.id.dialog_fragment_container) == null) {
                dismissAllowingStateLoss()
            }
            return
        }
        view.findViewById<TextView>(R.id.dialog_title).text = args.title.getString(requireContext())
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.dialog_fragment_container, args.fragment())
                .commit()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        fun newInstance(args: Args): FragmentContainerDialog =
            FragmentContainerDialog().also { it.args = args }
    }
}
