package misc

import com.alrorio.author.connect.core.dagger.component.ComponentDependencies

/**
 * A key of the main-screen component's dependencies map (app.di10.DaggerComponent); it asks for
 * nothing beyond what every component dependency is.
 */
interface MiscDependencies : ComponentDependencies
