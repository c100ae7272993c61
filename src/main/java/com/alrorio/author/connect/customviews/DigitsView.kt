/*
 * Shows a remaining-time countdown as two-digit hour, minute and second fields under a title, plus
 * a progress bar and a refresh button. setState maps a DigitsState onto three independent steps:
 * progress while the state is empty, refresh button while it is invalid, and the time text from
 * its millis. The set of displayed units is held only in the visibility of the unit views, and
 * setTimeMillis reads it to decide whether hours are split off from minutes.
 */
package com.alrorio.author.connect.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.attrs.AttrIds
import app.databinding.DigitsViewBinding
import app.device5.DigitsState
import app.ui.view.isVisible
import app.ui.view.setVisible

class DigitsView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle)
{
	companion object {}

	enum class TimeUnit
	{
		HOURS, MINUTES, SECONDS
	}

	/**
	 * Inflated without a parent and attached in init by addView.
	 */
	private val binding = DigitsViewBinding.inflate(LayoutInflater.from(context))

	init
	{
		addView(binding.root)
		// Default is minutes and seconds; hours stay hidden until displayedTimeUnits is set.
		updateUnitVisibility(setOf(TimeUnit.MINUTES, TimeUnit.SECONDS))
		val typedArray = context.theme.obtainStyledAttributes(attrs, AttrIds.digitsView, defStyle, 0)
		try
		{
			binding.timerTitle.text = typedArray.getString(0)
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

	private fun updateUnitVisibility(timeUnits: Set<TimeUnit>)
	{
		binding.hoursUnitView.setVisible(timeUnits.contains(TimeUnit.HOURS))
		binding.hoursTitle.setVisible(timeUnits.contains(TimeUnit.HOURS))
		binding.minutesUnitView.setVisible(timeUnits.contains(TimeUnit.MINUTES))
		binding.minutesTitle.setVisible(timeUnits.contains(TimeUnit.MINUTES))
		binding.secondsUnitView.setVisible(timeUnits.contains(TimeUnit.SECONDS))
		binding.secondsTitle.setVisible(timeUnits.contains(TimeUnit.SECONDS))
	}

	private fun setError(isError: Boolean)
	{
		binding.refreshButton.setVisible(isError)
	}

	private fun setLoading(isLoading: Boolean)
	{
		binding.timeProgress.setVisible(isLoading)
	}

	/**
	 * A null time shows dashes in all three fields and makes the view neither clickable nor
	 * focusable; any number, including 0, makes it clickable.
	 */
	private fun setTimeMillis(remainingTimeMillis: Long?)
	{
		isClickable = remainingTimeMillis != null
		isFocusable = remainingTimeMillis != null
		if(remainingTimeMillis == null)
		{
			binding.hoursUnitView.text = " - - "
			binding.minutesUnitView.text = " - - "
			binding.secondsUnitView.text = " - - "
		}
		else
		{
			// Example: 3,725,000 ms is 3725 s; with hours shown this gives "01", "02", "05", while
			// without hours all 62 minutes go to the minutes field as "62". The format pads to two
			// digits but does not cut, so 6,000,000 ms without hours shows "100".
			if(displayedTimeUnits.contains(TimeUnit.HOURS))
			{
				binding.hoursUnitView.text = String.format("%02d", remainingTimeMillis / 1000 / 60 / 60)
				binding.minutesUnitView.text = String.format("%02d", remainingTimeMillis / 1000 / 60 % 60)
				binding.secondsUnitView.text = String.format("%02d", remainingTimeMillis / 1000 % 60)
			}
			else
			{
				binding.minutesUnitView.text = String.format("%02d", remainingTimeMillis / 1000 / 60)
				binding.secondsUnitView.text = String.format("%02d", remainingTimeMillis / 1000 % 60)
			}
		}
	}

	val minutesUnitView: TextView
		get() = binding.minutesUnitView

	val secondsUnitView: TextView
		get() = binding.secondsUnitView

	/**
	 * The getter rebuilds the set in hours, minutes, seconds order from the unit views' current
	 * visibility rather than from a stored copy.
	 */
	var displayedTimeUnits: Set<TimeUnit>
		get()
		{
			val result = LinkedHashSet<TimeUnit>()
			if(binding.hoursUnitView.isVisible())
				result.add(TimeUnit.HOURS)
			if(binding.minutesUnitView.isVisible())
				result.add(TimeUnit.MINUTES)
			if(binding.secondsUnitView.isVisible())
				result.add(TimeUnit.SECONDS)
			return result
		}
		set(displayedTimeUnits)
		{
			// The current time text is not reformatted here; the new split appears on the next
			// setState.
			updateUnitVisibility(displayedTimeUnits)
		}

	fun setClickListener(listener: OnClickListener)
	{
		this.setOnClickListener(listener)
	}

	fun setOptionName(name: String)
	{
		binding.timerTitle.text = name
	}

	fun setRefreshListener(listener: OnClickListener)
	{
		binding.refreshButton.setOnClickListener(listener)
	}

	/**
	 * Loading and error are set independently, so a state that is both empty and invalid shows
	 * progress and refresh together; the time text is rewritten in every case.
	 */
	fun setState(state: DigitsState)
	{
		setLoading(state.isEmpty)
		setError(state.isInvalid)
		setTimeMillis(state.millis)
	}
}
