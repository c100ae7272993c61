/*
 * Builds a SplashComponent by taking AppDependencies from the activity's component dependency map;
 * the cast fails if that entry is missing.
 */
package app.splash.di

import android.app.Activity

import com.alrorio.author.connect.core.dagger.component.findComponentDependenciesMap

import app.dependencies.AppDependencies as SplashDependencies

object SplashComponentBuilder : (Activity) -> SplashComponent {
    override operator fun invoke(activity: Activity): SplashComponent {
        return DaggerSplashComponent.factory().create(
            findComponentDependenciesMap(activity)[SplashDependencies::class.java] as SplashDependencies
        )
    }
}
