/*
 * A row that shows an event's icon, title and current notification value. XML attributes set all
 * three at construction, after the layout is inflated. At runtime, callers set title directly and
 * assign settingState, which swaps the value text for the state's string resource. The title and
 * value views are looked up by id on every access.
 */
package com.alrorio.author.connect.views.customview.cells

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.attrs.AttrIds
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.commands.notification.state.EventsNotificationSettingValue

class SettingNotificationEvent(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private val titleTextView get() = findViewById<AppCompatTextView>(R.id.name_event)
    private val valueTextView get() = findViewById<AppCompatTextView>(R.id.notification_value)

    private val value: String
        get() = valueTextView.text.toString()

    var title: String
        get() = titleTextView.text.toString()
        set(value) {
            titleTextView.text = value
        }

    private fun setValue(value: String) {
        valueTextView.text = value
    }

    /**
     * Null clears the value text to an empty string; a non-null state shows the resource named by
     * its stringId.
     */
    var settingState: EventsNotificationSettingValue? = null
        set(value) {
            field = value
            if (value != null) {
                valueTextView.setText(value.stringId)
            } else {
                setValue("")
            }
        }

    init {
        // Inflation has to come first, because applyAttributes writes into the inflated children.
        inflateLayout()
        applyAttributes(attrs)
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.setting_notification_event, this)
    }

    private fun applyAttributes(attrs: AttributeSet) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, AttrIds.PInNotificationEvent, 0, 0
        )

        try {
            // A missing title or value becomes an empty string, and a missing icon falls back to a
            // fixed drawable, so an image is always set.
            val title = typedArray.getString(1) ?: ""
            val value = typedArray.getString(2) ?: ""
            val icon =
                typedArray.getResourceId(0, R.drawable.svg_setting_event_igla_security_alarm_car)
            this.title = title
            setValue(value)
            findViewById<AppCompatImageView>(R.id.event_icon)
                .setImageResource(icon)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            typedArray.recycle()
        }
    }
}
