/*
 * Navigation command that moves forward to the SMS code confirmation fragment built from
 * SmsConfirmationParams.
 */
package app.screens

import app.navigation2.Screen.FragmentScreen
import app.smscode.SmsCodeConfirmFragment
import auth.sms.SmsConfirmationParams
import app.screens2.Command.FragmentForwardCommand

class ArgumentScreen(
    arguments: SmsConfirmationParams
) : FragmentForwardCommand(FragmentScreen(SmsCodeConfirmFragment.newInstance(arguments)))
