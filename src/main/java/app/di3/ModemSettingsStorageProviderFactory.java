/*
 * Supplies ModemSettingsStorageProvider objects that need only a context, so unlike
 * ModemSettingsStorageFactory this factory works through get() with a stored provider.
 */
package app.di3;

import android.content.Context;

import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorageProvider;

public final class ModemSettingsStorageProviderFactory implements dagger.internal.Factory<ModemSettingsStorageProvider> {
  private final javax.inject.Provider<Context> contextProvider;

  public ModemSettingsStorageProviderFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ModemSettingsStorageProvider get() {
    // The context provider is queried on each call, and AppModule constructs a new storage
    // provider each time.
    return provideModemSettingsStorageProvider(contextProvider.get());
  }

  public static ModemSettingsStorageProviderFactory create(javax.inject.Provider<Context> contextProvider) {
    return new ModemSettingsStorageProviderFactory(contextProvider);
  }

  public static ModemSettingsStorageProvider provideModemSettingsStorageProvider(Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.provideModemSettingsStorageProvider(context));
  }
}
