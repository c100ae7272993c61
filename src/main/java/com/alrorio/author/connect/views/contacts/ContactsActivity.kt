/*
 * Shows a contacts screen whose social links come from a ContactsInfo source chosen once by
 * connect mode. onCreate inflates the binding and adds one SimpleInfoItem per social entry to the
 * container, keeping the views in infoItems. onResume then wires click listeners to those views by
 * index, and onStop clears the listeners it set on the toolbar, home page, confidence policy and
 * social items. Links open in a Custom Tab, except the confidence policy, which opens
 * ConfidenceWebView with a string resource id.
 */
package com.alrorio.author.connect.views.contacts

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import app.databinding.ContactsBinding
import language.AppLanguage
import app.settings2.ConnectMode
import app.ui.view.ViewUtils
import com.alrorio.author.connect.R
import com.alrorio.author.connect.views.ConfidenceWebView
import com.alrorio.author.connect.views.customview.items.SimpleInfoItem

class ContactsActivity : AppCompatActivity(R.layout.activity_contacts) {

    /**
     * Lazy, so the mode check and the language lookup run on first use in onCreate, and the same
     * source is reused afterwards.
     */
    private val contactsSource: ContactsInfo by lazy {
        if (ConnectMode.AUTHOR.isAuthorMode()) {
            LocalizedContacts(currentLanguage)
        } else {
            AlternateContacts()
        }
    }

    /**
     * Re-evaluated on every read, but it is read only when contactsSource is first initialized.
     */
    private val currentLanguage: AppLanguage
        get() = AppLanguage.findByFlagOfRelevance()

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ContactsActivity::class.java)
        }
    }

    private lateinit var binding: ContactsBinding

    /**
     * Null until onCreate builds it; its order matches getSocialMediaItems, and onResume relies on
     * that match.
     */
    private var infoItems: List<SimpleInfoItem>? = null

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onHomeClicked(view: View) = openUrl(getString(R.string.home_page_url))

    private fun onConfidenceClicked(view: View) = openInWebView(R.string.confidence_url)

    private fun onSocialClicked(url: String, view: View) = openUrl(url)

    private fun onWikiClicked(view: View) = openUrl(getString(R.string.wiki_url))

    private fun openUrl(url: String) {
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(this, Uri.parse(url))
    }

    /**
     * Passes the resource id itself, not the resolved string, under the url_extra key.
     */
    private fun openInWebView(@StringRes url: Int) {
        val intent = Intent(this, ConfidenceWebView::class.java)
        intent.putExtra("url_extra", url)
        startActivity(intent)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.contactsToolbar)
        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setDisplayShowTitleEnabled(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContactsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        val socialMediaData = contactsSource.getSocialMediaItems()
        infoItems = socialMediaData.map { mediaData ->
            SimpleInfoItem(binding.socialMediaContainer.context).also {
                it.setTitle(mediaData.getTitle().getString(it.context))
                binding.socialMediaContainer.addView(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.contactsToolbar.setNavigationOnClickListener(::onBackClicked)
        binding.referenceHomePage.setOnClickListener(::onHomeClicked)
        binding.referenceConfidencePolicy.setOnClickListener(::onConfidenceClicked)

        // Calls getSocialMediaItems again and pairs each entry with the view at the same index, so
        // the source must return the same count and order on every call; for example, three
        // Russian-language entries map to views 0, 1 and 2.
        val mediaItems = requireNotNull(infoItems)
        contactsSource.getSocialMediaItems().forEachIndexed { i, item ->
            val url = item.getUrl().getString(this)
            mediaItems[i].setOnClickListener { onSocialClicked(url, it) }
        }

        val wikiView = binding.referenceWiki
        // In AUTOWATCH mode the wiki entry is hidden and gets no listener.
        if (ConnectMode.AUTOWATCH.isAuthorMode()) {
            ViewUtils.setVisible(wikiView, false)
        } else {
            wikiView.setOnClickListener(::onWikiClicked)
        }
    }

    override fun onStop() {
        binding.contactsToolbar.setNavigationOnClickListener(null)
        binding.referenceHomePage.setOnClickListener(null)
        binding.referenceConfidencePolicy.setOnClickListener(null)
        infoItems?.forEach { it.setOnClickListener(null) }
        super.onStop()
    }
}
