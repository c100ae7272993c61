/*
 * Makes a new PushMessagingService from the Context provider on each get(), through the static
 * provideInstance, which calls PushModule.providers and rejects a null result with
 * NullPointerException.
 */
package app.di3;

import android.content.Context;

import com.alrorio.author.connect.core.services.push.PushMessagingService;

public final class PushMessagingService_Factory implements dagger.internal.Factory<PushMessagingService> {
  private final javax.inject.Provider<Context> contextProvider;

  public PushMessagingService_Factory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PushMessagingService get() {
    // Unscoped: each call builds another service. The component reads it only while building its
    // cached PushMessagingManager.
    return provideInstance(contextProvider.get());
  }

  public static PushMessagingService_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new PushMessagingService_Factory(contextProvider);
  }

  public static PushMessagingService provideInstance(Context context) {
    // As with the manager factory, the module result goes through dagger.internal.Preconditions.e before it is returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(PushModule.providers.providePushMessagingService(context));
  }
}
