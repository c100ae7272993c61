/*
 * A Dagger component built only through its Factory from AppDependencies. It exposes fragment,
 * shortcut and feature dependencies and injects SplashActivity.
 */
package app.splash.di

import app.dependencies.AppDependencies as SplashDependencies
import app.di.fragment.FragmentDependencies
import di.shortcut.ShortcutDependencies
import feature.fragment.FeatureDependencies

import com.alrorio.author.connect.features.splash.presentation.SplashActivity

import dagger.Component

@Component(
    dependencies = [SplashDependencies::class]
)
interface SplashComponent :
    FragmentDependencies,
    ShortcutDependencies,
    FeatureDependencies

{

    fun inject(activity: SplashActivity)

    @Component.Factory
    interface Factory {
        fun create(
            splashDependencies: SplashDependencies
        ): SplashComponent
    }
}
