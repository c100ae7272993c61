/*
 * Gives SplashComponentBuilder to ComponentHolder as the way to create SplashComponent.
 */
package app.splash.di

import android.app.Activity

import com.alrorio.author.connect.core.dagger.base.ComponentHolder

class SplashComponentHolder: ComponentHolder<SplashComponent, Activity>(SplashComponentBuilder)
