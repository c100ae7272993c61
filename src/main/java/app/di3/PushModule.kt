/*
 * Chooses the app-scoped push messaging manager based on platform service availability, and builds
 * the messaging service that manager uses.
 */
package app.di3

import com.alrorio.author.connect.core.services.core.ApiAvailabilityServices
import com.alrorio.author.connect.core.services.push.PushMessagingService
import com.alrorio.author.connect.core.services.push.manager.PushMessagingManager
import com.alrorio.author.connect.core.services.push.manager.PushMessagingManagerImpl
import com.alrorio.author.connect.core.services.push.manager.PushMessagingManagerStub
import com.alrorio.author.connect.core.services.push.util.NotificationUtil
import dagger.Module
import dagger.Provides
import push.FirebasePushMessagingServiceFactory

@Module
interface PushModule {
    companion object providers {

        @[Provides AppScope]
        /**
         * If services are not ready, a stub is returned. If they are ready and a manager already
         * exists, PushMessagingManager.instance is reused; otherwise a new implementation is made.
         * Dagger builds pushMessagingService before this runs, even when the stub is returned.
         */
        fun providePushMessagingManager(
            pushMessagingService: PushMessagingService,
            notificationUtil: NotificationUtil,
            apiAvailabilityServices: ApiAvailabilityServices,
            context: android.content.Context,
        ): PushMessagingManager = if (apiAvailabilityServices.isServicesReady(context)) {
            if (!PushMessagingManager.isInitialized) {
                PushMessagingManagerImpl(
                    pushMessagingService,
                    notificationUtil
                )
            } else
                PushMessagingManager.instance
        } else {
            PushMessagingManagerStub()
        }

        @[Provides AppScope]
        fun providePushMessagingService(context: android.content.Context): PushMessagingService {
            // apiKey is passed as null, so the factory receives only the context and the
            // application id.
            return FirebasePushMessagingServiceFactory().create(
                context,
                applicationId = "com.alrorio.author.connect",
                apiKey = null
            )
        }
    }
}
