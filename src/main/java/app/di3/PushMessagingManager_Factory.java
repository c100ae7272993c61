/*
 * Supplies PushMessagingManager objects by reading four inputs from providers and passing them to
 * PushModule.providers. get() reads the push service, notification util, API availability services
 * and Context on every call, then hands them to the static provideInstance. DaggerAppComponent
 * wraps this factory in DoubleCheck, so there the manager is built once. The constructor only
 * stores the providers, so nothing is built until get() is first called.
 */
package app.di3;

import android.content.Context;

import com.alrorio.author.connect.core.services.core.ApiAvailabilityServices;
import com.alrorio.author.connect.core.services.push.PushMessagingService;
import com.alrorio.author.connect.core.services.push.manager.PushMessagingManager;
import com.alrorio.author.connect.core.services.push.util.NotificationUtil;

public final class PushMessagingManager_Factory implements dagger.internal.Factory<PushMessagingManager> {
  private final javax.inject.Provider<PushMessagingService> pushMessagingServiceProvider;

  private final javax.inject.Provider<NotificationUtil> notificationUtilProvider;

  private final javax.inject.Provider<ApiAvailabilityServices> apiAvailabilityServicesProvider;

  private final javax.inject.Provider<Context> contextProvider;

  public PushMessagingManager_Factory(
      javax.inject.Provider<PushMessagingService> pushMessagingServiceProvider,
      javax.inject.Provider<NotificationUtil> notificationUtilProvider,
      javax.inject.Provider<ApiAvailabilityServices> apiAvailabilityServicesProvider,
      javax.inject.Provider<Context> contextProvider) {
    this.pushMessagingServiceProvider = pushMessagingServiceProvider;
    this.notificationUtilProvider = notificationUtilProvider;
    this.apiAvailabilityServicesProvider = apiAvailabilityServicesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PushMessagingManager get() {
    // The argument order must match the parameters of provideInstance. Each call reads every
    // provider again, so unscoped inputs give new objects each time.
    return provideInstance(pushMessagingServiceProvider.get(), notificationUtilProvider.get(), apiAvailabilityServicesProvider.get(), contextProvider.get());
  }

  public static PushMessagingManager_Factory create(
      javax.inject.Provider<PushMessagingService> pushMessagingServiceProvider,
      javax.inject.Provider<NotificationUtil> notificationUtilProvider,
      javax.inject.Provider<ApiAvailabilityServices> apiAvailabilityServicesProvider,
      javax.inject.Provider<Context> contextProvider) {
    return new PushMessagingManager_Factory(pushMessagingServiceProvider, notificationUtilProvider, apiAvailabilityServicesProvider, contextProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
   * null result never reaches the caller or a cache.
   */
  public static PushMessagingManager provideInstance(
      PushMessagingService pushMessagingService,
      NotificationUtil notificationUtil,
      ApiAvailabilityServices apiAvailabilityServices, Context context) {
    // The module result is passed through dagger.internal.Preconditions.e, which is the same call the builder uses around
    // its null checks. The module method is expected to return a non-null manager.
    return dagger.internal.Preconditions.checkNotNullFromProvides(PushModule.providers.providePushMessagingManager(pushMessagingService, notificationUtil, apiAvailabilityServices, context));
  }
}
