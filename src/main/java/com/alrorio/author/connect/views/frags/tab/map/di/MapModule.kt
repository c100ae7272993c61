/*
 * Wires the map screen's dependencies for Dagger. The two abstract bindings let callers ask for
 * MapUseCase and CoordinateToMapItem and receive the implementations. The companion object
 * supplies the one dependency that needs construction code: a factory composition built from the
 * default map provider factory and a coordinate decoder factory that requires an Android Context.
 */
package com.alrorio.author.connect.views.frags.tab.map.di

import android.content.Context

import com.alrorio.author.connect.views.frags.tab.map.data.MapUseCaseImpl
import com.alrorio.author.connect.views.frags.tab.map.data.compositions.MapFactoriesCompositionImpl
import com.alrorio.author.connect.views.frags.tab.map.data.mappers.CoordinateToMapItemImpl
import com.alrorio.author.connect.views.frags.tab.map.domain.MapUseCase
import com.alrorio.author.connect.views.frags.tab.map.domain.factories.composition.MapFactoriesComposition
import com.alrorio.author.connect.views.frags.tab.map.domain.mappers.CoordinateToMapItem

import dagger.Binds
import dagger.Module
import dagger.Provides

import map.DefaultMapProviderFactory
import map.MapProviderType

import app.map.MapCoordinateDecoderFactory

@Module
interface MapModule{

    @Binds
    fun bindMapUseCase(mapUseCaseImpl: MapUseCaseImpl): MapUseCase

    @Binds
    fun provideCoordinateToMapItem(coordinateToMapItemImpl: CoordinateToMapItemImpl): CoordinateToMapItem

    @Module
    companion object{

        /**
         * There is no scope annotation here, so each request builds a new composition.
         */
        @Provides
        fun provideMapFactoriesComposition(context: Context): MapFactoriesComposition<MapProviderType>{
            return MapFactoriesCompositionImpl(DefaultMapProviderFactory(), MapCoordinateDecoderFactory(context))
        }
    }
}
