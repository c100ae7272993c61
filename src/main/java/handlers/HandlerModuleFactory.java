/*
 * Pairs a HandlerModule instance with the credentials and command service providers. get resolves
 * both and calls the static provideHandler, which forwards to the module method and null-checks
 * the result. The static form also serves callers that already hold the values and the module.
 */
package handlers;

import app.model.Variant;
import auth.Credentials;
import com.alrorio.author.connect.core.rest.SendCommandService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import device.ModemBaseView;
import javax.inject.Provider;

/**
 * Dagger-style factory of HandlerModule.provideHandler: each get() reads both providers and
 * builds a new presenter.
 */
public final class HandlerModuleFactory implements Factory<ModemBaseView<Variant.Alpha>> {
  private final HandlerModule module;

  private final Provider<Credentials> credentialsProvider;

  private final Provider<SendCommandService> sendCommandServiceProvider;

  public HandlerModuleFactory(HandlerModule module, Provider<Credentials> credentialsProvider,
      Provider<SendCommandService> sendCommandServiceProvider) {
    this.module = module;
    this.credentialsProvider = credentialsProvider;
    this.sendCommandServiceProvider = sendCommandServiceProvider;
  }

  public static HandlerModuleFactory create(HandlerModule module,
      Provider<Credentials> credentialsProvider,
      Provider<SendCommandService> sendCommandServiceProvider) {
    return new HandlerModuleFactory(module, credentialsProvider, sendCommandServiceProvider);
  }

  public static ModemBaseView<Variant.Alpha> provideHandler(HandlerModule instance,
      Credentials credentials, SendCommandService sendCommandService) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null;
    // HandlerModule's Kotlin non-null return type means that method itself never does.
    return Preconditions.checkNotNullFromProvides(
        instance.provideHandler(credentials, sendCommandService));
  }

  @Override
  public ModemBaseView<Variant.Alpha> get() {
    return provideHandler(module, credentialsProvider.get(), sendCommandServiceProvider.get());
  }
}
