/*
 * Navigation command that replaces the current fragment with a new AuthorizationFragment.
 */
package app.screens

import app.navigation2.Screen.FragmentScreen
import app.signin.AuthorizationFragment
import app.screens2.Command.ReplaceFragmentOnlyCommand

class DefaultScreen : ReplaceFragmentOnlyCommand(FragmentScreen(AuthorizationFragment.newInstance()))
