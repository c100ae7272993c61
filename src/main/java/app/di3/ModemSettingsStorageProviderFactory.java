package app.di3;

import android.content.Context;

import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorageProvider;

/**
 * Factory holding a context provider. A new ModemSettingsStorageProvider is created per get(),
 * unlike ModemSettingsStorage, which is tied to one device.
 */
public final class ModemSettingsStorageProviderFactory implements ej.c_2<ModemSettingsStorageProvider> {
  private final lk.a_2<Context> contextProvider;

  public ModemSettingsStorageProviderFactory(lk.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ModemSettingsStorageProvider get() {
    return provideModemSettingsStorageProvider(contextProvider.get());
  }

  public static ModemSettingsStorageProviderFactory create(lk.a_2<Context> contextProvider) {
    return new ModemSettingsStorageProviderFactory(contextProvider);
  }

  public static ModemSettingsStorageProvider provideModemSettingsStorageProvider(Context context) {
    return ej.f_2.e(AppModule.provideModemSettingsStorageProvider(context));
  }
}
