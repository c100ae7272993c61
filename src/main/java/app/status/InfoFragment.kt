/*
 * Status screen for Variant.Zero that fills the subtitle with the summary text and injects itself
 * from a Dagger component kept in a ViewModel-scoped holder.
 */
package app.status

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.alrorio.author.connect.core.wrappers.optional_text.OptionalText
import injection4.FragmentComponentHolder as InfoComponentHolder
import app.model.Variant

class InfoFragment : BaseStatusFragment<Variant.Zero>() {

    override fun showSummary(textResource: OptionalText) {
        binding.deviceSettingsSubtitle.text = textResource.getString(context)
    }

    private val componentHolder by lazy { ViewModelProvider(this)[InfoComponentHolder::class.java] }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the presenter is set before any later lifecycle
        // step uses it.
        componentHolder.getDaggerComponent(this).inject(this)
        super.onAttach(context)
    }

    companion object Factory {
        fun newInstance() = InfoFragment()
    }
}
