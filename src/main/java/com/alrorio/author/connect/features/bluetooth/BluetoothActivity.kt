/*
 * Hosts the Bluetooth flow by building its dependency graph before anything else runs. In onCreate
 * it installs the application component into BluetoothDependenciesHolder, fetches an
 * activity-scoped BluetoothComponentViewModel, injects this activity's lateinit fields from that
 * holder's component, and only then calls super.onCreate and notifies the screen view model. The
 * holder is also kept in a companion field, which every static accessor below returns.
 */
package com.alrorio.author.connect.features.bluetooth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bluetooth.di.BluetoothComponentViewModel
import app.bluetooth.di.BluetoothDependenciesHolder
import bluetoothsettings.BluetoothViewModel
import app.navigation2.RouterBinder
import app.viewmodel.ActivityProvider
import app.viewmodel.FactoryProviderFromMap
import app.viewmodel.LazyViewModel
import com.alrorio.author.connect.R
import com.alrorio.author.connect.application.ConnectApplication
import com.alrorio.author.connect.application.navigation.base.activity.BaseActivity
import javax.inject.Provider

class BluetoothActivity : BaseActivity(R.layout.activity_bluetooth) {
    /**
     * Set by inject(this) in onCreate; the factory lambda for viewModel reads it, so viewModel
     * must not be touched before injection.
     */
    lateinit var viewModelProvider: Map<Class<out ViewModel>, Provider<ViewModel>>
    override lateinit var navigationActionProvider: RouterBinder

    /**
     * The factory is a lambda, so this field can be built at construction time while
     * viewModelProvider is still unset.
     */
    private val viewModelLazy: LazyViewModel<BluetoothViewModel> = LazyViewModel(
        viewModelClass = BluetoothViewModel::class,
        ownerProducer = ActivityProvider(this),
        factoryProducer = FactoryProviderFromMap { viewModelProvider }
    )
    override val viewModel: BluetoothViewModel by viewModelLazy

    override var fragmentContainerId: Int = R.id.fragmentContainerView

    companion object {
        /**
         * Null until the first onCreate, so each accessor below can return null; every later
         * onCreate overwrites it.
         */
        private var bluetoothViewModel: BluetoothComponentViewModel? = null

        fun createIntent(context: Context) =
            Intent(context, BluetoothActivity::class.java)

        fun getBluetoothViewModel() = bluetoothViewModel

        // The fragments of this flow reach the same component holder under these names.
        fun componentHolder() = bluetoothViewModel
        val componentHolder get() = bluetoothViewModel
        fun componentViewModel() = bluetoothViewModel
        fun getComponentViewModel() = bluetoothViewModel
        fun bluetoothComponent() = bluetoothViewModel
        val bluetoothComponent get() = bluetoothViewModel
        fun bluetoothComponentViewModel() = bluetoothViewModel
        val bluetoothComponentViewModel get() = bluetoothViewModel
        val instance get() = bluetoothViewModel
        /**
         * The safe call makes this null, not an exception, before any activity has been created.
         */
        val component get() = bluetoothViewModel?.component
    }

    override fun onBackPressed() {
        // Back presses go to the base class's finalBackPressed instead of the default handling.
        finalBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before the holder is fetched; the cast requires the application object to be a
        // ConnectApplication.
        BluetoothDependenciesHolder.install((application as ConnectApplication).appComponent)

        // ViewModelProvider(this) hands back the same holder across configuration changes, so its
        // component outlives a rotation.
        bluetoothViewModel = ViewModelProvider(this).get(BluetoothComponentViewModel::class.java)
        // Injection comes before super.onCreate so the lateinit fields are already set when base
        // setup runs.
        requireNotNull(bluetoothViewModel).component.inject(this)

        super.onCreate(savedInstanceState)
        // The first read of viewModel is here, after viewModelProvider has been injected.
        viewModel.onActivityCreated()
    }
}
