/*
 * Builds a FragmentForwardCommand to an SmsCodeConfirmFragment created, at construction time, from
 * the given SmsConfirmationParams.
 */
package tab.screens

import app.navigation2.Screen
import app.screens2.Command.FragmentForwardCommand
import app.smscode.SmsCodeConfirmFragment
import auth.sms.SmsConfirmationParams

class SignUpScreen(
    private val arguments: SmsConfirmationParams
) : FragmentForwardCommand(
    Screen.FragmentScreen(SmsCodeConfirmFragment.newInstance(arguments))
)
