/*
 * Always builds a new FirebasePushMessagingService and ignores the context, API key and
 * application id it is given; servicesId is a fixed string.
 */
package push

import android.content.Context
import com.alrorio.author.connect.core.services.push.PushMessagingService
import com.alrorio.author.connect.core.services.push.PushMessagingServiceFactory

class FirebasePushMessagingServiceFactory : PushMessagingServiceFactory {

    override val servicesId: String = "com.example.app"

    override fun create(
        context: Context,
        apiKey: String?,
        applicationId: String?
    ): PushMessagingService = FirebasePushMessagingService()
}
