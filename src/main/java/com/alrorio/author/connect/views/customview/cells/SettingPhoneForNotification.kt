/*
 * A notification row with a master switch, separate call and SMS toggles and a phone field.
 * currentState maps the pair of call and SMS checks to a NotificationPhoneStates value. The click
 * listeners and setupNotificationSetting keep the master switch in line with that pair. Initial
 * checks come from XML attributes in init, and runtime state comes from setupNotificationSetting.
 * Each user click reports the resulting state through the action given to
 * setNotificationsStateUpdateListener.
 */
package com.alrorio.author.connect.views.customview.cells

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.view.ViewUtils
import app.attrs.AttrIds
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.commands.notification.state.NotificationPhoneStates
import com.alrorio.author.connect.core.commands.notification.state.NotificationPhoneStates.NOTIFY_CALL_AND_SMS
import com.alrorio.author.connect.core.commands.notification.state.NotificationPhoneStates.NOTIFY_DISABLED
import com.alrorio.author.connect.core.commands.notification.state.NotificationPhoneStates.ONLY_NOTIFY_CALL
import com.alrorio.author.connect.core.commands.notification.state.NotificationPhoneStates.ONLY_NOTIFY_SMS
import com.alrorio.author.connect.views.customview.image.CheckableImageView
import com.alrorio.author.connect.views.customview.input.phone.PhoneInputEditText
import com.google.android.material.switchmaterial.SwitchMaterial

class SettingPhoneForNotification(context: Context, attrs: AttributeSet) :
    LinearLayoutCompat(context, attrs) {
    private val callsNotificationSwitch get() = findViewById<CheckableImageView>(R.id.calls_notification_switch)
    private val smsNotificationSwitch get() = findViewById<CheckableImageView>(R.id.sms_notification_switch)
    private val phoneNotificationsSwitch get() = findViewById<SwitchMaterial>(R.id.phone_notifications_switch)
    private val phoneTextView get() = findViewById<PhoneInputEditText>(R.id.phone_text)

    private val isCallsChecked get() = callsNotificationSwitch.isChecked
    private val isSmsChecked get() = smsNotificationSwitch.isChecked
    private val isPhoneNotificationsChecked get() = phoneNotificationsSwitch.isChecked

    /**
     * The master switch is not read here. Both checked gives NOTIFY_CALL_AND_SMS, calls only gives
     * ONLY_NOTIFY_CALL, SMS only gives ONLY_NOTIFY_SMS, and neither gives NOTIFY_DISABLED.
     */
    private val currentState: NotificationPhoneStates get() = Setting(isCallsChecked, isSmsChecked)
            .let {
            when (it) {

                Setting(true, true) -> NOTIFY_CALL_AND_SMS
                Setting(true, false) -> ONLY_NOTIFY_CALL
                Setting(false, true) -> ONLY_NOTIFY_SMS
                else -> NOTIFY_DISABLED

            }
        }

    /**
     * Holds the state in effect after the last setupNotificationSetting call; user clicks do not
     * update it.
     */
    var previousState = NOTIFY_DISABLED

    var phoneText: String
        get() = phoneTextView.phone
        set(value) {
            // Blank input clears the field; otherwise only digits are kept, so "+1 (555) 01"
            // becomes "155501".
            phoneTextView.setText(if (value.isBlank()) "" else value.filter { it.isDigit() })
        }

    fun setEditableAction(action: () -> Unit) {
        phoneTextView.setOnClickListener { action.invoke() }
    }

    fun setNotificationsStateUpdateListener(action: (NotificationPhoneStates) -> Unit) {
        phoneNotificationsSwitch.setOnClickListener {
            // Each apply returns the same boolean, so both toggles take the master switch's new
            // value: turning it on checks calls and SMS, and turning it off clears both.
            isPhoneNotificationsChecked
                .apply { setCallsChecked(this) }
                .apply { setSmsChecked(this) }
            action.invoke(currentState)
        }
        callsNotificationSwitch.setOnClickListener {
            // The master switch is on while at least one toggle is checked and off once both are
            // clear; the state is reported after that.
            setNotificationsChecked(isCallsChecked || isSmsChecked)
            action.invoke(currentState)
        }
        smsNotificationSwitch.setOnClickListener {
            setNotificationsChecked(isCallsChecked || isSmsChecked)
            action.invoke(currentState)
        }

    }

    fun setupNotificationSetting(ordinal: Long) {
        // The state is looked up by codeId, and an unknown code is ignored, leaving the view
        // unchanged.
        NotificationPhoneStates.values().find { it.codeId == ordinal }?.also {
            setupNotificationSetting(it)
        }
    }

    fun setupNotificationSetting(state: NotificationPhoneStates) {
        // The master switch is on for every state except NOTIFY_DISABLED.
        setNotificationsChecked(state != NOTIFY_DISABLED)
        when (state) {
            NOTIFY_DISABLED -> {
                setCallsChecked(false)
                setSmsChecked(false)
            }
            NOTIFY_CALL_AND_SMS -> {
                setCallsChecked(true)
                setSmsChecked(true)
            }
            ONLY_NOTIFY_CALL -> {
                setCallsChecked(true)
                setSmsChecked(false)
            }
            ONLY_NOTIFY_SMS -> {
                setCallsChecked(false)
                setSmsChecked(true)
            }
        }
        // The value is read back from the views, so it matches exactly what the toggles now show.
        previousState = currentState
    }

    private fun setSmsChecked(call: Boolean) {
        smsNotificationSwitch.isChecked = call
    }

    private fun setCallsChecked(call: Boolean) {
        callsNotificationSwitch.isChecked = call
    }

    private fun setNotificationsChecked(call: Boolean) {
        phoneNotificationsSwitch.isChecked = call
    }

    /**
     * As a data class it compares by value, which is what lets currentState match against freshly
     * built instances.
     */
    private data class Setting(val calls: Boolean, val sms: Boolean)
    /**
     * The ordinals are the values the first XML attribute carries: 0 is checked, 1 is unchecked
     * and 2 is disabled. For the disabled value, isEnabled is false, which is passed to
     * ViewUtils.setVisible.
     */
    private enum class CallsState {
        IS_CHECKED,
        IS_NOT_CHECKED,
        IS_DISABLED;

        val isChecked get()=this == IS_CHECKED
        val isEnabled get() = (this != IS_DISABLED)
    }
    private enum class SmsState {
        IS_CHECKED,
        IS_NOT_CHECKED;

        val isChecked get()=this == IS_CHECKED
    }
    init {
        LayoutInflater.from(context).inflate(R.layout.setting_phone_for_notification, this)
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, AttrIds.PInSettingPhoneForNotification, 0, 0
        )

        // A missing attribute defaults to IS_DISABLED's ordinal, and an out-of-range value also
        // falls back to it through getOrNull. For example, 5 gives IS_DISABLED, which leaves calls
        // unchecked.
        CallsState.IS_DISABLED.run {
            val callsState = CallsState.values().getOrNull(
                typedArray.getInt(
                    0,
                    ordinal
                )
            ) ?: this
            setCallsChecked(callsState.isChecked)
            ViewUtils.setVisible(callsNotificationSwitch, callsState.isEnabled)
        }

        SmsState.IS_NOT_CHECKED.run {
            // Index 1 chooses the SMS check; a missing or out-of-range value leaves it unchecked.
            val smsState = SmsState.values().getOrNull(
                typedArray.getInt(
                    1,
                    ordinal
                )
            ) ?: this
            setSmsChecked(smsState.isChecked)
        }


        // The master switch comes from its own attribute at index 2 (default off) and is not
        // derived from the toggles here.
        setNotificationsChecked(
            typedArray.getBoolean(
                2,
                false
            )
        )

        // With no input type and no soft keyboard, the field cannot be typed into; taps reach the
        // action given to setEditableAction.
        phoneTextView.inputType = InputType.TYPE_NULL
        phoneTextView.showSoftInputOnFocus = false
    }
}
