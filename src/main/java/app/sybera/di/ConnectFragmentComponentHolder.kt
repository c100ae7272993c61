/*
 * Gives ComponentHolder a factory that looks up a fragment's ConnectFragmentDependencies and
 * creates the component through AppComponent's factory, imported as
 * DaggerConnectFragmentComponent.
 */
package app.sybera.di

import androidx.fragment.app.Fragment
import com.alrorio.author.connect.core.dagger.base.ComponentHolder
import com.alrorio.author.connect.core.dagger.component.findDependenciesByClass
import app.sybera.di.AppComponent as DaggerConnectFragmentComponent

class ConnectFragmentComponentHolder : ComponentHolder<ConnectFragmentComponent, Fragment>({ fragment ->
    DaggerConnectFragmentComponent.factory()
        .createComponent(fragment.findDependenciesByClass(ConnectFragmentDependencies::class.java))
})
