package app.di3;

import android.content.Context;

import app.format.PhoneNumberMatcher;

/**
 * Builds a PhoneNumberMatcher from the application context. A new instance is created on every
 * get().
 */
public final class BridgeFactory implements ej.c_2<PhoneNumberMatcher> {
  @Override
  public PhoneNumberMatcher get() {
    return provideBridge(ContextFactory.provideContext());
  }

  public static PhoneNumberMatcher provideBridge(Context context) {
    return ej.f_2.e(AppModule.provideBridge(context));
  }
}
