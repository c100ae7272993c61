package app.di3;

import android.content.Context;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.modem.storage.ModemSettingsStorage;

/**
 * Storage depends on a Device, which has no provider here. Only the static method can build it.
 */
public final class ModemSettingsStorageFactory implements ej.c_2<ModemSettingsStorage> {
  // Callers use the static provide method directly.
  @Override
  public ModemSettingsStorage get() {
    // Calling get() always throws.
    throw new UnsupportedOperationException();
  }

  public static ModemSettingsStorage provideModemSettingsStorage(Device device, Context context) {
    return ej.f_2.e(AppModule.provideModemSettingsStorage(device, context));
  }
}
