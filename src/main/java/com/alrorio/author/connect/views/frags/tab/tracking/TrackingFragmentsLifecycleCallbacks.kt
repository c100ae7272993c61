/*
 * Gives tracking fragments their presenters at the moment the fragment manager creates them, and
 * releases those presenters when the fragments are destroyed. A TrackListFragment gets a
 * TrackListPresenter whose Paginator.Store runs side effects on a new handler thread, and each
 * message is passed back to that fragment's presenter. A SingleTrackFragment gets a
 * TrackPresenter. Both presenters share the same device, password and REST processor.
 */
package com.alrorio.author.connect.views.frags.tab.tracking

import android.os.Bundle
import android.os.Handler
import android.os.Message

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import app.di3.HandlerModule

import com.alrorio.author.connect.core.IRestProcessor
import com.alrorio.author.connect.core.repository.ConfigRepository
import com.alrorio.author.connect.views.frags.tab.tracking.single_track.TrackPresenter

import map.SingleTrackFragment

class TrackingFragmentsLifecycleCallbacks(
    private val compositionRootTracking: HandlerModule,
    private val device: String,
    private val password: String,
    private val configRepository: ConfigRepository,
    private val restProcessor: IRestProcessor
) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        super.onFragmentCreated(fm, f, savedInstanceState)
        if (f is TrackListFragment) {
            // Each created list fragment gets its own new thread, including fragments recreated
            // after a configuration change.
            val loopandroid = compositionRootTracking.createHandlerThread("SideEffectHandlerThread")
            f.presenter = TrackListPresenter(
                Paginator.Store(
                    sideEffectsHandlerThread = loopandroid,
                    handler = compositionRootTracking.createHandler(loopandroid, object : Handler.Callback {
                        // f.presenter is read when a message arrives, not when the Store is built,
                        // so the presenter is already assigned by then. msg.obj must be a
                        // Paginator.SideEffect or the cast throws.
                        override fun handleMessage(msg: Message): Boolean {
                            f.presenter.handleSideEffect(msg.obj as Paginator.SideEffect)
                            return true
                        }
                    })
                ),
                restProcessor,
                device,
                password
            )
        } else if (f is SingleTrackFragment) {
            f.presenter = TrackPresenter(
                restProcessor,
                device,
                password,
                configRepository
            )
        }
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        // Presenters are released before the base call, and fragments of any other type are
        // ignored.
        when (f) {
            is TrackListFragment -> f.presenter.close()
            is SingleTrackFragment -> f.presenter.destroy()
        }
        super.onFragmentDestroyed(fm, f)
    }
}
