/*
 * Hosts one child fragment in R.id.container and swaps it based on connectivity (isOnline), the
 * current device's subscription status and the service mode state. Each of these changes is routed
 * into updateFragment, which checks offline first, then the paywall, then the controller or
 * service screen, and commits the replacement synchronously. Service mode arrives as a local
 * broadcast that is registered only while the tab is visible. MQTT device events are forwarded to
 * mqttFromTabListener only between onResume and onPause.
 */
package com.alrorio.author.connect.views.frags.tab

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.MqttReader
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.dagger.component.HasComponentDependencies
import com.alrorio.author.connect.core.events.ServiceModeState
import com.alrorio.author.connect.core.events.ServiceModeType
import com.alrorio.author.connect.core.rest.MQTTFromTabListener
import com.alrorio.author.connect.core.services.balance.BalanceService
import com.alrorio.author.connect.views.frags.tab.controller.ControllerFragment
import holder.TabComponentHolder
import javax.inject.Inject
import app.ui.BaseTabFragment
import app.ui.view.ViewUtils

class ContainerFragment : BaseTabFragment(), HasComponentDependencies {

    @Inject
    lateinit var balanceService : BalanceService

    override lateinit var dependenciesMap: MutableMap<Class<out ComponentDependencies>, ComponentDependencies>

    /**
     * Receives forwarded MQTT device events on the UI thread; while it is null, events are
     * dropped.
     */
    var mqttFromTabListener: MQTTFromTabListener? = null

    private val componentHolder by lazy {
        ViewModelProvider(this).get(TabComponentHolder::class.java)
    }
    /**
     * Kept in a val so that onPause removes the same instance that onResume added. Events are
     * dropped when no activity is attached.
     */
    private val mqttEventsListener = MqttReader.DeviceEventsListener { event ->
        activity?.runOnUiThread {
            mqttFromTabListener?.updateStateByEvent( event )
        }
    }
    /**
     * The child currently shown; updateFragment checks its type to skip redundant replacements,
     * and updateFragmentInfoItem reads it to set toolbar visibility.
     */
    private var fragment: BaseTabFragment? = null
    /**
     * Starts as OFF, which selects ControllerFragment once the device is online and the
     * subscription is active.
     */
    private var serviceModeState: ServiceModeState = ServiceModeState.OFF
    private var transaction: FragmentTransaction? = null
    private val fragmentServiceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reads a ServiceModeState stored under SERVICE_UPDATE_KEY; API 33 and later use the
            // typed getParcelable, while older versions cast the untyped result. Missing extras, a
            // missing or wrong-typed value, or a value equal to the current state change nothing.
            intent.extras?.let { extras ->
                val newState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getParcelable(SERVICE_UPDATE_KEY, ServiceModeState::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    extras.getParcelable(SERVICE_UPDATE_KEY) as? ServiceModeState
                }
                newState?.let {
                    if (serviceModeState != it) {
                        serviceModeState = it
                        // While offline, updateFragment returns early at the offline check, so the
                        // new state is kept and takes effect once the device is back online.
                        updateFragment()
                    }
                }
            }
        }
    }

    /**
     * Every assignment calls updateFragment, even when the value is unchanged. The
     * ControllerFragment message is sent only if that fragment is still the child afterwards:
     * setting false while ControllerFragment is shown switches to OfflineFragment first, so the
     * cast yields null and nothing is sent.
     */
    var isOnline = true
        set(value) {
            field = value
            updateFragment()

            (fragment as? ControllerFragment)?.updateIsOnlineMessage(value)
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        updateFragment()

        super.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super so balanceService is ready when onViewCreated starts it.
        componentHolder.getDaggerComponent(this).inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onDestroyView() {
        fragment?.let {
            transaction?.remove(it)
        }

        balanceService.stop()

        super.onDestroyView()
    }

    override fun onFragmentAppeared() {
        // Listens for the action that OfflineFragment's status query broadcasts; each register
        // must be balanced by the unregister in onFragmentDisappeared.
        LocalBroadcastManager.getInstance(getTabActivity()).registerReceiver(
                fragmentServiceReceiver,
                IntentFilter("MESSAGE_SERVICE_STATE")
        )

        fragment?.onFragmentAppeared()

        updateFragmentInfoItem()
    }

    override fun onFragmentDisappeared() {
        LocalBroadcastManager.getInstance(getTabActivity()).unregisterReceiver(fragmentServiceReceiver)

        activity?.findViewById<View>(R.id.info_toolbar_item)?.let {
            ViewUtils.setVisible(it, false)
        }

        fragment?.onFragmentDisappeared()
    }

    override fun onPause() {
        getTabActivity().mqttReader.removeDeviceEventsListener(this.mqttEventsListener)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        getTabActivity().mqttReader.addDeviceEventsListener(mqttEventsListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        // Assigning through the setter already runs updateFragment, which picks the paywall when
        // the subscription is inactive.
        isOnline = getTabActivity().isOnline()
        balanceService.start()

        val isShowPaywall = getTabActivity().user
                ?.currentDevice()
                ?.isSubscriptionInactive ?: false
        // Example: online with an inactive subscription, the setter has already shown the paywall,
        // so this second call returns early at the type check.
        if (isShowPaywall) {
            updateFragment()
        }
    }

    /**
     * Only records the state, and does nothing if it is unchanged; the shown child changes on the
     * next updateFragment call.
     */
    fun setServiceMode(serviceModeState: ServiceModeState) {
        if (serviceModeState == this.serviceModeState) return
        this.serviceModeState = serviceModeState
    }

    private fun replaceFragment(fragment: Fragment) {
        transaction = childFragmentManager.beginTransaction().apply {
            replace(R.id.container, fragment)
            // commitNow applies the replacement synchronously, so the new child is attached before
            // updateFragmentInfoItem runs.
            commitNow()
        }
    }

    fun updateFragment() {
        // Priority order is offline, then inactive subscription, then service mode. The offline,
        // paywall and controller branches return early when that type is already shown; service
        // and transport always build a new ServiceFragment and replace the current one.
        val fragment = when {
            !isOnline -> {
                if (fragment is OfflineFragment) {
                    return
                }

                OfflineFragment()
            }

            getTabActivity().user?.currentDevice()?.isSubscriptionInactive == true -> {
                if (fragment is SubscriptionPaywallFragment) {
                    return
                }

                // If the device or its subscription is missing, nothing is replaced and the
                // previous child stays.
                val device = getTabActivity().user?.currentDevice() ?: return
                val subscription = device.subscription ?: return

                SubscriptionPaywallFragment.instance(SubscriptionPaywallFragment.Data(subscription))
            }

            else -> {
                when (serviceModeState) {
                    ServiceModeState.OFF -> {
                        if (fragment is ControllerFragment) {
                            return
                        }

                        ControllerFragment()
                    }
                    ServiceModeState.SERVICE -> {
                        ServiceFragment.instance(
                                ServiceFragment.ServiceFragmentData(ServiceModeType.SERVICE)
                        )
                    }
                    ServiceModeState.TRANSPORT -> {
                        ServiceFragment.instance(
                                ServiceFragment.ServiceFragmentData(ServiceModeType.TRANSPORT)
                        )
                    }
                }
            }
        }

        this.fragment = fragment
        replaceFragment(requireNotNull(fragment))
        updateFragmentInfoItem()
    }

    private fun updateFragmentInfoItem() {
        // True for any child other than ControllerFragment, including when no child has been set
        // yet.
        val isShow = fragment !is ControllerFragment

        activity?.runOnUiThread {
            activity?.findViewById<View>(R.id.info_toolbar_item)?.let {
                ViewUtils.setVisible(it, isShow)
            }
        }
    }

    companion object {
        const val SERVICE_UPDATE_KEY = "serviceUpdateKey"
    }
}
