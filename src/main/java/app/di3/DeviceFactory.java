package app.di3;

import android.content.Context;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;

/**
 * Needs a user repository, which has no provider here. Only the static method can build the
 * device.
 */
public final class DeviceFactory implements ej.c_2<Device> {
  // Callers use the static provide method directly.
  @Override
  public Device get() {
    // Calling get() always throws.
    throw new UnsupportedOperationException();
  }

  public static Device provideDevice(Context context, IUserRepository userRepository) {
    return ej.f_2.e(AppModule.provideCurrentDevice(context, userRepository));
  }
}
