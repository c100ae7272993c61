package app.di3;

import android.content.Context;

import com.alrorio.author.connect.core.services.push.PushMessagingService;

/**
 * Factory for PushMessagingService. It does no caching, so every get() calls the module again with
 * the current Context.
 */
public final class PushMessagingService_Factory implements ej.c_2<PushMessagingService> {
  private final lk.a_2<Context> contextProvider;

  public PushMessagingService_Factory(lk.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PushMessagingService get() {
    return provideInstance(contextProvider.get());
  }

  public static PushMessagingService_Factory create(lk.a_2<Context> contextProvider) {
    return new PushMessagingService_Factory(contextProvider);
  }

  public static PushMessagingService provideInstance(Context context) {
    // As with the manager factory, the module result goes through ej.f_2.e before it is returned.
    return ej.f_2.e(PushModule.providers.providePushMessagingService(context));
  }
}
