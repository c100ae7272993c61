/*
 * Builds a device-specific ModemSettingsStorage through the static method, which takes the device
 * id and a context; get() has no device source and throws.
 */
package app.di3;

import android.content.Context;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorage;

public final class ModemSettingsStorageFactory implements dagger.internal.Factory<ModemSettingsStorage> {
  // Callers use the static provide method directly.
  @Override
  public ModemSettingsStorage get() {
    throw new UnsupportedOperationException();
  }

  public static ModemSettingsStorage provideModemSettingsStorage(Device device, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.provideModemSettingsStorage(device, context));
  }
}
