/*
 * Hosts the login flow and carries a user-data state that is passed in through the launch intent
 * and preserved across recreation. The state is first read from the intent extras, and
 * ConnectedState is used when none is found. In onCreate it can be replaced by the copy in saved
 * instance state and is then handed to the view model. onSaveInstanceState writes it back under
 * the same key. Component setup matches the other flows: an activity-scoped LoginComponentHolder
 * injects the lateinit fields before super.onCreate.
 */
package com.alrorio.author.connect.features.login_group.root.presentation

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.login.di.LoginComponentHolder
import app.navigation2.RouterBinder
import app.viewmodel.ActivityProvider
import app.viewmodel.FactoryProviderFromMap
import app.viewmodel.LazyViewModel
import com.alrorio.author.connect.R
import com.alrorio.author.connect.core.dagger.component.ComponentDependencies
import com.alrorio.author.connect.core.dagger.component.HasComponentDependencies
import com.alrorio.author.connect.core.delegates.lazyMutable
import com.alrorio.author.connect.core.util.language.base.AutoLanguageChangeActivity
import javax.inject.Provider
import state.State as UserDataState
import loginscreen.LoginViewModel

class LoginActivity :
    AutoLanguageChangeActivity(R.layout.activity_login),
    HasComponentDependencies {
    override lateinit var dependenciesMap: Map<Class<out ComponentDependencies>, ComponentDependencies>

    public override lateinit var navigationActionProvider: RouterBinder
    lateinit var viewModelProvider: Map<Class<out ViewModel>, Provider<ViewModel>>
    private val viewModelLazy: LazyViewModel<LoginViewModel> = LazyViewModel(
        viewModelClass = LoginViewModel::class,
        ownerProducer = ActivityProvider(this),
        factoryProducer = FactoryProviderFromMap { viewModelProvider }
    )

    /**
     * Each access goes through viewModelLazy.value, so the view model is created on the first
     * read, after injection.
     */
    override val viewModel: LoginViewModel
        get() = viewModelLazy.value

    /**
     * Taken from the launch intent under USER_DATA_KEY; a missing intent or extras, or a
     * parcelable of another type, falls back to ConnectedState.
     */
    private var userDataState: UserDataState by lazyMutable {
        intent?.extras
            ?.let {
                // API 33 and above use the type-checked getter; older versions use the untyped
                // call, and as? turns a wrong type into null instead of a ClassCastException.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(USER_DATA_KEY, UserDataState::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>(USER_DATA_KEY) as? UserDataState
                }
            }
            ?: UserDataState.ConnectedState
    }

    private val daggerComponentLazy = lazy { ViewModelProvider(this).get(LoginComponentHolder::class.java) }

    private val componentHolder: LoginComponentHolder
        get() = daggerComponentLazy.value

    override var fragmentContainerId: Int = R.id.fragment_container

    companion object {
        /**
         * The same key is used for intent extras and for the saved-instance bundle.
         */
        private const val USER_DATA_KEY: String = " key login user data"

        /**
         * Each flag is applied with addFlags, which ORs it into the intent's flags; passing none
         * leaves the flags unchanged.
         */
        fun createIntent(
            context: Context,
            userDataState: UserDataState,
            vararg flags: Int = intArrayOf()
        ): Intent {

            val intent = Intent(context, LoginActivity::class.java)
            val bundle = Bundle()

            bundle.putParcelable(USER_DATA_KEY, userDataState)
            flags.forEach(intent::addFlags)
            intent.putExtras(bundle)
            return intent
        }

        /**
         * The intent for login with the given state and flags, as navigation commands build it.
         */
        fun newIntent(
            context: Context,
            state: UserDataState,
            flags: IntArray = intArrayOf()
        ): Intent = createIntent(context, state, *flags)

        /**
         * Builds the same intent as createIntent and starts it right away from the given context.
         */
        fun startActivity(
            context: Context,
            userDataState: UserDataState,
            vararg flags: Int = intArrayOf()
        ) {

            val bundle = Bundle()

            bundle.putParcelable(USER_DATA_KEY, userDataState)
            val intent = Intent(context, LoginActivity::class.java)

            flags.forEach(intent::addFlags)
            intent.putExtras(bundle)
            context.startActivity(intent)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        componentHolder.getDaggerComponent(this).inject(this)

        super.onCreate(savedInstanceState)

        // A bundle exists only when the activity is recreated; a valid state in it overrides the
        // intent value, while a missing or mistyped entry keeps the current value.
        savedInstanceState?.let { bundle ->
            bundle
                .let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelable(USER_DATA_KEY, UserDataState::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelable<Parcelable>(USER_DATA_KEY) as? UserDataState
                    }
                }
                ?.let {
                    userDataState = it
                }
        }
        // The view model receives the state only after injection and any restore above.
        viewModel.onActivityCreated(userDataState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This runs after onCreate has already passed the state to the view model; unlike
        // onCreate, a missing entry here resets the state to ConnectedState.
        userDataState =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelable(USER_DATA_KEY, UserDataState::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getParcelable<Parcelable>(USER_DATA_KEY) as? UserDataState
            }
                ?: UserDataState.ConnectedState
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the current state so that both onCreate and onRestoreInstanceState can read it
        // back after recreation.
        outState.putParcelable(USER_DATA_KEY, userDataState)
        super.onSaveInstanceState(outState)
    }
}
