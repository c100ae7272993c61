/*
 * One shared factory instance serves all callers, since it holds no state. get() calls
 * provideValidator, which callers can also use directly without a factory.
 */
package app.validation2;

import com.alrorio.author.connect.core.validator.Validator;

import dagger.internal.Factory;

/**
 * Dagger-style factory of the modem pairing code validator: every get() returns a new validator
 * from ValidatorProvider.
 */
public final class NetworkMonitor_Factory implements Factory<Validator> {
  private static final NetworkMonitor_Factory INSTANCE = new NetworkMonitor_Factory();

  @Override
  public Validator get() {
    return provideValidator();
  }

  public static NetworkMonitor_Factory create() {
    return INSTANCE;
  }

  public static Validator provideValidator() {
    // Goes through the companion, so the validator's construction lives in ValidatorProvider.
    return ValidatorProvider.Companion.createValidator();
  }
}
