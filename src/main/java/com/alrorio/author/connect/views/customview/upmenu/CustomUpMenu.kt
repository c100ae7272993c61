/*
 * Hosts the up-menu tiles and creates each one lazily the first time its setter is called. Each
 * tile is kept in a fixed slot per ModuleIndex. Every setter gets or creates its tile, binds the
 * value and fades in the icon and text. Adding or removing a tile rebuilds the layout: one row
 * when there are few tiles, otherwise a scrolling row on wide windows or two rows padded with
 * placeholders on narrow ones.
 */
package com.alrorio.author.connect.views.customview.upmenu

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.WindowMetrics
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import extensions.applyFocusable
import app.ui.menu.EngineTempMenuModule
import app.ui.menu.FuelMenuModule
import app.ui.menu.InteriorTempMenuModule
import app.ui.menu.MileageMenuModule
import app.ui.menu.PlaceholderMenuModule
import app.ui.menu.SubscriptionMenuModule
import menu.VoltageModule
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.Subscription
import com.alrorio.author.connect.core.services.balance.BalanceService
import modulebase.MenuModuleView

class CustomUpMenu(
  context: Context,
  attrs: AttributeSet,
) : LinearLayout(context, attrs) {

  /**
   * Declaration order matters: the ordinals index the modules list and set both the on-screen
   * order and the split between the two rows.
   */
  enum class ModuleIndex {
    INDEX_SUBSCRIPTION,
    INDEX_BALANCE,
    INDEX_TEMP_INTERIOR,
    INDEX_TEMP_ENGINE,
    INDEX_VOLTAGE,
    INDEX_MILEAGE,
    INDEX_FUEL_LEVEL,
  }

  // One slot per ModuleIndex, addressed by ordinal
  private val modules: ArrayList<MenuModuleView<*>?> = arrayListOf(null, null, null, null, null, null, null)

  init {
    inflateLayout()
  }

  private fun inflateLayout() {
    inflate(context, R.layout.up_menu, this)
    descendantFocusability = FOCUS_BLOCK_DESCENDANTS
  }

  private fun createModule(index: ModuleIndex)  =
    when(index) {
      ModuleIndex.INDEX_BALANCE -> BalanceModule(context)
      ModuleIndex.INDEX_VOLTAGE -> VoltageModule(context)
      ModuleIndex.INDEX_TEMP_INTERIOR -> InteriorTempMenuModule(context)
      ModuleIndex.INDEX_TEMP_ENGINE -> EngineTempMenuModule(context)
      ModuleIndex.INDEX_FUEL_LEVEL -> FuelMenuModule(context)
      ModuleIndex.INDEX_MILEAGE -> MileageMenuModule(context)
      ModuleIndex.INDEX_SUBSCRIPTION -> SubscriptionMenuModule(context)
    }
      .apply {
        // A zero width with weight 1 shares a row equally among the tiles.
        layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
      }

  private fun fadeInModule(module: MenuModuleView<*>) {
    // Alpha is animated to 1 over 300 ms. The start value is not set here, so a tile already at
    // full alpha shows no change.
    module.imageView.animate().alpha(1f).setDuration(300).start()
    module.dataTextView.animate().alpha(1f).setDuration(300).start()
  }

  /**
   * Only an empty slot triggers creation and a full relayout; later calls just return the stored
   * tile.
   */
  private fun getOrCreateModule(index: ModuleIndex): MenuModuleView<*> =
    modules[index.ordinal] ?: createModule(index).also {
      it.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
      modules[index.ordinal] = it
      relayoutModules()
    }

  private fun relayoutModules() {
    val forAllLayout = findViewById<LinearLayout>(R.id.ll_for_all)
    val topLayout = findViewById<LinearLayout>(R.id.ll_top)
    val bottomLayout = findViewById<LinearLayout>(R.id.ll_bottom)
    val scrollView = findViewById<FrameLayout>(R.id.sv_for_all)

    // All three containers are emptied first so each tile is added once per rebuild; a View can
    // have only one parent.
    forAllLayout.removeAllViews()
    topLayout.removeAllViews()
    bottomLayout.removeAllViews()

    val nonNullModuleCount = modules.filterNotNull().count()
    val hasSubscriptionModule = modules.any { it is SubscriptionMenuModule }
    // The subscription tile lowers the one-row limit from 4 to 3. For example, 4 tiles including
    // subscription exceed 3 and switch to the overflow layout, while 4 tiles without it fit in one
    // row.
    val moduleThreshold: Int = if (hasSubscriptionModule) 3 else 4

    // Too many modules for one row: scroll on wide screens, two rows otherwise
    if (nonNullModuleCount > moduleThreshold) {
      val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
      val aspectRatio: Float

      // API 30 and above uses the current window metrics; older versions read the default
      // display's metrics.
      if (Build.VERSION.SDK_INT >= 30) {
        val windowMetrics: WindowMetrics = windowManager.currentWindowMetrics
        val width: Int = windowMetrics.bounds.width()
        val height: Int = windowMetrics.bounds.height()
        aspectRatio = width.toFloat() / height
      } else {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width: Int = displayMetrics.widthPixels
        val height: Int = displayMetrics.heightPixels
        aspectRatio = width.toFloat() / height
      }

      // For example, a 1080x1920 window gives 0.5625, which is above 0.55, so the scroll row is
      // used. A 1080x2400 window gives 0.45 and gets the two-row layout.
      if (aspectRatio > 0.55f) {
        topLayout.visibility = GONE
        bottomLayout.visibility = GONE
        scrollView.visibility = VISIBLE

        modules.filterNotNull().forEach {
          with(it) {
            // Wrap-content width replaces the weighted zero width set at creation.
            this.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f)
            forAllLayout.addView(this)
          }
        }

        findViewById<View>(R.id.left_arrow).applyFocusable(focusable = true)
        findViewById<View>(R.id.right_arrow).applyFocusable(focusable = true)
      } else {
        topLayout.visibility = VISIBLE
        bottomLayout.visibility = VISIBLE
        scrollView.visibility = GONE
        // Slots below the threshold go in the top row. With a subscription these are slots 0–2
        // (subscription, balance, interior temp); without one, slots 0–3, which adds engine temp.
        // Empty slots are skipped, so rows can be uneven.
        for (i in 0 until moduleThreshold) {
          modules[i]?.let { topLayout.addView(it)
          }
        }
        // A blank placeholder at each end of the bottom row pads it with equal-weight spacers on
        // both sides.
        val placeholder = PlaceholderMenuModule(context).apply {
          layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
          data = Any()
        }
        bottomLayout.addView(placeholder)
        for (i in moduleThreshold until modules.size) {
          modules[i]?.let { bottomLayout.addView(it) }
        }
        val lastPlaceholder = PlaceholderMenuModule(context).apply {
          layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
          data = Any()
        }
        bottomLayout.addView(lastPlaceholder)
      }
    } else {
      topLayout.visibility = VISIBLE
      bottomLayout.visibility = GONE
      scrollView.visibility = GONE

      modules.filterNotNull().forEach {
        topLayout.addView(it)
      }
    }
  }

  fun setBalance(state: BalanceService.State, shouldDisplayShortBalance: Boolean, simUssdFeatureEnabled: Boolean) {
    // The cast holds because createModule only ever fills the balance slot with a BalanceModule.
    val balanceModule = getOrCreateModule(ModuleIndex.INDEX_BALANCE) as BalanceModule
    // The flags travel to the tile as Arguments in a bundle; BalanceModule.bind reads them back
    // under the same key.
    val moduleArguments = Bundle().apply {
      putParcelable(
        BalanceModule.KEY_MODULE_MONEY_ARGUMENTS,
        BalanceModule.Arguments(shouldDisplayShortBalance,
                                simUssdFeatureEnabled
                               ))
    }
    with(balanceModule){
      bind(state, moduleArguments)
    }
    fadeInModule(balanceModule)
  }

  fun setSubscription(subscription: Subscription?, listener: OnClickListener?) {
    // A null or non-existent subscription empties its slot and rebuilds. This can move the layout
    // back to one row or change the row split.
    if (subscription == null || !subscription.isExist) {
      modules[ModuleIndex.INDEX_SUBSCRIPTION.ordinal] = null
      relayoutModules()
    } else {
      val module: SubscriptionMenuModule = getOrCreateModule(ModuleIndex.INDEX_SUBSCRIPTION) as SubscriptionMenuModule
      module.bind(subscription, bundleOf())
      // A null listener leaves any previous listener on the tile in place.
      listener?.let { module.setOnClickListener(it) }
      fadeInModule(module)
    }
  }

  fun setEngineTemp(temperature: Double) {
    val engineTempMenuModule = getOrCreateModule(ModuleIndex.INDEX_TEMP_ENGINE) as EngineTempMenuModule
    engineTempMenuModule.bind(temperature)
    fadeInModule(engineTempMenuModule)
  }

  fun setFuelLevel(fuelLevel: Byte) {
    // A Byte ranges from -128 to 127, so this only rejects negative readings. A rejected value
    // neither creates nor updates the tile.
    if (fuelLevel in 0..100) {
      val fuelMenuModule =  getOrCreateModule(ModuleIndex.INDEX_FUEL_LEVEL) as FuelMenuModule
      fuelMenuModule.data = fuelLevel
      fadeInModule(fuelMenuModule)
    }
  }

  fun setMileage(mileage: Int) {
    val module = getOrCreateModule(ModuleIndex.INDEX_MILEAGE) as MileageMenuModule
    module.data = mileage
    fadeInModule(module)
  }

  fun setTemperature(temperatureValue: Double) {
    val interiorTempMenuModule =  getOrCreateModule(ModuleIndex.INDEX_TEMP_INTERIOR) as InteriorTempMenuModule
    interiorTempMenuModule.bind(temperatureValue)
    fadeInModule(interiorTempMenuModule)
  }

  fun setVoltage(voltage: Double) {
    val voltageModule =  getOrCreateModule(ModuleIndex.INDEX_VOLTAGE) as VoltageModule
    voltageModule.bind(voltage)
      fadeInModule(voltageModule)
  }

  // Sensor events report Float readings.
  fun setEngineTemp(temperature: Float) = setEngineTemp(temperature.toDouble())

  /**
   * Widens to Double and reuses the Double overload, as setVoltage below does.
   */
  fun setTemperature(temperatureValue: Float) = setTemperature(temperatureValue.toDouble())

  fun setVoltage(voltage: Float) = setVoltage(voltage.toDouble())
}
