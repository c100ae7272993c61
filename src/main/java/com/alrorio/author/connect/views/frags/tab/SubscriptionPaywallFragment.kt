/*
 * Shows a subscription paywall tab. When the view is created it records the paywall visit and
 * turns off quick actions. It then either reveals static details, when a hide toggle or limited
 * build applies, or fetches a payment link and reveals a button that opens that link in an
 * external browser. A progress dialog covers the fetch and is dismissed when the response arrives
 * or the view is destroyed. On every start it logs in again with the stored credentials and, on
 * success, replaces the activity's user and asks a parent ContainerFragment to refresh.
 */
package com.alrorio.author.connect.views.frags.tab

import extensions.show

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import app.ui.BaseTabFragment
import app.ui.tabActivity

import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.Subscription
import com.alrorio.author.connect.core.User
import com.alrorio.author.connect.core.feature_toggles.ApplicationFeature
import com.alrorio.author.connect.core.rest.v1.LoginRequest

import settings.AppSettings

class SubscriptionPaywallFragment : BaseTabFragment() {

    /**
     * Parcels its single Subscription; the Parcel constructor reads it back and throws
     * IllegalArgumentException through requireNotNull if it comes back null.
     */
    data class Data(
            val subscription: Subscription
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
                subscription = requireNotNull(parcel.readParcelable(Subscription::class.java.classLoader))
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(subscription, flags)
        }

        override fun describeContents(): Int {
            return 0

        }

        /**
         * The companion must be named CREATOR for the Android Parcelable machinery to rebuild Data
         * from a parcel.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)

            }
        }
    }

    companion object {
        private const val ARG_SUBSCRIPTION = "arg_subscription"

        /**
         * Stores Data in the fragment arguments under ARG_SUBSCRIPTION, so the value survives
         * fragment recreation.
         */
        @JvmStatic
        fun instance(parameters: Data): SubscriptionPaywallFragment {
            val fragment = SubscriptionPaywallFragment()
            val bundle = Bundle()

            bundle.putParcelable(ARG_SUBSCRIPTION, parameters)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Only the dialog from the latest showProgress call is kept; hideProgress dismisses it but
     * leaves the reference set.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_subscription_paywall, container, false)

    /**
     * Schedules the paywall reminder when leaving, and dismisses any open dialog so it is not left
     * showing once the view is gone.
     */
    override fun onDestroyView() {
        tabActivity.setupPaywallShowReminder()
        hideProgress()
        super.onDestroyView()
    }

    override fun onFragmentAppeared() {
    }

    override fun onFragmentDisappeared() {
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start; if there is no user, or either credential is missing, it returns
        // without logging in.
        val login = tabActivity.user()?.phone() ?: return
        val password = tabActivity.user()?.password() ?: return
        tabActivity.restProcessor.loginWithMoreInfo(request = LoginRequest(login, password)) { success, _, loginResponse ->
            if (success && loginResponse != null) {
                // The safe cast yields null when the parent is not a ContainerFragment, so only
                // the refresh is skipped and the user is still replaced.
                val containerFragment = parentFragment as? ContainerFragment
                val user = User.FromULoginResponseWithId(login, password, loginResponse)
                tabActivity.setUser(user)
                containerFragment?.updateFragment()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A delayed subscription reminder is cancelled while the paywall is shown; onDestroyView
        // schedules the paywall reminder instead.
        tabActivity.cancelSubscriptionReminderDelayed()

        tabActivity.persistentStorageManager().setWasOnPaywall(true)
        // The check avoids writing the setting when quick actions are already off.
        if (tabActivity.persistentStorageManager().isQuickActionsEnabled())
            tabActivity.persistentStorageManager().setQuickActionsEnabled(false)

        // Without a current device nothing further happens: no dialog is shown and the details
        // stay hidden.
        val device = tabActivity.user()?.currentDevice() ?: return

        showProgress()

        // With the toggle on or in a limited build, the network is skipped and the details view is
        // shown with the text from the layout.
        if (tabActivity.featureToggles().isFeatureEnabled(ApplicationFeature.HIDE_SUBSCRIPTION) || AppSettings.isLimitedBuild()) {
            hideProgress()
            val details = view.findViewById<View>(R.id.subscription_paywall_details)
            details.show(true)
        } else {
            // The callback dismisses the dialog before anything else. A failed call or a null
            // response shows the details with the layout text, while success sets the paywall
            // description.
            tabActivity.restProcessor.getPaymentLink(device.login(), device.password()) { success, _, paymentLinksResponse ->
                hideProgress()
                if (success && paymentLinksResponse != null) {
                    // A null link leaves the button hidden, but the description is still shown.
                    if (paymentLinksResponse.paymentLink != null) {
                        val subscriptionBtn = view.findViewById<Button>(R.id.subscription_button)

                        subscriptionBtn.setOnClickListener {
                            // Open payment URL on external browser
                            onButtonClick(paymentLinksResponse.paymentLink)
                        }

                        subscriptionBtn.show(true)
                    }

                    val details = view.findViewById<TextView>(R.id.subscription_paywall_details)
                    details.setText(R.string.subs_paywall_screen_description)
                    details.show(true)
                } else {
                    val details = view.findViewById<View>(R.id.subscription_paywall_details)
                    details.show(true)
                }
            }
        }
    }

    private fun showProgress() {
        // A new dialog is built on each call; requireContext throws if the fragment is not
        // attached.
        progressDialog = ProgressDialog(requireContext())
        progressDialog?.let {
            it.setMessage(it.context.getString(R.string.subs_paywall_wait_message))
            it.isIndeterminate = true
            it.show()
        }
    }

    private fun hideProgress() {
        progressDialog?.dismiss()
    }

    private fun onButtonClick(paymentLink: String) {
        // ACTION_VIEW hands the link to whichever app handles the URI; startActivity throws
        // ActivityNotFoundException if no app does.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(paymentLink)
        startActivity(intent)
    }
}
