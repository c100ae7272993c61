/*
 * Resolves the current Device from a context and user repository through the static method, which
 * picks the demo or the real user in AppModule; instances store no providers, so get() cannot do
 * this.
 */
package app.di3;

import android.content.Context;

import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.repositories.user.IUserRepository;

public final class DeviceFactory implements dagger.internal.Factory<Device> {
  // Callers use the static provide method directly.
  @Override
  public Device get() {
    throw new UnsupportedOperationException();
  }

  public static Device provideDevice(Context context, IUserRepository userRepository) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.provideCurrentDevice(context, userRepository));
  }
}
