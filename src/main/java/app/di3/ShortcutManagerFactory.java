package app.di3;

import android.content.Context;

import com.alrorio.author.connect.core.manager.shortcuts.ShortcutManager;

/**
 * Factory holding a context provider. It is resolved on each get(), and every call returns a new
 * ShortcutManager.
 */
public final class ShortcutManagerFactory implements ej.c_2<ShortcutManager> {
  private final lk.a_2<Context> contextProvider;

  public ShortcutManagerFactory(lk.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShortcutManager get() {
    return provideShortcutManager(contextProvider.get());
  }

  public static ShortcutManagerFactory create(lk.a_2<Context> contextProvider) {
    return new ShortcutManagerFactory(contextProvider);
  }

  public static ShortcutManager provideShortcutManager(Context context) {
    return ej.f_2.e(AppModule.provideShortcutManager(context));
  }
}
