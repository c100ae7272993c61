/*
 * Forward command that opens ContactsActivity with an intent built by
 * ContactsActivity.createIntent from the given context.
 */
package nav2

import app.navigation2.Screen
import com.alrorio.author.connect.views.contacts.ContactsActivity
import app.screens2.Command

class ContactsScreen :
    Command.ActivityForwardCommand(
        Screen.ActivityIntentScreen { context ->
            ContactsActivity.createIntent(context)
        }
    )
