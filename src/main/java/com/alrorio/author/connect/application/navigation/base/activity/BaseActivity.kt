/*
 * Base activity that sends back presses to its view model instead of the platform. On creation it
 * binds its navigation provider to itself and its fragment container, then sets the layout if one
 * was given.
 */
package com.alrorio.author.connect.application.navigation.base.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.navigation2.NavigationSource
import app.navigation2.RouterBinder
import com.alrorio.author.connect.application.navigation.base.viewmodel.BaseViewModel

abstract class BaseActivity(
    private val layoutRes: Int = 0,
) : AppCompatActivity() {

    companion object {
        private const val DEFAULT_FRAGMENT_CONTAINER = 0
    }

    /**
     * Read only once, when binding in onCreate, so an override must already return its final id at
     * that point.
     */
    protected open var fragmentContainerId = DEFAULT_FRAGMENT_CONTAINER

    protected abstract val viewModel: BaseViewModel

    protected abstract val navigationActionProvider: RouterBinder

    /**
     * Gives navigation code a way to reach the platform's default back behaviour, since
     * onBackPressed is redirected to the view model.
     */
    fun finalBackPressed() {
        super.onBackPressed()
    }

    override fun onBackPressed() {
        viewModel.navigateToBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binding happens before setContentView, so the provider receives only the container id,
        // not an inflated view.
        navigationActionProvider.bind(
            NavigationSource.ActivityContainerScreen(
                this,
                fragmentContainerId,
            ),
            this
        )

        // The default layoutRes of 0 means no layout; such subclasses set their own content.
        if (layoutRes != 0) {
            setContentView(layoutRes)
        }
    }
}
