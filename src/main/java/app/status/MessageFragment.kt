/*
 * Status screen for Variant.Alpha that fills the subtitle with the summary text and injects itself
 * from a Dagger component kept in a ViewModel-scoped holder.
 */
package app.status

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import dormevo.FragmentComponentHolder
import app.model.Variant

class MessageFragment : BaseStatusFragment<Variant.Alpha>() {

    override fun showSummary(textResource: OptionalText) {
        binding.deviceSettingsSubtitle.text = textResource.getString(context)
    }

    private val componentHolder by lazy { ViewModelProvider(this)[FragmentComponentHolder::class.java] }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the presenter is set before onStart attaches it.
        componentHolder.getDaggerComponent(this).inject(this)
        super.onAttach(context)
    }

    companion object Factory {
        fun newInstance() = MessageFragment()
    }
}
