/*
 * Shows the SIM balance tile of the up menu. bind reads the display flags from the bundle and
 * writes the balance text, then picks an image and a badge for the state. When the badge is a
 * question mark or an info mark, the whole tile becomes clickable. A click opens a tooltip balloon
 * under the tile and then clears or hides the badge. The last balloon is kept so it can be
 * dismissed when the configuration changes.
 */
package com.alrorio.author.connect.views.customview.upmenu

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewTreeLifecycleOwner
import app.format.CurrencyFormatter
import app.settings2.SimCardType
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.services.balance.BalanceService
import com.skydoves.balloon.Balloon
import kotlinx.parcelize.Parcelize
import logging.ErrorLogger
import modulebase.MenuModuleView
import tooltip.BalloonFactory
import ui.tooltip.InfoTooltipView

class BalanceModule(context: Context) : MenuModuleView<BalanceService.State>(context) {

  private var balloon: Balloon? = null
  /**
   * Set from the bundle in bind. When false, an error shows an error icon instead of a clickable
   * question-mark badge.
   */
  private var isUssdFeatureEnabled = false

  init {
    inflate(context, R.layout.balance_up_menu_module, this)
    // Children cannot take focus; only the tile itself can.
    descendantFocusability = FOCUS_BLOCK_DESCENDANTS
  }

  private fun hideBadge() {
    badge.visibility = INVISIBLE
  }

  private fun onErrorBadgeClicked(simCardType: SimCardType?, view: View) {
    val title = simCardType.getBadgeTitle()
    val ussdCheckFailed = context.getString(R.string.balance_info_item_error_description)
    showInfoBalloon(title, ussdCheckFailed)
    // resetBadge removes the click listener, so the error tooltip opens once per error state.
    resetBadge()
  }

  /**
   * CUSTOM SIMs get the USSD title; any other value, including null, gets the generic balance
   * title.
   */
  private fun SimCardType?.getBadgeTitle() = when (this) {
    SimCardType.CUSTOM -> context.getString(R.string.controls_module_sim_balance_tip_ussd_title)
    else -> context.getString(R.string.balance_info_item_title)
  }

  private fun setErrorState(simCardType: SimCardType?) {
    if (isUssdFeatureEnabled) {
      badge.visibility = VISIBLE
      badge.setImageResource(R.drawable.ic_question_mark)
      setOnClickListener { view -> onErrorBadgeClicked(simCardType, view) }
    } else {
      hideBadge()
      imageView.setImageResource(R.drawable.ic_icon_balance_error)
    }
  }

  private fun showUssdBadge(simCardType: SimCardType, ussdText: String) {
    badge.setImageResource(R.drawable.ic_info_alarm_mark)
    badge.visibility = VISIBLE
    setOnClickListener { view -> onUssdBadgeClicked(simCardType, ussdText, view) }
  }

  private fun onUssdBadgeClicked(simCardType: SimCardType, ussdText: String, view: View) {
    showInfoBalloon(simCardType.getBadgeTitle(), ussdText)
    // hideBadge keeps the click listener, so tapping again reopens the same USSD text.
    hideBadge()
  }

  private fun resetBadge() {
    setOnClickListener(null)
    badge.visibility = INVISIBLE
  }

  private fun showRefreshBadge() {
    setOnClickListener(null)
    badge.setImageResource(R.drawable.ic_refresh_mark)
    badge.visibility = VISIBLE
    imageView.setImageResource(R.drawable.ic_icon_balance)
  }

  /**
   * UNKNOWN leads to the error state, MTS clears the badge, and CUSTOM shows the USSD info badge.
   * Other SIM types leave the badge and listener as they were.
   */
  private fun setDataState(data: BalanceService.BalanceData) {
    when (data.simType) {
      SimCardType.UNKNOWN -> setErrorState(data.simType)
      SimCardType.MTS -> resetBadge()
      SimCardType.CUSTOM -> showUssdBadge(data.simType, data.ussdValue)
      else -> Unit
    }
  }

  private val badge: ImageView
    get() = findViewById(R.id.balance_badge)

  /**
   * Falls back to the title_sim string in four cases: short balance is off, there is no data,
   * there is no balance value, or formatting throws. A thrown exception is logged before the
   * fallback.
   */
  private fun setBalanceText(money: BalanceService.BalanceData?, shouldDisplayShortBalance: Boolean) {
    val text = if (shouldDisplayShortBalance) {
      money?.getBalanceAsDouble()?.toDouble()?.let { balance ->
        val formatter = CurrencyFormatter()
        val currency = money.currency
        val formatted = try {
          formatter.format(balance, currency)
        } catch (e: Exception) {
          ErrorLogger.log(e)
          null
        }
        formatted ?: context.getString(R.string.title_sim)
      } ?: context.getString(R.string.title_sim)
    } else {
      context.getString(R.string.title_sim)
    }
    dataTextView.text = text
  }

  private fun showInfoBalloon(title: String, value: String) {
    val content = InfoTooltipView(context).apply {
      this.title = title
      this.value = value
    }

    balloon = BalloonFactory().createBalloon(
      view = content,
      context = context,
      lifecycle = ViewTreeLifecycleOwner.get(this)
    )

    balloon?.showAlignBottom(this)
  }

  override fun bind(data: BalanceService.State, bundle: Bundle?) {
    // Short balance defaults to false when there is no bundle. isUssdFeatureEnabled keeps its
    // previous value when the bundle is null and becomes false when no Arguments are found in it.
    val shouldDisplayShortBalance = bundle?.getParcelableStub<Arguments>(KEY_MODULE_MONEY_ARGUMENTS)?.shouldDisplayShortBalance ?: false
    bundle?.let {
      isUssdFeatureEnabled = it.getParcelableStub<Arguments>(KEY_MODULE_MONEY_ARGUMENTS)?.isSimUssdFeatureEnabled ?: false
    }
    when (data) {
      // Initial only clears the badge and the listener; the text and image stay as they were.
      BalanceService.State.Initial -> resetBadge()
      is BalanceService.State.Error -> setErrorState(data.data?.simType)
      is BalanceService.State.Loading -> {
        setBalanceText(data.data, shouldDisplayShortBalance)
        // Loading and REST results show the refresh mark and restore the normal balance icon. This
        // also drops any click listener.
        showRefreshBadge()
      }

      is BalanceService.State.MqttDataLoaded -> {
        setBalanceText(data.data, shouldDisplayShortBalance)
        setDataState(data.data)
      }

      is BalanceService.State.MqttUpdateTimeout -> {
        setBalanceText(data.data, shouldDisplayShortBalance)
        // On timeout with no data, the text falls back to title_sim and the badge stays as before.
        data.data?.let { setDataState(it) }
      }

      is BalanceService.State.RestDataLoaded -> {
        setBalanceText(data.data, shouldDisplayShortBalance)
        showRefreshBadge()
      }
    }
  }

  /**
   * Mirrors whatever text is shown, including the title_sim fallback.
   */
  override val stringData: String
    get() = dataTextView.text.toString()

  override val dataTextView: TextView
    get() = findViewById(R.id.tv_data)
  override val imageView: ImageView
    get() = findViewById(R.id.sim_card_image)

  /**
   * Passed through the bundle under KEY_MODULE_MONEY_ARGUMENTS; CustomUpMenu.setBalance builds it.
   */
  @Parcelize
  data class Arguments(val shouldDisplayShortBalance: Boolean, val isSimUssdFeatureEnabled: Boolean) : Parcelable

  override fun onConfigurationChanged(newConfig: Configuration?) {
    balloon?.dismiss()
    super.onConfigurationChanged(newConfig)
  }

  companion object {
    const val KEY_MODULE_MONEY_ARGUMENTS = "module money arguments"
  }
}
