/*
 * Adapts MapViewModelFactory_Factory to the MapViewModelFactory.Factory interface, so code holding
 * only that interface can build a MapViewModelFactory by passing its three navigation callbacks.
 * The static create() wraps one adapter in an InstanceFactory, so the returned Provider hands out
 * that same adapter each time.
 */
package com.alrorio.author.connect.views.frags.tab.map.di;

import androidx.fragment.app.Fragment;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MapViewModelFactory_Factory_Impl implements MapViewModelFactory.Factory {
  private final MapViewModelFactory_Factory delegateFactory;

  MapViewModelFactory_Factory_Impl(MapViewModelFactory_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MapViewModelFactory create(Function1<? super Fragment, Unit> navigateToFragment,
      Function0<Unit> navigateBack,
      Function2<? super Fragment, ? super String, Unit> navigateForResult) {
    // The callbacks are forwarded unchanged, and the delegate resolves the other eight
    // dependencies during this call.
    return delegateFactory.get(navigateToFragment, navigateBack, navigateForResult);
  }

  public static Provider<MapViewModelFactory.Factory> create(
      MapViewModelFactory_Factory delegateFactory) {
    return InstanceFactory.create(new MapViewModelFactory_Factory_Impl(delegateFactory));
  }
}
