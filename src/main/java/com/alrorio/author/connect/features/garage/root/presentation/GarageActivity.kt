/*
 * Hosts the garage flow as a language-aware activity that also supplies dependency objects to
 * child components through HasComponentDependencies. In onCreate it obtains an activity-scoped
 * GarageComponentHolder, asks it for a component built with this activity, and injects the
 * lateinit fields. Only after that does it run super.onCreate and tell the navigation view model
 * the activity exists. Back presses are handed to the same view model.
 */
package com.alrorio.author.connect.features.garage.root.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.garage.GarageComponentHolder
import app.navigation.viewmodel.CommandNavigationViewModel
import app.navigation2.RouterBinder
import app.viewmodel.ActivityProvider
import app.viewmodel.FactoryProviderFromMap
import app.viewmodel.LazyViewModel
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.dagger.component.HasComponentDependencies
import com.alrorio.author.connect.core.util.language.base.AutoLanguageChangeActivity
import javax.inject.Provider

class GarageActivity :
    AutoLanguageChangeActivity(R.layout.activity_garage),
    HasComponentDependencies {

    /**
     * Injected in onCreate; maps each dependencies interface to the object that satisfies it.
     */
    override lateinit var dependenciesMap: Map<Class<out ComponentDependencies>, ComponentDependencies>

    public override lateinit var navigationActionProvider: RouterBinder
    lateinit var viewModelProvider: Map<Class<out ViewModel>, Provider<ViewModel>>
    /**
     * The lambda defers reading viewModelProvider, which is only injected later in onCreate.
     */
    private val viewModelLazy: LazyViewModel<CommandNavigationViewModel> = LazyViewModel(
        viewModelClass = CommandNavigationViewModel::class,
        ownerProducer = ActivityProvider(this),
        factoryProducer = FactoryProviderFromMap { viewModelProvider }
    )
    override val viewModel: CommandNavigationViewModel by viewModelLazy

    /**
     * Lazy so ViewModelProvider(this) is not called during construction; the first read happens in
     * onCreate, and the holder survives configuration changes.
     */
    private val daggerComponentLazy = lazy { ViewModelProvider(this).get(GarageComponentHolder::class.java) }

    private val componentHolder: GarageComponentHolder
        get() = daggerComponentLazy.value

    override var fragmentContainerId: Int = R.id.fragment_container

    companion object {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, GarageActivity::class.java)
            return intent
        }
    }

    override fun onBackPressed() {
        // Back navigation is decided by the view model rather than by finishing the activity.
        viewModel.navigateToBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must precede super.onCreate and the viewModel read below, both of which rely on injected
        // fields.
        componentHolder.getDaggerComponent(this).inject(this)
        super.onCreate(savedInstanceState)
        viewModel.onActivityCreated()
    }
}
