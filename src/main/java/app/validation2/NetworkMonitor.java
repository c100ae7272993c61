/*
 * Not instantiable; create only delegates, so both names yield the single shared
 * NetworkMonitor_Factory instance.
 */
package app.validation2;

import com.alrorio.author.connect.core.validator.Validator;

import dagger.internal.Factory;

/**
 * Same provider as NetworkMonitor_Factory, under the name the login component uses.
 */
public final class NetworkMonitor {
  private NetworkMonitor() {
  }

  public static Factory<Validator> create() {
    return NetworkMonitor_Factory.create();
  }
}
