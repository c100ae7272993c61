/*
 * Supplies the send-command service built by CoreModule's companion from a BaseUrlManager, taken
 * from a stored provider in get() or passed straight to the static method.
 */
package app.di3;

import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager;
import com.alrorio.author.connect.core.rest.SendCommandService;

public final class SendCommandServiceFactory implements dagger.internal.Factory<SendCommandService> {
  private final javax.inject.Provider<BaseUrlManager> baseUrlProvider;

  public SendCommandServiceFactory(javax.inject.Provider<BaseUrlManager> baseUrlProvider) {
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public SendCommandService get() {
    // The provider is read on every get(), so each service is built against the manager current at
    // that call.
    return provideSendCommandService(baseUrlProvider.get());
  }

  public static SendCommandServiceFactory create(javax.inject.Provider<BaseUrlManager> baseUrlProvider) {
    return new SendCommandServiceFactory(baseUrlProvider);
  }

  public static SendCommandService provideSendCommandService(BaseUrlManager baseUrlManager) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(CoreModule.Companion.createSendCommandService(baseUrlManager));
  }
}
