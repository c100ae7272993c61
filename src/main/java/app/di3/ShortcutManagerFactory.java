/*
 * Supplies ShortcutManager objects built from a context, taken from a stored provider in get() or
 * passed directly to the static method.
 */
package app.di3;

import android.content.Context;

import com.alrorio.author.connect.core.manager.shortcuts.ShortcutManager;

public final class ShortcutManagerFactory implements dagger.internal.Factory<ShortcutManager> {
  private final javax.inject.Provider<Context> contextProvider;

  public ShortcutManagerFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShortcutManager get() {
    // AppModule constructs a new ShortcutManager on every call, so nothing is reused between
    // injections.
    return provideShortcutManager(contextProvider.get());
  }

  public static ShortcutManagerFactory create(javax.inject.Provider<Context> contextProvider) {
    return new ShortcutManagerFactory(contextProvider);
  }

  public static ShortcutManager provideShortcutManager(Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.provideShortcutManager(context));
  }
}
