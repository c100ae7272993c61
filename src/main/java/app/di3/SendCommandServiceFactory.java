package app.di3;

import com.alrorio.author.connect.core.datalayer.rest.BaseUrlManager;
import com.alrorio.author.connect.core.rest.SendCommandService;

/**
 * Factory holding a BaseUrlManager provider. The provider is read lazily on each get(), so every
 * call creates a new service.
 */
public final class SendCommandServiceFactory implements ej.c_2<SendCommandService> {
  private final lk.a_2<BaseUrlManager> baseUrlProvider;

  public SendCommandServiceFactory(lk.a_2<BaseUrlManager> baseUrlProvider) {
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public SendCommandService get() {
    return provideSendCommandService(baseUrlProvider.get());
  }

  public static SendCommandServiceFactory create(lk.a_2<BaseUrlManager> baseUrlProvider) {
    return new SendCommandServiceFactory(baseUrlProvider);
  }

  public static SendCommandService provideSendCommandService(BaseUrlManager baseUrlManager) {
    return ej.f_2.e(CoreModule.Companion.createSendCommandService(baseUrlManager));
  }
}
