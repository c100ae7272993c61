/*
 * Defines a fragment-back command opening a device-binding fragment whose arguments carry a
 * TabLauncherAltFeature command.
 */
package app.launcher

import app.navigation2.Screen
import app.ui.result.ScreenArgs
import app.screens2.Command
import devicebinding.DeviceBindingFragment

class WrappedTabFeature :
    Command.FragmentBackCommand(Screen.FragmentScreen(DeviceBindingFragment.newInstance(ScreenArgs(TabLauncherAltFeature()))))
