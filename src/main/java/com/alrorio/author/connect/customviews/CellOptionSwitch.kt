/*
 * Drives a settings row that inflates a fixed layout and shows one of four faces for an
 * OptionState: a checked or unchecked switch with an optional matching description, a progress
 * spinner while loading, or a refresh button on error. Child views are looked up on every access
 * through getters, so the layout must be inflated before any of them is used, which the init block
 * does first. User taps on the switch reach the listener registered through setSwitchListener.
 * Changes pushed through setState and its alias methods move the switch with that listener muted,
 * so callers hear only changes not made through setState.
 */
package com.alrorio.author.connect.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import app.attrs.AttrIds
import app.device5.OptionState
import app.ui.view.setVisible
import com.alrorio.author.connect.R

class CellOptionSwitch @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle)
{
	/**
	 * Text shown under the name while the switch is on; it is written to the view only on the next
	 * ON state.
	 */
	private var checkedDescription: String? = null

	private val descriptionTextView: TextView
		get() = findViewById(R.id.option_description)

	private val icon: AppCompatImageView
		get() = findViewById(R.id.icon)

	private val optionName: AppCompatTextView
		get() = findViewById(R.id.option_name)

	private val optionSwitch: SwitchCompat
		get() = findViewById(R.id.option_switch)

	private val progress: ProgressBar
		get() = findViewById(R.id.progress)

	private val refreshButton: AppCompatImageButton
		get() = findViewById(R.id.refresh_button)

	/**
	 * Set by setDescriptions; when true, ON and OFF write the matching description, and LOADING
	 * and ERROR hide it with INVISIBLE instead of GONE.
	 */
	var shouldDisplayDescription = false

	/**
	 * Read by dispatchCheckedChange; it is false only for the span of setCheckedIgnoreListener.
	 */
	private var switchListenerEnabled = true
	private var uncheckedDescription: String? = null

	init
	{
		// Must run before applyAttributes, since setOptionName finds option_name inside the
		// inflated layout.
		View.inflate(context, R.layout.cell_option_switch, this)
		if(attrs != null)
			applyAttributes(attrs)
	}

	private fun applyAttributes(attrs: AttributeSet)
	{
		// Index 0 of the styled array is read as the option name; a missing value becomes an empty
		// string.
		val typedArray = context.theme.obtainStyledAttributes(attrs, AttrIds.cellOptionSwitch, 0, 0)
		try
		{
			setOptionName(typedArray.getString(0) ?: "")
		}
		catch(e: Exception)
		{
			e.printStackTrace()
		}
		finally
		{
			typedArray.recycle()
		}
	}

	// Forwards switch changes only when they were not made programmatically
	private fun dispatchCheckedChange(
		self: CellOptionSwitch,
		listener: CompoundButton.OnCheckedChangeListener,
		buttonView: CompoundButton,
		isChecked: Boolean
	)
	{
		if(self.switchListenerEnabled)
			listener.onCheckedChanged(buttonView, isChecked)
	}

	/**
	 * The flag drops to false, the isChecked setter runs the change callback synchronously,
	 * dispatchCheckedChange sees false and returns, then the flag is restored; if the value is
	 * unchanged no callback runs at all.
	 */
	private fun setCheckedIgnoreListener(checked: Boolean)
	{
		switchListenerEnabled = false
		optionSwitch.isChecked = checked
		switchListenerEnabled = true
	}

	fun isOptionChecked() = optionSwitch.isChecked

	fun isSwitchChecked() = isOptionChecked()

	fun applyState(state: OptionState) = setState(state)

	/**
	 * Stores the texts and reveals the view, but the description text itself stays as it was until
	 * the next setState with ON or OFF.
	 */
	fun setDescriptions(checkedDescription: String, uncheckedDescription: String)
	{
		this.checkedDescription = checkedDescription
		this.uncheckedDescription = uncheckedDescription
		shouldDisplayDescription = true
		descriptionTextView.setVisible(true)
	}

	fun getSwitchView() = optionSwitch

	/** The name the accelerometer screen observes its on/off row with. */
	fun updateState(state: OptionState) = setState(state)

	/** The name the keyless screen observes its switches with. */
	fun bind(state: OptionState) = setState(state)

	/**
	 * Each state shows exactly one of refresh button, progress and switch; ERROR, for example,
	 * shows only the refresh button and leaves the switch's checked value untouched.
	 */
	fun setState(state: OptionState)
	{
		when(state)
		{
			OptionState.ON ->
			{
				refreshButton.setVisible(false)
				progress.setVisible(false)
				optionSwitch.setVisible(true)
				setCheckedIgnoreListener(true)
				if(shouldDisplayDescription)
				{
					descriptionTextView.text = checkedDescription
					descriptionTextView.setVisible(true)
				}
			}
			OptionState.OFF ->
			{
				refreshButton.setVisible(false)
				progress.setVisible(false)
				optionSwitch.setVisible(true)
				setCheckedIgnoreListener(false)
				if(shouldDisplayDescription)
				{
					descriptionTextView.text = uncheckedDescription
					descriptionTextView.setVisible(true)
				}
			}
			OptionState.LOADING ->
			{
				refreshButton.setVisible(false)
				progress.setVisible(true)
				optionSwitch.setVisible(false)
				// INVISIBLE keeps the description's layout space while the row loads; GONE applies
				// when descriptions are not in use.
				descriptionTextView.visibility = if(shouldDisplayDescription) View.INVISIBLE else View.GONE
			}
			OptionState.ERROR ->
			{
				refreshButton.setVisible(true)
				progress.setVisible(false)
				optionSwitch.setVisible(false)
				descriptionTextView.visibility = if(shouldDisplayDescription) View.INVISIBLE else View.GONE
			}
			else ->
			{
			}
		}
	}

	fun setIconImageResource(resId: Int)
	{
		icon.setVisible(true)
		icon.setImageResource(resId)
	}

	fun setOptionName(name: String)
	{
		optionName.text = name
	}

	fun setRefreshListener(listener: OnClickListener)
	{
		refreshButton.setOnClickListener(listener)
	}

	/**
	 * A null listener removes the callback; otherwise the listener is wrapped so changes made
	 * through setState are filtered out by dispatchCheckedChange.
	 */
	fun setSwitchListener(listener: CompoundButton.OnCheckedChangeListener?)
	{
		if(listener == null)
			optionSwitch.setOnCheckedChangeListener(null)
		else
			optionSwitch.setOnCheckedChangeListener { buttonView, isChecked -> dispatchCheckedChange(this, listener, buttonView, isChecked) }
	}
}
