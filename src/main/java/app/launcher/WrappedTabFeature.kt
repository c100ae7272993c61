package app.launcher

import app.navigation2.Screen
import args.ScreenArgs
import commands.Command
import devicebinding.DeviceBindingFragment

/**
 * Shows DeviceBindingFragment with TabLauncherAltFeature as its argument.
 */
class WrappedTabFeature :
    Command.FragmentBackCommand(Screen.FragmentScreen(DeviceBindingFragment.selectTab(ScreenArgs(TabLauncherAltFeature()))))
