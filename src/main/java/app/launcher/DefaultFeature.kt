/*
 * Builds a fragment-back navigation command targeting a new authorization fragment screen.
 */
package app.launcher

import app.navigation2.Screen
import app.signin.AuthorizationFragment
import app.screens2.Command

class DefaultFeature :
    Command.FragmentBackCommand(Screen.FragmentScreen(AuthorizationFragment.newInstance()))
