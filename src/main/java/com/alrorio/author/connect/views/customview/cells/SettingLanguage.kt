/*
 * A row that shows a language value. The constructor inflates the layout and shows an initial
 * string taken from XML. Assigning settingLanguage later replaces that text with the language's
 * string resource.
 */
package com.alrorio.author.connect.views.customview.cells

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.attrs.AttrIds
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.commands.notification.state.NotificationLanguages

class SettingLanguage(context: Context, attrs: AttributeSet) :
    LinearLayoutCompat(context, attrs) {

    private val settingLanguageValueTextView get() = findViewById<AppCompatTextView>(R.id.setting_language_value)

    /**
     * Null clears the text to an empty string; any other language shows the resource named by its
     * stringId.
     */
    var settingLanguage: NotificationLanguages? = null
        set(value) {
            field = value
            setValue(value?.let {
                resources.getString(it.stringId)
            } ?: "")
        }

    /**
     * Reads back whatever the text view shows, whether it came from XML or from settingLanguage.
     */
    private val value: String
        get() = settingLanguageValueTextView.text.toString()


    init {
        LayoutInflater.from(context).inflate(R.layout.setting_language, this)
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, AttrIds.PInSettingLanguage, 0, 0
        )

        try {
            // Index 1 of the styled attributes holds the initial value; if it is missing, an empty
            // string is shown.
            setAttrs(typedArray.getString(1) ?: "")
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            typedArray.recycle()
        }
    }

    private fun setAttrs(value: String) {
        setValue(value)
    }

    private fun setValue(value: String) {
        settingLanguageValueTextView.text = value
    }

}
