package app.connect.dependencies

import com.alrorio.author.connect.core.dagger.component.ComponentDependencies

/**
 * Marker type with no members of its own; it adds nothing beyond ComponentDependencies.
 */
interface ConnectComponentDependencies : ComponentDependencies
