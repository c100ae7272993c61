/*
 * Hosts the tracking screens. It injects its dependencies from a component kept in a ViewModel and
 * reads device and password from the launching intent. It then registers lifecycle callbacks that
 * give each tracking fragment its presenter, and on a fresh start it adds the track list. Back
 * presses pop fragments before the activity itself closes.
 */
package com.alrorio.author.connect.views.frags.tab.tracking

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.ConnectApplication
import com.alrorio.author.connect.core.IRestProcessor
import com.alrorio.author.connect.core.repository.ConfigRepository

import javax.inject.Inject

import tracking.TrackingComponentHolder

class TrackingActivity : AppCompatActivity(R.layout.activity_tracking) {

    companion object {
        private const val DEVICE = "device"
        private const val PASSWORD = "password"

        /**
         * onCreate requires both extras, so launches should build their intent here.
         */
        fun instance(context: Context, device: String, password: String): Intent {
            val intent = Intent(context, TrackingActivity::class.java)
            intent.putExtra(DEVICE, device)
            intent.putExtra(PASSWORD, password)
            return intent
        }
    }

    /**
     * ViewModelProvider keeps the holder across configuration changes, so the same component is
     * reused after rotation.
     */
    private val componentHolder: TrackingComponentHolder by lazy {
        ViewModelProvider(this)[TrackingComponentHolder::class.java]
    }

    @Inject
    lateinit var configRepository: ConfigRepository

    @Inject
    lateinit var restProcessor: IRestProcessor

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 0)
            super.onBackPressed()
        else
            supportFragmentManager.popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so configRepository and restProcessor are set before they are
        // passed to the callbacks below.
        componentHolder
            .getDaggerComponent(this)
            .inject(this)
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById(R.id.toolbar_tracking))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The !! throws if the activity was started without these extras.
        val device = intent?.extras?.getString(DEVICE)!!
        val password = intent?.extras?.getString(PASSWORD)!!
        val handlerModule = (application as ConnectApplication).componentHolder

        supportFragmentManager.registerFragmentLifecycleCallbacks(
            TrackingFragmentsLifecycleCallbacks(
                handlerModule,
                device,
                password,
                configRepository,
                restProcessor
            ),
            false
        )
        // After recreation, the fragment manager restores the existing fragments, so adding the
        // list again would duplicate it.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction()
                .add(R.id.tracking_root, TrackListFragment.newInstance(1))
                .commit()
    }
}
