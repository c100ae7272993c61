/*
 * Forward command that opens a SystemInfoFragment built from the given section array when the
 * command is constructed.
 */
package navigation

import app.screens2.Command
import app.di.events.SystemInfoFragment
import app.navigation2.Screen
import app.di.network.SystemInfoSectionItem

class DataSourceScreen(
        dataSource: Array<SystemInfoSectionItem>
) : Command.FragmentForwardCommand(Screen.FragmentScreen(SystemInfoFragment.newInstance(dataSource)))
