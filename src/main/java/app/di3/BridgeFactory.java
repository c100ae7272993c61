/*
 * Supplies a PhoneNumberMatcher built from the application context, which get() fetches itself
 * through ContextFactory instead of a stored provider.
 */
package app.di3;

import android.content.Context;

import app.format.PhoneNumberMatcher;

public final class BridgeFactory implements dagger.internal.Factory<PhoneNumberMatcher> {
  @Override
  public PhoneNumberMatcher get() {
    return provideBridge(ContextFactory.provideContext());
  }

  public static PhoneNumberMatcher provideBridge(Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.provideBridge(context));
  }
}
