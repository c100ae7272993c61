/*
 * Builds Credentials from a Device through the static provide method; get() cannot supply them
 * because the factory stores no Device provider.
 */
package app.di3;

import com.alrorio.author.connect.core.Device;

import auth.Credentials;

public final class CredentialsFactory implements dagger.internal.Factory<Credentials> {
  // Callers use the static provide method directly.
  @Override
  public Credentials get() {
    throw new UnsupportedOperationException();
  }

  public static Credentials provideCredentials(Device device) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.provideCredentials(device));
  }
}
